package com.ralbetec.android.account.personalcenter.mvp.persent;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;

/**
 * Presenter for the baby list; BabyInfoPersonalCenterPresenter$1, $2 and $4 handle the list, add and modify answers and keep the stored list in step.
 */
public class BabyInfoPersonalCenterPresenter extends BasePersonalCenterPresenter {

    public BabyInfoPersonalCenterPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }
}
