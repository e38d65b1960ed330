package com.ralbetec.android.game.interfaces;

import com.ralbetec.android.game.adapter.video.control.IParentCheckResult;

/**
 * Shows the host's parent check with a message.
 */
public interface ICommonParentCheckListener {

    void showParentCheck(String message, int type, IParentCheckResult result);
}
