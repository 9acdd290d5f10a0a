package com.norrarix.oxygentest.realm.data

import io.realm.RealmList
import io.realm.RealmObject

/**
 * The readings of an hour: trusted ones in hd/spo2, the others in hdl/spo2l. The lists start
 * empty, as a stored object's lists read.
 */
open class HRDataByHour : RealmObject(){
    var userID:Long = 0
    var year:Int = 0
    var month:Int = 0
    var day:Int = 0
    var hour:Int = 0
    var time:Long = 0
    var mac:String = ""
    var hd: RealmList<Int>? = RealmList()
    var spo2: RealmList<Int>? = RealmList()
    var hdl: RealmList<Int>? = RealmList()
    var spo2l: RealmList<Int>? = RealmList()
}
