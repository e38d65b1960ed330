/*
 * Runs the Google Play in-app update flow for the whole process. request() creates the
 * AppUpdateManager, fetches AppUpdateInfo asynchronously, keeps it when an update is available and
 * builds an UpdateDataBean whose force flag comes from the update config. hasUpdate() and
 * showUpdateDialogIfNeeded() then choose between an immediate and a flexible flow and launch it at
 * most once. onResume() relaunches an immediate flow, and onForeground() installs a finished
 * flexible download. request() must succeed first: mAppUpdateManager is lateinit, and every later
 * call is gated on requestDone, which is set only inside its success callback.
 */
package com.ralbetec.jalnoren.base.update

import android.app.Activity
import com.jalnoren.plugin.googleupdate.bean.UpdateDataBean
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.ralbetec.android.base.util.SpUtil
import com.ralbetec.android.config.library.BBConfig
import com.ralbetec.android.modulebase.library.BaseApplication
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.base.aiolos.RemoteLoadAiolos
import com.ralbetec.jalnoren.base.dialog.controll.MultiDialogManager
import com.ralbetec.jalnoren.core.service.BusinessConfigManager
import com.ralbetec.jalnoren.core.service.event.ActivityResultEvent
import com.ralbetec.jalnoren.core.service.util.AppDataUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * A single object holds all state, so dialogShown, requestDone and updateType are shared by every
 * activity for the life of the process.
 */
object GoogleUpdateManager : IJalnorenUpdate {
    /**
     * 是否已经弹出弹窗
     */
    private var dialogShown = false

    /**
     * 是否请求过 InAppUpdate 数据
     */
    private var requestDone = false

    //InAppUpdate
    private lateinit var mAppUpdateManager: AppUpdateManager
    private lateinit var mInstallStateUpdatedListener: InstallStateUpdatedListener
    private var appUpdateInfo: AppUpdateInfo? = null
    private var updateDataBean: UpdateDataBean? = null

    /**
     * Registration happens on first access to the object, so ActivityResultEvent posts are
     * delivered from then on.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Last install status handled by the listener, so a callback is acted on only when the status
     * changes.
     */
    private var downloadStatus = 0
    /**
     * -1 means no flow was started, so onResume() and onForeground() both stay idle.
     */
    private var updateType = -1 //AppUpdateType
    private fun isFlexibleUpdateAllowed(): Boolean {
        return true
    }

    private fun saveShowTime() {
        SpUtil.getInstance().putLong("plugin_google_update_show_time",currentDay())
    }

    /**
     * Whole days since the epoch in UTC, by integer division: 86,400,000 ms gives 1 and 86,399,999
     * ms gives 0.
     */
    private fun currentDay(): Long {
        return System.currentTimeMillis()/1000/60/60/24
    }

    /**
     * Prefers the activity tracked by AppDataUtil and falls back to the application's current one.
     */
    private fun currentActivity(): Activity = AppDataUtil.getActivity() ?: BaseApplication.currentActivity()

    /**
     * Chooses IMMEDIATE only when the bean says update and force and Play allows it, otherwise
     * FLEXIBLE if Play allows that, otherwise -1. With -1 nothing is launched, but dialogShown is
     * still set.
     */
    private fun showUpdateDialog() {
        if(!ActivityUtils.isActivityAlive(currentActivity())) return
        val data = appUpdateInfo
        if (data == null) {
            L.debugWithTag("PluginGoogleUpdate", "data is empty${updateDataBean == null} ${data == null}")
            return
        }
        dialogShown = true
        updateType = if (updateDataBean != null
            && updateDataBean!!.isUpdate()
            && updateDataBean!!.isForce()
            && data.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
        ) {
            AppUpdateType.IMMEDIATE
        } else {
            if (isFlexibleUpdateAllowed() && data.isUpdateTypeAllowed(
                    AppUpdateType.FLEXIBLE
                )
            ) {
                // The show day is recorded only for the flexible choice.
                saveShowTime()
                AppUpdateType.FLEXIBLE
            } else {
                -1
            }
        }
        L.debugWithTag("PluginGoogleUpdate", "current update type is $updateType")
        if (updateType != -1) {
            // Marks a dialog as showing before the flow opens; the install-state listener clears
            // the flag later.
            MultiDialogManager.getInstance().setDialogShowing(true)
            RemoteLoadAiolos.reportUpdateShow()
            mAppUpdateManager.startUpdateFlowForResult(
                data,
                updateType,
                currentActivity(),
                9008
            )
        }
    }

    /**
     * Builds the bean only when online and the dialog factory allows an update dialog. Otherwise
     * updateDataBean keeps its earlier value, null the first time, and showUpdateDialog() can then
     * pick only FLEXIBLE.
     */
    private fun buildUpdateData() {
        if (NetworkUtils.isConnected(BBModuleManager.getContext()) && BusinessConfigManager.getDialogFactory()
                .shouldShowUpdateDialog()
        ) {

            updateDataBean = UpdateDataBean()
            val bean = updateDataBean!!
            bean.setIsUpdate("1")
            bean.setIsForce("0")
            val updateConfig = BBConfig.getInstance().updateConfig

            // Any one visible MandatoryUpdate button makes the update forced; later non-matching
            // entries never reset it to "0".
            updateConfig.buttonList.forEach {
                if ("MandatoryUpdate" == it.getActionCode() && it.getIsShow() == 1
                ) {
                    L.debugWithTag("PluginGoogleUpdate", "强制升级 ")
                    bean.setIsForce("1")
                }


            }
        }
    }

