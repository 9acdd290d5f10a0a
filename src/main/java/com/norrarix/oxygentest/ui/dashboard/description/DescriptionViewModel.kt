/*
 * Holds the keys of one record and reads or writes its description in Realm. start must run first:
 * it copies saveTime, max, min, avg and type into fields and publishes any stored description.
 * saveDescription and deleteDescription later reuse those fields on a background executor.
 */
package com.norrarix.oxygentest.ui.dashboard.description

import androidx.lifecycle.MutableLiveData
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.realm.data.FavoriteAndDescriptionData
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.GetDataBaseUtil
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.threadPool.PriorityRunnable
import io.realm.Realm

class DescriptionViewModel : BaseViewModel() {

    val descriptionContext = MutableLiveData<String>()

    /**
     * These keys are set only by start; until then they are 0, and the save and delete calls would
     * use those zeros.
     */
    private var saveTime: Int = 0
    private var max: Int = 0
    private var min: Int = 0
    private var avg: Int = 0
    private var type: Int = 0

    fun start(saveTime: Int, max: Int, min: Int, avg: Int, type: Int) {
        this.saveTime = saveTime
        this.max = max
        this.min = min
        this.avg = avg
        this.type = type

        // This Realm instance is opened only for this lookup and closed right after. The
        // description string is handed to the LiveData before the close.
        realm = Realm.getDefaultInstance()
        val data: FavoriteAndDescriptionData? =
            realm!!
                .where(FavoriteAndDescriptionData::class.java)
                .equalTo("userID", App.userInfo.userId)
                .equalTo("type", type)
                .equalTo("saveTime", saveTime)
                .findFirst()
        // If no row matches the current userID, type and saveTime, descriptionContext gets no
        // value and the screen stays empty.
        data?.apply {
            descriptionContext.value = this.description
        }
        realm?.close()
    }

    fun saveDescription(description: String) {
        // The write runs off the main thread at normal priority and reads the fields when it
        // executes, not when it is queued.
        val runnable = PriorityRunnable(
            PriorityRunnable.Priority.NORMAL,
            fun() {
                GetDataBaseUtil.saveDescription(saveTime, description, max, min, avg, type)
            })
        HelperUtil.priorityExecutor.execute(runnable)
    }

    fun deleteDescription() {
        val runnable = PriorityRunnable(
            PriorityRunnable.Priority.NORMAL,
            fun() {
                GetDataBaseUtil.deleteDescription(saveTime, type)
            })
        HelperUtil.priorityExecutor.execute(runnable)
    }
}
