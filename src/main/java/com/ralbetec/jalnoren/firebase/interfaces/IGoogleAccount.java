package com.ralbetec.jalnoren.firebase.interfaces;

import android.content.Context;
import android.os.CancellationSignal;

/**
 * Google account sign-in.
 */
public interface IGoogleAccount {

    void login(Context context, CancellationSignal cancellationSignal, GLoginCallBack back);
}
