package com.ralbetec.android.account.personalcenter;

import com.ralbetec.android.account.base.bean.BabyInfo;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IBabyInfoCallBack;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ILoginCallBack;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ILogoutCallBack;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IModifyCallBack;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IRefreshCallBack;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IRegisterCallBack;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ISmsCodeCallBack;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Records what a presenter reports, one "event:detail" string a call. */
public class Calls implements ILogoutCallBack, IRefreshCallBack, IModifyCallBack, IRegisterCallBack,
        ISmsCodeCallBack, IBabyInfoCallBack {

    public final List<String> events = new ArrayList<>();

    protected void add(String event) {
        events.add(event);
    }

    /** Runs the main looper until the event arrives (answers come back on OkHttp's thread). */
    public void await(String event) {
        long end = System.currentTimeMillis() + 5000;
        while (!events.contains(event)) {
            if (System.currentTimeMillis() > end) {
                fail("no " + event + " in " + events);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override public void onError(ErrorEntity entity) { add("error:" + entity.code); }
    @Override public void onFinish() { add("finish"); }
    @Override public void reLogin() { add("reLogin"); }
    @Override public void onLoginError(ErrorEntity entity) { add("loginError:" + entity.code); }
    @Override public void onCancel() { add("cancel"); }
    @Override public void showLoadingDialog() { add("showLoading"); }
    @Override public void hideLoadingDialog() { add("hideLoading"); }
    @Override public void showToast(String message) { add("toast:" + message); }
    @Override public void onLogoutComplete() { add("logout"); }
    @Override public void onRefreshSuccess(UserBean user) { add("refreshed:" + (user == null ? null : user.getNickName())); }
    @Override public void onModifySuccess() { add("modified"); }
    @Override public void onVerifyFail(ErrorEntity entity) { add("verifyFail:" + entity.code); }
    @Override public void onRegisterSuccess() { add("registered"); }
    @Override public void onSmsCodeSent(String message) { add("codeSent:" + message); }
    @Override public void onBabyListLoaded(List<BabyInfo> list) { add("babies:" + (list == null ? null : list.size())); }
    @Override public void onBabyAdded() { add("babyAdded"); }
    @Override public void onBabyModified() { add("babyModified"); }

    /** A login callback: the presenter gives it the login-only events as well. */
    public static class Login extends Calls implements ILoginCallBack {
        @Override public void onLoginSuccess(UserBean user) { add("login:" + user.getNickName()); }
        @Override public void onTokenExpired(String message) { add("tokenExpired:" + message); }
        @Override public void onEmailLoginFailed(String message) { add("emailFailed:" + message); }
        @Override public void onDeviceLoginFailed(String message) { add("deviceFailed:" + message); }
        @Override public void onCaptchaRequired(String message) { add("captcha:" + message); }
        @Override public void onLoginFailed(String message) { add("loginFailed:" + message); }
        @Override public void onLogoutSuccess() { add("logoutSuccess"); }
        @Override public void onLoginMessage(String message) { add("loginMessage:" + message); }
    }
}
