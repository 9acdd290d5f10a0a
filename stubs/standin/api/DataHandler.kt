// Stand-in for the app's API server: firmware info (from the list in firmware.json), problem reports,
// and the raw watch records the app uploads and downloads (dataExchange/*).
package standin.api

import com.google.gson.reflect.TypeToken
import standin.api.ApiServer.Call
import standin.api.ApiServer.Companion.BAD_REQUEST
import standin.api.ApiServer.Companion.error
import standin.api.ApiServer.Companion.gson
import standin.api.ApiServer.Companion.ok

class DataHandler(private val server: ApiServer) {
    private val store get() = server.store

    /** One entry of firmware.json; versions are the watch's apollo and dialog versions, 4 hex digits each. */
    class Firmware(
        val deviceModel: String = "", val latestVersion: String = "", val updateTitle: String = "",
        val updateDetail: List<String> = emptyList(), val downloadUrl: String = ""
    )

    private val firmwareList: List<Firmware> = javaClass.getResourceAsStream("firmware.json")!!.reader().use {
        gson.fromJson(it, object : TypeToken<List<Firmware>>() {}.type)
    }

    fun handle(c: Call): Any? = when ("${c.method} ${c.path.joinToString("/")}") {
        "POST firmware" -> firmware(c)
        "POST reports" -> report(c, false)
        "POST reportsV2" -> report(c, true)
        "POST dataExchange/upload" -> upload(c)
        "GET dataExchange/info" -> info(c)
        "GET dataExchange/download" -> download(c)
        else -> null
    }

    /** needToUpdate: 1 the apollo part is older than the latest, 2 the dialog part, 3 both. */
    private fun firmware(c: Call): Any {
        val model = c.str("deviceModel")
        val entry = firmwareList.firstOrNull { it.deviceModel.equals(model, true) } ?: return ok(
            "message" to "No firmware is offered for this watch.",
            "firmwareInfo" to mapOf("deviceModel" to "", "needToUpdate" to 0,
                "updateTitle" to "No firmware is offered for this watch.", "updateDetail" to emptyList<String>())
        )
        val version = c.str("firmwareVersion")?.lowercase()
        val sent = parts(version) ?: return error(BAD_REQUEST, "Unknown firmware version: $version")
        val latest = parts(entry.latestVersion.lowercase())!!
        val need = (if (sent.first < latest.first) 1 else 0) + (if (sent.second < latest.second) 2 else 0)
        return ok(
            "message" to if (need > 0) "A firmware update is available." else "The watch is up to date.",
            "firmwareInfo" to linkedMapOf(
                "deviceModel" to entry.deviceModel, "latestVersion" to entry.latestVersion.lowercase(),
                "needToUpdate" to need, "downloadUrl" to entry.downloadUrl,
                "updateTitle" to entry.updateTitle, "updateDetail" to entry.updateDetail
            )
        )
    }

    private fun parts(version: String?): Pair<Int, Int>? {
        if (version == null || version.length != 8) return null
        return (version.substring(0, 4).toIntOrNull(16) ?: return null) to (version.substring(4).toIntOrNull(16) ?: return null)
    }

    /** reports/ (JSON) and reportsV2 (form data): the fields are kept; reportsV2 gets a storage path for the log. */
    private fun report(c: Call, withLog: Boolean): Any {
        val ticket = "R%06d".format(store.reports.size + 1)
        val device = c.str("device_uuid", "deviceUuid") ?: "all"
        val path = if (withLog) "logs/${c.me.id}/$device/$ticket.txt" else null
        val fields: Map<String, Any?> = gson.fromJson(c.body, object : TypeToken<Map<String, Any?>>() {}.type)
        store.reports.add(ApiStore.Report(ticket, c.me.id, fields, c.files, path))
        return ok("message" to "Report $ticket received.", "ticketNo" to ticket, "storePath" to path)
    }

    private fun upload(c: Call): Any {
        val uuid = c.str("deviceUuid")?.replace(":", "")?.lowercase()
            ?: return error(BAD_REQUEST, "The device is not named.")
        val raw = c.list("rawData") ?: return error(BAD_REQUEST, "No records were sent.")
        val device = store.device(c.me.id, uuid)
        c.str("firmwareVersion")?.let { device.firmwareVersion = it }
        // Records are kept once each, so a request that arrives twice stores nothing new
        val stored = raw.mapNotNull { ApiStore.decode(it) }.count { device.records.put(it.hex, it) == null }
        return ok("message" to "Stored $stored new of ${raw.size} records.")
    }

    /** The bounds may come in either order; rawDataType is 0 (all types) in every call the app makes. */
    private fun window(c: Call): LongRange {
        val a = c.long("timestampStart") ?: 0L
        val b = c.long("timestampEnd") ?: Long.MAX_VALUE
        return minOf(a, b)..maxOf(a, b)
    }

    private fun devices(c: Call): List<ApiStore.Device> {
        val uuid = c.str("deviceUuid")?.replace(":", "")?.lowercase()
        return store.devices[c.me.id]?.values?.filter { uuid == null || it.uuid == uuid } ?: emptyList()
    }

    private fun info(c: Call): Any {
        val window = window(c)
        val records = devices(c).flatMap { it.records.values }.filter { it.time in window }
        return ok("rawDataInfo" to ApiStore.TYPES.associateWith { type ->
            val times = records.filter { it.type == type }.map { it.time }
            mapOf("totalCount" to times.size, "startTimestamp" to times.minOrNull(), "endTimestamp" to times.maxOrNull())
        })
    }

    private fun download(c: Call): Any {
        if (c.long("timestampStart") == null ||
            c.long("timestampEnd") == null
        ) return error(BAD_REQUEST, "A download needs a start and an end.")
        val window = window(c)
        if (window.last - window.first > 10 * 86400L) return error(BAD_REQUEST, "A download covers at most 10 days.")
        val devices = devices(c).mapNotNull { device ->
            val records = device.records.values.filter { it.time in window }.sortedBy { it.time }
            if (records.isEmpty()) return@mapNotNull null
            linkedMapOf<String, Any>("deviceId" to device.id, "deviceUuid" to device.uuid).apply {
                ApiStore.TYPES.forEach { type -> put("${type}RawData", records.filter { it.type == type }.map { it.hex }) }
            }
        }
        return ok("devicesInfo" to devices)
    }
}
