/*
 * Decides where an app launch goes next. A repeated launcher intent on a non-root task jumps
 * straight to SplashActivity. Otherwise onCreate runs device and UMP setup and then opens either
 * ResidueMemoryActivity or, 200 ms later, the splash, first showing the privacy dialog when
 * FakeSplashUtil asks for it. It then hands the intent to PushMessageDispatcher. The shared
 * handler holds the delayed splash runnable and is cleared in onDestroy.
 */
package com.ralbetec.jalnoren.android.launch

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent

import androidx.fragment.app.FragmentActivity

import com.ralbetec.android.base.util.L
import com.ralbetec.android.mvp.lowmemory.ResidueMemoryActivity
import com.ralbetec.android.privacy.library.BBPrivacy
import com.ralbetec.android.privacy.library.bean.PrivacyViewConfig
import com.ralbetec.android.privacy.library.interfaces.IPrivacyProcessListener
import com.ralbetec.android.util.ResidueMemoryUtils
import com.ralbetec.jalnoren.android.fakesplash.FakeSplashUtil
import com.ralbetec.jalnoren.android.setup.DeviceInit
import com.ralbetec.jalnoren.android.splash.SplashActivity
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.firebase.push.PushMessageDispatcher
import com.ralbetec.jalnoren.firebase.ump.FirebaseUMPWrapper

class LaunchActivity : FragmentActivity() {

    //1、初始化设备相关
    private fun initDevice() {
        DeviceInit.instance.init()
    }

    //2、初始化UMP相关
    private fun initFirebaseUmp() {
        FirebaseUMPWrapper.getInstance().requestConsentInfoUpdate(this)
    }

    /**
     * Bound to the creating thread's looper, falling back to the main looper; both delayed splash
     * paths post through it.
     */
    private val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())

    // 重复启动Launch回到Splash
    private fun isDuplicateLauncherIntent(): Boolean {
        val intent = intent
        // True only if this activity is not the task root, the intent has the launcher category
        // and a non-null action, and the dispatcher does not flag it as a nursery URL.
        return (!isTaskRoot && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && intent.action != null && !PushMessageDispatcher.getInstance().isNurseryUrl(intent))
    }

    /**
     * The second argument is true when this activity sits on top of an existing task.
     */
    private fun dispatchPushMessage() {
        //3、push消息的拦截和解析
       PushMessageDispatcher.getInstance().parseIntent(intent, !isTaskRoot)
    }

    // 普通启动进入Splash
    private val splashRunnable = Runnable { navigateToSplash(this@LaunchActivity) }

    // 隐私弹窗：同意后进入Splash，不同意则退出
    private fun showPrivacy() {
        val viewConfig = PrivacyViewConfig.Builder()
            .setPrivacyLayoutId(R.layout.launch_dialog_privacy)
            .setPrivacyTitle(getString(R.string.privacy_title))
            .setPrivacyProcessListener(object : IPrivacyProcessListener {
                override fun onClickOk() {}
                // Cancelling finishes this activity without reaching the splash.
                override fun onClickCancel() = finish()
                override fun onClickProtocol(path: String?) {}
            })
            .build()
        // The completion lambda posts the splash with the same 200 ms delay as the path without
        // the dialog.
        BBPrivacy.getDefault().showDialog(this, viewConfig) { handler.postDelayed(splashRunnable, 200) }
    }

    private fun navigateToSplash(activity: LaunchActivity) {
        activity.startSplash()
    }

    private fun startSplash() {
        // isTaskRoot is read before finish and passed on to the splash.
        SplashActivity.start(this, isTaskRoot)
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Skips the superclass handling and reports every key as unhandled.
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 如果是重复启动，直接进入Splash
        if (isDuplicateLauncherIntent()) {
            startSplash()
            return
        }
        //1、初始化设备相关
        initDevice()
        //2、初始化UMP相关
        initFirebaseUmp()
        L.d("Setup", "isTaskRoot: $isTaskRoot")
        // When module init is not needed, privacy, splash and push dispatch are all skipped.
        if (!ResidueMemoryUtils.getInstance().isNeedInitModule()) {
            //无需初始化模块时进入ResidueMemoryActivity
            val intent = Intent(this, ResidueMemoryActivity::class.java)
            startActivity(intent)
            finish()
        } else {
            //延迟进入Splash，需要时先弹隐私
            if (FakeSplashUtil.checkPrivacyNeedPop()) {
                showPrivacy()
            } else {
                handler.postDelayed(splashRunnable, 200)
            }
            //3、push消息的拦截和解析
            dispatchPushMessage()
        }
    }

    override fun finish() {
        super.finish()
        // Zero resource ids drop the exit animation on every finish, including the one after
        // starting the splash.
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback, so a queued splashRunnable cannot fire
        // after destruction.
        handler.removeCallbacksAndMessages(null)
    }
}
