package com.ralbetec.android.account.personalcenter.mvp.persent;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;

/**
 * Presenter for the avatar upload; AvatarUploadPresenter$1 handles the answer.
 */
public class AvatarUploadPresenter extends BasePersonalCenterPresenter {

    public AvatarUploadPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }
}
