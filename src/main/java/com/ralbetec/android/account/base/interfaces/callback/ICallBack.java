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

    void onLoginError(ErrorEntity entity);

    void onCancel();



    /**
     * BasePresenter calls this before a request and calls hideLoadingDialog in finishRequest,
     * before onFinish.
     */
    void showLoadingDialog();

    void hideLoadingDialog();


    void showToast(String message);

}
