package com.ralbetec.jalnoren.ad.inmobi.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeInterstitialHelper;
import com.ralbetec.jalnoren.ad.inmobi.helper.InmobiNativeHelper;

/**
 * Interstitial drawn from an InMobi native ad (hybrid type 1).
 */
public class InmobiInterstitialHybridNativeHelper extends BaseNativeInterstitialHelper {

    public InmobiInterstitialHybridNativeHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new InmobiNativeHelper(context);
    }
}
