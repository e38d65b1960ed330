/*
 * Handles a parent-check result: cancel posts a parent-check state event with false, while success
 * runs cancelAction.
 */
package com.ralbetec.jalnoren.android.account.vip.ui

import android.content.Intent
import com.ralbetec.jalnoren.base.event.MediaLivePlayOrPauseEvent
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback
import org.greenrobot.eventbus.EventBus

class ParentCheckCallback : OnResultCallback() {

    /**
     * lateinit, so it must be assigned before onSuccess fires.
     */
    lateinit var cancelAction: () -> Unit

    override fun onCancel(data: Intent?) {
        super.onCancel(data)
        // 家长验证取消时通知验证状态变化
        EventBus.getDefault().post(MediaLivePlayOrPauseEvent.ParentCheckStateEvent(false))
    }

    override fun onSuccess(data: Intent?) {
        cancelAction()
    }
}
