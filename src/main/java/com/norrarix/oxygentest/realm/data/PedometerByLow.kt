/*
 * Realm-stored raw pedometer sample: a byte payload tagged by dataType, with user, mac and date
 * fields down to the second.
 */
package com.norrarix.oxygentest.realm.data

import io.realm.RealmObject

open class PedometerByLow : RealmObject(){

    var userID:Long = 0
    var year:Int = 0
    var month:Int = 0
    var day:Int = 0
    var hour:Int = 0
    var min:Int = 0
    var sec:Int = 0
    var time:Long = 0

    /**
     * Defaults to an empty array rather than null.
     */
    var data:ByteArray = byteArrayOf()

    var mac:String = ""
    var dataType:String = ""
    var isFromServer:Boolean = false
}
