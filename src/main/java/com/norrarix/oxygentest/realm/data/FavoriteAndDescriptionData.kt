package com.norrarix.oxygentest.realm.data

import io.realm.RealmObject

/**
 * A favourite day and its note. type is a SaveType rawValue; saveTime is the day as yyyyMMdd.
 */
open class FavoriteAndDescriptionData : RealmObject(){
    var userID:Long = 0
    var saveTime:Int = 0
    var favoriteType:Boolean = false
    var description:String = ""
    var type:Int = 0
    var min:Int = 0
    var max:Int = 0
    var avg:Int = 0
}
