/*
 * Changes the password by email. modifyPassword validates the email, requires a password or a
 * code, shows loading and sends the request through the model with the password MD5-encoded. On
 * success it updates the user cached in BBAccountCenter when the reply carries a login signature,
 * then notifies the callback; errors go to handleError and onAfter hides loading.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.personalcenter.bean.ModifyPwdBean;
import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.IModify;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IModifyCallBack;
import com.ralbetec.android.account.personalcenter.mvp.model.ModifyModel;
import com.ralbetec.jalnoren.android.account.member.utils.EmailExtKt;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.network.encrypt.MD5;

public class ModifyPersonalCenterPresenter extends BasePersonalCenterPresenter implements IModify {
    /**
     * Model used for every request this presenter sends.
     */
    private ModifyModel model = new ModifyModel();

    public ModifyPersonalCenterPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    public void modifyPassword(String email, String password, String code, final IModifyCallBack callback) {
        //校验邮箱
        if (!EmailExtKt.isValidEmail(email)) {
            // An invalid email is reported through onVerifyFail with code 3003 and no loading is
            // shown; with a null callback the method just returns.
            if (callback != null) {
                callback.onVerifyFail(new ErrorEntity("3003", "请检查邮箱是否正常", ""));
            }
            return;
        }
        // Password or code may be empty, but not both. This runs after the email check, so the
        // empty-email branch is reached only if isValidEmail accepts an empty string.
        if (TextUtils.isEmpty(email) || (TextUtils.isEmpty(password) && TextUtils.isEmpty(code))) {
            // Missing parameters go through handleError with code 3001 rather than onVerifyFail,
            // again before any loading is shown.
            handleError(new ErrorEntity("3001", "参数不能为空，请检查", ""), callback);
            return;
        }
        showLoading(callback);
        // The password is passed through MD5.encode even when empty. For example, with the email
        // set, password "" and a code given, the checks above pass and the empty password is
        // encoded.
        subscribeObserver(model.forgetPasswordByEmail(email, MD5.encode(password), code), new AccountCenterBaseObserver<ModifyPwdBean>() {
            @Override
            public void onData(BaseResponse response) {
                if (response.isSuccess()) {
                    // The cached user changes only when the reply has a non-empty login signature;
                    // a success without one still calls onModifySuccess.
                    if (response.getData() != null && !TextUtils.isEmpty(((ModifyPwdBean) response.getData()).getLoginSignature())) {
                        UserBean user = BBAccountCenter.getInstance().getUserBean();
                        if (user != null) {
                            // A flag of 0 is raised to 1; other values are kept.
                            if (user.getIsPassword() == 0) {
                                user.setIsPassword(1);
                            }
                            user.setLoginSignature(((ModifyPwdBean) response.getData()).getLoginSignature());
                            BBAccountCenter.getInstance().saveUserBean(user);
                        }
                    }

                    if (callback != null) {
                        callback.onModifySuccess();
                    }
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                ModifyPersonalCenterPresenter.this.handleError(errorEntity, callback);
            }

            @Override
            public void onAfter() {
                ModifyPersonalCenterPresenter.this.hideLoading(callback);
            }
        });
    }

}
