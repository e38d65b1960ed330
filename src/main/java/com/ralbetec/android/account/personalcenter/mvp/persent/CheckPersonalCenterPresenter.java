package com.ralbetec.android.account.personalcenter.mvp.persent;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;

/**
 * Presenter for account checks; CheckPersonalCenterPresenter$1 handles the answer.
 */
public class CheckPersonalCenterPresenter extends BasePersonalCenterPresenter {

    public CheckPersonalCenterPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }
}
