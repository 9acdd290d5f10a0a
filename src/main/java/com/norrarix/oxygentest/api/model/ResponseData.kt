/*
 * Describes one flat reply shape for the API. Every property is a nullable var that defaults to
 * null, so an instance holds whichever fields a given reply filled in and leaves the rest null.
 * Callers must null-check each property they read.
 */
package com.norrarix.oxygentest.api.model

import java.util.ArrayList

/**
 * As a data class, its equals, hashCode, copy and toString cover every constructor property, nulls
 * included. ResponseData() builds an instance with every field null. Only board and the ArrayList
 * fields can be changed in place through their declared types. workoutType and privateStatus are
 * Any?, so readers must check their type before using them.
 */
data class ResponseData(
    var code: String? = null,
    var message: String? = null,

    var accessToken: String? = null,
    var tokenType: String? = null,
    var expiresIn: Int? = null,
    var ticketNo: String? = null,
    var storePath: String? = null,

    var userInfo: UserInfo? = null,
    var firmwareInfo: FirmwareInfo? = null,
    var notificationSettings: NotificationSettings? = null,
    var devices: List<DeviceData>? = null,
    var token: String? = null,
    var devicesInfo: List<DevicesInfo>? = null,
    var goalSettings: GoalSettings? = null,
    var rawDataInfo: RawDataInfo? = null,
    var groups: ArrayList<GroupInfo>? = null,
    var communityGroupInfo: GroupInfo? = null,
    var board: MutableList<UserInfo>? = null,
    var groupUsers: List<UserInfo>? = null,
    var pendingUsers: List<UserInfo>? = null,
    var groupsInfo: ArrayList<GroupInfo>? = null,
    var communityName: String? = null,
    var weeklyStartTs: Long? = null,
    var improvementNo: String? = null,
    var performanceNo: String? = null,
    var steps: String? = null,
    var stepsChange: String? = null,
    var points: String? = null,
    var pointsChange: String? = null,
    var yearInfo: List<YearInfo>? = null,
    var communityGroupId: Long? = null,

    var iconPath: String? = null,
    var timezone: String? = null,
    var placeName: String? = null,
    var backgroundPath: String? = null,
    var workoutType: Any? = null,
    var privateStatus: Any? = null,

    )
