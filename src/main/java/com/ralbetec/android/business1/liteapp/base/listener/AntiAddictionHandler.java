package com.ralbetec.android.business1.liteapp.base.listener;

import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean;
import com.ralbetec.android.game.interfaces.IAntiAddictionParentCheckListener;

/**
 * Decides an own lite app's anti-addiction checks, one method per check type. The bean is null
 * when the game gave no game info. The app answers through GameServiceManager's
 * onAntiAddictionCheckSuccess / onAntiAddictionCheckFail, or, for the setting check, through the
 * listener it is handed.
 */
public interface AntiAddictionHandler {
    /** Play time left today has run out. */
    void onLeftTimeCheck(LiteAppBean bean);

    /** The night sleep window has begun. */
    void onNightSleepCheck(LiteAppBean bean);

    void onOtherCheck(LiteAppBean bean);

    /** The game asks to open its time settings (behind the parent check). */
    void onSettingCheck(LiteAppBean bean, IAntiAddictionParentCheckListener listener);

    /** The game was let off a check. */
    void onExemption(LiteAppBean bean);
}
