/*
 * Builds the URL for each server operation and hands it, with any request body and the caller's
 * callback, to one of the SendData helpers: SendDataPost, SendDataGet, SendDataPatch,
 * SendDataDelete, SendDataRankGet or SendDataFormData. DownloadTask holds no fields, and every
 * method returns Unit, so results reach the caller only through the callback. Most methods pass a
 * SendData on as the body. The GET methods instead copy chosen SendData fields into the path or
 * query string, where Kotlin string templates write a null field as the text null. Callbacks
 * receive ResponseData, except for the board and user-list methods, whose helper delivers
 * ResponseDataRank.
 */
package com.norrarix.oxygentest.api

import com.norrarix.oxygentest.Constant
import com.norrarix.oxygentest.api.model.ResponseData
import com.norrarix.oxygentest.api.model.ResponseDataRank
import com.norrarix.oxygentest.api.model.SendData
import com.norrarix.oxygentest.api.model.UserInfo
import java.net.URLEncoder

/**
 * Every URL is Constant.BASE_URL plus a relative path with no leading slash. The trailing slashes
 * on "firmware/" and "reports/" are part of the path as sent. Query values are put into the string
 * just as they are, except the group name in searchGroup, which is URL-encoded.
 */
object DownloadTask {
    fun login( sendData: SendData,
               downloadDataCallback: (ResponseData) -> Unit) {
        val url = Constant.BASE_URL + "auth/login"
        SendDataPost( url, sendData, downloadDataCallback )
    }

    fun register( sendData: SendData,
                  downloadDataCallback: (ResponseData) -> Unit) {
        val url = Constant.BASE_URL + "auth/register"
        SendDataPost( url, sendData, downloadDataCallback )
    }

    fun logout( sendData: SendData,
               downloadDataCallback: (ResponseData) -> Unit) {
        val url = Constant.BASE_URL + "auth/logout"
        SendDataPost( url, sendData, downloadDataCallback )
    }

    fun forgetPassword( sendData: SendData,
               downloadDataCallback: (ResponseData) -> Unit) {
        val url = Constant.BASE_URL + "auth/forgotPassword"
        SendDataPost( url, sendData, downloadDataCallback )
    }

    fun changePassword( sendData: SendData,
                        downloadDataCallback: (ResponseData) -> Unit) {
        val url = Constant.BASE_URL + "auth/changePassword"
        SendDataPost( url, sendData, downloadDataCallback )
    }

    fun refresh( sendData: SendData,
                        downloadDataCallback: (ResponseData) -> Unit) {
        val url = Constant.BASE_URL + "auth/refresh"
        SendDataPost( url, sendData, downloadDataCallback )
    }

    /**
     * Unlike getDevices, no user ID goes into the path, and only the URL and callback are handed
     * on.
     */
    fun profile(downloadDataCallback: (ResponseData) -> Unit) {
        val url = Constant.BASE_URL + "member/profile"
        SendDataGet( url, downloadDataCallback )
    }

    /**
     * The body here is a UserInfo rather than a SendData, and the user ID goes into the path; for
     * example, userID 42 gives member/42.
     */
    fun setMemberData( userID: Long,
                         userInfo: UserInfo,
                         downloadDataCallback: (ResponseData) -> Unit) {
        val url = Constant.BASE_URL + "member/$userID"
        SendDataPatch( url, userInfo, downloadDataCallback )
    }

    /**
     * The call goes through SendDataPatch, not SendDataDelete, with the SendData as the body and
     * the user ID in the path.
     */
    fun deleteMemberData( userID: Long,
                       sendData: SendData,
                       downloadDataCallback: (ResponseData) -> Unit) {
        val url = Constant.BASE_URL + "member/deleteInfo/$userID"
        SendDataPatch( url, sendData, downloadDataCallback )
    }

    fun setNotification(
        userID: Long,
        sendData: SendData,
        downloadDataCallback: (ResponseData) -> Unit) {
        val url = Constant.BASE_URL + "member/notification/$userID"
        SendDataPost( url, sendData, downloadDataCallback )
    }

