package com.ralbetec.android.game.extral.business;

import com.ralbetec.android.game.adapter.business.IBaseBusinessService;
import com.ralbetec.android.game.bean.SimpleGameBean;

/**
 * The host side of the mini program BusinessService (version 4): besides load results it answers
 * getMiniAppInfo and setAdVisibility. A host that does not answer them gives no game info and
 * ignores visibility changes.
 */
public interface IProgrammBusinessService extends IBaseBusinessService {

    default SimpleGameBean getMiniAppInfo() {
        return null;
    }

    default void setAdVisibility(boolean isVisible) {
    }

    /**
     * Whether the host has its own purchase page the game may open.
     */
    default boolean isSupportHostPurchasePage() {
        return false;
    }
}
