package com.ralbetec.android.account.personalcenter.mvp.persent;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;

/**
 * Presenter for third-party account steps; ThirdProcessPersonalCenterPresenter$1 and $4 to $8 handle the answers.
 */
public class ThirdProcessPersonalCenterPresenter extends BasePersonalCenterPresenter {

    public ThirdProcessPersonalCenterPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }
}
