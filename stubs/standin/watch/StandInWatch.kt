// Stand-in for the watch (a device): the one BLE peripheral behind the FastBle stand-in. It advertises
// under the first name in R.array.scan_list, holds the records a run gives it and answers the commands
// BleApi writes, told apart by their bytes alone (the characteristics are opaque keys; no UUID is known).
package standin.watch

import android.content.Context
import com.clj.fastble.BleManager
import com.clj.fastble.BlePeripheral
import com.norrarix.oxygentest.R
import java.util.Calendar
import java.util.TimeZone

/**
 * Plug one in with [plugIn] (or BleManager.getInstance().setPeripheral(watch)); feed it with
 * [addPedometerRecord], [addHeartRate] and [addSleep]. Times are epoch milliseconds; the watch logs
 * them as UTC fields, the form the app reads back.
 *
 * How it answers: a command answered by a read leaves its reply as the characteristic's value for
 * the next read; a command answered by a notification (set time, target step) notifies if notify is
 * on for that characteristic. The first OTA packet is written before notify is turned on for its
 * reply, so that reply waits for the next notify turned on. A read with no reply waiting gives the
 * battery level (one byte, percent).
 *
 * Blank opcodes in BleApi (firmware version, stop sport mode, zero calibration, set calibration,
 * reset time tag, start of the Apollo OTA) reach it as empty writes: it can't tell them apart and
 * answers none. Neither does it answer bytes it doesn't know (start sport mode, the single-record
 * reads of the oldest watches, OTA image data).
 */
