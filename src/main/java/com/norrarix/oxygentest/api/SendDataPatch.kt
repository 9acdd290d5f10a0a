/*
 * Serializes any object to JSON and sends it as the body of an authenticated PATCH through
 * HelperUtil's Volley queue, then passes the server's parsed ResponseData to the callback. The
 * constructor does all the work: the payload goes from Gson to JSON text to JSONObject, and the
 * request is queued. Later, Volley calls either the success listener, which also logs codes other
 * than "0000", or the error listener, which maps the failure to code "9999".
 */
package com.norrarix.oxygentest.api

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

class SendDataPatch(apiUrl: String, sendData: Any?, dataCallback: ((ResponseData) -> Unit)) {
    init {
        val queue = HelperUtil.requestQueue!!
        try {
            // Gson turns null into the text "null" and a list into a JSON array. JSONObject then
            // throws JSONException for either, which reaches the catch and calls the callback
            // synchronously with "9999" before anything is queued.
            val jsonData = StringBuffer(Gson().toJson(sendData))

            val jsonObject = JSONObject(jsonData.toString())

            HelperUtil.log("===== send url ===== $apiUrl")
            HelperUtil.log("=====send data===== $jsonData")

            val jsonObjectRequest = object : JsonObjectRequest(
                Method.PATCH, apiUrl, jsonObject,
                Response.Listener { response ->
                    HelperUtil.log("=====取得資料===== " + apiUrl + " \n " + response)
                    val data =
                        Gson().fromJson(response.toString(), ResponseData::class.java)
                    // Results with a code other than "0000" are recorded with the last device MAC
                    // but still handed to the callback unchanged.
                    if (data.code != "0000") {
                        DataFormatUtil.saveBleLog("0000",
                            "Api Error PATCH " + apiUrl + " " + data .code + " " + data.message,
                            null, SharePUtil.getLastDeviceMAC())
                    }
                    dataCallback(data)
                },
                Response.ErrorListener { error ->
                    HelperUtil.log("=== Service Error=== Data == ${error.message} ${error.localizedMessage}" )
                    DataFormatUtil.saveBleLog("0000",
                        "Api Error PATCH " + apiUrl + " " + error.message,
                        null, SharePUtil.getLastDeviceMAC())
                    // An error with no message gives the text "null" as the message.
                    dataCallback(ResponseData("9999", error.message.toString()))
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

            // 5000 ms first timeout and one retry, whose timeout grows to 10000 ms with multiplier
            // 1.
            jsonObjectRequest.retryPolicy = DefaultRetryPolicy(5000, 1, 1f)

            queue.add(jsonObjectRequest)
        } catch (e: JSONException) {
            HelperUtil.log("Error Json Error "  + e.message)
            e.printStackTrace()
            dataCallback(ResponseData("9999", e.message.toString()))
        }
    }
}
