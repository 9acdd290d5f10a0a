/*
 * Downloads a user's raw data from the server over at most the last 180 days, in 10-day chunks,
 * starting with the newest. getRawSize asks the server which time range holds data, narrows the
 * startTime/endTime window to it, and then checkRawDataSize starts a chain of chunk downloads.
 * Each chunk's callback runs 4 seconds later on the main looper, raises getSize, publishes percent
 * and calls checkDownload for the next, older chunk until the window's start is reached. isEnd
 * becomes true when the chain finishes or when a request or range query fails.
 */
package com.norrarix.oxygentest.ui.setting.downloadData

import android.os.Handler
import android.os.Looper
import androidx.core.os.HandlerCompat
import androidx.lifecycle.MutableLiveData
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.api.DownloadTask
import com.norrarix.oxygentest.api.model.SendData
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.DownloadRawDataUtil
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.StringFormat

class DownloadRawDataFromServerViewModel : BaseViewModel() {

    /**
     * Runs the delayed chunk callbacks on the main thread, where LiveData.value may be set
     * directly.
     */
    private val taskHandler = Handler(Looper.getMainLooper())
    private val downSize = 864000000L // 10 days
    val isEnd = MutableLiveData<Boolean>()
    val percent = MutableLiveData<Int>()
    /**
     * size is the planned chunk count and getSize the number finished, and percent is their ratio
     * times 100.
     */
    var size = 0L
    var getSize = 0

    /**
     * The download window in milliseconds, which getRawSize sets and the chunk chain then reads.
     */
    var endTime = 0L
    var startTime = 0L

    fun getRawSize() {
        endTime = System.currentTimeMillis()
        startTime = System.currentTimeMillis() - 15552000000L // 180 days

        DownloadTask.getRawDataTimeInServer(
            SendData(
                userId = App.userInfo.userId,
                deviceUuid = "",
                timestampStart = startTime,
                timestampEnd = endTime,
                rawDataType = 0
            )
        ) { data ->

            if (data?.code == "0000") {
                // Collects only positive per-type bounds, so the window can be clamped to where
                // the server actually holds data.
                val listStart = ArrayList<Long>()
                val listEnd = ArrayList<Long>()
                data.rawDataInfo?.let { rawData ->

                    rawData.health?.startTimestamp?.let { start ->
                        if (start > 0) listStart.add(start)
                    }
                    rawData.sport?.startTimestamp?.let { start ->
                        if (start > 0) listStart.add(start)
                    }
                    rawData.sleep?.startTimestamp?.let { start ->
                        if (start > 0) listStart.add(start)
                    }
                    rawData.pedometer?.startTimestamp?.let { start ->
                        if (start > 0) listStart.add(start)
                    }
                    rawData.pedometer71?.startTimestamp?.let { start ->
                        if (start > 0) listStart.add(start)
                    }
                    rawData.activity?.startTimestamp?.let { start ->
                        if (start > 0) listStart.add(start)
                    }

                    rawData.health?.endTimestamp?.let { e ->
                        if (e > 0) listEnd.add(e)
                    }
                    rawData.sleep?.endTimestamp?.let { e ->
                        if (e > 0) listEnd.add(e)
                    }
                    rawData.sport?.endTimestamp?.let { e ->
                        if (e > 0) listEnd.add(e)
                    }
                    rawData.pedometer?.endTimestamp?.let { e ->
                        if (e > 0) listEnd.add(e)
                    }
                    rawData.pedometer71?.endTimestamp?.let { e ->
                        if (e > 0) listEnd.add(e)
                    }
                    rawData.activity?.endTimestamp?.let { e ->
                        if (e > 0) listEnd.add(e)
                    }

                    // server timestamps are in seconds
                    if(listEnd.isNotEmpty() && listEnd.max()*1000 < endTime) {
                        // Pulls endTime back only when the newest stored data ends before now.
                        endTime = listEnd.max()*1000
                    }
                    // Moves startTime forward only when the oldest data begins after the 180-day
                    // floor, and a second range query over the narrowed window must then succeed
                    // before any download starts.
                    if(listStart.isNotEmpty() && listStart.min()*1000 > startTime) {
                        startTime = listStart.min()*1000

                        DownloadTask.getRawDataTimeInServer(
                            SendData(
                                userId = App.userInfo.userId,
                                deviceUuid = "",
                                timestampStart = startTime,
                                timestampEnd = endTime,
                                rawDataType = 0
                            )
                        ) { data ->
                            if (data?.code == "0000") {
                                data.rawDataInfo?.let { rawData ->
                                    checkRawDataSize()
                                } ?: run {
                                    isEnd.value = true
                                }
                            } else {
                                isEnd.value = true
                            }
                        }
                    }else{
                        // The start was not moved, so downloading begins at once over the window,
                        // whose end may have been narrowed.
                        checkRawDataSize()
                    }
                } ?: run {
                    isEnd.value = true
                }
            } else {
                isEnd.value = true
            }
        }
    }

    private fun checkRawDataSize() {
        getSize = 0
        // For a 25-day window this gives 25 / 10 + 1 = 3 chunks, which is the divisor for percent.
        size = (endTime - startTime) / downSize + 1
        if (size > 0) {
            percent.value = 0
            // The first chunk covers the newest 10 days, ending at endTime.
            downloadData(endTime, endTime - downSize) { s, e ->
                getSize++
                percent.value = ((getSize.toFloat() / size.toFloat()) * 100).toInt()
                checkDownload(e)
            }
        } else {
            isEnd.value = true
        }
    }

    private fun checkDownload(e: Long) {
        // e is the older bound of the chunk just finished, and reaching startTime ends the chain.
        if (e <= startTime) {
            isEnd.value = true
        } else {
            // The last partial chunk stops exactly at startTime. In the 25-day example, the third
            // chunk runs from 20 to 25 days back, and then e2 equals startTime.
            if (e - downSize < startTime) {
                downloadData(e, startTime) { s, e2 ->
                    getSize++;
                    percent.value =((getSize.toFloat()/size.toFloat())*100).toInt()
                    checkDownload(e2)
                }
            } else {
                downloadData(e, e - downSize) { s, e2 ->
                    getSize++;
                    percent.value =((getSize.toFloat()/size.toFloat())*100).toInt()
                    checkDownload(e2)
                }
            }
        }
    }

    // Downloads backwards in time: startTime is the later bound, endTime the earlier one.
    private fun downloadData(startTime: Long, endTime: Long, callBacK: (Long, Long) -> Unit) {

        // Logs the chunk as older bound to newer bound.
        HelperUtil.log("PPP ${StringFormat.getDate(endTime, "yyyy-MM-dd HH:mm:ss")} -> ${StringFormat.getDate(startTime, "yyyy-MM-dd HH:mm:ss")}")

        // The server takes the older bound as timestampStart, so the arguments are swapped back
        // here.
        DownloadTask.getRawData(
            SendData(
                userId = App.userInfo.userId,
                timestampEnd = startTime,
                timestampStart = endTime,
                rawDataType = 0
            )
        ) {
            if (it?.code == "0000") {
                it.devicesInfo?.let {
                    DownloadRawDataUtil.loadRawData(it)
                }

                // The next chunk request starts only after this 4000 ms pause, and the "delay"
                // token tags the posted callback.
                HandlerCompat.postDelayed(taskHandler, {
                    callBacK(startTime, endTime)
                }, "delay", 4000)
            } else {
                // Uses postValue, because this failure path does not go through taskHandler.
                isEnd.postValue(true)
            }
        }
    }
}
