/*
 * One IThirdProcessCallBack serves four optional targets for third-party account binding: the bind
 * list, the bind-list detail, binding and unbinding. Each result method notifies only its own
 * target, so a caller can set the one field it needs and leave the rest null. A login error is not
 * tied to one operation, so it reaches every target that is set, each with the same
 * reLoginCallback. onError, reLogin and the UI hooks do nothing.
 */
package com.ralbetec.android.business2.usercenter.base.callbacks;

import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IThirdProcessCallBack;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.List;
import java.util.Map;

class CallbackConverter$7 implements IThirdProcessCallBack {
    OnGetBindListCallback bindListCallback;
    OnGetBindListDetailCallback bindListDetailCallback;
    OnBindThirdCallback bindThirdCallback;
    OnUnBindThirdCallback unBindThirdCallback;
    OnReLoginCallback reLoginCallback;

    @Override
    public void onLoginError(ErrorEntity errorEntity) {
        // The checks run in the fixed order list, detail, bind, unbind. With two targets set, both
        // receive handleError for the same entity.
        if (this.bindListCallback != null) {
            this.bindListCallback.handleError(errorEntity, this.reLoginCallback);
        }
        if (this.bindListDetailCallback != null) {
            this.bindListDetailCallback.handleError(errorEntity, this.reLoginCallback);
        }
        if (this.bindThirdCallback != null) {
            this.bindThirdCallback.handleError(errorEntity, this.reLoginCallback);
        }
        if (this.unBindThirdCallback != null) {
            this.unBindThirdCallback.handleError(errorEntity, this.reLoginCallback);
        }
    }

    @Override
    public void showToast(String str) {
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
    public void onCancel() {
    }

    @Override
    public void onError(ErrorEntity errorEntity) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onBindThird(int i, String str) {
        if (this.bindThirdCallback != null) {
            // The int result and the string are passed through unchanged; their meaning is left to
            // the target.
            this.bindThirdCallback.onBindResult(i, str);
        }
    }

    @Override
    public void onUnBindThird(int i) {
        if (this.unBindThirdCallback != null) {
            this.unBindThirdCallback.onUnbindResult(i);
        }
    }

    @Override
    public void onGetBindList(List list) {
        if (this.bindListCallback != null) {
            this.bindListCallback.onBindList(list);
        }
    }

    @Override
    public void onGetBindListDetail(Map map) {
        if (this.bindListDetailCallback != null) {
            // The detail map arrives at the target through its onSuccess method.
            this.bindListDetailCallback.onSuccess(map);
        }
    }
}