    fun getFirmwareUpdate( sendData: SendData,
                         downloadDataCallback: (ResponseData) -> Unit) {
        val url = Constant.BASE_URL + "firmware/"
        SendDataPost( url, sendData, downloadDataCallback )
    }

    fun setDevices( sendData: SendData,
                      downloadDataCallback: (ResponseData) -> Unit) {
        val url = Constant.BASE_URL + "member/devices"
        SendDataPost( url, sendData, downloadDataCallback )
    }

    /**
     * The user ID goes into the path here, while setDevices above posts to the same base path
     * without one.
     */
    fun getDevices( userID: Long, downloadDataCallback: (ResponseData) -> Unit) {
        val url = Constant.BASE_URL + "member/devices/$userID"
        SendDataGet( url, downloadDataCallback )
    }

    /**
     * Two overloads share this URL and helper. This one takes the DownloadDataCallback interface
     * and the next takes a lambda, so Kotlin picks between them by the type of the callback
     * argument.
     */
    fun getReportsFileName( sendData: SendData,
                       downloadDataCallback: DownloadDataCallback) {
        val url = Constant.BASE_URL + "reports/"
        SendDataPost( url, sendData, downloadDataCallback )
    }

    fun getReportsFileName( sendData: SendData,
                            downloadDataCallback: (ResponseData) -> Unit) {
        val url = Constant.BASE_URL + "reports/"
        SendDataPost( url, sendData, downloadDataCallback )
    }

    /**
     * Like setMemberData, this goes through SendDataPatch, with the SendData as the body and the
     * user ID in the path.
     */
    fun getSetup( userID: Long,
                  sendData: SendData,
                  downloadDataCallback: (ResponseData) -> Unit) {
        val url = Constant.BASE_URL + "member/setup/$userID"
        SendDataPatch( url, sendData, downloadDataCallback )
    }

    fun getFirebaseToken( sendData: SendData,
                          downloadDataCallback: (ResponseData) -> Unit) {
        val url = Constant.BASE_URL + "auth/firebaseToken"
        SendDataPost( url, sendData, downloadDataCallback )
    }

    fun uploadRawData( sendData: SendData,
                       downloadDataCallback: (ResponseData) -> Unit) {
        val url = Constant.BASE_URL + "dataExchange/upload"
        SendDataPost( url, sendData, downloadDataCallback )
    }

    fun deleteAccount( sendData: SendData,
                       downloadDataCallback: (ResponseData) -> Unit) {
        val url = Constant.BASE_URL + "auth/delete"
        SendDataPost( url, sendData, downloadDataCallback )
    }

    fun getRawData( sendData: SendData,
                    downloadDataCallback: (ResponseData) -> Unit) {
        // The !! makes both timestamps required; a null one throws NullPointerException before any
        // helper is called. Each timestamp is divided by 1000 before it is written into the query.
        var strBuf = StringBuffer(Constant.BASE_URL +
                "dataExchange/download" +
                "?userId=${sendData.userId}" +
                "&rawDataType=${sendData.rawDataType}" +
                "&timestampStart=${sendData.timestampStart!! / 1000}" +
                "&timestampEnd=${sendData.timestampEnd!! / 1000}")
        val url = strBuf.toString()
        SendDataGet( url, downloadDataCallback )
    }

    /**
     * The userId goes into the path here, not the query string.
     */
    fun getUserGroups( sendData: SendData, downloadDataCallback: (ResponseData) -> Unit) {
        var strBuf = StringBuffer(Constant.BASE_URL +
                "community/userGroups/" +
                "${sendData.userId}")
        val url = strBuf.toString()
        SendDataGet( url, downloadDataCallback )
    }

