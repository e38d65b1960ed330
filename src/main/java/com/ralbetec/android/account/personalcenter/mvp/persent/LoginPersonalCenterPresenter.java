/*
 * Presenter that runs login requests through LoginModel and reports to an ILoginCallBack.
 * refreshUserInfo and loginByEmail wrap each request in showLoading and finishRequest. On success
 * they save the user in BBAccountCenter and broadcast to CheckOnlyDeviceReceiver before notifying
 * the callback. loginWithToken instead polls checkQrCodeLogin on a main-looper Handler, posting
 * the next check 3000 ms after each unconfirmed round until a success or a ServiceDeleting error.
 * onDestroy clears the shared handler and retryTask, which stops further polling.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.personalcenter.CheckOnlyDeviceReceiver;
import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.ILogin;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ILoginCallBack;
import com.ralbetec.android.account.personalcenter.mvp.model.LoginModel;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.account.member.utils.EmailExtKt;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.network.encrypt.MD5;

public class LoginPersonalCenterPresenter extends BasePersonalCenterPresenter implements ILogin {
    private LoginModel loginModel;
    /**
     * Created on the first loginWithToken call and null until then, which is why onDestroy checks
     * it before use.
     */
    private Handler handler;
    /**
     * The runnable for the next poll. Each loginWithToken call replaces it, and onDestroy nulls it
     * so that responses arriving later post no retry.
     */
    private Runnable retryTask;

    public LoginPersonalCenterPresenter(LifecycleOwner owner) {
        super(owner);
        loginModel = new LoginModel();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        if (handler != null) {
            if (retryTask != null) {
                // Removing the task drops a post that is already queued; setting it to null makes
                // any response still in flight skip its postDelayed.
                handler.removeCallbacks(retryTask);
                retryTask = null;
            }
            // Also clears anything else queued on this handler, such as runnables posted under an
            // earlier retryTask value.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void refreshUserInfo(final ILoginCallBack callback) {
        // With no stored user there is nothing to refresh. onFinish is called directly and
        // showLoading is never reached.
        if (BBAccountCenter.getInstance().getUserBean() == null) {
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }
        showLoading(callback);
        subscribeObserver(loginModel.autoLogin(), new AccountCenterBaseObserver<UserBean>() {
            @Override
            public void onData(BaseResponse<UserBean> response) {
                // Checked again when the result arrives: if no user is stored by then, the
                // response is ignored instead of saving a user again.
                if (BBAccountCenter.getInstance().getUserBean() == null) {
                    return;
                }
                if (response.isSuccess()) {
                    UserBean userBean = response.getData();
                    BBAccountCenter.getInstance().saveUserBean(userBean);
                    //发送广播，检查设备重复登录
                    BBModuleManager.getContext().sendBroadcast(new Intent(BBModuleManager.getContext(), CheckOnlyDeviceReceiver.class));
                    if (callback != null) {
                        callback.onLoginSuccess(userBean);
                    }
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                if (BBAccountCenter.getInstance().getUserBean() == null) {
                    return;
                }
                handleError(errorEntity, callback);
            }

            @Override
            public void onAfter() {
                // onAfter has no user check, so finishRequest still pairs with the showLoading
                // above even when onData or onError ignored the result.
                LoginPersonalCenterPresenter.this.finishRequest(callback);
            }
        });
    }

    /**
     * Email login needs an address that passes isValidEmail and at least one of password or
     * code.
     */
    public void loginByEmail(String email, String password, String code, final ILoginCallBack callback) {
        // A bad format goes straight to onError with code 3003. It skips handleError and
        // showLoading.
        if (!EmailExtKt.isValidEmail(email)) {
            if (callback != null) {
                callback.onError(new ErrorEntity("3003", "请检查邮箱是否正常", ""));
            }
            return;
        }
        if (TextUtils.isEmpty(email) || (TextUtils.isEmpty(code) && TextUtils.isEmpty(password))) {
            // If both password and code are empty, error 3001 goes through handleError
            // before showLoading, so no start/end pair is produced.
            handleError(new ErrorEntity("3001", "参数不能为空，请检查", ""), callback);
            return;
        }

        showLoading(callback);
        // An empty or null password is sent as an empty string, otherwise as its MD5 hash. For
        // example, a code-only login sends newPwd "" and the code as given.
        final String newPwd = TextUtils.isEmpty(password) ? "" : MD5.encode(password);
        // Turns a null code into an empty string, so the model always receives a non-null code.
        final String newCode = TextUtils.isEmpty(code) ? "" : code;
        subscribeObserver(loginModel.loginByEmail(email, newPwd, newCode), new AccountCenterBaseObserver<UserBean>() {
            @Override
            public void onData(BaseResponse<UserBean> response) {
                if (response.isSuccess()) {
                    UserBean userBean = response.getData();
                    BBAccountCenter.getInstance().saveUserBean(userBean);
                    //发送广播，检查设备重复登录
                    BBModuleManager.getContext().sendBroadcast(new Intent(BBModuleManager.getContext(), CheckOnlyDeviceReceiver.class));
                    if (callback != null) {
                        callback.onLoginSuccess(userBean);
                    }
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                handleError(errorEntity, callback);
            }

            @Override
            public void onAfter() {
                LoginPersonalCenterPresenter.this.finishRequest(callback);
            }
        });
    }

    //查询登录状态，未成功则稍后重试
    final void loginWithToken(final String account, final ILoginCallBack callback) {
        // Bound to the main looper, so every retried loginWithToken call runs on the main thread.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // A fresh runnable is built on every round with the same account and callback. Running it
        // starts the next round, which builds its own replacement.
        retryTask = new Runnable() {
            @Override
            public void run() {
                loginWithToken(account, callback);
            }
        };
        subscribeObserver(loginModel.checkQrCodeLogin(account), new AccountCenterBaseObserver<UserBean>() {
            @Override
            public void onData(BaseResponse<UserBean> response) {
                if (response.isSuccess()) {
                    UserBean userBean = response.getData();
                    BBAccountCenter.getInstance().saveUserBean(userBean);
                    //发送广播，检查设备重复登录
                    BBModuleManager.getContext().sendBroadcast(new Intent(BBModuleManager.getContext(), CheckOnlyDeviceReceiver.class));
                    callback.onLoginSuccess(userBean);
                } else {
                    // An unsuccessful response means the login is not confirmed yet. The next
                    // check is posted 3000 ms later, unless onDestroy has already cleared
                    // retryTask.
                    if (retryTask != null) {
                        handler.postDelayed(retryTask, 3000L);
                    }
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                // ServiceDeleting ends the polling: it is routed to handleError and no
                // retry is posted.
                if ("ServiceDeleting".equals(errorEntity.code)) {
                    handleError(errorEntity, callback);
                } else {
                    // Any other error both schedules the next round and is reported, so
                    // callback.onError can fire once per failed round, about every 3 seconds plus
                    // request time.
                    if (retryTask != null) {
                        handler.postDelayed(retryTask, 3000L);
                    }
                    if (callback != null) {
                        callback.onError(errorEntity);
                    }
                }
            }

            // Left empty because no showLoading was signalled for a poll, so there is no
            // request end to report.
            @Override
            public void onAfter() {

            }
        });
    }
}
