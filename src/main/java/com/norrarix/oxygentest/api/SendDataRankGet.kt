/*
 * Fetches ranking data with an authenticated GET and returns it to the callback as a
 * ResponseDataRank. One exact placeholder fragment is removed from the body before Gson parses it.
 * Parse failures and network failures both become a ResponseDataRank with code "9999". Unlike the
 * other senders, nothing is written through DataFormatUtil.saveBleLog, so failures here appear
 * only in HelperUtil.log.
 */
package com.norrarix.oxygentest.api

import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.StringRequest
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.norrarix.oxygentest.api.model.ResponseDataRank
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.SharePUtil
import org.json.JSONException

class SendDataRankGet(apiUrl: String, dataCallback: (ResponseDataRank) -> Unit) {
    init {
        val queue = HelperUtil.requestQueue!!
        try {
            HelperUtil.log("===== send url ===== $apiUrl")
            val stringRequest = object :
                StringRequest(
                    Method.GET, apiUrl,
                    { response ->
                        HelperUtil.log("=====取得資料===== " + apiUrl + " \n " + response)
                        // An empty userInfo object is stripped before parsing
                        val data = try {
                            // The replace matches only that exact text, with no spaces and a
                            // trailing comma. An empty userInfo formatted differently, or placed
                            // last without a comma, stays in the body.
                            Gson().fromJson(response.toString()
                                .replace("\"userInfo\":{\"userId\":\"\",\"userName\":\"\",\"avatarPath\":\"\",\"steps\":\"\"},", ""),
                                ResponseDataRank::class.java)
                        } catch (e: JsonParseException) {
                            HelperUtil.log("Error Json Error " + e.message)
                            // Parse errors are reported with the exception's message rather than a
                            // fixed text.
                            ResponseDataRank("9999", e.message.toString())
                        }

                        // No code check happens here: any parsed result, including one whose code
                        // is not "0000", goes straight to the caller.
                        dataCallback(data)
                    },
                    { error ->
                        HelperUtil.log("=== Service Error=== Data == ${error.message} ${error.localizedMessage}")
                        // An error without a message becomes the string "null".
                        dataCallback(ResponseDataRank("9999", error.message.toString()))
                    }) {
                override fun getHeaders(): MutableMap<String, String> {
                    val headers = HashMap<String, String>()
                    headers["Accept"] = "application/json"
                    headers["Content-Type"] = "application/json; charset=UTF-8"
                    val token = SharePUtil.getToken()
                    if (token != "") headers["Authorization"] = "Bearer $token"
                    return headers
                }
            }

            // 5000 ms timeout with one retry whose timeout grows to 10000 ms.
            stringRequest.retryPolicy = DefaultRetryPolicy(5000, 1, 1f)
            queue.add(stringRequest)
        } catch (e: JSONException) {
            HelperUtil.log("Error Json Error " + e.message)
            dataCallback(ResponseDataRank("9999", e.message.toString()))
            e.printStackTrace()
        }
    }
}
