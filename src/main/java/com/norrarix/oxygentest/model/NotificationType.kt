/*
 * Maps each notification kind to a fixed integer code kept in rawValue.
 */
package com.norrarix.oxygentest.model

enum class NotificationType(val rawValue:Int) {
    FW_UPDATE(1),
    LOW_POWER(2),
    SPO2_WARN(3),
    HR_WARN(4)

}
