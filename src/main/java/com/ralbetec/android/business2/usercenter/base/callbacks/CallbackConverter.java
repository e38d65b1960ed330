/*
 * Bridges the account module's callback interfaces to this user center's callback types, and posts
 * the shared login, VIP-state and user-info events. Factory methods return adapters that
 * null-check the target, forward results, and turn errors into handleError calls with an optional
 * OnReLoginCallback. The login and refresh factories read the VIP state when the adapter is
 * created. On success, postStateEvents reads it again and compares the two readings to build a
 * VipStateEvent. Adapters whose reLogin calls notifyLogout post a fixed logged-out event set. The
 * VIP service is looked up lazily and cached in one static field for all callers.
 */
package com.ralbetec.android.business2.usercenter.base.callbacks;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ICreateOrderCallBack;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IPayChannelCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ISearchOrderStatusCallback;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ILoginCallBack;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ILogoutCallBack;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IRefreshCallBack;
import com.ralbetec.android.business2.usercenter.base.UserCenter;
import com.ralbetec.android.business2.usercenter.base.events.LoginEvent;
import com.ralbetec.android.business2.usercenter.base.events.LoginOrUserOrVipStateEvent;
import com.ralbetec.android.business2.usercenter.base.events.UserInfoEvent;
import com.ralbetec.android.business2.usercenter.base.events.VipStateEvent;
import com.ralbetec.android.business2.usercenter.base.interfaces.IVip;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.List;

/**
 * 回调转换器：将老的回调抽象最新的回调
 */
public final class CallbackConverter {

    /**
     * Filled by isVipReady on the first successful lookup. While the "Vip" service is unavailable
     * it stays null and each call looks it up again.
     */
    private static IVip vip;

    //------------------------------ LoginEvents Start --------------------------------------------
    static void dispatchLoginEvents(LoginEvent loginEvent, boolean vipStateBeforeLogin, boolean vipStateValidity, UserInfoEvent userInfoEvent) {
        // Package-level entry point, so the adapters in this package can post events without
        // reaching the private postStateEvents.
        CallbackConverter.postStateEvents(loginEvent, vipStateBeforeLogin, vipStateValidity, userInfoEvent);
    }
    //------------------------------ LoginEvents End --------------------------------------------


    static void notifyLogout() {
        // Package-level entry point used by the adapters' reLogin methods to post the logged-out
        // event set.
        CallbackConverter.postLogoutStates();
    }


