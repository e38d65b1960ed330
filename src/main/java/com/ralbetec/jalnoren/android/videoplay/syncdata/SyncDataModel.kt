/*
 * Keeps transfer progress and section data as LiveData in a ViewModel; the getters return the
 * mutable objects, so any holder can both post and observe.
 */
package com.ralbetec.jalnoren.android.videoplay.syncdata

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SyncDataModel : ViewModel() {
    //数据转移进度
    private var syncProgress: MutableLiveData<SyncProgress> = MutableLiveData<SyncProgress>()

    //更新节数据
    private var syncData: MutableLiveData<SyncData> = MutableLiveData<SyncData>()

    fun getSyncProgress(): MutableLiveData<SyncProgress> {
        return syncProgress
    }

    fun getSyncData(): MutableLiveData<SyncData> {
        return syncData
    }
}
