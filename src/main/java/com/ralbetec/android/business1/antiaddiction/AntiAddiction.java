package com.ralbetec.android.business1.antiaddiction;

import com.ralbetec.android.antiaddiction.AntiAddictionCheckOperation;
import com.ralbetec.android.antiaddiction.AntiAddictionTimeManagerHelper;
import com.ralbetec.android.antiaddiction.IAntiAddictionCheckOperationListener;
import com.ralbetec.android.antiaddiction.impl.AntiAddictionTimeManager;
import com.ralbetec.android.business1.liteapp.base.BbLiteApp;
import com.ralbetec.android.business1.liteapp.base.bean.LiteAppMonitorTime;
import com.ralbetec.android.business1.liteapp.base.callback.OnMonitorTimeCallback;
import com.ralbetec.android.business1.liteapp.base.interfaces.IAntiAddiction;

import java.util.Calendar;
import java.util.Date;

public class AntiAddiction implements IAntiAddiction {

    private LiteAppMonitorTime monitorTime;
    private long thresholdSeconds = 10;
    private boolean checkEnabled = true;
    private boolean autoPauseEnabled;
    private boolean nightSleep = false;
    private OnMonitorTimeCallback monitorTimeCallback;

    private AntiAddiction() {
        AntiAddictionTimeManagerHelper.setTimeManager(AntiAddictionTimeManager.getInstance());
        AntiAddictionCheckOperation.getInstance().setListener(new IAntiAddictionCheckOperationListener() {
            @Override
            public void onCheckStart() {
            }

            @Override
            public void onCheckStop() {

            }

            @Override
            public void onCheckPass() {
            }

            @Override
            public void onRemind(String antiAddictionType) {
            }

            @Override
            public void onTrigger(String antiAddictionType) {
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

        if (monitorTime == null) {
            return this;
        }

        int thresholdMinutes = monitorTime.getWeekdayLimit();
        int unusedFlag = monitorTime.getWeekdayRest();
        if (isWeekend()) {
            thresholdMinutes = monitorTime.getWeekendLimit();
            unusedFlag = monitorTime.getWeekendRest();
        }

        String nightSleepStart = "";
        String nightSleepEnd = "";
        if (monitorTime.isNightSleepEnabled()) {
            nightSleepStart = monitorTime.getNightSleepStart();
            nightSleepEnd = monitorTime.getNightSleepEnd();
        }

        AntiAddictionTimeManagerHelper.getTimeManager().setTimeConfig(thresholdMinutes,
                unusedFlag, nightSleepStart, nightSleepEnd);
        if (monitorTime.isPeriodEnabled() && monitorTime.getPeriods() != null && monitorTime.getPeriods().size()>0) {
            AntiAddictionTimeManagerHelper.getTimeManager().setTimePeriods(monitorTime.getPeriods());
        }
        this.monitorTime = monitorTime;
        this.monitorTime.setCurrentLimit(thresholdMinutes);
        this.monitorTime.setCurrentRest(unusedFlag);

        AntiAddictionTimeManagerHelper.getTimeManager().refreshConfig();
        AntiAddictionTimeManagerHelper.getTimeManager().startTiming();

        return this;
    }

    @Override
    public IAntiAddiction setTimeLimit(long seconds) {
        this.thresholdSeconds = seconds;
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
        return this.checkEnabled;
    }

    @Override
    public boolean isUnderage() {
        long usedTodaySeconds =
                AntiAddictionTimeManagerHelper.getTimeManager().getRecordedTime();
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

        AntiAddictionTimeManagerHelper.getTimeManager().resetTime();

        if (BbLiteApp.Assists.getLoginAssist() != null) {
            BbLiteApp.Assists.getLoginAssist().onUserChanged(userId);
        }
        if (BbLiteApp.Assists.getUserAssist() != null) {
            BbLiteApp.Assists.getUserAssist().onUserChanged(userId);
        }
    }

    @Override
    public void startMonitor() {
        AntiAddictionTimeManagerHelper.getTimeManager().startMonitor();
    }

    @Override
    public void stopMonitor() {
        AntiAddictionTimeManagerHelper.getTimeManager().stopMonitor();
    }

    @Override
    public String getServiceName() {
        return SERVICE_ANTI_ADDICTION;
    }

    @Override
    public void setPlayTimeCheck(boolean playTimeCheck) {
        nightSleep = playTimeCheck;
    }

    /**
     * 判断当前时间是否是周六或周日
     *
     * @return true 周六或周日 false 周一至周五
     */
    private boolean isWeekend() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        return Calendar.SATURDAY == dayOfWeek || Calendar.SUNDAY == dayOfWeek;
    }
}