    /**
     * This reads groupId, a different SendData field from the communityGroupId that the board and
     * group methods below use.
     */
    fun getGroupInfo( sendData: SendData, downloadDataCallback: (ResponseData) -> Unit) {
        var strBuf = StringBuffer(Constant.BASE_URL +
                "community/groupInfo/" +
                "${sendData.groupId}")
        val url = strBuf.toString()
        SendDataGet( url, downloadDataCallback )
    }

    /**
     * The call goes through SendDataRankGet, so the callback gets a ResponseDataRank. The weekly
     * board below differs only in its path.
     */
    fun getGroupDailyBoard( sendData: SendData, downloadDataCallback: (ResponseDataRank) -> Unit) {
        var strBuf = StringBuffer(Constant.BASE_URL +
                "community/groupDailyBoard" +
                "?userId=${sendData.userId}" +
                "&communityGroupId=${sendData.communityGroupId}")
        val url = strBuf.toString()
        SendDataRankGet( url, downloadDataCallback )
    }

    fun getGroupWeeklyBoard( sendData: SendData, downloadDataCallback: (ResponseDataRank) -> Unit) {
        var strBuf = StringBuffer(Constant.BASE_URL +
                "community/groupWeeklyBoard" +
                "?userId=${sendData.userId}" +
                "&communityGroupId=${sendData.communityGroupId}")
        val url = strBuf.toString()
        SendDataRankGet( url, downloadDataCallback )
    }

    /**
     * userId, deviceUuid and rawDataType are always written, even when null. Each timestamp is
     * added only when it is set, end before start, so with both null the URL ends at the
     * rawDataType value.
     */
    fun getRawDataTimeInServer( sendData: SendData, downloadDataCallback: (ResponseData) -> Unit) {
        var strBuf = StringBuffer(Constant.BASE_URL +
                "dataExchange/info" +
                    "?userId=${sendData.userId}" +
                    "&deviceUuid=${sendData.deviceUuid}" +
                    "&rawDataType=${sendData.rawDataType}")

        if( sendData.timestampEnd != null ) {
            strBuf.append("&timestampEnd=${sendData.timestampEnd!!/ 1000}")
        }

        // Unlike getRawData, a missing start time is left out of the query rather than throwing.
        if( sendData.timestampStart != null ) {
            strBuf.append("&timestampStart=${sendData.timestampStart!!/ 1000}")
        }

        val url = strBuf.toString()
        SendDataGet( url, downloadDataCallback )
    }

    fun addCommunity( sendData: SendData, downloadDataCallback: (ResponseData) -> Unit) {
        val url = Constant.BASE_URL + "community/group/user"
        SendDataPost( url, sendData, downloadDataCallback )
    }

    /**
     * addCommunity, removeCommunity and getGroupUserList share this path; only the helper and the
     * query string tell them apart.
     */
    fun removeCommunity( sendData: SendData, downloadDataCallback: (ResponseData) -> Unit) {
        val url = Constant.BASE_URL + "community/group/user"
        SendDataDelete( url, sendData, downloadDataCallback )
    }

    /**
     * This uses the same path as addCommunity and removeCommunity, but puts the IDs in the query
     * string and reads through SendDataRankGet.
     */
    fun getGroupUserList( sendData: SendData, downloadDataCallback: (ResponseDataRank) -> Unit) {
        var strBuf = StringBuffer(Constant.BASE_URL +
                "community/group/user" +
                "?userId=${sendData.userId}" +
                "&communityGroupId=${sendData.communityGroupId}")
        val url = strBuf.toString()
        SendDataRankGet( url, downloadDataCallback )
    }

    fun createGroup( sendData: SendData, downloadDataCallback: (ResponseData) -> Unit) {
        val url = Constant.BASE_URL + "community/group"
        SendDataPost( url, sendData, downloadDataCallback )
    }

    /**
     * communityGroupId goes into the path, and the same whole SendData is also passed to
     * SendDataPatch.
     */
    fun patchGroup( sendData: SendData, downloadDataCallback: (ResponseData) -> Unit) {
        val url = Constant.BASE_URL + "community/group/${sendData.communityGroupId}"
        SendDataPatch( url, sendData, downloadDataCallback )
    }

