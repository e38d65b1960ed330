package com.ralbetec.android.account.personalcenter.mvp.persent;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;

/**
 * Presenter for the user's in-app goods; UserEquityPresenter$1 handles the answer.
 */
public class UserEquityPresenter extends BasePersonalCenterPresenter {

    public UserEquityPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }
}
