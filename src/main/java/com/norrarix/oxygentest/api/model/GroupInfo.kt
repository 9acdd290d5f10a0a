/*
 * Mutable data class holding a community group's details, with each field nullable and defaulting
 * to null.
 */
package com.norrarix.oxygentest.api.model

/**
 * Three fields are typed Any?, so they accept values of any type and must be type-checked before
 * use.
 */
data class GroupInfo(
    var communityGroupId: Long? = null,
    var communityName: String? = null,
    var iconPath: String? = null,
    var timezone: String? = null,
    var placeName: String? = null,
    var backgroundPath: String? = null,
    var totalUsers: Long? = null,
    var totalSteps: Long? = null,
    var workoutType: Any? = null,
    var privateStatus: Any? = null,
    var favorite: Any? = null,
    var tempPassword: String? = null,
    var weeklyStartTs: Long? = null
)