    //------------------------------ ILoginCallBack Start --------------------------------------------
    public static ILoginCallBack createLoginCallback(OnLoginCallback callback, OnReLoginCallback reLoginCallback) {
        boolean vipStateBeforeLogin = false;
        boolean vipStateValidity = false;
        // The VIP state is captured now, when the adapter is made, not when the login completes.
        // If the service is missing, both readings stay false, so a user who is VIP after login is
        // then reported as a status change.
        if (isVipReady()) {
            vipStateBeforeLogin = vip.isVip();
            vipStateValidity = vip.isVipValid();
        }
        // The anonymous class may only capture effectively final locals. The two variables above
        // are reassigned, so they are copied into finals first.
        final boolean vipStateBeforeLoginFinal = vipStateBeforeLogin;
        final boolean vipStateValidityFinal = vipStateValidity;
        return new ILoginCallBack() {
            @Override
            public void onLoginSuccess(UserBean userBean) {
                if (callback != null) {
                    callback.onLoginSuccess(userBean);
                }
                //抛出UserInfo事件
                UserInfoEvent userInfoEvent = new UserInfoEvent(userBean);
                // A null LoginEvent means this path posts only VIP-state and user-info data. The
                // events are posted even when callback is null.
                CallbackConverter.dispatchLoginEvents(null, vipStateBeforeLoginFinal, vipStateValidityFinal, userInfoEvent);
            }

            @Override
            public void onLoginError(ErrorEntity errorEntity) {
                if (callback != null) {
                    // Login errors go to the target with the re-login callback supplied by the
                    // caller.
                    callback.handleError(errorEntity, reLoginCallback);
                }
            }

            @Override
            public void onLogoutSuccess() {

            }

            @Override
            public void showToast(String s) {

            }

            @Override
            public void showLoadingDialog() {

            }

            @Override
            public void hideLoadingDialog() {
            }

            @Override
            public void reLogin() {
                // A forced re-login posts the logged-out event set instead of calling
                // reLoginCallback.
                CallbackConverter.notifyLogout();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onEmailLoginFailed(String s) {

            }

            @Override
            public void onCaptchaRequired(String s) {

            }

            @Override
            public void onTokenExpired(String s) {
                // Expired-token and login-message text fall back to ILoginCallBack's own default
                // methods.
                ILoginCallBack.super.onTokenExpired(s);
            }

            @Override
            public void onLoginMessage(String s) {
                ILoginCallBack.super.onLoginMessage(s);
            }

            @Override
            public void onDeviceLoginFailed(String s) {

            }

            @Override
            public void onError(ErrorEntity errorEntity) {

            }

            @Override
            public void onFinish() {

            }
        };
    }
    //------------------------------ ILoginCallBack End --------------------------------------------


    //------------------------------ ILogoutCallBack Start --------------------------------------------
    public static ILogoutCallBack createLogoutCallback(OnCommonCallback callback, OnReLoginCallback reLoginCallback) {
        return new ILogoutCallBack() {
            @Override
            public void onLoginError(ErrorEntity errorEntity) {
                if (callback != null) {
                    callback.handleError(errorEntity, reLoginCallback);
                }
            }

            @Override
            public void showToast(String s) {
            }

            @Override
            public void showLoadingDialog() {
            }

            @Override
            public void hideLoadingDialog() {
            }

            @Override
            public void reLogin() {
            }

            @Override
            public void onLogoutComplete() {
                if (callback != null) {
                    // Only a completed logout reports success. onLogoutFail below forwards
                    // nothing, so a failed logout reaches the target only through onLoginError, if
                    // at all.
                    callback.onSuccess();
                }
            }

            @Override
            public void onLogoutFail() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(ErrorEntity errorEntity) {

            }

            @Override
            public void onFinish() {
                // The stored user info is cleared whenever onFinish is called, independent of
                // whether complete or fail came before it.
                UserCenter.Assists.getAccount().updateUserInfo(null);
            }
        };
    }
    //------------------------------ ILogoutCallBack End --------------------------------------------


    //------------------------------ ICreateOrderCallBack Start --------------------------------------------
    public static ICreateOrderCallBack createOrderCallback(OnVipCreateOrderCallback callback, OnReLoginCallback reLoginCallback) {
        return new ICreateOrderCallBack() {
            @Override
            public void onLoginError(ErrorEntity errorEntity) {
                //不用处理
            }

            @Override
            public void showToast(String s) {
            }

            @Override
            public void showLoadingDialog() {
            }

            @Override
            public void hideLoadingDialog() {
            }

            @Override
            public void reLogin() {
                // Order creation ignores login errors but still posts logout events on reLogin.
                CallbackConverter.notifyLogout();
            }

            @Override
            public void onCreateOrderSuccess(OrderBean orderBean) {
                if (callback != null) {
                    callback.onOrderCreated(orderBean);
                }
            }

            @Override
            public void onCreateOrderFail(String s, String s1) {
                if (callback != null) {
                    // The arguments are reversed: s1 becomes the code and s the message, matching
                    // the (code, message) order that onError reads back.
                    ErrorEntity errorEntity = new ErrorEntity(s1, s);
                    callback.handleError(errorEntity, reLoginCallback);
                }
            }

            @Override
            public void onPayFinish(String s) {
                if (callback != null) {
                    // A pay-finish notice reaches the target as an error with code
                    // "ERROR_PAY_FINISH" and the text in both trailing arguments. The target must
                    // tell it apart from real failures by that code.
                    callback.onError("ERROR_PAY_FINISH", s, s);
                }
            }


            @Override
            public void onCancel() {
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                if (callback != null) {
                    // Only code and message are carried into the new entity handed to handleError.
                    ErrorEntity retryErrorEntity = new ErrorEntity(errorEntity.code, errorEntity.message);
                    callback.handleError(retryErrorEntity, reLoginCallback);
                }
            }

            @Override
            public void onFinish() {

            }
        };
    }
    //------------------------------ ICreateOrderCallBack End --------------------------------------------


    //------------------------------ ISearchOrderStatusCallback Start --------------------------------------------
    public static ISearchOrderStatusCallback createOrderStatusCallback(OnVipOrderStatusCallback callback, OnReLoginCallback reLoginCallback) {
        return new ISearchOrderStatusCallback() {
            @Override
            public void onLoginError(ErrorEntity errorEntity) {
                //不处理
            }

            @Override
            public void showToast(String s) {
            }

            @Override
            public void showLoadingDialog() {
            }

            @Override
            public void hideLoadingDialog() {
            }

            @Override
            public void reLogin() {
                CallbackConverter.notifyLogout();
            }

            @Override
            public void onSearchOrderStatusSuccess(OrderStatusBean orderStatusBean, int i) {
                if (callback != null) {
                    // The status bean and the int are forwarded together and unchanged.
                    callback.onOrderStatus(orderStatusBean, i);
                }
            }

            @Override
            public void onSearchOrderStatusFail(String s, String s1, int i) {
                if (callback != null) {
                    // Uses the three-argument constructor with an empty first argument, s1, and
                    // the int as text (3 becomes "3"). s is not passed on.
                    ErrorEntity errorEntity = new ErrorEntity("", s1, i + "");
                    callback.handleError(errorEntity, reLoginCallback);
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                if (callback != null) {
                    ErrorEntity retryErrorEntity = new ErrorEntity(errorEntity.code, errorEntity.message);
                    // A fresh copy holding the incoming code and message goes to handleError.
                    callback.handleError(retryErrorEntity, reLoginCallback);
                }
            }

            @Override
            public void onFinish() {

            }
        };
    }
    //------------------------------ ISearchOrderStatusCallback End --------------------------------------------


    //------------------------------ IPayChannelCallback Start --------------------------------------------
    public static IPayChannelCallback createPayChannelCallback(OnVipPackagePayChannelListCallback callback, OnReLoginCallback reLoginCallback) {
        return new IPayChannelCallback() {
            @Override
            public void onLoginError(ErrorEntity errorEntity) {
                //不处理
            }

            @Override
            public void showToast(String s) {
            }

            @Override
            public void showLoadingDialog() {
            }

            @Override
            public void hideLoadingDialog() {
            }

            @Override
            public void reLogin() {
                CallbackConverter.notifyLogout();
            }

            @Override
            public void onPayChannelListLoaded(List list) {
                if (callback != null) {
                    // The raw list is forwarded; an empty list still counts as a result.
                    callback.onPayChannelList(list);
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                if (callback != null) {
                    ErrorEntity retryErrorEntity = new ErrorEntity(errorEntity.code, errorEntity.message);
                    // Errors become a code-and-message copy passed to handleError with the
                    // caller's re-login callback.
                    callback.handleError(retryErrorEntity, reLoginCallback);
                }
            }

            @Override
            public void onFinish() {
            }
        };
    }
    //------------------------------ IPayChannelCallback End --------------------------------------------


    //------------------------------ IRefreshCallBack Start --------------------------------------------
    public static IRefreshCallBack createRefreshCallback(OnLoginCallback callback, OnReLoginCallback reLoginCallback) {
        boolean vipStateBeforeLogin = false;
        boolean vipStateValidity = false;
        // Same creation-time VIP snapshot as createLoginCallback, so the refresh also reports a
        // VIP change relative to this moment.
        if (isVipReady()) {
            vipStateBeforeLogin = vip.isVip();
            vipStateValidity = vip.isVipValid();
        }
        final boolean vipStateBeforeLoginFinal = vipStateBeforeLogin;
        final boolean vipStateValidityFinal = vipStateValidity;
        return new IRefreshCallBack() {
            @Override
            public void onRefreshSuccess(UserBean userBean) {
                if (callback != null) {
                    // A refresh success goes through onLoginSuccess, so OnLoginCallback users
                    // handle a refresh exactly like a login.
                    callback.onLoginSuccess(userBean);
                }
                //抛出UserInfo事件
                UserInfoEvent userInfoEvent = new UserInfoEvent(userBean);
                // As with login, there is no LoginEvent, only VIP-state and user-info data, and
                // the events are posted regardless of callback.
                CallbackConverter.dispatchLoginEvents(null, vipStateBeforeLoginFinal, vipStateValidityFinal, userInfoEvent);
            }

            @Override
            public void onLoginError(ErrorEntity errorEntity) {
                if (callback != null) {
                    callback.handleError(errorEntity, reLoginCallback);
                }
            }

            @Override
            public void showToast(String s) {
            }

            @Override
            public void showLoadingDialog() {
            }

            @Override
            public void hideLoadingDialog() {
            }

            @Override
            public void reLogin() {
                // Both success and reLogin here post events; reLogin posts the logged-out set.
                CallbackConverter.notifyLogout();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
            }

            @Override
            public void onFinish() {
            }
        };
    }
    //------------------------------ IRefreshCallBack End --------------------------------------------

    //------------------------------ post event Start --------------------------------------------

    private static boolean isVipReady() {
        if (vip == null) {
            // Looks the service up under the name "Vip" and casts it to IVip. A non-null service
            // of another type would throw ClassCastException here.
            vip = (IVip) UserCenter.getInstance().getService("Vip");
        }
        return vip != null;
    }

    /**
     * 抛出所有事件
     */
    private static void postStateEvents(LoginEvent loginEvent, boolean vipStateBeforeLogin, boolean vipStateValidity, UserInfoEvent userInfoEvent) {
        VipStateEvent vipStateEvent = null;
        // If the service is unavailable, vipStateEvent stays null and only the login and user-info
        // events are posted.
        if (isVipReady()) {
            final boolean vipStateAfterLogin = vip.isVip();
            final boolean vipStateValiditiyFinal = vip.isVipValid();
            int vipStateEventType = 0;
            boolean changed;
            // The both-changed case must be tested first, or the single-field branches would catch
            // it. Before (false, false) and after (true, true) gives type 3. After (true, false)
            // gives 1, after (false, true) gives 2, and no change gives changed false with type 0.
            if (vipStateBeforeLogin != vipStateAfterLogin && vipStateValidity != vipStateValiditiyFinal) {
                changed = true;
                vipStateEventType = 3;
            } else if (vipStateBeforeLogin != vipStateAfterLogin) {
                changed = true;
                vipStateEventType = 1;
            } else if (vipStateValidity != vipStateValiditiyFinal) {
                changed = true;
                vipStateEventType = 2;
            } else {
                changed = false;
            }
            vipStateEvent = new VipStateEvent(changed, vipStateEventType);
        }

        //抛出登陆状态变更事件
        LoginOrUserOrVipStateEvent.post(loginEvent, vipStateEvent, userInfoEvent);
    }

    /**
     * 抛所有出退出登陆事件
     */
    private static void postLogoutStates() {
        // Logout posts without consulting the VIP service: a VipStateEvent built from the single
        // argument true, a LoginEvent(false) and a user-info event carrying no user.
        VipStateEvent vipStateEvent = new VipStateEvent(true);

        LoginEvent loginEvent = new LoginEvent(false);

        UserInfoEvent userInfoEvent = new UserInfoEvent(null);
        //抛出登陆状态变更事件
        LoginOrUserOrVipStateEvent.post(loginEvent, vipStateEvent, userInfoEvent);
    }
    //------------------------------ post event End --------------------------------------------
}
