/*
 * Registers an account by email. register validates the email, requires email and password, shows
 * loading and sends the request through the model with the password MD5-encoded. A successful
 * reply saves the returned UserBean to BBAccountCenter and calls onRegisterSuccess; a reply with
 * isSuccess false and an error both end in handleError, and onAfter hides loading.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.IRegister;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IRegisterCallBack;
import com.ralbetec.android.account.personalcenter.mvp.model.RegisterModel;
import com.ralbetec.jalnoren.android.account.member.utils.EmailExtKt;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.network.encrypt.MD5;

public class RegisterPersonalCenterPresenter extends BasePersonalCenterPresenter implements IRegister {
    private RegisterModel model = new RegisterModel();

    public RegisterPersonalCenterPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    public void register(String email, String password, String code, final IRegisterCallBack callback) {
        //校验邮箱
        if (!EmailExtKt.isValidEmail(email)) {
            if (callback != null) {
                // An invalid email goes to onVerifyFail with code 3003 before any loading is
                // shown.
                callback.onVerifyFail(new ErrorEntity("3003", "请检查邮箱是否正常", ""));
            }
            return;
        }
        // The password is required here while the code may be empty, and an empty password is
        // reported through handleError with a registration-failed detail.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            handleError(new ErrorEntity("3001", "参数不能为空，请检查", "注册失败"), callback);
            return;
        }
        showLoading(callback);
        subscribeObserver(model.registerByEmail(email, MD5.encode(password), code), new AccountCenterBaseObserver<UserBean>() {
            @Override
            public void onData(BaseResponse response) {
                if (response.isSuccess()) {
                    BBAccountCenter.getInstance().saveUserBean((UserBean) response.getData());
                    if (callback != null) {
                        callback.onRegisterSuccess();
                    }
                } else {
                    // A reply with isSuccess false is turned into an error with an empty code and
                    // a registration-failed message, instead of being dropped as in the refresh
                    // and logout presenters.
                    RegisterPersonalCenterPresenter.this.handleError(new ErrorEntity("", "注册失败", "注册失败"), callback);
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                RegisterPersonalCenterPresenter.this.handleError(errorEntity, callback);
            }

            @Override
            public void onAfter() {
                RegisterPersonalCenterPresenter.this.hideLoading(callback);
            }
        });
    }

}
