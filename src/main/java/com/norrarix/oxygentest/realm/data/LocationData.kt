/*
 * One phone GPS fix saved during a workout, with milliseconds since the previous fix.
 */
package com.norrarix.oxygentest.realm.data

import io.realm.RealmObject

open class LocationData : RealmObject(){
    var lat:Double = 0.0
    var lng:Double = 0.0
    var altitude:Double = 0.0
    var time:Long = 0
    var intervalTime:Long = 0
    var bearing:Float = 0f
}
