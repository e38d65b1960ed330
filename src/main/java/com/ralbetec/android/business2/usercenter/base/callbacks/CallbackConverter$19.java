/*
 * Adapts the avatar-upload callback to OnAvatarUploadCallBack. The uploaded path and id are passed
 * through unchanged, and errors are forwarded as code, message and entity. Login errors go to
 * LoginErrorCallBack.DefaultImpls. reLogin and the UI hooks do nothing.
 */
package com.ralbetec.android.business2.usercenter.base.callbacks;

import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IAvatarUploadCallBack;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class CallbackConverter$19 implements IAvatarUploadCallBack {
    OnAvatarUploadCallBack callback;

    @Override
    public void onAvatarUploaded(String path, int id) {
        if (this.callback != null) {
            this.callback.onAvatarUploaded(path, id);
        }
    }

    @Override
    public void onError(ErrorEntity errorEntity) {
        if (this.callback != null) {
            // The entity itself travels as the third argument, so the target can read any other
            // fields it holds.
            this.callback.onError(errorEntity.code, errorEntity.message, errorEntity);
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
    public void onFinish() {
    }

    @Override
    public void reLogin() {
    }

    @Override
    public void onLoginError(ErrorEntity errorEntity) {
        LoginErrorCallBack.DefaultImpls.onLoginError(this, errorEntity);
    }

    @Override
    public void onCancel() {
    }
}
