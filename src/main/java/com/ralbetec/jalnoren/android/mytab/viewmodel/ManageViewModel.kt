/*
 * Keeps a manage-state string and a delete-enable flag, each in its own MutableLiveData exposed as
 * LiveData. Each refresh method replaces one state through setState with a data-class copy, and
 * the suspend variant runs that update on the main dispatcher.
 */
package com.ralbetec.jalnoren.android.mytab.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralbetec.android.framework.mvi.asLiveData
import com.ralbetec.android.framework.mvi.setState
import com.ralbetec.jalnoren.android.mytab.viewstate.DeleteButtonViewState
import com.ralbetec.jalnoren.android.mytab.viewstate.ManageViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ManageViewModel : ViewModel() {
    /**
     * Seeded with defaults, so observers see manageState "none" before any refresh.
     */
    private val manageStateData: MutableLiveData<ManageViewState> = MutableLiveData(ManageViewState())
    val manageState: LiveData<ManageViewState> = manageStateData.asLiveData()

    private val deleteButtonStateData: MutableLiveData<DeleteButtonViewState> = MutableLiveData(DeleteButtonViewState())
    val deleteButtonState: LiveData<DeleteButtonViewState> = deleteButtonStateData.asLiveData()


    fun refreshDeleteButtonState(enable: Boolean) {
        deleteButtonStateData.setState {
            it.copy(deleteEnableState = enable)
        }
    }

    fun refreshManageState(manageState: String) {
        manageStateData.setState {
            it.copy(manageState = manageState)
        }
    }

    /**
     * Lets coroutines on other dispatchers update the state, and suspends until the main-thread
     * update has run.
     */
    suspend fun refreshManageStatePostMain(manageState: String) {
        // Apply the new manage state on the main thread
        withContext(Dispatchers.Main) {
            refreshManageState(manageState)
        }
    }
}
