package com.ralbetec.jalnoren.firebase.interfaces;

/**
 * Result of a Google sign-in: the account id and its id token, an error message, or a cancel.
 */
public interface GLoginCallBack {

    void onSuccess(String emailId, String tokenId);

    void onError(String errorMsg);

    void onCancel();
}