    /**
     * Repeats the type choice in showUpdateDialog() without launching anything, and returns true
     * when either type would be picked.
     */
    fun hasUpdate(): Boolean {
        if (dialogShown || !requestDone) {
            L.debugWithTag("PluginGoogleUpdate", "isUpdate 本次应用启动已经弹过 或者 初始化失败")
            return false
        }
        val data = appUpdateInfo
        if (appUpdateInfo == null) {
            L.debugWithTag("PluginGoogleUpdate", "isUpdate 数据为空${updateDataBean == null} ${data == null}")
            return false
        }

        return if (updateDataBean != null
            && updateDataBean!!.isUpdate()
            && updateDataBean!!.isForce()
            && data!!.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
        ) {
            true
        } else {
            if (isFlexibleUpdateAllowed() && data!!.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                true
            } else {
                false
            }
        }
    }

    fun showUpdateDialogIfNeeded() {
        if (!dialogShown && requestDone) {
            showUpdateDialog()
        }
    }

    /**
     * For a flexible flow, re-reads the info and, if the download has finished, starts an
     * immediate flow so it gets installed.
     */
    fun onForeground() {
        if(!ActivityUtils.isActivityAlive(currentActivity())) return
        if (requestDone && updateType == AppUpdateType.FLEXIBLE) {
            mAppUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    mAppUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        currentActivity(),
                        9008
                    )
                }
            }
        }
    }


    @Subscribe
    fun onEventActivityResult(event: ActivityResultEvent) {
        L.debugWithTag("PluginGoogleUpdate", "onEventActivityResult ${event.mIsResultOK}")
    }

    /**
     * For an immediate flow, starts it again whenever Play still reports the update as available
     * or in progress, so leaving the update screen brings it back.
     */
    fun onResume() {
        if(!ActivityUtils.isActivityAlive(currentActivity())) return
        if (requestDone && updateType == AppUpdateType.IMMEDIATE) {
            mAppUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS || appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    mAppUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        currentActivity(),
                        9008
                    )
                }
            }
        }
    }

    /**
     * Offline or with no live activity, the callback finishes at once and nothing is initialised.
     * Otherwise finish() runs in the complete listener, after success or failure. Each call
     * creates a new manager and registers a new listener.
     */
    fun request(callBack: IUpdateAppCallBack) {
        if (!NetworkUtils.isConnected(BBModuleManager.getContext()) || !ActivityUtils.isActivityAlive(
                currentActivity()
            )
        ) {
            callBack.finish()
            return
        }
        mAppUpdateManager = AppUpdateManagerFactory.create(BBModuleManager.getContext())
        val updateTask = mAppUpdateManager.appUpdateInfo

        updateTask.addOnSuccessListener { appUpdateInfo ->
            val updateAvailability: Boolean = appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            L.debugWithTag("PluginGoogleUpdate", "addOnSuccessListener updateAvailability:$updateAvailability")
            if (updateAvailability) {
                this@GoogleUpdateManager.appUpdateInfo = appUpdateInfo // 保存UpdateInfo
                setAvailableVersionCode(appUpdateInfo.availableVersionCode()) // 保存可用的versionCode
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) || appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) { // 判断是否可用
                    buildUpdateData()
                } else {
                    L.debugWithTag("PluginGoogleUpdate", "sdk don`PageItemAlien3Banner allow update")
                }
            } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                L.d("PluginGoogleUpdate", "DOWNLOADED")
                mAppUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    currentActivity(),
                    9008
                )
            }
            // Reached on every successful fetch. When no update is available appUpdateInfo stays
            // null, so hasUpdate() still returns false.
            setRequestDone(true)
        }

        updateTask.addOnFailureListener {
            L.debugWithTag("PluginGoogleUpdate", "addOnFailureListener:${it.message}")
        }

        updateTask.addOnCompleteListener {
            L.debugWithTag("PluginGoogleUpdate", "addOnCompleteListener")
            callBack.finish()
        }

        mInstallStateUpdatedListener = InstallStateUpdatedListener { state ->
            L.debugWithTag("PluginGoogleUpdate", "mCurrentDownloadStatus:$downloadStatus")
            if (downloadStatus != state.installStatus()) {
                downloadStatus = state.installStatus()

                // Statuses not listed here, such as pending or installing, leave the dialog flag
                // unchanged.
                when (downloadStatus) {
                    InstallStatus.DOWNLOADING -> {
                        MultiDialogManager.getInstance().setDialogShowing(true)
                        RemoteLoadAiolos.reportUpdateClick()
                    }
                    InstallStatus.DOWNLOADED, InstallStatus.INSTALLED, InstallStatus.FAILED -> {
                        MultiDialogManager.getInstance().setDialogShowing(false)
                    }
                    InstallStatus.CANCELED -> {
                        // After an immediate flow is cancelled the flag stays set, which matches
                        // onResume() relaunching that flow.
                        if (updateType != AppUpdateType.IMMEDIATE) {
                            MultiDialogManager.getInstance().setDialogShowing(false)
                        }
                    }
                }
            }
        }

        mAppUpdateManager.registerListener(mInstallStateUpdatedListener)
    }

    fun setAvailableVersionCode(versionCode: Int) {
        availableVersionCode = versionCode
    }

    //用于记录：可用更新 versionCode
    private var availableVersionCode = 0

    /**
     * Setting false turns off hasUpdate(), showUpdateDialogIfNeeded(), onResume() and
     * onForeground() until a later fetch succeeds.
     */
    fun setRequestDone(requestDone: Boolean) {
        this.requestDone = requestDone
    }
}
