/*
 * Maps the IAntiAddiction interface onto the shared anti-addiction time manager. The private
 * constructor registers that manager with AntiAddictionTimeManagerHelper and installs a listener
 * on the shared AntiAddictionCheckOperation. Most setters only store flags locally and return this
 * so calls can be chained. setTimeLimit passes limits to the manager, and the rest-time and age
 * checks read its remaining and played time. startMonitor and stopMonitor turn the manager's usage
 * checking on and off and keep the monitoring flag in step. Instances come only from create, and
 * each one calls setListener again on the shared check operation.
 */
package com.ralbetec.android.business1.antiaddiction;

import com.ralbetec.android.antiaddiction.AntiAddictionCheckOperation;
import com.ralbetec.android.antiaddiction.AntiAddictionTimeManagerHelper;
import com.ralbetec.android.antiaddiction.IAntiAddictionCheckOperationListener;
import com.ralbetec.android.antiaddiction.impl.AntiAddictionTimeManager;
import com.ralbetec.android.business1.liteapp.base.bean.LiteAppMonitorTime;
import com.ralbetec.android.business1.liteapp.base.callback.OnMonitorTimeCallback;
import com.ralbetec.android.business1.liteapp.base.interfaces.IAntiAddiction;

public class AntiAddiction implements IAntiAddiction {

    private LiteAppMonitorTime monitorTime;
    /**
     * Limit in seconds, 10 by default. setTimeLimit overwrites it, and isUnderage compares played
     * seconds against it.
     */
    private long thresholdSeconds = 10;
    /**
     * Set by setPopupEnabled and returned by isAntiAddictionEnabled; true by default.
     */
    private boolean checkEnabled = true;
    private boolean autoPauseEnabled;
    /**
     * Becomes true when the manager reports time up for the night-sleep type; setPlayTimeCheck
     * also overwrites it.
     */
    private boolean nightSleep = false;
    private OnMonitorTimeCallback monitorTimeCallback;
    private boolean monitoring = false;

    private AntiAddiction() {
        AntiAddictionTimeManagerHelper.setManager(AntiAddictionTimeManager.getInstance());
        AntiAddictionCheckOperation.getInstance().setListener(new IAntiAddictionCheckOperationListener() {
            @Override
            public void onCheckResume() {
            }

            @Override
            public void onCheckPause() {

            }

            @Override
            public void onCheckPass() {
            }

            @Override
            public void onCheckReset(String antiAddictionType) {
            }

            @Override
            public void onTimeUp(String antiAddictionType) {
                // Only the night-sleep type sets the flag. Other types are ignored, and this
                // callback never clears it.
                if("ANTI_ADDICTION_NIGHT_SLEEP_TYPE".equals(antiAddictionType)){
                    nightSleep = true;
                }
            }
        });
    }
    public static IAntiAddiction create() {
        return new AntiAddiction();
    }

    @Override
    public IAntiAddiction setMonitorTime(LiteAppMonitorTime monitorTime) {

        // A null argument is ignored, so the monitor time set earlier is kept.
        if (monitorTime == null) {
            return this;
        }

        this.monitorTime = monitorTime;

        return this;
    }

    @Override
    public IAntiAddiction setTimeLimit(long seconds) {
        this.thresholdSeconds = seconds;
        // Both limits are cast to int, so a value above Integer.MAX_VALUE wraps. The manager's
        // current sleep limit is read back and passed unchanged with the new usage limit.
        AntiAddictionTimeManagerHelper.getManager().setLimits((int) seconds,
                (int) AntiAddictionTimeManager.getInstance().getSleepLimit(), "", "");
        return this;
    }

    @Override
    public IAntiAddiction setPopupEnabled(boolean enbale) {
        this.checkEnabled = enbale;
        return this;
    }

    @Override
    public IAntiAddiction setRealNameEnabled(boolean enable) {
        this.autoPauseEnabled = enable;
        return this;
    }

    @Override
    public boolean isMonitoring() {
        return this.monitoring;
    }

    @Override
    public boolean isAntiAddictionEnabled() {
        return this.checkEnabled;
    }

    @Override
    public boolean isInRestTime() {
        // Zero or negative remaining time counts as rest time.
        return AntiAddictionTimeManagerHelper.getManager().getRemainingTime() <= 0;
    }

    @Override
    public boolean isUnderage() {
        long usedTodaySeconds =
                AntiAddictionTimeManager.getInstance().getPlayedSeconds();
        // True while played seconds are at or below the threshold. With the default of 10, 8
        // played seconds gives true and 11 gives false.
        return usedTodaySeconds <= this.thresholdSeconds;
    }

    @Override
    public OnMonitorTimeCallback getMonitorTimeCallback() {
        return this.monitorTimeCallback;
    }

    @Override
    public IAntiAddiction setMonitorTimeCallback(OnMonitorTimeCallback callback) {
        this.monitorTimeCallback = callback;
        return this;
    }

    @Override
    public void setUserId(String userId) {

        // The user id is not stored. Only the manager's countdown is restarted.
        AntiAddictionTimeManagerHelper.getManager().resetCountDown();
    }

    @Override
    public void startMonitor() {
        AntiAddictionTimeManagerHelper.getManager().enableUsageCheck();
        // This flag records only what this object was told. It is not read back from the manager.
        this.monitoring = true;
    }

    @Override
    public void stopMonitor() {
        AntiAddictionTimeManagerHelper.getManager().stopAll();
        this.monitoring = false;
    }

    @Override
    public String getServiceName() {
        return SERVICE_ANTI_ADDICTION;
    }

    @Override
    public void setPlayTimeCheck(boolean playTimeCheck) {
        // This overwrites the flag directly, so passing false also clears a value set by the
        // time-up callback.
        nightSleep = playTimeCheck;
    }
}
