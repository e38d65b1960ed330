/*
 * Routes the results of asset checks and downloads to listeners registered by asset name. Callers
 * register complete and failure listeners under a key. The notify methods look up the key, call
 * the matching listener and, for completions and check failures, drop the whole entry. Download
 * state updates go first to one global listener and then to the per-asset state listener, with a
 * task object shared through a weak-reference cache.
 */
package com.ralbetec.android.bundle;

import com.ralbetec.android.bundle.bean.CheckInfo;
import com.ralbetec.android.bundle.listener.OnCompleteListener;
import com.ralbetec.android.bundle.listener.OnFailureListener;
import com.ralbetec.android.bundle.listener.OnStateUpdateListener;
import com.ralbetec.android.bundle.task.BaseTask;
import com.ralbetec.android.bundle.task.CheckStateTask;
import com.ralbetec.android.bundle.task.DownloadStateTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListenerManager {

    /**
     * Maps asset name to a weak reference to its DownloadStateTask; once the task is collected,
     * the next access builds a new one.
     */
    private Map downloadTaskRefs = new HashMap();
    /**
     * Maps asset name to ListenerCache for downloads; checkListeners has the same layout for check
     * requests.
     */
    private Map downloadListeners = new HashMap();
    private Map checkListeners = new HashMap();

    static ListenerManager INSTANCE = new ListenerManager();

    public static ListenerManager getInstance() {
        return INSTANCE;
    }

    /**
     * The complete and failure setters share one ListenerCache per key, so setting one leaves the
     * other registered.
     */
    public void setCheckCompleteListener(String key, OnCompleteListener listener) {
        ListenerCache listenerCache = (ListenerCache) checkListeners.get(key);
        if (listenerCache == null) {
            listenerCache = new ListenerCache();
            checkListeners.put(key, listenerCache);
        }
        listenerCache.completeListener = listener;
    }

    public void setCheckFailureListener(String key, OnFailureListener listener) {
        ListenerCache listenerCache = (ListenerCache) checkListeners.get(key);
        if (listenerCache == null) {
            listenerCache = new ListenerCache();
            checkListeners.put(key, listenerCache);
        }
        listenerCache.failureListener = listener;
    }

    public void setDownloadCompleteListener(String key, OnCompleteListener listener) {
        ListenerCache listenerCache = (ListenerCache) downloadListeners.get(key);
        if (listenerCache == null) {
            listenerCache = new ListenerCache();
            downloadListeners.put(key, listenerCache);
        }
        listenerCache.completeListener = listener;
    }

    public void setDownloadFailureListener(String key, OnFailureListener listener) {
        ListenerCache listenerCache = (ListenerCache) downloadListeners.get(key);
        if (listenerCache == null) {
            listenerCache = new ListenerCache();
            downloadListeners.put(key, listenerCache);
        }
        listenerCache.failureListener = listener;
    }

    public void notifyCheckComplete(CheckInfo info) {
        ListenerCache cache = (ListenerCache) checkListeners.get(info.getAssetName());
        if (cache != null && cache.completeListener != null) {
            cache.completeListener.onComplete(new CheckStateTask(info, null));
            // The entry is removed only when a complete listener fired; an entry that holds just a
            // failure listener survives a completion.
            checkListeners.remove(info.getAssetName());
        }
    }

    public void notifyCheckCompleteList(List<CheckInfo> list) {
        // A null or empty list notifies nothing, and each entry is routed by its own asset name.
        if (list == null || list.size() == 0) {
            return;
        }
        for (CheckInfo info : list) {
            notifyCheckComplete(info);
        }
    }

    public void notifyCheckFailure(String assetName, Exception e) {

        ListenerCache cache = (ListenerCache) checkListeners.get(assetName);
        if (cache != null && cache.failureListener != null) {
            // A failure also removes the check entry, so a later completion for the same name
            // finds no listener.
            cache.failureListener.onFailure(new CheckStateTask(assetName, e));
            checkListeners.remove(assetName);
        }
    }

    public void notifyDownloadComplete(String assetName) {
        ListenerCache listenerCache = getDownloadListenerCache(assetName);
        if (listenerCache != null && listenerCache.completeListener != null) {
            listenerCache.completeListener.onComplete(getOrCreateDownloadTask(assetName));
            // The entry is dropped after a completion, so a following failure or state update
            // finds no per-asset listeners.
            removeDownloadListener(assetName);

        }
    }

    public void notifyDownloadFailure(String assetName, Throwable e) {
        ListenerCache listenerCache = getDownloadListenerCache(assetName);
        if (listenerCache != null && listenerCache.failureListener != null) {
            // Unlike completion, a failure keeps the listener entry, so later updates and
            // completions for the asset still reach it.
            DownloadStateTask task = getOrCreateDownloadTask(assetName);
            task.setError(e);
            listenerCache.failureListener.onFailure(task);

        }
    }

    public void notifyDownloadStateUpdate(String assetName) {
        BaseTask task = getOrCreateDownloadTask(assetName);
        // The shared task's error is cleared before each update, so an error from an earlier
        // failure is not reported as current.
        task.setError(null);
        if (globalStateListener != null) {
            globalStateListener.onStateUpdate(task);
        }
        ListenerCache listenerCache = getDownloadListenerCache(assetName);
        if (listenerCache != null && listenerCache.stateListener != null) {
            listenerCache.stateListener.onStateUpdate(task);
        }
    }

    private ListenerCache getDownloadListenerCache(String assetName) {
        return (ListenerCache) downloadListeners.get(assetName);
    }

    private void removeDownloadListener(String assetName) {
        downloadListeners.remove(assetName);
    }

    private DownloadStateTask getOrCreateDownloadTask(String assetName) {
        // Returns the same task while something holds it strongly, so a failed task kept by a
        // listener is reused by later updates; once collected, a fresh task without the earlier
        // error replaces it.
        WeakReference weakReference = (WeakReference) downloadTaskRefs.get(assetName);
        if (weakReference == null || weakReference.get() == null) {
            DownloadStateTask task = new DownloadStateTask(assetName);
            downloadTaskRefs.put(assetName, new WeakReference(task));
            return task;
        }
        return (DownloadStateTask) weakReference.get();
    }

    public static class ListenerCache {
        public OnStateUpdateListener stateListener;
        public OnCompleteListener completeListener;
        public OnFailureListener failureListener;
    }

    /**
     * Process-wide listener for every asset's download state updates; null disables it.
     */
    private OnStateUpdateListener globalStateListener;

    public void setGlobalDownloadStateUpdate(OnStateUpdateListener stateUpdateListener) {
        globalStateListener = stateUpdateListener;
    }


}