    fun searchGroup( sendData: SendData, downloadDataCallback: (ResponseData) -> Unit) {
        var strBuf = StringBuffer(Constant.BASE_URL +
                "community/group/recommend" +
                "?userId=${sendData.userId}")

        // 2 when no filter is given, 1 when a name or a timezone is given
        var searchType = 2
        // A name counts only when it is non-empty. It is URL-encoded as UTF-8, so "Run Club" is
        // sent as Run+Club, while the timezone below is written without encoding.
        if( (sendData.communityName != null) && (sendData.communityName!!.length > 0) ) {
            strBuf.append("&communityName=${URLEncoder.encode(sendData.communityName, "UTF-8")}")
            searchType = 1
        }

        // An empty timezone is skipped like an empty name. With an empty name and an empty
        // timezone, the URL ends in &searchType=2. Giving both still yields 1, and searchType is
        // always the last parameter.
        if( (sendData.timezone != null) && (sendData.timezone!!.length > 0) ) {
            strBuf.append("&timezone=${sendData.timezone}")
            searchType = 1
        }

        strBuf.append("&searchType=${searchType}")

        val url = strBuf.toString()
        SendDataGet( url, downloadDataCallback )
    }

    /**
     * verifyUser and kickUser post to sibling paths under community/group/user. Removing another
     * user goes through ownerDelete with SendDataPost, not SendDataDelete.
     */
    fun verifyUser( sendData: SendData, downloadDataCallback: (ResponseData) -> Unit) {
        val url = Constant.BASE_URL + "community/group/user/verify"
        SendDataPost( url, sendData, downloadDataCallback )
    }

    fun kickUser( sendData: SendData, downloadDataCallback: (ResponseData) -> Unit) {
        val url = Constant.BASE_URL + "community/group/user/ownerDelete"
        SendDataPost( url, sendData, downloadDataCallback )
    }

    fun favoriteGroup( sendData: SendData, downloadDataCallback: (ResponseData) -> Unit) {
        val url = Constant.BASE_URL + "community/favorite"
        SendDataPost( url, sendData, downloadDataCallback )
    }

    /**
     * communityGroupId is appended without any null check, as in getCommunityDashboard.
     */
    fun getGroupImprovement( sendData: SendData, downloadDataCallback: (ResponseData) -> Unit) {
        var strBuf = StringBuffer(Constant.BASE_URL +
                "community/groupImprovement" +
                "?userId=${sendData.userId}")
                strBuf.append("&communityGroupId=${sendData.communityGroupId}")
        val url = strBuf.toString()
        SendDataGet( url, downloadDataCallback )
    }

    /**
     * Only userId is sent here; no group is named in the URL.
     */
    fun getGroupUserFavoriteInfo( sendData: SendData, downloadDataCallback: (ResponseData) -> Unit) {
        var strBuf = StringBuffer(Constant.BASE_URL +
                "community/groupUserFavoriteInfo" +
                "?userId=${sendData.userId}")
        val url = strBuf.toString()
        SendDataGet( url, downloadDataCallback )
    }

    fun getCommunityDashboard( sendData: SendData, downloadDataCallback: (ResponseData) -> Unit) {
        var strBuf = StringBuffer(Constant.BASE_URL +
                "community/dashboard" +
                "?userId=${sendData.userId}")
        strBuf.append("&communityGroupId=${sendData.communityGroupId}")
        val url = strBuf.toString()
        SendDataGet( url, downloadDataCallback )
    }

    /**
     * This is the only call through SendDataFormData. The path has no trailing slash and no query
     * string, and the callback is the DownloadDataCallback interface rather than a lambda.
     */
    fun reportsV2( sendData: SendData, downloadDataCallback: DownloadDataCallback) {
        var strBuf = StringBuffer(Constant.BASE_URL + "reportsV2")
        val url = strBuf.toString()
        SendDataFormData( url, sendData, downloadDataCallback )
    }
}
