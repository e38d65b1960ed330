package com.ralbetec.android.business1.liteapp.base.interfaces;

import com.ralbetec.android.business1.liteapp.base.bean.LiteAppMonitorTime;
import com.ralbetec.android.business1.liteapp.base.callback.OnMonitorTimeCallback;

/**
 * Play-time monitoring service. Setters that return IAntiAddiction can be chained; setUserId and
 * setPlayTimeCheck return void and end a chain.
 */
public interface IAntiAddiction extends IService{

    IAntiAddiction setMonitorTime(LiteAppMonitorTime monitorTime);

    IAntiAddiction setTimeLimit(long timeLimit);

    IAntiAddiction setRealNameEnabled(boolean isEnabled);

    void setUserId(String userId);

    void startMonitor();

    void stopMonitor();

    void setPlayTimeCheck(boolean enterLiteAppBeforePlayTimeCheck);

    IAntiAddiction setPopupEnabled(boolean isPopupEnabled);

    boolean isMonitoring();

    /**
     * Whether the lite apps watch play time at all; package games register their time listener
     * only then.
     */
    boolean isAntiAddictionEnabled();

    /**
     * Whether the child is in an enforced rest now (play time used up, or the night sleep window);
     * package game guides and download popups stay hidden then.
     */
    boolean isInRestTime();

    OnMonitorTimeCallback getMonitorTimeCallback();

    boolean isUnderage();

    IAntiAddiction setMonitorTimeCallback(OnMonitorTimeCallback monitorTimeCallback);
}
