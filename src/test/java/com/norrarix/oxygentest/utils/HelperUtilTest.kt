/*
 * Checks HelperUtil's byte conversions and the record parsers of DataSYNCModel and
 * InformationModel against hand-built byte arrays. It also checks the day, week and month counts
 * and the calendar lengths used for date spans, and the order in which HelperUtil's priority
 * executor runs tasks. The date checks measure from the current time, so their expected counts are
 * relative and not tied to a fixed date.
 */
package com.norrarix.oxygentest.utils

import com.norrarix.oxygentest.model.DataSYNCModel
import com.norrarix.oxygentest.model.InformationModel
import com.norrarix.oxygentest.utils.threadPool.PriorityRunnable
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The conversions the watch parsers and the history pages rest on. */
class HelperUtilTest {

    @Test
    fun watchRecordsAndFirmwareLengthsReadAsWritten() {
        // A pedometer record: fields are big-endian and unsigned, ids are two lower-case hex digits.
        val record = ByteArray(20).also {
            it[0] = 'q'.code.toByte(); it[1] = 0x0A; it[2] = 0xFF.toByte()
            // Bytes 12 to 15 read as 0x000186A0 = 100000 daily steps, and bytes 16 and 17 as
            // 0x012C = 300.
            it[12] = 0x00; it[13] = 0x01; it[14] = 0x86.toByte(); it[15] = 0xA0.toByte()
            it[16] = 0x01; it[17] = 0x2C
        }
        val steps = DataSYNCModel.getPedometerData(record)
        assertEquals("0a", steps.hByte)
        // 255 rather than -1, because the byte is read as unsigned.
        assertEquals(255, HelperUtil.byteArrayToInt(byteArrayOf(0xFF.toByte())))
        assertEquals(100000, steps.Daily_Pedometer)
        assertEquals(300, steps.interval_time)
        // The size reply is little-endian on the wire; the parser swaps it.
        assertEquals(0x1234, DataSYNCModel.getSYNCDataSize(byteArrayOf(0x00, 0x34, 0x12)))
        // The step goal the app writes is what the watch settings report back.
        val settings = ByteArray(13).also { HelperUtil.intToUInt8(8000).copyInto(it, 3) }
        // intToUInt8(8000) is copied into the 13-byte settings from offset 3, where Target_step
        // reads it back unchanged.
        assertEquals(8000, InformationModel.InformationWatchUserSettings(settings).Target_step)
        // The image length fields of a firmware file are little-endian.
        assertEquals(65552, HelperUtil.fileByteArrayToInt(byteArrayOf(0x10, 0x00, 0x01, 0x00)))
        // XOR over all bytes: 0x44 ^ 0xDF = 0x9B, then 0x9B ^ 0x9A = 0x01.
        assertEquals(0x01.toByte(), HelperUtil.getXorData(byteArrayOf(0x44, 0xDF.toByte(), 0x9A.toByte())))
    }

    @Test
    fun dateSpansCountBothEndsForThePagers() {
        val now = System.currentTimeMillis()
        val twoDaysAgo = Calendar.getInstance().apply { add(Calendar.DATE, -2) }.timeInMillis
        // Both ends count, so today alone is 1 day and two days ago through today is 3.
        assertEquals(1, HelperUtil.differentDays(now))
        assertEquals(3, HelperUtil.differentDays(twoDaysAgo))
        // For the same start, checkGoToDays gives one more than differentDays: 4 here against 3.
        assertEquals(4, HelperUtil.checkGoToDays(twoDaysAgo))
        assertEquals(1, HelperUtil.differentWeek(now))
        val lastYear = Calendar.getInstance().apply { add(Calendar.YEAR, -1) }.timeInMillis
        // A date one year back spans 13 months once both its month and the current month are
        // counted.
        assertEquals(13, HelperUtil.differentMonth(lastYear))
        // Months are 1-based: 2 is February, with 29 days in leap year 2024, and 4 is April, with
        // 30.
        assertEquals(29, HelperUtil.getMaxDayForMonth(2, 2024))
        assertEquals(30, HelperUtil.getMaxDayForMonth(4, 2023))
        assertEquals(365, HelperUtil.getMaxDayForYear(2023))
    }

    @Test
    fun executorRunsHighFirstThenInSubmissionOrder() {
        val gate = CountDownLatch(1)
        // 4 counts the blocking task plus the three named ones.
        val done = CountDownLatch(4)
        val order = Collections.synchronizedList(ArrayList<String>())
        fun task(name: String, priority: PriorityRunnable.Priority) =
            PriorityRunnable(priority) { order.add(name); done.countDown() }
        // The assertion expects the three later tasks to wait behind this one while it blocks on
        // the gate. They are then taken from the queue by priority, HIGH ahead of the earlier
        // NORMAL, and NORMAL in the order submitted.
        HelperUtil.getPriorityExecutor().execute(PriorityRunnable(PriorityRunnable.Priority.HIGH) { gate.await(); done.countDown() })
        HelperUtil.priorityExecutor.execute(task("n1", PriorityRunnable.Priority.NORMAL))
        HelperUtil.priorityExecutor.execute(task("h", PriorityRunnable.Priority.HIGH))
        HelperUtil.priorityExecutor.execute(task("n2", PriorityRunnable.Priority.NORMAL))
        gate.countDown()
        // The await result is not checked; if tasks are missing, the order assertion below is what
        // fails.
        done.await(5, TimeUnit.SECONDS)
        assertEquals(listOf("h", "n1", "n2"), order)
    }
}
