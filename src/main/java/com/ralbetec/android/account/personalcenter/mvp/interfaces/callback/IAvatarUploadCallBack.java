/*
 * Callback through which an avatar upload reports the new avatar URL and its status code.
 */
package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

public interface IAvatarUploadCallBack extends ICallBack {
    void onAvatarUploaded(String avatarUrl, int avatarStatus);
}
