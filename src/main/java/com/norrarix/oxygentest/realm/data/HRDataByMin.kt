package com.norrarix.oxygentest.realm.data

import io.realm.RealmObject

/**
 * One heart-rate or SpO2 reading of a minute. temperature, hrv and spo2Status come from the
 * migration.
 */
open class HRDataByMin : RealmObject(){
    var userID:Long = 0
    var year:Int = 0
    var month:Int = 0
    var day:Int = 0
    var hour:Int = 0
    var min:Int = 0
    var time:Long = 0
    var hd:Int = 0
    var spo2:Int = 0
    var trustSingle:Int = 0
    var temperature:Int = 0
    var hrv:Int = 0
    var spo2Status:Int = 0
    var mac:String = ""
}
