/*
 * Tracks the set of installed package names between checks and reports what changed. Each check
 * queries the package manager, compares the result with the stored set, and replaces the stored
 * set. It then notifies the receivers once per added or removed package and posts the optional
 * two-set callback to the main thread. The stored set, counter, callback and scheduler are shared
 * object state; reset stops the scheduler and clears the counter and callback.
 */
package com.ralbetec.android.business1.compoent.classbase.util.app

import android.content.pm.PackageInfo
import android.os.Handler
import android.os.Looper
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.modulebase.library.util.ForegroundJudgeHelper
import com.ralbetec.android.modulebase.library.util.PackageUtil
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 应用安装检查器
 * 定期检查已安装的应用列表，并报告安装/卸载事件
 */
object AppInstallChecker {

    /**
     * Package names from the last non-empty query. It starts empty, so the first successful check
     * reports every package as installed.
     */
    private val installedApps = CopyOnWriteArraySet<String>()
    private val running = AtomicBoolean(false)
    
    private var checkIntervalMillis = 10_000L
    private var reportThreshold = 10
    private var checkCount = 0
    private var installCallback: ((Set<String>, Set<String>) -> Unit)? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    private var scheduler: ScheduledExecutorService? = null
    private var receivers: ArrayList<ReceiverInterfaces>? = null

    private val checkTask: Runnable = Runnable {
        checkInstalledApps()
    }

    private fun checkInstalledApps() {
        val currentInstalledApps = queryInstalledPackages()
        
        // An empty result (app not in foreground, or no package manager) leaves the snapshot and
        // counter untouched, so any changes are reported at the next non-empty check.
        if (currentInstalledApps.isEmpty()) {
            return
        }

        // Set differences against the previous snapshot: previous {a, b} and current {b, c} give
        // installedDiff {c} and uninstalledDiff {a}.
        val installedDiff = currentInstalledApps.minus(installedApps)
        val uninstalledDiff = installedApps.minus(currentInstalledApps)

        try {
            installedApps.clear()
            installedApps.addAll(currentInstalledApps)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        // After reportThreshold counted checks (10 by default), reset runs before notification. On
        // that check installCallback is already null, so only receivers are told.
        checkCount++
        if (checkCount >= reportThreshold) {
            reset()
        }

        if (installedDiff.isEmpty() && uninstalledDiff.isEmpty()) {
            return
        }

        receivers?.takeIf { it.isNotEmpty() }?.let {
            if (installedDiff.isNotEmpty()) {
                for (packageName in installedDiff) {
                    val appName = PackageUtil.getProgramNameByPackageName(
                        BBModuleManager.getApplication(),
                        packageName
                    )
                    receivers?.forEach {
                        it.onReceiveData(appName, packageName)
                    }
                }
            }
            if (uninstalledDiff.isNotEmpty()) {
                for (packageName in uninstalledDiff) {
                    receivers?.forEach {
                        it.onReceiveMessage(packageName)
                    }
                }
            }
        }

        // The callback runs on the main looper through mainHandler, while receivers are called on
        // whichever thread ran the check.
        installCallback?.let { callback ->
            mainHandler.post {
                invokeCallback(callback, installedDiff, uninstalledDiff)
            }
        }
    }

    private fun invokeCallback(
        callback: (Set<String>, Set<String>) -> Unit,
        installed: Set<String>,
        uninstalled: Set<String>
    ) {
        callback.invoke(installed, uninstalled)
    }

    private fun queryInstalledPackages(): Set<String> {
        val packages = CopyOnWriteArraySet<String>()

        if (!ForegroundJudgeHelper.isForeground()) {
            return packages
        }

        val packageManager = getPackageManager() ?: return packages
        val installedApps = packageManager.getInstalledPackages(0) ?: return packages

        for (packageInfo: PackageInfo in installedApps) {
            packages.add(packageInfo.packageName)
        }

        return packages
    }

    private fun getPackageManager() = BBModuleManager.getApplication()?.packageManager
    
    /**
     * 重置安装检查状态
     */
    fun reset() {
        scheduler?.shutdownNow()
        scheduler = null
        running.compareAndSet(true, false)
        checkCount = 0
        installCallback = null
    }

}
