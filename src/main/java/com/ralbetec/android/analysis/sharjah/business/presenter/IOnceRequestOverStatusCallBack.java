package com.ralbetec.android.analysis.sharjah.business.presenter;

/**
 * Told each time a batched upload request has ended, however it ended.
 */
public interface IOnceRequestOverStatusCallBack {

    void onceRequestOverStatusCallBack();
}
