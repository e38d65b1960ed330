package com.ralbetec.android.analysis.sharjah;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;
import com.ralbetec.android.analysis.sharjah.logic.PageViewMonitorLogic;
import com.ralbetec.android.analysis.sharjah.port.IPagerAnalytics;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the Sharjah module's lifecycle parts (the page-view monitor) from the app's activity
 * callbacks, keeps the activity on show and the user's last page move, and says when the app
 * goes to the background.
 */
public class BusinessLogicManager implements Application.ActivityLifecycleCallbacks {

    public static final String CURRENT_PAGE = "currentPage";
    public static final String PRE_PAGE = "prePage";

    private static final BusinessLogicManager INSTANCE = new BusinessLogicManager();

    private final List<IPagerAnalytics> logics = new CopyOnWriteArrayList<>();
    private final Map<String, PagePathDataEntry> userPathDataEntryMap = new ConcurrentHashMap<>();
    private volatile WeakReference<Activity> currentActivity;
    private int startedActivities;
    private boolean started;
    private Runnable onAppBackground;

    public static BusinessLogicManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts following the app's activities, once. The page-view monitor is made on the main
     * thread, since it posts to it.
     */
    public synchronized void start(Application application, Runnable onAppBackground) {
        if (started) {
            return;
        }
        started = true;
        this.onAppBackground = onAppBackground;
        Runnable register = () -> {
            logics.add(new PageViewMonitorLogic());
            application.registerActivityLifecycleCallbacks(this);
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            register.run();
        } else {
            new Handler(Looper.getMainLooper()).post(register);
        }
    }

    public Activity currentActivity() {
        WeakReference<Activity> reference = currentActivity;
        return reference == null ? null : reference.get();
    }

    /**
     * The page the user is on (CURRENT_PAGE) and the one before it (PRE_PAGE), as last recorded.
     */
    public Map<String, PagePathDataEntry> getUserPathDataEntryMap() {
        return userPathDataEntryMap;
    }

    void recordPageMove(PagePathDataEntry from, PagePathDataEntry to) {
        if (from != null) {
            userPathDataEntryMap.put(PRE_PAGE, from);
        }
        if (to != null) {
            userPathDataEntryMap.put(CURRENT_PAGE, to);
        }
    }

    /**
     * Drops what the lifecycle parts gathered, when the app ends.
     */
    void terminate() {
        for (IPagerAnalytics logic : logics) {
            logic.coerceUploadReport();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (IPagerAnalytics logic : logics) {
            logic.onCreate(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        for (IPagerAnalytics logic : logics) {
            logic.onStart(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        for (IPagerAnalytics logic : logics) {
            logic.onResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (IPagerAnalytics logic : logics) {
            logic.onPause(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (IPagerAnalytics logic : logics) {
            logic.onStop(activity);
        }
        startedActivities = Math.max(0, startedActivities - 1);
        if (startedActivities == 0 && !activity.isChangingConfigurations() && onAppBackground != null) {
            onAppBackground.run();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
