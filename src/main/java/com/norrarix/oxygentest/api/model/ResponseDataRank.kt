/*
 * Carries a response's code, message, board list and one UserInfo, each nullable and defaulting to
 * null.
 */
package com.norrarix.oxygentest.api.model

data class ResponseDataRank (
    var code:String? = null,
    var message:String? = null,
    var board:List<UserInfo>? = null,
    var userInfo:UserInfo? = null)
