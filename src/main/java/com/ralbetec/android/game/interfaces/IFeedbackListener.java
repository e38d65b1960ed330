package com.ralbetec.android.game.interfaces;

import com.ralbetec.android.game.bean.SimpleGameBean;

/**
 * Opens the host's feedback page for a game.
 */
public interface IFeedbackListener {

    void result(SimpleGameBean gameBean, String remark, boolean isCapMenuClick);
}
