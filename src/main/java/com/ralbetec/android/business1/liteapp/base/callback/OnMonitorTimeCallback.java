/*
 * Receives the time-limit events for a lite app: start, warning, extension, limit reached and
 * stop. Every event except stop also passes a from string and an
 * IAntiAddictionParentCheckListener. Stop passes only the LiteAppBean.
 */
package com.ralbetec.android.business1.liteapp.base.callback;

import com.ralbetec.android.antiaddiction.IAntiAddictionParentCheckListener;
import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean;

public interface OnMonitorTimeCallback {

    void onTimeLimitStart(LiteAppBean liteAppBean, String from, IAntiAddictionParentCheckListener eventFrom);

    void onTimeLimitReached(LiteAppBean liteAppBean, String from, IAntiAddictionParentCheckListener eventFrom);

    void onTimeLimitStop(LiteAppBean liteAppBean);

    void onTimeWarning(LiteAppBean liteAppBean, String from, IAntiAddictionParentCheckListener eventFrom);

    void onTimeExtended(LiteAppBean liteAppBean, String from, IAntiAddictionParentCheckListener eventFrom);
}
