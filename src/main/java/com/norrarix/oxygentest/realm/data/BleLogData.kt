package com.norrarix.oxygentest.realm.data

import io.realm.RealmObject

/**
 * One BLE or app log line, kept in its own logDB file.
 */
open class BleLogData : RealmObject(){
    var userID:Long = 0
    var time:Long = 0
    var mac:String = ""
    var data:String = ""
    var type:String = ""
    var uuid:String = ""
}
