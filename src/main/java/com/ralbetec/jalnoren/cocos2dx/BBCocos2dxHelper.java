/*
 * Static helper that links the Cocos2d-x engine to the app context held by BBModuleManager. init
 * stores the channel and debug flag. initSDK then initialises the Cocos2dxHelper, PSNetwork and
 * PSNative helpers and writes the channel under BB_CHANNEL_ID through CallNative, so init,
 * setChannel or setDebug must come first or a null channel is written. It also keeps process-wide
 * flags for touch locking, the lifecycle thread and a library path, and hands work to the main
 * thread.
 */
package com.ralbetec.jalnoren.cocos2dx;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jalnoren.bbmodule.system.jni.CallNative;
import com.ralbetec.android.base.BBModuleManager;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.utils.PSNative;
import org.cocos2dx.utils.PSNetwork;

/**
 * Cocos2dx框架与当前上下文Context的辅助类
 */
public class BBCocos2dxHelper {


    public static final String TAG = "BBCocos2dx";
    private static String mChannel;
    // 是否锁定游戏的点击
    private static boolean mLockGameTouch;
    private static boolean mDebug;
    // 生命周期活在主线程
    private static boolean lifeCycleOnUIThread = true;
    /**
     * Stays null until setSoPath is called, since nothing else here assigns it.
     */
    private static String soPath;

    /**
     * 传递渠道号和当前是测试还是正式版本
     *
     * @param channel 渠道号
     * @param debug   是否为debug模式
     */
    public static void init(String channel, boolean debug) {
        mChannel = channel;
        mDebug = debug;
    }

    /**
     * 初始化SDK
     */
    public static void initSDK() {
        // 初始化Cocos2dx
        Cocos2dxHelper.init(BBModuleManager.getContext());
        PSNetwork.init(BBModuleManager.getContext());
        PSNative.init(BBModuleManager.getContext());
        // 设置渠道号
        if (isDebug()) {
            // Debug builds store the channel through the unverified write, and release builds go
            // through setUserDefault.
            CallNative.setUserDefaultWithoutVertify("BB_CHANNEL_ID", mChannel);
        } else {
            CallNative.setUserDefault("BB_CHANNEL_ID", mChannel);
        }
    }

    /**
     * 是否运行在模拟器上
     */
    public static final boolean isAndroidEmulator() {
        Log.d(TAG, "model=" + Build.MODEL);
        String product = Build.PRODUCT;
        Log.d(TAG, "product=" + product);
        boolean isEmulator = false;
        if (product != null) {
            // For example, a PRODUCT of sdk_gphone_x86 matches through "sdk_", while a null
            // PRODUCT leaves the result false.
            isEmulator = product.equals("sdk") || product.contains("_sdk") || product.contains("sdk_");
        }
        Log.d(TAG, "isEmulator=" + isEmulator);
        return isEmulator;
    }

    /**
     * Bound to the main looper when the class loads, so posted runnables run on the UI thread
     * whichever thread first touches the class.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable r) {
        // When already on the main thread the runnable runs inline and has finished before this
        // returns; otherwise it is queued and runs later, asynchronously.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            r.run();
        } else {
            mHandler.post(r);
        }
    }

    public static Context getContext() {
        return BBModuleManager.getContext();
    }

    public static String getSoPath() {
        return soPath;
    }

    protected static boolean isDebug() {

        return mDebug;
    }

    public static boolean isLockGameTouch() {
        return mLockGameTouch;
    }

    public static boolean lifeCycleOnUIThread() {

        return lifeCycleOnUIThread;
    }

    public static void lockGameTouch(boolean lock) {
        mLockGameTouch = lock;
    }

    public static void setChannel(String channel) {
        mChannel = channel;
    }


    public static void setDebug(boolean debug) {
        mDebug = debug;
    }

    public static void setLifeCycleOnUIThread(boolean onUIThread) {
        lifeCycleOnUIThread = onUIThread;
    }

    public static void setSoPath(String soPath) {
        BBCocos2dxHelper.soPath = soPath;
    }

}
