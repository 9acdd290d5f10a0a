/*
 * Asks the watch for its firmware version over BleApi. A reply of the expected shape is stored in
 * App.watchStatus and saved, then published through version as apollo_FW and dialog_FW joined by a
 * dot. getFW and stop both clear the messages on taskHandler that are tagged with the same token
 * string.
 */
package com.norrarix.oxygentest.ui.setting.yap

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.bleAPI.BleApi
import com.norrarix.oxygentest.bleAPI.BleDataCallBack
import com.norrarix.oxygentest.model.InformationModel
import com.norrarix.oxygentest.ui.base.BaseViewModel

class YapViewModel : BaseViewModel() {

    val version: MutableLiveData<String> = MutableLiveData()
    val taskHandler = Handler(Looper.getMainLooper())

    fun getFW() {
        taskHandler.removeCallbacksAndMessages("getInformationFWVersion")
        BleApi.getInformationFWVersion(object : BleDataCallBack {
            override fun bleCallback(obj: Any?) {
                // Only a 4-byte reply is parsed. Any other object or length is ignored, so version
                // and the saved watch status stay as they were.
                if (obj is ByteArray && obj.size == 4) {
                    val information = InformationModel.Information_FWVersion(obj)
                    App.watchStatus.let {
                        it.apollo_FW = information.apollo_FW
                        it.dialog_FW = information.dialog_FW
                        App.saveWatchStatus(it)
                    }
                    // For example, apollo_FW 12 and dialog_FW 3 give "12.3".
                    version.value = "${information.apollo_FW}.${information.dialog_FW}"
                }
            }
        })
    }

    fun stop() {
        taskHandler.removeCallbacksAndMessages("getInformationFWVersion")
    }

}
