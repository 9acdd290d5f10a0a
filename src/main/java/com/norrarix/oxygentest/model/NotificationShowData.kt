/*
 * Describes one notification entry with two Long times, title, text, click type and open flag.
 */
package com.norrarix.oxygentest.model

data class NotificationShowData(
    var time: Long = 0,
    var title:String = "",
    var context:String = "",
    var clickType:Int = 0,
    var isOpen:Boolean = false,
    var warnTime:Long = 0
)
