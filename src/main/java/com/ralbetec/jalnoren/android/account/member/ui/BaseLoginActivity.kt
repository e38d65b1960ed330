/*
 * Base class for login screens that tells game-engine processes the login outcome when the screen
 * finishes. finish() sends "success" or "cancel" to the process named by the process_name extra,
 * but only when that name is a game process. On success it also sends a login-state change to
 * every non-empty process key held by GameEngineProcessInfoManager. An optional exit_page extra
 * names an activity class to start afterwards.
 */
package com.ralbetec.jalnoren.android.account.member.ui

import android.content.Intent
import android.text.TextUtils
import androidx.viewbinding.ViewBinding
import com.ralbetec.android.gameengine.library.BBGameEngine
import com.ralbetec.android.gameengine.library.process.GameEngineProcessInfoManager
import com.ralbetec.jalnoren.base.framework.component.BaseAppActivity
import com.ralbetec.jalnoren.base.utils.ProcessUtil
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper

abstract class BaseLoginActivity<VB : ViewBinding> : BaseAppActivity<VB>() {
    
    /**
     * The outcome comes from the login state at the moment of finishing, so closing without
     * signing in reports "cancel".
     */
    override fun finish() {
        super.finish()

        if (UserCenterHelper.getInstance().isLogin()) {
            sendLoginResult("success")
            notifyLoginStateChanged()
        } else {
            sendLoginResult("cancel")
        }
        // An empty exit_page is ignored. A non-empty value is taken as a class name within this
        // app's package.
        intent.getStringExtra("exit_page")?.let {
            if (it.isNotEmpty()) {
                val intent = Intent().apply {
                    setClassName(this@BaseLoginActivity, it)
                }
                startActivity(intent)
            }
        }

    }

    /**
     * No message is sent if the extra is absent or is not a game process.
     */
    private fun sendLoginResult(resultString: String) {
        intent.getStringExtra("process_name")
            ?.takeIf { ProcessUtil.isPackageGameProcess(it) }
            ?.let {
                BBGameEngine.getInstance()
                    .callGameCallback(it, "LoginCallback", "LoginCallback", resultString)
            }
    }
    
    /**
     * Each registered non-empty process gets "login", not only the one that opened this screen.
     */
    private fun notifyLoginStateChanged() {
        GameEngineProcessInfoManager.getInstance().messengers.keys
            .filter { !TextUtils.isEmpty(it) }
            .forEach { process ->
                BBGameEngine.getInstance()
                    .callGameCallback(process, "LoginStateChange", "LoginStateChange", "login")
            }
    }

    abstract override fun getPageName(): String
}
