/*
 * Realm-stored per-user, per-mac settings: a step target, plus height and weight that default to
 * 170 and 70.
 */
package com.norrarix.oxygentest.realm.data

import io.realm.RealmObject

open class SaveUserSetting : RealmObject(){
    var userID:Long = 0
    var mac:String = ""
    var targetStep:Int = 0
    var userHeight:Float = 170f
    var userWeight:Float = 70F
}
