package com.norrarix.oxygentest.realm.data

import io.realm.RealmObject

/**
 * An inbox entry. time is its key; warnTime is the moment a warning is about.
 */
open class NotificationData : RealmObject(){
    var userID:Long = 0
    var time:Long = 0
    var isOpen:Boolean = false
    var title:String = ""
    var context:String = ""
    var clickType:Int = 0
    var warnTime:Long = 0
}
