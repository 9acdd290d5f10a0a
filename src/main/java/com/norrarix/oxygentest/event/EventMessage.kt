/*
 * Message holder pairing an EventCode with optional text, number, object and flag arguments.
 */
package com.norrarix.oxygentest.event

class EventMessage @JvmOverloads constructor(
    var code: EventCode,
    var msg: String? = "",
    var arg1: Int = 0,
    var arg2: Int = 0,
    var arg3: Double = 0.0,
    var obj: Any? = null,
    var boolean: Boolean? = null
)
