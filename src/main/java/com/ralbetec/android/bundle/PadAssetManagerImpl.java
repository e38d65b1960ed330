/*
 * Drives Play asset pack downloads for keyed assets and turns pack state updates into cached
 * per-key download info and listener notifications. init must run first. It obtains the
 * AssetPackManager, registers one state listener, and hooks activity lifecycle callbacks, so a
 * confirmation dialog can be shown over the most recently started activity. createDownloadTask
 * marks a key pending, and startDownload queries pack states and then fetches the reported packs.
 * Later updates flow through onPackStateChanged, updateInfoFromState and dispatchStatus, which
 * notify ListenerManager and, on terminal states, drop the key from the pending list. Cancel,
 * delete and release only cancel keys that are still pending.
 */
package com.ralbetec.android.bundle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.google.android.play.core.assetpacks.AssetPackStates;
import com.ralbetec.android.bundle.bean.CheckInfo;
import com.ralbetec.android.bundle.listener.OnStateUpdateListener;
import com.ralbetec.android.bundle.model.DynamicDownloadInfo;
import com.ralbetec.android.bundle.task.CheckTask;
import com.ralbetec.android.bundle.task.DownloadTask;
import com.ralbetec.android.bundle.task.IAssetTask;
import com.ralbetec.android.bundle.util.AssetsHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PadAssetManagerImpl implements IBBPadAsset {

    /**
     * Shared by all packs. It is set once a confirmation request has been made and cleared by the
     * next update whose status is not 7, so a run of status-7 updates asks only once.
     */
    private boolean dialogShowing = false;

    /**
     * Maps asset key to DynamicDownloadInfo. Cached objects are updated in place by state updates,
     * so a caller holding one sees later progress.
     */
    private final Map infoCache = new HashMap();

    /**
     * Holds keys whose download task has been created and not yet finished, failed or cancelled;
     * removePending's result decides whether cancel is called.
     */
    private final List pendingAssets = new ArrayList();
    /**
     * The top is the most recently started activity. Entries are strong references held until
     * that activity stops.
     */
    private final Deque activityStack = new ArrayDeque();
    private final android.app.Application.ActivityLifecycleCallbacks lifecycleCallbacks = new android.app.Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityStack.push(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // A stop removes the entry of the activity that stopped.
            try {
                if (!activityStack.isEmpty()) {
                    activityStack.remove(activity);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
    private AssetPackManager assetPackManager;
    private AssetPackStateUpdateListener stateUpdateListener;

    /**
     * Package-private, so instances are built inside this package; init must still run before any
     * method that uses assetPackManager.
     */
    PadAssetManagerImpl() {

    }

    private void registerLifecycleViaReflection() {
        try {
            // Class.forName and getDeclaredField are themselves invoked reflectively to reach the
            // static current ActivityThread and its initial Application.
            Class activityThreadClass = (Class) Class.class.getDeclaredMethod("forName", String.class).invoke(null, "android.app.ActivityThread");
            Method getDeclaredField = Class.class.getDeclaredMethod("getDeclaredField", String.class);
            Field currentActivityThreadField = (Field) getDeclaredField.invoke(activityThreadClass, "sCurrentActivityThread");
            Field mInitialApplicationField = (Field) getDeclaredField.invoke(activityThreadClass, "mInitialApplication");
            if (currentActivityThreadField == null || mInitialApplicationField == null) {
                return;
            }
            currentActivityThreadField.setAccessible(true);
            mInitialApplicationField.setAccessible(true);
            // The current-thread field is static, so it is read with a null receiver.
            Object o = currentActivityThreadField.get(null);
            android.app.Application application = (android.app.Application) mInitialApplicationField.get(o);
            if (application != null) {
                application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            }

        } catch (Exception e) {
            // Any failure here, such as a field not being found, is printed and leaves the
            // callbacks unregistered, so activityStack stays empty and no confirmation dialog can
            // be shown.
            e.printStackTrace();
        }
    }

    /**
     * Removes every occurrence of the key. The return value tells callers whether to call
     * assetPackManager.cancel.
     */
    private boolean removePending(String key) {
        Iterator iterator = pendingAssets.iterator();
        boolean removed = false;
        while (iterator.hasNext()) {
            String item = (String) iterator.next();
            if (item.equals(key)) {
                iterator.remove();
                removed = true;
            }
        }

        return removed;
    }

    private void onPackStateChanged(AssetPackState state) {
        if (state == null) {
            return;
        }
        String key = state.name();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        DynamicDownloadInfo info = getDynamicInfo(key);
        if (info == null) {
            return;
        }
        updateInfoFromState(info, state);
        dispatchStatus(info.key);
    }

    private void updateInfoFromState(DynamicDownloadInfo info, AssetPackState state) {
        if (state == null || TextUtils.isEmpty(state.name())) {
            return;
        }
        if (info == null) {
            return;
        }
        // The total is taken only while it is still zero, so the first non-zero total reported is
        // kept.
        if (info.totalSize == 0) {
            info.totalSize = state.totalBytesToDownload();
        }
        info.downloadSize = state.bytesDownloaded();
        // Guards the division below while no total is known.
        if (info.totalSize == 0) {
            info.progress = 0;
        } else {
            // Multiplying by 100L first keeps whole-percent precision in long arithmetic, e.g.
            // 2500000 of 10000000 bytes gives 250000000 / 10000000 = 25.
            info.progress = (int) (info.downloadSize * 100L / info.totalSize);
        }
        // map the pack status to the internal state code
        switch (state.status()) {
            case 1:
                info.state = 1;
                break;
            // Pack statuses 2 and 3 share internal state 3, which dispatchStatus does not treat as
            // terminal, so the key stays pending.
            case 2:
            case 3:
                info.state = 3;
                break;
            // This is the only status that records rootPath; internal state 5 is also what the
            // install checks in queryDynamicInfo and getDynamicInfo set.
            case 4:
                info.state = 5;
                info.rootPath = resolveAssetPath(info.getKey());
                break;
            // errorCode is copied only here. dispatchStatus finishes state 4 through finishAsset,
            // which sends a completion notice, not a failure notice.
            case 5:
                info.state = 4;
                info.errorCode = state.errorCode();
                break;
            case 6:
                info.state = 6;
                break;
            case 7:
                info.state = 7;
                break;
            // Any status not listed, including 0, maps to 0, which dispatchStatus counts as
            // terminal and so removes the key from pending.
            default:
                info.state = 0;
                break;
        }
    }

    private void markPending(String key) {
        // The early return keeps at most one entry per key, so a second createDownloadTask for the
        // same key adds nothing.
        for (String item : (List<String>) pendingAssets) {
            if (key.equals(item)) {
                return;
            }
        }
        pendingAssets.remove(key);
        pendingAssets.add(key);
    }

    private AssetPackStateUpdateListener getStateUpdateListener() {
        // Created lazily once, so init always registers the same instance.
        if (stateUpdateListener == null) {
            stateUpdateListener = new AssetPackStateUpdateListener() {

                @Override
                public void onStateUpdate(AssetPackState state) {

                    onPackStateChanged(state);
                    // pack status 7 asks the user for confirmation in the top activity
                    if (state.status() == 7) {
                        if (!activityStack.isEmpty()) {
                            Activity activity = (Activity) activityStack.peek();
                            // The request is made only when a started activity exists. The flag is
                            // set right after the request, not when its result arrives.
                            if (activity != null && !dialogShowing) {
                                assetPackManager.showCellularDataConfirmation(activity).addOnSuccessListener(new OnSuccessListener<Integer>() {

                                    @Override
                                    public void onSuccess(Integer resultCode) {
                                        // The result is only logged; the pack's following state
                                        // updates drive any change in info.
                                        if (resultCode == Activity.RESULT_OK) {
                                            Log.d("PadAssetsImpl", "Confirmation dialog has been accepted.");

                                        } else if (resultCode == Activity.RESULT_CANCELED) {
                                            Log.d("PadAssetsImpl", "Confirmation dialog has been denied by the user.");
                                        }
                                    }
                                });

                                dialogShowing = true;
                            }
                        }

                    } else {
                        // Any other status re-arms the dialog for a later status-7 update.
                        dialogShowing = false;
                    }

                }
            };
        }

        return stateUpdateListener;
    }

    /**
     * If getResult throws, the key fails. Otherwise every reported asset name is passed to
     * assetPackManager.fetch.
     */
    private OnCompleteListener createCheckCompleteListener(final String key) {
        OnCompleteListener onCompleteListener = new OnCompleteListener<AssetPackStates>() {
            @Override
            public void onComplete(Task task) {
                // Task errors are left to the failure listener that startDownload adds, so each
                // failure is reported once.
                if (task.getException() != null) {
                    return;
                }
                AssetPackStates packStates;
                try {
                    // getResult can still throw if the task failed; that case fails the key
                    // directly.
                    packStates = (AssetPackStates) task.getResult();
                } catch (RuntimeExecutionException e) {
                    failAsset(key, e);
                    return;
                }
                List list = new ArrayList();
                Collection allStates = packStates.packStates().values();
                for (AssetPackState assetPackState : (Collection<AssetPackState>) allStates) {
                    if (assetPackState != null) {
                        long bytes = assetPackState.totalBytesToDownload();
                        String assetPackName = assetPackState.name();
                        CheckInfo checkInfo = new CheckInfo();
                        checkInfo.setAssetName(assetPackState.name());
                        checkInfo.setStatus(assetPackState.status());
                        checkInfo.setBytesDownLoaded(assetPackState.bytesDownloaded());
                        checkInfo.setTotalBytesToDownLoad(assetPackState.totalBytesToDownload());
                        checkInfo.setTransferProgressPercentage(assetPackState.transferProgressPercentage());
                        list.add(checkInfo);
                    }
                }
                // fetch is called only when at least one non-null state was reported.
                if (list.size() > 0) {
                    List assetNameList = new ArrayList();
                    for (CheckInfo checkInfo : (List<CheckInfo>) list) {
                        assetNameList.add(checkInfo.getAssetName());
                    }
                    // The Task returned by fetch is not observed; progress arrives through the
                    // registered state listener and onPackStateChanged.
                    assetPackManager.fetch(assetNameList);
                }
            }
        };
        return onCompleteListener;
    }

    private void finishAsset(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Completion is announced before the key leaves pending, so listeners run while the key is
        // still marked pending.
        ListenerManager.getInstance().notifyDownloadComplete(key);
        removePending(key);
    }

    private void failAsset(String key, Throwable e) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // A failure sends both a failure notice and, through finishAsset, a completion notice, and
        // clears the pending entry.
        ListenerManager.getInstance().notifyDownloadFailure(key, e);
        finishAsset(key);
    }


    private void dispatchStatus(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        DynamicDownloadInfo info = getDynamicInfo(key);
        if (info == null) {
            return;
        }
        // Every update is announced first, whatever the state.
        ListenerManager.getInstance().notifyDownloadStateUpdate(key);
        // States 5, 4, 6, 0 and -1 end tracking of the key; states 1, 3 and 7 leave it pending for
        // further updates.
        switch (info.state) {
            case 5:
            case 4:
            case 6:
            case 0:
            case -1:
                finishAsset(key);
                break;
        }
    }

    public void removeAsset(String key) {
        // cancel is sent only for a key that was pending, so an unknown or finished key is
        // ignored.
        if (removePending(key)) {
            assetPackManager.cancel(Collections.singletonList(key));
        }
    }

    public IAssetTask createCheckTask(List assetNameList) {
        return new CheckTask(assetNameList);
    }

    /**
     * A failed task is reported to notifyCheckFailure once, by the failure listener.
     */
    public void fetchAssetStates(final String key) {

        if (TextUtils.isEmpty(key)) {
            // A null or empty key fails at once without querying the manager.
            ListenerManager.getInstance().notifyCheckFailure(key, new IllegalArgumentException("assetList cannot be empty"));
            return;
        }
        Task task = assetPackManager.getPackStates(Collections.singletonList(key));

        task.addOnCompleteListener(new OnCompleteListener<AssetPackStates>() {
            @Override
            public void onComplete(Task task) {
                if (task.getException() != null) {
                    return;
                }
                AssetPackStates packStates;
                try {
                    packStates = (AssetPackStates) task.getResult();
                } catch (RuntimeExecutionException e) {
                    ListenerManager.getInstance().notifyCheckFailure(key, e);
                    return;
                }
                List list = new ArrayList();
                Collection allStates = packStates.packStates().values();
                for (AssetPackState assetPackState : (Collection<AssetPackState>) allStates) {
                    if (assetPackState != null) {
                        long bytes = assetPackState.totalBytesToDownload();
                        String assetPackName = assetPackState.name();
                        CheckInfo checkInfo = new CheckInfo();
                        checkInfo.setAssetName(assetPackState.name());
                        checkInfo.setStatus(assetPackState.status());
                        checkInfo.setBytesDownLoaded(assetPackState.bytesDownloaded());
                        checkInfo.setTotalBytesToDownLoad(assetPackState.totalBytesToDownload());
                        checkInfo.setTransferProgressPercentage(assetPackState.transferProgressPercentage());
                        list.add(checkInfo);
                    }
                }
                // The list can be empty when no non-null states were reported; it is still
                // delivered as a completion.
                ListenerManager.getInstance().notifyCheckCompleteList(list);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                ListenerManager.getInstance().notifyCheckFailure(key, e);
            }
        });

    }

    public DynamicDownloadInfo queryDynamicInfo(String key) {
        DynamicDownloadInfo info = new DynamicDownloadInfo();
        info.key = key;
        // An installed pack short-circuits with full progress and its path, without querying pack
        // states.
        if (isInstalled(key)) {
            info.progress = 100;
            info.state = 5;
            info.rootPath = resolveAssetPath(key);
            return info;
        }

        Task task = assetPackManager.getPackStates(Collections.singletonList(key));
        if (task == null) {
            // -1 marks a key the manager gave no task or state for; dispatchStatus treats it as
            // terminal.
            info.state = -1;
            return info;
        }
        try {
            // The result is read immediately, without waiting for the task to complete; any
            // exception returns info holding only the key.
            AssetPackStates states = (AssetPackStates) task.getResult();
            AssetPackState state = states.packStates().get(key);
            if (state == null) {
                info.state = -1;
                return info;
            }
            updateInfoFromState(info, state);
        } catch (Exception e) {
            return info;
        }

        return info;
    }

    public void onLoad() {

    }

    public IAssetTask createDownloadTask(String assetKey) {
        // The key is marked pending before the task exists, so a finish or cancel that follows
        // finds it.
        markPending(assetKey);
        return new DownloadTask(assetKey);
    }

    public void startDownload(final String key) {

        final DynamicDownloadInfo info = getDynamicInfo(key);
        if (info == null) {
            failAsset(key, new Throwable(key + ":DO NOT SUPPORT!!!"));
        }
        // An installed pack is reported synchronously as state 5, and dispatchStatus then finishes
        // it and clears pending.
        if (isInstalled(key)) {
            info.state = 5;
            info.rootPath = resolveAssetPath(info.getKey());
            info.progress = 100;
            dispatchStatus(key);
            return;
        }

        // As with fetchAssetStates, a failed task is failed once, by the failure listener.
        final Task task = assetPackManager.getPackStates(Collections.singletonList(key));
        task.addOnCompleteListener(createCheckCompleteListener(key))
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        failAsset(key, e);
                    }
                });

    }

    /**
     * The first lookup for a key queries and caches the info. Entries are removed from the cache
     * only by deleteAsset.
     */
    public DynamicDownloadInfo getDynamicInfo(String assetKey) {
        // queryDynamicInfo as shown always returns an object, so the first lookup for any key
        // fills the cache.
        DynamicDownloadInfo cached = (DynamicDownloadInfo) infoCache.get(assetKey);
        if (cached == null) {
            cached = queryDynamicInfo(assetKey);
            if (cached != null) {
                infoCache.put(assetKey, cached);
            }
        }

        // Every lookup re-checks installation. For an installed pack it forces state 5 and
        // progress 100 and clears pending without calling cancel.
        if (cached != null && isInstalled(assetKey)) {
            cached.state = 5;
            cached.progress = 100;
            removePending(assetKey);
        }
        return cached;
    }

    @Override
    public void setOnStateUpdateListener(OnStateUpdateListener listener) {

    }

    /**
     * Returns null when getPackLocation gives no location; otherwise the path is built with an empty file name.
     */
    public String resolveAssetPath(String key) {
        AssetPackLocation location = assetPackManager.getPackLocation(key);
        if (location == null) {
            return null;
        }
        return AssetsHelper.join(location.assetsPath(), "");
    }

    public String getBuildSuffix() {
        return "";
    }

    public void init(Context context, boolean buildInDebugSuffix) {
        // The manager and state listener are set up only on the first call. The lifecycle
        // registration below runs on every call.
        if (assetPackManager == null) {
            assetPackManager = AssetPackManagerFactory.getInstance(context.getApplicationContext());
            assetPackManager.registerListener(getStateUpdateListener());
        }
        // Application and Activity contexts register directly; any other context falls back to the
        // reflective lookup of the initial Application.
        if (context instanceof Application) {
            // 注册Activity生命周期监听事件
            ((Application) context).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        } else if (context instanceof Activity) {
            ((Activity) context).getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        } else {
            registerLifecycleViaReflection();
        }

    }

    /**
     * cancel runs only for a pending key; removePack runs for every key.
     */
    public void deleteAsset(String assetKey) {
        if (removePending(assetKey)) {
            assetPackManager.cancel(Collections.singletonList(assetKey));
        }
        // Clearing the cache makes the next getDynamicInfo query fresh state instead of returning
        // stale info.
        infoCache.remove(assetKey);
        assetPackManager.removePack(assetKey);
    }

    public boolean isAssetFileExists(String assetKey, String fileName) {
        try {
            AssetPackLocation location = assetPackManager.getPackLocation(assetKey);
            if (location == null) {
                return false;
            }
            // The file is looked up under the pack's assets path. A missing location or any
            // exception gives false.
            String assetsFilePath = AssetsHelper.join(location.assetsPath(), fileName);
            return new File(assetsFilePath).exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isInstalled(String key) {
        // Installed means the manager reports a location for the pack.
        return assetPackManager.getPackLocation(key) != null;
    }

    public boolean isSupported() {
        return true;
    }

    public void releaseAsset(String key) {
        // Does the same as removeAsset; the cached info is kept, unlike deleteAsset.
        if (removePending(key)) {
            assetPackManager.cancel(Collections.singletonList(key));
        }
    }


}
