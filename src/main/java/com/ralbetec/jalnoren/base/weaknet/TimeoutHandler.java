/*
 * Runs the delayed weak-network checks of WeakNetObserverJava on the main thread and calls back
 * into its owner through static helpers.
 */
package com.ralbetec.jalnoren.base.weaknet;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

/**
 * 弱网超时检测 Handler
 */
class TimeoutHandler extends Handler {
    WeakNetObserverJava owner;

    TimeoutHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        // Message 0 reports a weak network only while no response has arrived, and message 1
        // always signals a timeout with true.
        switch (msg.what) {
            case 0:
                if (WeakNetObserverJava.getLastResponse(owner) == null) {
                    WeakNetObserverJava.callReportTimeout(owner);//还没收到数据，上报超时
                }
                break;
            case 1:
                WeakNetObserverJava.callDispatchTimeout(owner, true);//通知超时
                break;
        }
    }
}
