/*
 * Sends an object as the JSON body of an authenticated POST through HelperUtil's Volley queue and
 * reports the parsed ResponseData through a DownloadDataCallback. The secondary constructor lets
 * callers pass a plain function instead; it wraps that function and delegates to the primary
 * constructor, whose init block does the work. The payload conversion, header building, logging of
 * codes other than "0000" and mapping of failures to "9999" follow the same path as the PATCH
 * sender.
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

class SendDataPost(apiUrl: String, sendData: Any?, dataCallback: DownloadDataCallback)  {
    /**
     * The anonymous DownloadDataCallback only forwards serverRequestCallback to the given
     * function, so both constructors deliver results the same way.
     */
    constructor(apiUrl: String, sendData: Any?, dataCallback: ((ResponseData) -> Unit)) : this(
        apiUrl,sendData, object : DownloadDataCallback {
            override fun serverRequestCallback(data: ResponseData) {
                dataCallback(data)
            }
        }
    )
    init {
        // requestQueue must already be set. The !! sits outside the try, so a missing queue throws
        // instead of reaching the callback.
        val queue = HelperUtil.requestQueue!!
        try {
            val jsonData = StringBuffer(Gson().toJson(sendData))

            // Throws JSONException when the serialized payload is not a JSON object, for example
            // when a null sendData is serialized as "null". The catch then reports "9999" before
            // any request is queued.
            val jsonObject = JSONObject(jsonData.toString())

            HelperUtil.log("===== send url ===== $apiUrl")
            HelperUtil.log("=====send data===== $jsonData")

            val jsonObjectRequest = object : JsonObjectRequest(
                Method.POST, apiUrl, jsonObject,
                Response.Listener { response ->
                    HelperUtil.log("=====取得資料===== " + apiUrl + " \n " + response)
                    val data =
                        Gson().fromJson(response.toString(), ResponseData::class.java)
                    if (data.code != "0000") {
                        DataFormatUtil.saveBleLog("0000",
                            "Api Error POST " + apiUrl + " " + data .code + " " + data.message,
                            null, SharePUtil.getLastDeviceMAC())
                    }
                    // Called with the server result even when its code is not "0000"; only the log
                    // entry above differs.
                    dataCallback.serverRequestCallback(data)
                },
                Response.ErrorListener { error ->
                    HelperUtil.log("=== Service Error=== Data == ${error.message} ${error.localizedMessage}" )
                    DataFormatUtil.saveBleLog("0000",
                        "Api Error POST " + apiUrl + " " + error.message,
                        null, SharePUtil.getLastDeviceMAC())
                    dataCallback.serverRequestCallback(ResponseData("9999", error.message.toString()))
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

            // 5000 ms first timeout and one retry at 5000 + 5000 × 1 = 10000 ms.
            jsonObjectRequest.retryPolicy = DefaultRetryPolicy(5000, 1, 1f)

            queue.add(jsonObjectRequest)
        } catch (e: JSONException) {
            HelperUtil.log("Error Json Error "  + e.message)
            dataCallback.serverRequestCallback(ResponseData("9999", e.message.toString()))
            e.printStackTrace()
        }
    }

}
