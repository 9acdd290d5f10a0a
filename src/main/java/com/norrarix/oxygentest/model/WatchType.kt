/*
 * Enumerates supported watch models, each with the display name that the enum shows when printed.
 */
package com.norrarix.oxygentest.model

enum class WatchType(val watchName: String) {
    SUPERCHARGER_2("SuperCharger 2"),
    SUPERCHARGER_2_1("SuperCharger 2.1"),
    SUPERCHARGER_2_2("SuperCharger 2.2"),
    ELEKTRON("SEQUENT ELEKTRON"),
    SUPERCHARGER_2_HR("SuperCharger 2 HR"),
    SUPERCHARGER_2_1_HR("SuperCharger 2.1 HR"),
    ELEKTRON_HR("SEQUENT ELEKTRON HR"),
    SUPERCHARGER_2_2_HR("SuperCharger 2.2 HR"),
    SEQUENT_2("SEQUENT 2"),
    SEQUENT_2_HR("SEQUENT 2 HR"),
    SEQUENT_2_1("SEQUENT 2.1"),
    SEQUENT_2_1_HR("SEQUENT 2.1 HR"),
    SEQUENT_2_2("SEQUENT 2.2"),
    SEQUENT_2_2_HR("SEQUENT 2.2 HR"),
    SEQUENT_2_3("SEQUENT 2.3"),
    SEQUENT_2_3_HR("SEQUENT 2.3 HR"),
    SEQUENT_2_3_E("SEQUENT 2.3 E"),
    SEQUENT_3("SEQUENT 3"),
    SEQUENT_3_HR("SEQUENT 3 HR"),
    ;

    /**
     * Returns watchName instead of the constant name, so SEQUENT_2_3_E prints as "SEQUENT 2.3 E"
     * in string templates and adapters.
     */
    override fun toString(): String {
        return watchName
    }
}
