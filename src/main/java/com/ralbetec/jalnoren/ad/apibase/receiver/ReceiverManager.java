/*
 * Keeps track of broadcast receivers registered for each Context, so each context gets one
 * download-event receiver that can later be unregistered. A process-wide singleton maps a key made
 * from the context's class name and hash code to that context's receivers. registerReceiver adds a
 * SystemDownloadReceiver for download-complete and notification-click actions and records it.
 * unregisterReceiver unregisters the matching receivers and drops the entry. Callers must pass the
 * same Context instance to both methods so the keys match.
 */
package com.ralbetec.jalnoren.ad.apibase.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Description:广播管理类
 */
public class ReceiverManager {
    /**
     * Keyed by context class name plus hash code, so each context instance has at most one entry;
     * registering the same context again while its entry exists does nothing.
     */
    private Map<String, List<BroadcastReceiver>> receiverMap = new HashMap<>();

    public static ReceiverManager getDefault() {
        return ReceiverManager.SingletonHolder.instance;
    }

    /**
     * The holder class is initialised on the first getDefault call, and JVM class initialisation
     * creates the instance exactly once.
     */
    private static class SingletonHolder {
        private static final ReceiverManager instance = new ReceiverManager();
    }

    public void registerReceiver(final Context context) {
        try {
            // For example, a context of class com.app.Main with hash code 42 gives the key
            // "com.app.Main-42".
            final String name = context.getClass().getName() + "-" + context.hashCode();
            LogUtil.e("BbAd", () -> "注册广播: " + name);
            if (receiverMap.containsKey(name)) {
                return;
            }
            //注册下载广播
            SystemDownloadReceiver receiver = new SystemDownloadReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED); //点击了通知，等待下载
            // If registration throws, the map is not updated, so a later call for the same context
            // tries again.
            context.registerReceiver(receiver, intentFilter);

            List<BroadcastReceiver> receivers = new ArrayList<>();
            receivers.add(receiver);
            receiverMap.put(name, receivers);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregisterReceiver(Context context) {
        try {
            String name = context.getClass().getName() + "-" + context.hashCode();
            // A context that was never registered has no entry, and the call does nothing.
            List<BroadcastReceiver> receivers = receiverMap.get(name);
            if (receivers != null) {
                boolean needRemove = false;
                Iterator<BroadcastReceiver> iterator = receivers.iterator();
                while (iterator.hasNext()) {
                    BroadcastReceiver receiver = iterator.next();
                    // Only the two known receiver types are unregistered; any other receiver would
                    // stay in the list.
                    if (receiver instanceof SystemDownloadReceiver
                            || receiver instanceof SystemPackageReceiver) {
                        context.unregisterReceiver(receiver);
                        iterator.remove();
                        needRemove = true;
                    }
                }
                // The entry is removed only when at least one receiver was actually unregistered.
                if (needRemove) {
                    receiverMap.remove(name);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
