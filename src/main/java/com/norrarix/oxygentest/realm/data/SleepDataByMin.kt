/*
 * Realm-stored per-minute sleep entry for one user and mac, with status, mode, interval length and
 * split date fields.
 */
package com.norrarix.oxygentest.realm.data

import io.realm.RealmObject

open class SleepDataByMin : RealmObject(){
    var userID:Long = 0
    var year:Int = 0
    var month:Int = 0
    var day:Int = 0
    var hour:Int = 0
    var min:Int = 0
    var sec:Int = 0
    var status:Int = 0
    var intervalTime:Int = 0
    var time:Long = 0
    var mac:String = ""
    var mode:Int = 0

}
