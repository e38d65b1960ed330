/*
 * Delivers submitted feedback text, an image path, add-button visibility and user info in one
 * call.
 */
package com.ralbetec.android.business1.liteapp.base.callback;

public interface OnFeedbackCallback {
    void onFeedbackSubmitted(String feedbackMsg, String imgPath, boolean isAddBtnVisibility, String userInfo);
}
