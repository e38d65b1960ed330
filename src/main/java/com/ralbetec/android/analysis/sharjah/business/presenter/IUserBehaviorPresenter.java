package com.ralbetec.android.analysis.sharjah.business.presenter;

import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;

/**
 * Sends behaviour events: one at once, or the stored ones in batches.
 */
public interface IUserBehaviorPresenter {

    void setCallback(IOnceRequestOverStatusCallBack callback);

    /**
     * Uploads the stored events; lowerAge keeps to the limits of the low-age version.
     */
    void requestUpload(boolean lowerAge);

    void addUserBehavior(UserBehaviorEntry userBehaviorEntry);
}
