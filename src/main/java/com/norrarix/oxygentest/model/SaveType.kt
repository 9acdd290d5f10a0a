/*
 * Fixed save categories, each carrying a raw Int code: 1, 2 and 3.
 */
package com.norrarix.oxygentest.model

enum class SaveType(val rawValue: Int) {
    HR(1),
    SPO2(2),
    SLEEP(3)
}
