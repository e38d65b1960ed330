package com.ralbetec.jalnoren.android.mytab;

/**
 * What a confirm dialog asks (its message, read when it opens) and what happens on confirm.
 */
public interface ConfirmCallback {

    String getMessage();

    void onConfirm();
}
