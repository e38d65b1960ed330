/*
 * Relays a parent check's outcome to an anti-addiction listener and a task chain. Cancel reports
 * failure and interrupts the chain. Success reports the pass and hands the check type to the
 * anti-addiction instance as its user id. In the main process, the night-sleep type also turns on
 * play-time checks. Success then calls LiteAppManager.afterParentCheckPass and only afterwards
 * advances the chain.
 */
package com.ralbetec.jalnoren.base.liteapp

import android.content.Intent
import com.ralbetec.android.antiaddiction.IAntiAddictionParentCheckListener
import com.ralbetec.android.business1.liteapp.base.BbLiteApp
import com.ralbetec.android.util.ProcessUtils
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback
import com.ralbetec.jalnoren.core.service.taskchains.ITaskChain

class ShowParentCheckDlgCallback(private val listener: IAntiAddictionParentCheckListener?, private val parentCheckType:String?, private val chain: ITaskChain?):OnResultCallback() {
    override fun onCancel(intent: Intent?){
        listener?.antiAddictionCheckFail(parentCheckType)
        chain?.interrupt()
    }

    override fun onSuccess(intent: Intent?) {
        listener?.antiAddictionCheckSuccess(parentCheckType)
        val antiAddiction = BbLiteApp.Assists.getAntiAddiction()
        if(antiAddiction != null){
            antiAddiction.setUserId(parentCheckType)
            if(ProcessUtils.isMainProcess() &&
                "ANTI_ADDICTION_NIGHT_SLEEP_TYPE" == parentCheckType){
                antiAddiction.setPlayTimeCheck(true);
            }
        }
        LiteAppManager.afterParentCheckPass()

        chain?.next()
    }
}
