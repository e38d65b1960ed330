package com.ralbetec.android.account.personalcenter.mvp.persent;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;

/**
 * Presenter for the rest settings; RestSettingPresenter$1 handles the answer.
 */
public class RestSettingPresenter extends BasePersonalCenterPresenter {

    public RestSettingPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }
}
