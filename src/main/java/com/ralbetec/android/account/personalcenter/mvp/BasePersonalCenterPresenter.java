/*
 * Maps server error codes from personal-center requests to ILoginCallBack or ICallBack methods.
 * The text shown falls back between string resources, the error message and the error data. Codes
 * it does not know go to BasePresenter.handleError, and every call with a non-null callback and
 * error ends with onLoginError.
 */
package com.ralbetec.android.account.personalcenter.mvp;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.interfaces.callback.ICallBack;
import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.personalcenter.R;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ILoginCallBack;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

/**
 * Description: 个人中心Presenter基类，统一处理错误回调
 */
public class BasePersonalCenterPresenter extends BasePresenter {

    public BasePersonalCenterPresenter(LifecycleOwner owner) {
        super(owner);
    }

    /**
     * Only ILoginCallBack receives the domain. It is parsed from the error data as UserBean JSON
     * and stays an empty string if parsing throws or yields null.
     */
    private void handleRedirectDomain(ErrorEntity errorEntity, ICallBack callBack) {
        //从错误数据中解析重定向域名
        if (callBack instanceof ILoginCallBack) {
            String domain = "";
            try {
                UserBean userBean = GsonUtils
                        .fromJson(errorEntity.data, UserBean.class);
                if (null != userBean) {
                    domain = userBean.getDomain();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            ((ILoginCallBack) callBack).onLoginMessage(domain);
        }
    }

    @Override
    public void handleError(ErrorEntity errorEntity, ICallBack callBack) {
        // Returning here also skips onLoginError.
        if (null == callBack || null == errorEntity) {
            return;
        }
        String code = errorEntity.code;
        if ("Login".equals(code)) {
            // Clears the saved user before asking the callback to log in again.
            BBAccountCenter.getInstance().saveUserBean(null);
            callBack.reLogin();
        } else if ("Register".equals(code)) {
            // Register, ApplyDelete, RedirectDomain and ServiceDeleting reach only ILoginCallBack;
            // other callbacks get nothing but the final onLoginError.
            if (callBack instanceof ILoginCallBack) {
                ((ILoginCallBack) callBack).onTokenExpired(errorEntity.data);
            }
        } else if ("ApplyDelete".equals(code)) {
            if (callBack instanceof ILoginCallBack) {
                // The server message wins, and the data field is used when the message is empty.
                String msg = TextUtils.isEmpty(errorEntity.message)? errorEntity.data : errorEntity.message;
                ((ILoginCallBack) callBack).onEmailLoginFailed(msg);
            }
        } else if ("CaptchaLogin".equals(code)) {
            callBack.onCancel();
        } else if ("Phone_Exists".equals(code)) {
            // The resource text is the default and a non-empty server message replaces it. Data is
            // used only when the resource text itself is empty, so message "" with data "x" still
            // shows the resource tip.
            String message = BBModuleManager.getContext()
                    .getString(R.string.personal_center_phone_exists_tip);
            if (!TextUtils.isEmpty(errorEntity.message)) {
                message = errorEntity.message;
            } else if (TextUtils.isEmpty(message)) {
                message = errorEntity.data;
            }
            callBack.showToast(message);
        } else if ("Account_NoPhone".equals(code)) {
            String message = BBModuleManager.getContext()
                    .getString(R.string.personal_center_no_register_tip);
            if (!TextUtils.isEmpty(errorEntity.message)) {
                message = errorEntity.message;
            } else if (TextUtils.isEmpty(message)) {
                message = errorEntity.data;
            }
            // Login callbacks get the text as a device-login failure and other callbacks as a
            // toast; the Email_Not_Registered branch below does the same.
            if (callBack instanceof ILoginCallBack) {
                ((ILoginCallBack) callBack).onDeviceLoginFailed(message);
            } else {
                callBack.showToast(message);
            }
        } else if ("Email_Not_Registered".equals(code)) {
            String message = BBModuleManager.getContext()
                    .getString(R.string.personal_center_no_register_email_tip);
            if (!TextUtils.isEmpty(errorEntity.message)) {
                message = errorEntity.message;
            } else if (TextUtils.isEmpty(message)) {
                message = errorEntity.data;
            }
            if (callBack instanceof ILoginCallBack) {
                ((ILoginCallBack) callBack).onDeviceLoginFailed(message);
            } else {
                callBack.showToast(message);
            }
        } else if ("Password_Failure".equals(code)) {
            String message = BBModuleManager.getContext()
                    .getString(R.string.personal_center_pwd_failure_tip);
            if (!TextUtils.isEmpty(errorEntity.message)) {
                message = errorEntity.message;
            } else if (TextUtils.isEmpty(message)) {
                message = errorEntity.data;
            }
            callBack.showToast(message);
        } else if ("RestrictUser".equals(code)) {
            // Message first, then data, then an empty string, so showToast never gets null from
            // this branch.
            callBack.showToast(TextUtils.isEmpty(errorEntity.message) ? (TextUtils.isEmpty(errorEntity.data)?"":errorEntity.data) : errorEntity.message);
        } else if ("RedirectDomain".equals(code)) {
            handleRedirectDomain(errorEntity, callBack);
        } else if ("ServiceDeleting".equals(code)) {
            if (callBack instanceof ILoginCallBack) {
                String msg = TextUtils.isEmpty(errorEntity.message) ? errorEntity.data : errorEntity.message;
                ((ILoginCallBack) callBack).onLoginFailed(msg);
            }
        } else {
            // Codes not matched above fall back to the shared BasePresenter handling, and
            // onLoginError still follows.
            super.handleError(errorEntity,callBack);
        }
        // Runs after every branch, including those that do nothing for non-login callbacks.
        callBack.onLoginError(errorEntity);
    }
}
