/*
 * Sends messages from a game process to the main process once a target Messenger is available.
 * sendMessage queues each send on one background thread, which checks every 500 ms until
 * setMessenger supplies the target, so messages queued before the connection go out afterwards in
 * submission order. The listener passed to sendMessage is kept and called by notifyConnected, and
 * shutdown clears the messenger, interrupts the worker and drops the listener.
 */
package com.ralbetec.android.gameengine.library.process.ipc;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.gameengine.base.business.ifs.IServiceConnectListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 外部进程向主进程发送消息
 */

public class SendMsgManager {
    private volatile Messenger messenger;
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private IServiceConnectListener connectListener;

    /**
     * 是否绑定到主进程服务
     */
    public boolean isConnected() {
        // Connected only means setMessenger has been given a non-null Messenger.
        return this.messenger != null;
    }

    /**
     * 释放资源
     */
    public void shutdown() {
        messenger = null;
        if (executor != null && !executor.isShutdown()) {
            // shutdownNow interrupts a task that is waiting in the sleep loop, which ends its
            // wait.
            executor.shutdownNow();
        }
        executor = null;
        connectListener = null;
    }

    /**
     * 通知绑定成功
     */
    public void notifyConnected() {
        if (connectListener != null) {
            connectListener.onConnected();
        }
    }

    /**
     * 等待绑定到主进程后发送消息
     *
     * @param message 向主进程发射的消息
     */
    public void sendMessage(final Message message, final IServiceConnectListener listener) {
        if (listener != null) {
            // A null listener keeps the previous one; each non-null listener replaces the one
            // before it.
            this.connectListener = listener;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // 等待绑定到主进程
                while (null == messenger) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        // 被中断时记录异常并停止等待
                        L.d("子包游戏--SendMsgManager", e);
                        break;
                    }
                }

                if (null != messenger && !Thread.currentThread().isInterrupted()) {
                    try {
                        // Reads the volatile field once, so a concurrent shutdown cannot null it
                        // between the check and the send.
                        Messenger target = messenger;
                        if (null != target && null != message) {
                            target.send(message);
                            L.d("子包游戏--SendMsgManager", "执行进程操作：" + message.getData());
                        }
                    } catch (RemoteException e) {
                        L.d("子包游戏--SendMsgManager", e);
                        // Only a failed send recycles the message here.
                        message.recycle();
                    }
                }
            }
        });
    }

    public void setMessenger(Messenger messenger) {
        this.messenger = messenger;
    }
}
