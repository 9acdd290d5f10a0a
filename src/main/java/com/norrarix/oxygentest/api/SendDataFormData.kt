/*
 * Posts a SendData as multipart/form-data through the shared Volley queue, using its own Request
 * subclass that writes the body by hand and parses the reply into ResponseData. The boundary and
 * the field tree are fixed once in init and shared by getBodyContentType and getBody, so the
 * header and the body agree on every attempt. A parsed reply goes through deliverResponse, while
 * parse failures and network errors go through the error listener. Both paths end in
 * dataCallback.serverRequestCallback, and codes other than "0000" and errors are written to the
 * device log.
 */
package com.norrarix.oxygentest.api

import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.norrarix.oxygentest.api.model.ResponseData
import com.norrarix.oxygentest.api.model.SendData
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.SharePUtil
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.charset.Charset

/**
 * Construction alone queues a multipart/form-data POST: each set field of sendData is a text
 * part, and each path in sendData.files is a file part named "files". The callback gets the parsed
 * body or a local "9999" result.
 */
class SendDataFormData(apiUrl: String, sendData: SendData, dataCallback: DownloadDataCallback) {
    init {
        // The queue must already be set. A null queue throws here before anything is sent, and the
        // callback is not called.
        val queue = HelperUtil.requestQueue!!
        // The boundary is built once, so the Content-Type header and every delimiter use the same
        // text. In the body each delimiter is "--" plus the boundary, for example
        // "------FormBoundary123".
        val boundary = "----FormBoundary" + System.currentTimeMillis()
        val fields = Gson().toJsonTree(sendData) as JsonObject
        // Gson omits null fields, so only set fields remain. files is removed because its paths
        // are sent as file parts, not as a text field.
        fields.remove("files")

        HelperUtil.log("===== send url ===== $apiUrl")
        HelperUtil.log("=====send data===== $fields ${sendData.files}")

        val request = object : Request<ResponseData>(Method.POST, apiUrl, Response.ErrorListener { error ->
            HelperUtil.log("=== Service Error=== Data == ${error.message} ${error.localizedMessage}")
            DataFormatUtil.saveBleLog("0000", "Api Error FORM " + apiUrl + " " + error.message,
                null, SharePUtil.getLastDeviceMAC())
            dataCallback.serverRequestCallback(ResponseData("9999", error.message.toString()))
        }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["Accept"] = "application/json"
                val token = SharePUtil.getToken()
                if (token != "") headers["Authorization"] = "Bearer $token"
                return headers
            }

            override fun getBodyContentType() = "multipart/form-data; boundary=$boundary"

            override fun getBody(): ByteArray {
                val out = ByteArrayOutputStream()
                // Every header line and value is encoded as UTF-8.
                fun write(text: String) = out.write(text.toByteArray(Charsets.UTF_8))
                // Each field becomes one text part, and value.asString expects a JSON primitive.
                // For boundary B and field name = Amy, the part is --B, the line
                // Content-Disposition: form-data; name="name", an empty line, then Amy, with CRLF
                // line ends.
                fields.entrySet().forEach { (name, value) ->
                    write("--$boundary\r\nContent-Disposition: form-data; name=\"$name\"\r\n\r\n${value.asString}\r\n")
                }
                // Paths that do not name an existing regular file are skipped without notice, and
                // a null list adds no file parts. Every file goes under the part name "files" and
                // is read whole into memory. Volley can call getBody again on a retry, which reads
                // the files again.
                sendData.files?.map { File(it) }?.filter { it.isFile }?.forEach { file ->
                    write("--$boundary\r\nContent-Disposition: form-data; name=\"files\"; filename=\"${file.name}\"\r\n")
                    write("Content-Type: application/octet-stream\r\n\r\n")
                    out.write(file.readBytes())
                    write("\r\n")
                }
                // The closing delimiter, the boundary followed by "--", ends the body even when no
                // part was written.
                write("--$boundary--\r\n")
                return out.toByteArray()
            }

            override fun parseNetworkResponse(response: NetworkResponse): Response<ResponseData> = try {
                // This runs on Volley's worker thread. The charset comes from the reply's
                // Content-Type header and falls back to UTF-8.
                val json = String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "utf-8")))
                HelperUtil.log("=====取得資料===== $apiUrl \n $json")
                Response.success(Gson().fromJson(json, ResponseData::class.java), HttpHeaderParser.parseCacheHeaders(response))
            } catch (e: Exception) {
                // A body that Gson cannot read becomes a ParseError. Volley passes it to the error
                // listener above, so the callback gets "9999".
                Response.error(ParseError(e))
            }

            // Volley calls this with the parsed result on success. A code other than "0000" is
            // logged but still passed on.
            override fun deliverResponse(data: ResponseData) {
                if (data.code != "0000") {
                    DataFormatUtil.saveBleLog("0000", "Api Error FORM " + apiUrl + " " + data.code + " " + data.message,
                        null, SharePUtil.getLastDeviceMAC())
                }
                dataCallback.serverRequestCallback(data)
            }
        }

        // This uses the same timing as the DELETE request: a 5000 ms attempt, then one retry at
        // 10000 ms.
        request.retryPolicy = DefaultRetryPolicy(5000, 1, 1f)
        queue.add(request)
    }
}
