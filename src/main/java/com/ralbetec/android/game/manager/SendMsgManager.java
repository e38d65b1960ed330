/*
 * Queues messages for a Messenger that may not be set yet. Each send is a task on a single
 * background thread that waits, checking every half second, until setMessenger supplies a
 * Messenger. It then posts the actual send to the UI thread. The listener from the latest non-null
 * sendMsg argument is kept for disconnected. destroy stops the thread and drops the Messenger and
 * the listener.
 */
package com.ralbetec.android.game.manager;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.ralbetec.android.game.interfaces.IServiceConnectListener;
import com.ralbetec.android.util.Utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.ralbetec.android.base.util.L;

/**
 * 数据发送管理
 */
public class SendMsgManager {
    private static final String TAG = "自研--SendMsgManager";
    /**
     * volatile so the worker thread sees a Messenger set from another thread while it waits.
     */
    private volatile Messenger messenger;
    /**
     * One thread runs the tasks in submission order, so a waiting message blocks every message
     * queued behind it.
     */
    private ExecutorService executors;
    private IServiceConnectListener listener;

    public SendMsgManager(){
        executors = Executors.newSingleThreadExecutor();
    }

    /**
     * shutdownNow interrupts a task that is waiting, which ends its loop; queued tasks that have
     * not started are dropped.
     */
    public void destroy() {
        messenger = null;
        if(executors != null && !executors.isShutdown()) {
            executors.shutdownNow();
        }
        executors = null;
        if(null != listener) {
            listener = null;
        }
    }

    public void disconnected(){
        if(null != listener){
            listener.onDisconnect();
        }
    }

    /**
     * A null listener argument keeps the listener stored earlier.
     */
    public void sendMsg(Message msg, IServiceConnectListener iServiceConnectListener){
        if(null != iServiceConnectListener) {
            this.listener = iServiceConnectListener;
        }
        executors.submit(new Runnable() {
            @Override
            public void run() {
                // Waits with no time limit; only interruption, or a Messenger being set, ends it.
                while (messenger == null) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        L.debug(TAG, e);
                        break;
                    }
                }
                // After an interruption the Messenger may still be null, and then nothing is sent.
                if(messenger != null && !Thread.currentThread().isInterrupted()) {
                    Utils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (null != messenger && null != msg) {
                                    messenger.send(msg);
                                    L.debug(TAG, "执行进程操作");
                                }
                            } catch (RemoteException e) {
                                L.debug(TAG, e);
                                // If send throws, the message is recycled and is not retried.
                                msg.recycle();
                            }
                        }
                    });
                }
            }
        });
    }


    public boolean checkMessenger(){
        return messenger != null;
    }

    public Messenger getMessenger() {
        return messenger;
    }

    /**
     * Setting a non-null Messenger releases all tasks waiting in sendMsg; setting null makes later
     * sends wait again.
     */
    public void setMessenger(Messenger messenger) {
        this.messenger = messenger;
    }
}
