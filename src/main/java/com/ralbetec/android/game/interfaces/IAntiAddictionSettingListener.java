package com.ralbetec.android.game.interfaces;

import com.ralbetec.android.game.bean.SimpleGameBean;

/**
 * Opens the host's anti-addiction (play time) settings for a game.
 */
public interface IAntiAddictionSettingListener {

    void result(SimpleGameBean gameBean, String pageCode);
}
