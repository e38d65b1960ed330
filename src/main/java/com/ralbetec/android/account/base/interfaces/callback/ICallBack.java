package com.ralbetec.android.account.base.interfaces.callback;

import com.ralbetec.jalnoren.network.bean.ErrorEntity;

/**
 * 请求回调
 */
public interface ICallBack {
    /**
     * 请求错误
     *
     * @param entity
     */
    void onError(ErrorEntity entity);

    /**
     * 请求 loading 结束
     */
    void onFinish();

    /**
     * 触发重新登录
     */
    void reLogin();

    /**
     * BasePersonalCenterPresenter calls this for every error after its own handling; by default
     * the whole error goes on to fullErrorInfo.
     */
    default void onLoginError(ErrorEntity entity) {
        fullErrorInfo(entity);
    }

    /**
     * The whole error of a request, whatever its code.
     */
    default void fullErrorInfo(ErrorEntity entity) {
    }

    void onCancel();

    /**
     * A request starts.
     */
    default void onStart() {
    }

    /**
     * BasePresenter calls this before a request and calls hideLoadingDialog in finishRequest,
     * before onFinish. By default it reports the start of the request.
     */
    default void showLoadingDialog() {
        onStart();
    }

    void hideLoadingDialog();


    void showToast(String message);

}
