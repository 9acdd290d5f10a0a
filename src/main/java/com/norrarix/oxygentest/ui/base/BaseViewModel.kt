/*
 * Shared ViewModel state: isShowLoading drives BaseFragment's progress dialog, errorData carries
 * error text, realm holds an open Realm.
 */
package com.norrarix.oxygentest.ui.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.realm.Realm

open class BaseViewModel : ViewModel() {
    // 判断是否显示loading
    // 主要用于对应的Fragment监听
    val isShowLoading = MutableLiveData<Boolean>()
    val errorData = MutableLiveData<String>()
    var realm: Realm? = null
}
