/*
 * Maps each watch name string to the display name shown for it, with one enum entry per pair.
 * Several watch names share one display name, so the display name cannot tell which watch name it
 * came from. No lookup helper or case normalisation is defined here.
 */
package com.norrarix.oxygentest.model

enum class WatchShowName(val watchName: String, val showName: String) {
    /**
     * Entries are grouped by display name: four watch names each for 2.0, 2.1 and 2.2, three for
     * 2.3 and two for 3.0.
     */
    SUPERCHARGER_2("SuperCharger 2", "SEQUENT SC 2.0"),
    SUPERCHARGER_2A("SEQUENT 2", "SEQUENT SC 2.0"),
    SUPERCHARGER_2B("SuperCharger 2 HR", "SEQUENT SC 2.0"),
    SUPERCHARGER_2C("SEQUENT 2 HR", "SEQUENT SC 2.0"),
    SUPERCHARGER_21("SuperCharger 2.1", "SEQUENT SC 2.1"),
    SUPERCHARGER_21A("SEQUENT 2.1", "SEQUENT SC 2.1"),
    SUPERCHARGER_21B("SuperCharger 2.1 HR", "SEQUENT SC 2.1"),
    SUPERCHARGER_21C("SEQUENT 2.1 HR", "SEQUENT SC 2.1"),
    SUPERCHARGER_22("SEQUENT ELEKTRON", "SEQUENT SC 2.2"),
    SUPERCHARGER_22A("SEQUENT 2.2", "SEQUENT SC 2.2"),
    SUPERCHARGER_22B("SEQUENT ELEKTRON HR", "SEQUENT SC 2.2"),
    SUPERCHARGER_22C("SEQUENT 2.2 HR", "SEQUENT SC 2.2"),
    SUPERCHARGER_23("SEQUENT 2.3", "SEQUENT SC 2.3"),
    SUPERCHARGER_23A("SEQUENT 2.3 HR", "SEQUENT SC 2.3"),
    SUPERCHARGER_23E("SEQUENT 2.3 E", "SEQUENT SC 2.3"),
    SUPERCHARGER_3("SEQUENT 3", "SEQUENT SC 3.0"),
    SUPERCHARGER_3B("SEQUENT 3 HR", "SEQUENT SC 3.0")
}
