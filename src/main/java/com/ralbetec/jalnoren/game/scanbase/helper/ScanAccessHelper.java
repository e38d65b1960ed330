/*
 * Sends scan requests and activity results to the module registered under the "ScanGame" key. If
 * no module is registered there, or it does not implement the scan interface, nothing happens.
 * Each call looks the module up again, so it reaches whatever is registered at that moment.
 */
package com.ralbetec.jalnoren.game.scanbase.helper;

import android.app.Activity;
import android.content.Intent;

import com.ralbetec.android.modulelibrary.ModuleManager;
import com.ralbetec.android.modulelibrary.interfaces.IModuleInit;
import com.ralbetec.jalnoren.game.scanbase.interfaces.IGameScan;
import com.ralbetec.jalnoren.game.scanbase.interfaces.IScanResultListener;

/**
 * 扫描功能的访问帮助类
 */
public class ScanAccessHelper {

    public static void startGameScan(Activity activity, IScanResultListener listener) {
        IModuleInit inter = ModuleManager.getInstance().getModule("ScanGame");
        if (inter != null && inter instanceof IGameScan) {
            ((IGameScan) inter).startScan(activity, listener);
        }
    }

    /**
     * Passes the activity's result code, request code and data to the scan module, along with the
     * listener that receives the outcome.
     */
    public static void forwardActivityResult(Activity activity, int requestCode, int resultCode, Intent data, IScanResultListener listener) {
        IModuleInit inter = ModuleManager.getInstance().getModule("ScanGame");
        if (inter != null && inter instanceof IGameScan) {
            ((IGameScan) inter).handleActivityResult(activity, requestCode, resultCode, data, listener);
        }
    }

}
