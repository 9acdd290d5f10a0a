/*
 * Serializes any object into query parameters on the given URL, sends it as a DELETE through the
 * shared Volley queue, and reports the outcome to dataCallback as a ResponseData. Data goes from
 * Gson to a JSONObject to a URI builder, and then into a JsonObjectRequest whose headers are read
 * when the request is sent. A parsed reply, a network failure and a serialization failure each end
 * in one call to dataCallback. Reply codes other than "0000" and network failures are also written
 * to the device log.
 */
package com.norrarix.oxygentest.api

import android.net.Uri
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.google.gson.Gson
import com.norrarix.oxygentest.api.model.ResponseData
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.SharePUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * Construction alone queues the DELETE. Volley writes no body for a DELETE, so the fields of
 * sendData travel as query parameters. The callback gets the parsed body or a local "9999" result.
 */
class SendDataDelete(apiUrl: String, sendData: Any?, dataCallback: ((ResponseData) -> Unit)) {
    init {
        // The queue must be set before construction. If it is null, the !! throws before anything
        // is sent, and the catch below does not handle that exception, so the callback is not
        // called.
        val queue = HelperUtil.requestQueue!!
        try {
            // Gson leaves out null fields, so unset properties add no parameter. If sendData does
            // not serialize to a JSON object, this throws JSONException and the catch reports
            // "9999". That includes null, which Gson writes as "null".
            val jsonObject = JSONObject(Gson().toJson(sendData))
            val uri = Uri.parse(apiUrl).buildUpon()
            // Each value is sent through toString, so {"id":5,"ok":true} gives ?id=5&ok=true, and
            // a nested object or array goes out as its JSON text. appendQueryParameter
            // percent-encodes keys and values.
            jsonObject.keys().forEach { uri.appendQueryParameter(it, jsonObject.get(it).toString()) }
            val url = uri.build().toString()

            HelperUtil.log("===== send url ===== $url")

            val jsonObjectRequest = object : JsonObjectRequest(
                Method.DELETE, url, null,
                Response.Listener { response ->
                    HelperUtil.log("=====取得資料===== " + url + " \n " + response)
                    val data =
                        Gson().fromJson(response.toString(), ResponseData::class.java)
                    // A code other than "0000" is logged as an API error, but the data still
                    // reaches the callback, so callers must check code themselves.
                    if (data.code != "0000") {
                        DataFormatUtil.saveBleLog("0000",
                            "Api Error DELETE " + apiUrl + " " + data .code + " " + data.message,
                            null, SharePUtil.getLastDeviceMAC())
                    }
                    dataCallback(data)
                },
                Response.ErrorListener { error ->
                    HelperUtil.log("=== Service Error=== Data == ${error.message} ${error.localizedMessage}" )
                    DataFormatUtil.saveBleLog("0000",
                        "Api Error DELETE " + apiUrl + " " + error.message,
                        null, SharePUtil.getLastDeviceMAC())
                    // Timeouts, connection failures and HTTP error statuses arrive here. A null
                    // error.message becomes the text "null" through toString.
                    dataCallback(ResponseData("9999", error.message.toString()))
                }) {
                override fun getHeaders(): MutableMap<String, String> {
                    val headers = HashMap<String, String>()
                    headers["Accept"] = "application/json"
                    headers["Content-Type"] = "application/json; charset=UTF-8"
                    // Volley calls getHeaders for each send attempt, so a retry uses the token
                    // stored at that moment. When the stored token equals "", no Authorization
                    // header is added.
                    val token = SharePUtil.getToken()
                    if (token != "") headers["Authorization"] = "Bearer $token"
                    return headers
                }
            }

            // The first timeout is 5000 ms, with one retry and a multiplier of 1. Volley adds
            // timeout × multiplier, so the retry waits 10000 ms, for at most two attempts.
            jsonObjectRequest.retryPolicy = DefaultRetryPolicy(5000, 1, 1f)

            queue.add(jsonObjectRequest)
        } catch (e: JSONException) {
            HelperUtil.log("Error Json Error "  + e.message)
            dataCallback(ResponseData("9999", e.message.toString()))
            e.printStackTrace()
        }
    }
}
