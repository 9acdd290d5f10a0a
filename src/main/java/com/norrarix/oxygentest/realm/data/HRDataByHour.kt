package com.norrarix.oxygentest.realm.data

import io.realm.RealmList
import io.realm.RealmObject

/**
 * The readings of an hour: trusted ones in hd/spo2, the others in hdl/spo2l.
 */
open class HRDataByHour : RealmObject(){
    var userID:Long = 0
    var year:Int = 0
    var month:Int = 0
    var day:Int = 0
    var hour:Int = 0
    var time:Long = 0
    var mac:String = ""
    var hd: RealmList<Int>? = null
    var spo2: RealmList<Int>? = null
    var hdl: RealmList<Int>? = null
    var spo2l: RealmList<Int>? = null
}
