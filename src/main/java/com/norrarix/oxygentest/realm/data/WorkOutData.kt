/*
 * Realm-stored workout session for one user and mac: start and end times, totals for calories,
 * steps and distance, and three lists of location points.
 */
package com.norrarix.oxygentest.realm.data

import io.realm.RealmList
import io.realm.RealmObject

open class WorkOutData : RealmObject(){
    var userID:Long = 0
    var year:Int = 0
    var month:Int = 0
    var day:Int = 0
    var hour:Int = 0
    var min:Int = 0
    var startTime:Long = 0
    var endTime:Long = 0L
    /**
     * All three location lists are nullable, so readers must null-check them before iterating.
     */
    var locationList: RealmList<LocationData>? = null
    var snapLocationList: RealmList<LocationData>? = null
    var snapLocationListMapBox: RealmList<LocationData>? = null
    var kCal:Float = 0f
    var steps:Int = 0
    var distance:Double = 0.0
    var status:Int = 0
    var mac:String = ""
}
