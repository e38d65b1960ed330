/*
 * Reports an avatar upload as a URL plus an error code.
 */
package com.ralbetec.android.business2.usercenter.base.callbacks;

/**
 * 头像上传回调
 *
 */
public interface OnAvatarUploadCallBack extends OnBaseCallback {
    void onAvatarUploaded(String url, int errCode);
}
