package com.ralbetec.android.game.interfaces;

import com.ralbetec.android.game.bean.SimpleGameBean;

/**
 * The host's list of games a parent has forbidden.
 */
public interface IForbiddenListener {

    boolean isForbidden(String gameId);

    void forbidden(SimpleGameBean gameBean);

    void showForbiddenSuccessDialog(String gameName, IForbiddenDialogSuccessListener listener);
}
