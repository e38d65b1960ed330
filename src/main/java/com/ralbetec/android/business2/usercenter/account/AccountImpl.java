/*
 * Implements the account service on top of the shared BBAccountCenter, which stores the current
 * UserBean. Login, automatic login and logout each create a fresh presenter and pass it a callback
 * that CallbackConverter builds from the caller's business callback and the re-login callback. The
 * loggingOut flag is raised when logout starts and lowered when logout reports success or error,
 * and refreshLogin drops its request while the flag is raised. User info changes are saved to the
 * account center and announced through LoginOrUserOrVipStateEvent.
 */
package com.ralbetec.android.business2.usercenter.account;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ILoginCallBack;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ILogoutCallBack;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IRefreshCallBack;
import com.ralbetec.android.account.personalcenter.mvp.persent.LoginPersonalCenterPresenter;
import com.ralbetec.android.account.personalcenter.mvp.persent.LogoutPersonalCenterPresenter;
import com.ralbetec.android.account.personalcenter.mvp.persent.RefreshPersonalCenterPresenter;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.business2.usercenter.base.callbacks.CallbackConverter;
import com.ralbetec.android.business2.usercenter.base.callbacks.CommonCallbackHelper;
import com.ralbetec.android.business2.usercenter.base.callbacks.ErrorHandler;
import com.ralbetec.android.business2.usercenter.base.callbacks.OnCommonCallback;
import com.ralbetec.android.business2.usercenter.base.callbacks.OnLoginCallback;
import com.ralbetec.android.business2.usercenter.base.callbacks.OnReLoginCallback;
import com.ralbetec.android.business2.usercenter.base.events.LoginEvent;
import com.ralbetec.android.business2.usercenter.base.events.LoginOrUserOrVipStateEvent;
import com.ralbetec.android.business2.usercenter.base.events.UserInfoEvent;
import com.ralbetec.android.business2.usercenter.base.events.VipStateEvent;
import com.ralbetec.android.business2.usercenter.base.interfaces.IAccount;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

/**
 * 账号实现
 */
public class AccountImpl implements IAccount{
    private static final String LOG_TAG = "AccountImpl";
    /**
     * 单例账号中心
     */
    private BBAccountCenter accountCenter;
    /**
     * 重新登录回调
     */
    private OnReLoginCallback reLoginCallback;

    // 标记登出操作是否进行中，登出操作进行时，不要触发 loginAuto
    private boolean loggingOut = false;

    // 登录进行中标记，由登录回调清除
    private volatile boolean loginInProgress = false;
    /**
     * 登录Presenter
     */
    private LoginPersonalCenterPresenter loginPresenter;

    /**
     * Construction goes through newInstance, and every call there builds a separate instance with
     * its own flags; instances share only the account center singleton.
     */
    private AccountImpl() {
        accountCenter = BBAccountCenter.getInstance();
    }

    /**
     * Static, package-level setter so callbacks in this package, such as AccountImpl$2, can clear
     * the volatile flag of a given instance.
     */
    static void setLoginInProgress(AccountImpl accountImpl, boolean loginInProgress) {
        accountImpl.loginInProgress = loginInProgress;
    }

    public static IAccount newInstance() {
        return new AccountImpl();
    }

    @Override
    public void login(OnLoginCallback loginCallback) {
        // login refreshes the user info through the refresh presenter; the converter wraps the
        // caller's callback together with the current re-login callback.
        IRefreshCallBack refreshCallBack = CallbackConverter.createRefreshCallback(loginCallback, reLoginCallback);

        RefreshPersonalCenterPresenter refreshPresenter = new RefreshPersonalCenterPresenter(null);
        refreshPresenter.refreshUserInfo(refreshCallBack);
    }

    @Override
    public void logout(OnCommonCallback commonCallback) {
        // Raised before the request starts, so a refreshLogin that arrives while logout is in
        // flight is ignored.
        loggingOut = true;

        // 使用转换层：构建一个 ILogoutCallBack
        ILogoutCallBack businessCallback = CallbackConverter.createLogoutCallback(new OnCommonCallback() {
            @Override public void onSuccess() {
                if (commonCallback != null) commonCallback.onSuccess();
                loggingOut = false;
                L.d(LOG_TAG, "logout 标记已被重置。");
            }
            // onFail leaves loggingOut as it is; the flag is lowered only in onSuccess and
            // onError.
            @Override public void onFail() {
                CommonCallbackHelper.handleCommon(this);
            }
            @Override public void onError(String code, String message, Object data) {
                if (commonCallback != null) commonCallback.onError(code, message, data);
                loggingOut = false;
                L.d(LOG_TAG, "logout 标记已被重置。");
            }
            @Override public ErrorEntity handleError(ErrorEntity errorEntity, OnReLoginCallback onReLoginCallback) {
                return ErrorHandler.handleError(this, errorEntity, onReLoginCallback);
            }
        }, reLoginCallback);

        LogoutPersonalCenterPresenter presenter = new LogoutPersonalCenterPresenter(null);
        presenter.logout(businessCallback);
    }

    @Override
    public String getServiceName(){
        return "Account";
    }

    @Override
    public UserBean getUserInfo() {
        return accountCenter.getUserBean();
    }

    @Override
    public void updateUserInfo(UserBean userBean) {
        accountCenter.saveUserBean(userBean);
        // A null user means logged out, so a logged-out event, a VIP state event and an empty user
        // info event are posted; otherwise only the user info event is posted, with null in the
        // login and VIP slots.
        if (userBean == null) {
            LoginOrUserOrVipStateEvent.post(new LoginEvent(false),
                    new VipStateEvent(true),
                    new UserInfoEvent(null));
        } else {
            LoginOrUserOrVipStateEvent.post(null,
                    null,
                    new UserInfoEvent(userBean));
        }
    }

    @Override
    public boolean isLogin() {
        // Every field must be present: a positive account ID and login stamp, plus a non-empty
        // e-mail, account ID signature and login signature. Any one missing counts as logged out.
        if (accountCenter == null) return false;
        UserBean userBean = accountCenter.getUserBean();
        if (userBean == null) {
            return false;
        }
        if (userBean.getAccountID() <= 0) return false;
        if (TextUtils.isEmpty(userBean.getEmail())) return false;
        if (TextUtils.isEmpty(userBean.getAccountIDSignature())) return false;
        if (TextUtils.isEmpty(userBean.getLoginSignature())) return false;
        if (userBean.getLoginStamp() <= 0) return false;
        return true;
    }

    @Override
    public void refreshLogin(OnLoginCallback onCallBack) {
        // 登出进行中时拦截自动登录
        if (loggingOut) {
            L.d(LOG_TAG, "正在执行帐号退出，拦截 loginAuto 请求。");

            // The request is dropped without calling onCallBack, so the caller receives no result
            // while logout is running.
            return;
        }
        // Automatic login uses the login presenter's refreshUserInfo, not the refresh presenter
        // that login uses.
        ILoginCallBack loginCallBack = CallbackConverter.createLoginCallback(onCallBack, reLoginCallback);

        LoginPersonalCenterPresenter presenter = new LoginPersonalCenterPresenter(null);
        presenter.refreshUserInfo(loginCallBack);
    }

    /**
     * Destroys the held login presenter for the given owner and clears the field, so repeated
     * calls, such as the one from AccountImpl$4 on ON_DESTROY, do nothing after the first.
     */
    public void releasePresenter(LifecycleOwner lifecycleOwner) {
        if (loginPresenter != null) {
            loginPresenter.onDestroy(lifecycleOwner);
            loginPresenter = null;
        }
    }

}
