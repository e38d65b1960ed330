package com.ralbetec.android.account.personalcenter.mvp.persent;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ISmsCodeCallBack;

/**
 * Presenter for verification codes; SmsCodePersonalCenterPresenter$1 and $3 handle the answers.
 * Subclasses choose the request for each code type.
 */
public abstract class SmsCodePersonalCenterPresenter extends BasePersonalCenterPresenter {

    public SmsCodePersonalCenterPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    public abstract void sendSmsCode(String email, int type, int captchaCount, ISmsCodeCallBack callback);
}
