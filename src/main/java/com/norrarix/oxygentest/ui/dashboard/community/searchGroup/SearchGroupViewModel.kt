/*
 * Sends group searches with the current user id, the name and an optional zone, and publishes the
 * results through groupList.
 */
package com.norrarix.oxygentest.ui.dashboard.community.searchGroup

import androidx.lifecycle.MediatorLiveData
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.api.DownloadTask
import com.norrarix.oxygentest.api.model.GroupInfo
import com.norrarix.oxygentest.api.model.SendData
import com.norrarix.oxygentest.ui.base.BaseViewModel

class SearchGroupViewModel : BaseViewModel() {
    var groupList = MediatorLiveData<ArrayList<GroupInfo>>()
    private var area :String? = null
    fun searchGroup(groupName:String){
        SendData().apply {
            userId = App.userInfo.userId
            communityName = groupName
            // The zone is set on the request only after setAreaCode has been called; before that,
            // timezone keeps whatever value SendData gives it.
            this@SearchGroupViewModel.area?.run{
                timezone = this
            }
            DownloadTask.searchGroup(this){
                // Any code other than "0000", a null response or null groups leaves groupList at
                // its previous value.
                if(it?.code.equals("0000")){
                    it?.groups?.run { this@SearchGroupViewModel.groupList.value = this }
                }
            }
        }
    }

    fun setAreaCode(code:String){
        area = code
    }
}
