/*
 * Holds one user's profile and step-ranking figures in a mutable data class where every property
 * has a default, so an instance can be built empty and filled field by field.
 */
package com.norrarix.oxygentest.api.model

/**
 * Only height, weight and rank are non-null, defaulting to 170.0, 70.0 and 0; board nests further
 * UserInfo entries, so one instance can carry a list of others.
 */
data class UserInfo(
    var userId: Long? = null,
    var email: String? = null,
    var firstName: String? = null,
    var surname: String? = null,
    var userStatus: Int? = null,
    var password: String? = null,
    var dateOfBirth: String? = null,
    var country: String? = null,
    var gender: Int? = null,
    var height: Double = 170.0,
    var weight: Double = 70.0,
    var avatar: String? = null,
    var avatar_path: String? = null,
    var avatarPath: String?= null,
    var userName: String? = null,
    var lastWeekSteps : Int? = 0,
    var lastTwoWeekSteps : Int? = 0,
    var discrepancy : Int? = 0,
    var steps : Int? = 0,
    var no : Int? = 0,
    var change: Int? = null,
    var percent: Int? = null,
    var target: Int? = null,
    var rank: Int = 0,
    var owner: Int? = 0,
    var handedness: Int? = 0,
    var wear_hand: Int? = 0,
    var board:List<UserInfo>? = null
)
