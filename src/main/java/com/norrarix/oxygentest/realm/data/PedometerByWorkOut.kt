/*
 * Realm-stored step count for one user and mac, with a time and an interval length.
 */
package com.norrarix.oxygentest.realm.data

import io.realm.RealmObject

open class PedometerByWorkOut : RealmObject() {
    var userID:Long = 0
    var steps:Int = 0
    var mac:String = ""
    var time:Long = 0
    var intervalTime:Int = 0
}
