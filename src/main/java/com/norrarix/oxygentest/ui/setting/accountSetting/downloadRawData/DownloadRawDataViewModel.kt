/*
 * Keeps the download choice in memory. start loads the stored value for the current user and
 * publishes it. setChecked changes only that pending value, and saveData writes it back through
 * SharePUtil. Both start and saveData throw if the user id is null.
 */
package com.norrarix.oxygentest.ui.setting.accountSetting.downloadRawData

import androidx.lifecycle.MediatorLiveData
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.SharePUtil

class DownloadRawDataViewModel : BaseViewModel() {
    val isDownloadType = MediatorLiveData<Boolean>()
    private var downloadType = false
    fun start(){
        downloadType = SharePUtil.getDownloadType(App.userInfo.userId!!)
        isDownloadType.value = downloadType
    }

    fun saveData(){
        SharePUtil.saveDownloadType(App.userInfo.userId!!,downloadType)
    }
    fun setChecked(isChecked : Boolean){
        downloadType = isChecked
    }
}