class StandInWatch(
    private val name: String,
    private val mac: String = DEFAULT_MAC,
    private val rssi: Int = -58
) : BlePeripheral {

    companion object {
        const val DEFAULT_MAC = "D2:4F:0A:31:7C:05"

        /** Sleep stages: the low four bits are the stage; FELL_ASLEEP marks the first minute of a night. */
        const val AWAKE = 0
        const val LIGHT = 1
        const val DEEP = 2
        const val FELL_ASLEEP = 0x31

        /** Records a page read gives at most. */
        private const val PAGE = 7
        private const val ACK = 0xAA

        /** A watch named as the app's scan list expects, plugged in behind BleManager. */
        @JvmStatic
        @JvmOverloads
        fun plugIn(context: Context, mac: String = DEFAULT_MAC, rssi: Int = -58): StandInWatch =
            StandInWatch(context.resources.getStringArray(R.array.scan_list)[0], mac, rssi)
                .also { BleManager.getInstance().setPeripheral(it) }
    }

    // State the commands read and write.
    @Volatile var battery = 80
    var apolloFw = 0x0205
    var dialogFw = 0x0118
    var fastOtaType = 1
    var mtu = 23
        private set
    /** The RTC (UTC) as last set, and when; it runs on from there. */
    var rtcTime: Long = System.currentTimeMillis()
        private set
    private var rtcSetAt = rtcTime
    /** The hands (local time) as last set. */
    var handHour = 0
        private set
    var handMinute = 0
        private set
    private var handsSetAt = System.currentTimeMillis()
    /** Hand moves from the calibration screen, in the steps sent: + clockwise. */
    var hourHandMoves = 0
        private set
    var minuteHandMoves = 0
        private set
    var targetStep = 10000
        private set
    var hr247Precision = 0xFF
        private set
    var sportHRPrecision = 28
        private set
    /** 0x19 is no workout running; the two times go with it in the sport mode reply. */
    var sportMode = 0x19
    var sportRunningTime = 0
    var sportRemainingTime = 0
    /** Every packet written to it, in order. */
    val written: MutableList<ByteArray> = java.util.Collections.synchronizedList(ArrayList())

    private val pedometer = ArrayList<ByteArray>()
    private val heartRate = ArrayList<ByteArray>()
    private val sleep = ArrayList<ByteArray>()

    private var link: BlePeripheral.Link? = null
    private val replies = HashMap<String, ByteArray>()
    private val notifying = HashSet<String>()
    private var heldReply: ByteArray? = null

    val isConnected: Boolean get() = link != null

    /** Steps counted over the seconds before [time]; mode 3 is a workout, workout 1 starts one and 2 ends it. */
    @JvmOverloads
    fun addPedometerRecord(time: Long, steps: Int, seconds: Int = 60, mode: Int = 0, workout: Int = 0) {
        val r = record('s', 1, mode, time)
        put16(r, 11, seconds)
        put16(r, 13, steps)
        r[15] = workout.toByte()
        synchronized(pedometer) { pedometer.add(r) }
    }

    /** A heart-rate (bpm) and/or SpO2 (%) reading; a zero leaves that value out. */
    @JvmOverloads
    fun addHeartRate(time: Long, bpm: Int, spo2: Int = 0, trusted: Boolean = true) {
        val mode = when {
            bpm > 0 && spo2 > 0 -> 3
            spo2 > 0 -> 2
            else -> 1
        }
        val r = record('S', 1, mode, time)
        r[11] = bpm.toByte()
        r[12] = spo2.toByte()
        r[15] = (if (trusted) 1 else 0).toByte()
        r[17] = (if (spo2 > 0) 1 else 0).toByte()
        synchronized(heartRate) { heartRate.add(r) }
    }

    /** A stretch of [seconds] in one sleep stage (see [AWAKE], [LIGHT], [DEEP], [FELL_ASLEEP]). */
    @JvmOverloads
    fun addSleep(time: Long, stage: Int, seconds: Int = 60) {
        val r = record('c', 1, 2, time)
        put16(r, 11, seconds)
        r[13] = stage.toByte()
        synchronized(sleep) { sleep.add(r) }
    }

    /** The watch drops the connection, as when it goes out of range mid-sync. */
    fun dropLink() {
        val old = link ?: return
        forget()
        old.disconnect()
    }

    fun rtcNow(): Long = rtcTime + (System.currentTimeMillis() - rtcSetAt)

    override fun getName(): String = name

    override fun getMac(): String = mac

    override fun getRssi(): Int = rssi

    override fun onConnect(link: BlePeripheral.Link): Boolean {
        forget()
        this.link = link
        return true
    }

    override fun onDisconnect() = forget()

    override fun onMtu(requestedMtu: Int): Int {
        mtu = requestedMtu.coerceAtMost(512)
        return mtu
    }

    override fun onNotify(serviceUuid: String?, characteristicUuid: String?, enable: Boolean): Boolean {
        val key = characteristicUuid.orEmpty()
        if (!enable) {
            notifying.remove(key)
            return true
        }
        notifying.add(key)
        heldReply?.let { heldReply = null; link?.notify(serviceUuid, characteristicUuid, it) }
        return true
    }

    override fun onRead(serviceUuid: String?, characteristicUuid: String?): ByteArray =
        replies.remove(characteristicUuid.orEmpty()) ?: byteArrayOf(battery.toByte())

    override fun onWrite(serviceUuid: String?, characteristicUuid: String?, data: ByteArray): Boolean {
        written.add(data.clone())
        val key = characteristicUuid.orEmpty()
        replies.remove(key)
        val notification = notificationFor(data)
        if (notification != null) {
            if (key in notifying) link?.notify(serviceUuid, characteristicUuid, notification)
        } else {
            readReplyFor(data)?.let { replies[key] = it }
        }
        return true
    }

    /** Commands answered by a notification; their state changes are made here. */
    private fun notificationFor(c: ByteArray): ByteArray? {
        val op = if (c.isEmpty()) -1 else c[0].toInt() and 0xFF
        when {
            c.size == 2 -> { // setTime: the hands, local hour and minute
                handHour = c[0].toInt()
                handMinute = c[1].toInt()
                handsSetAt = System.currentTimeMillis()
            }
            c.size == 5 && op == 0x01 -> targetStep = readInt(c, 1, 4) // setTargetStep
            c.size == 6 -> { // setRTCTime: UTC, year less 2000
                val cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+00"))
                cal.clear()
                cal.set(c[0] + 2000, c[1] - 1, c[2].toInt(), c[3].toInt(), c[4].toInt(), c[5].toInt())
                rtcTime = cal.timeInMillis
                rtcSetAt = System.currentTimeMillis()
            }
            // First Apollo OTA packet: acknowledged, when its last byte is the XOR of the others, once notify is on.
            c.size == 14 && op == 0x44 && c[1] == 0xDF.toByte() -> {
                if (c.copyOf(13).fold(0) { x, b -> x xor b.toInt() }.toByte() == c[13]) heldReply = byteArrayOf(ACK.toByte())
                return null
            }
            else -> return null
        }
        return byteArrayOf(ACK.toByte())
    }

    /** Commands answered by a read (or not at all); their state changes are made here. */
    private fun readReplyFor(c: ByteArray): ByteArray? {
        if (c.isEmpty()) return null
        val op = c[0].toInt() and 0xFF
        if (c.size == 1) return when (op) {
            0x01 -> watchStatus()
            0x20 -> watchStatus20()
            0x21 -> userSettings()
            0x22 -> byteArrayOf(0x22, fastOtaType.toByte(), 0)
            0xA0 -> byteArrayOf(sportMode.toByte(), sportRunningTime.toByte(), sportRemainingTime.toByte())
            else -> null
        }
        if (c.size == 4 && op == 0x01) { // adjustment: hand 1 hour / 2 minute, direction 1 forward, steps
            val steps = (c[3].toInt() and 0xFF) * (if (c[2].toInt() == 0) -1 else 1)
            if (c[1].toInt() == 1) hourHandMoves += steps else if (c[1].toInt() == 2) minuteHandMoves += steps
            return null
        }
        if (c.size != 3) return null
        // Record addresses: low byte then high byte; 0 asks for the count.
        val address = (c[1].toInt() and 0xFF) or ((c[2].toInt() and 0xFF) shl 8)
        return when (op) {
            0x70, 0x73 -> if (address == 0) size(op, pedometer) else null
            0x50, 0x53 -> if (address == 0) size(op, heartRate) else null
            0x60, 0x63 -> if (address == 0) size(op, sleep) else null
            0x72 -> page('s', pedometer, address)
            0x52 -> page('S', heartRate, address)
            0x62 -> page('c', sleep, address)
            0xA1 -> { sportHRPrecision = c[1].toInt() and 0xFF; null }
            0xA2 -> { hr247Precision = c[1].toInt() and 0xFF; null }
            else -> null
        }
    }

    /** The count as the size query returns it: low byte, then high byte. */
    private fun size(op: Int, records: List<ByteArray>): ByteArray {
        val n = synchronized(records) { records.size }
        return byteArrayOf(op.toByte(), n.toByte(), (n shr 8).toByte())
    }

    /**
     * Up to seven 20-byte records from the 1-based address on, each carrying its address (high
     * byte, then low). When the section ends in this page, an end mark (address FF FF) follows.
     */
    private fun page(tag: Char, records: List<ByteArray>, address: Int): ByteArray {
        val out = java.io.ByteArrayOutputStream()
        val all = synchronized(records) { records.toList() }
        val from = address.coerceAtLeast(1)
        val to = minOf(all.size, from + PAGE - 1)
        for (i in from..to) {
            val r = all[i - 1].clone()
            r[1] = (i shr 8).toByte()
            r[2] = i.toByte()
            out.write(r)
        }
        if (to == all.size) out.write(ByteArray(20).also { it[0] = tag.code.toByte(); it[1] = -1; it[2] = -1 })
        return out.toByteArray()
    }

    /** Hands (hour, minute), RTC, sport and 24/7 HR precision, target step. */
    private fun watchStatus(): ByteArray {
        val minutes = handHour * 60 + handMinute + ((System.currentTimeMillis() - handsSetAt) / 60000).toInt()
        return byteArrayOf((minutes / 60 % 24).toByte(), (minutes % 60).toByte()) + rtcFields() +
            byteArrayOf(sportHRPrecision.toByte(), hr247Precision.toByte()) + bytes(targetStep, 4)
    }

    /** Workout mode, RTC, MAC, the two firmware versions. */
    private fun watchStatus20(): ByteArray {
        val macBytes = mac.split(":").map { it.toInt(16).toByte() }.toByteArray()
        return byteArrayOf(0x20, (if (sportMode == 0x19) 0 else 1).toByte()) + rtcFields() + macBytes +
            bytes(apolloFw, 2) + bytes(dialogFw, 2) + byteArrayOf(0, 0)
    }

    private fun userSettings(): ByteArray =
        byteArrayOf(0x21, sportHRPrecision.toByte(), hr247Precision.toByte()) + bytes(targetStep, 4) +
            byteArrayOf(0, 0, 0, 0, 0x10, 0)

    private fun rtcFields(): ByteArray = timeFields(rtcNow())

    private fun timeFields(time: Long): ByteArray {
        val cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+00"))
        cal.timeInMillis = time
        return byteArrayOf(
            (cal[Calendar.YEAR] - 2000).toByte(), (cal[Calendar.MONTH] + 1).toByte(), cal[Calendar.DAY_OF_MONTH].toByte(),
            cal[Calendar.HOUR_OF_DAY].toByte(), cal[Calendar.MINUTE].toByte(), cal[Calendar.SECOND].toByte()
        )
    }

    /** A 20-byte record: tag, address (filled on reading), format version, mode, then the time. */
    private fun record(tag: Char, version: Int, mode: Int, time: Long): ByteArray {
        val r = ByteArray(20)
        r[0] = tag.code.toByte()
        r[3] = version.toByte()
        r[4] = mode.toByte()
        timeFields(time).copyInto(r, 5)
        return r
    }

    private fun put16(r: ByteArray, at: Int, value: Int) = bytes(value, 2).copyInto(r, at)

    /** Big-endian, the order the app's byteArrayToInt reads. */
    private fun bytes(value: Int, count: Int) = ByteArray(count) { (value shr (8 * (count - 1 - it))).toByte() }

    private fun readInt(c: ByteArray, from: Int, count: Int) =
        (from until from + count).fold(0) { acc, i -> (acc shl 8) or (c[i].toInt() and 0xFF) }

    private fun forget() {
        link = null
        replies.clear()
        notifying.clear()
        heldReply = null
    }
}
