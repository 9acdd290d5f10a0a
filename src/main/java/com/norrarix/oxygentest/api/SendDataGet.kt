/*
 * Sends an authenticated GET to the given URL through the Volley queue held by HelperUtil and
 * reports the outcome to the callback as a ResponseData. Creating an instance is the call, because
 * the constructor builds and queues the request. Gson parses the body. Codes other than "0000" are
 * also written to the device log. Network failures and unparseable bodies become a ResponseData
 * with code "9999".
 */
package com.norrarix.oxygentest.api

import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.StringRequest
import com.google.gson.Gson
import com.norrarix.oxygentest.api.model.ResponseData
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.SharePUtil
import com.google.gson.JsonParseException
import org.json.JSONException

class SendDataGet(apiUrl: String, dataCallback: (ResponseData) -> Unit) {
    init {
        // HelperUtil.requestQueue must be set before any instance is created; otherwise the !!
        // throws NullPointerException here, outside the try, and the callback is never called.
        val queue = HelperUtil.requestQueue!!
        try {
            HelperUtil.log("===== send url ===== $apiUrl")
            val stringRequest = object :
                StringRequest(
                    Method.GET, apiUrl,
                    listener@{ response ->
                        HelperUtil.log("=====取得資料===== " + apiUrl + " \n " + response)
                        // Gson returns null for an empty body and throws JsonParseException for
                        // malformed JSON; both cases end in the "9999" branch below.
                        val data = try {
                            Gson().fromJson(response.toString(), ResponseData::class.java)
                        } catch (e: JsonParseException) {
                            HelperUtil.log("Error Json Error " + e.message)
                            null
                        }
                        if (data == null) {
                            dataCallback(ResponseData("9999", "Invalid response"))
                            return@listener
                        }
                        // A code other than "0000" is logged with the last device MAC, but the
                        // data is still passed on unchanged, so callers must check the code
                        // themselves.
                        if (data.code != "0000") {
                            DataFormatUtil.saveBleLog("0000",
                                "Api Error GET " + apiUrl + " " + data.code + " " + data.message,
                                null, SharePUtil.getLastDeviceMAC())
                        }
                        dataCallback(data)
                    },
                    { error ->
                        HelperUtil.log("=== Service Error=== Data == ${error.message} ${error.localizedMessage}" )
                        DataFormatUtil.saveBleLog("0000",
                            "Api Error GET " + apiUrl + " " + error.message,
                            null, SharePUtil.getLastDeviceMAC())
                        // If the error has no message, toString() on null gives the text "null" as
                        // the message.
                        dataCallback(ResponseData("9999", error.message.toString()))
                    }) {
                override fun getHeaders(): MutableMap<String, String> {
                    val headers = HashMap<String, String>()
                    headers["Accept"] = "application/json"
                    headers["Content-Type"] = "application/json; charset=UTF-8"
                    val token = SharePUtil.getToken()
                    // When the stored token is empty, the request goes out without an
                    // Authorization header.
                    if (token != "") headers["Authorization"] = "Bearer $token"
                    return headers
                }
            }

            // 5000 ms first timeout, one retry, backoff multiplier 1: the retry's timeout grows to
            // 5000 + 5000 × 1 = 10000 ms, so there are at most two attempts.
            stringRequest.retryPolicy = DefaultRetryPolicy(5000, 1, 1f)
            queue.add(stringRequest)
        } catch (e: JSONException) {
            HelperUtil.log("Error Json Error " +  e.message)
            dataCallback(ResponseData("9999", e.message.toString()))
            e.printStackTrace()
        }
    }
}
