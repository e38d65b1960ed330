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

    OnMonitorTimeCallback getMonitorTimeCallback();

    boolean isUnderage();

    IAntiAddiction setMonitorTimeCallback(OnMonitorTimeCallback monitorTimeCallback);
}
