package com.ralbetec.jalnoren.base.liteapp

import android.content.Intent
import com.ralbetec.android.antiaddiction.IAntiAddictionParentCheckListener
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback

class ShowUseTimeParentCheckCallback(private val listener: IAntiAddictionParentCheckListener?): OnResultCallback() {
    override fun onCancel(intent: Intent?) {
        listener?.antiAddictionCheckFail("ANTI_ADDICTION_SETTING_TYPE")
    }

    override fun onSuccess(intent: Intent?) {
        // Success is forwarded to the given listener when one is set. Otherwise
        // nothing is reported.
        listener?.antiAddictionCheckSuccess("ANTI_ADDICTION_SETTING_TYPE")
    }
}
