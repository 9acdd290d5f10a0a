/*
 * Realm-stored hourly pedometer record: steps, distance, weight and calories for one user, mac and
 * calendar hour.
 */
package com.norrarix.oxygentest.realm.data

import io.realm.RealmObject

/**
 * Open so that Realm can subclass it.
 */
open class PedometerByHour : RealmObject(){
    var userID:Long = 0
    var year:Int = 0
    var month:Int = 0
    var day:Int = 0
    var hour:Int = 0
    var steps:Int = 0
    var distance:Double = 0.0
    var userWeight:Float = 0f
    var kCal:Float = 0f
    var hasSportMode:Boolean = false
    var mac:String = ""
    var time:Long = 0
}
