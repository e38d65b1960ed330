/*
 * Offers an entrance into offline mode. Tapping its text view opens the main page route with the
 * offline_mode flag set, then, one second later, notifies the caller's callback and closes the
 * dialog. The callback is supplied through newInstance and cleared on dismissal.
 */
package com.ralbetec.jalnoren.base.offline.entrance

import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.ralbetec.jalnoren.base.databinding.OfflineModeEntranceDialogBinding
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.framework.router.PageRouterFix
import com.ralbetec.jalnoren.base.framework.widget.BaseAppDialogFragment

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OfflineEntranceDialog : BaseAppDialogFragment<OfflineModeEntranceDialogBinding>() {

    companion object {
        /**
         * The callback is kept in a field rather than in arguments, so a fragment the system
         * recreates has a null callback.
         */
        fun newInstance(callback: IDialogCallback?): OfflineEntranceDialog {
            return OfflineEntranceDialog().apply { this.callback = callback }
        }

    }

    override fun getPageName(): String = ""

    var callback: IDialogCallback? = null
        private set

    override fun onWindowReady() {
        super.onWindowReady()
        binding?.tvOfflineEntrance?.setDebouncedClickListener {
            // Navigation starts before the delay, so the main page opens while the dialog is still
            // showing; the ?. chain skips navigation if build returns null.
            PageRouterFix.build("/main/main")?.withBoolean("offline_mode", true)?.navigation()
            lifecycleScope.launch {
                // The wait runs in lifecycleScope, so if the fragment is destroyed first, the
                // callback and the dismissal never run.
                delay(1000)
                callback?.onClick()
                // Allows state loss because the navigation above may have moved this activity past
                // saving its state.
                dismissAllowingStateLoss()
            }
        }
    }

    override fun isAnimApplied(): Boolean {
        return false
    }

    /**
     * Instead of closing the dialog, this sends the user to the launcher's home screen.
     */
    override fun dismissDialog() {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        startActivity(intent)
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): OfflineModeEntranceDialogBinding {
        return OfflineModeEntranceDialogBinding.inflate(inflater)
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clearing the field keeps a dismissed dialog from holding or calling the caller.
        callback = null
    }

    interface IDialogCallback {
        fun onClick()
    }
}
