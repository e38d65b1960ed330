/*
 * Contract for a scan module: one method starts a scan from an activity, and the other takes that
 * activity's result data and reports it to a listener.
 */
package com.ralbetec.jalnoren.game.scanbase.interfaces;

import android.app.Activity;
import android.content.Intent;

import com.ralbetec.android.modulelibrary.interfaces.IModuleInit;

public interface IGameScan extends IModuleInit {

    void startScan(Activity activity, IScanResultListener resultListener);

    void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
                              IScanResultListener listener);
}
