package com.ralbetec.jalnoren.ad.core;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;

import java.util.Collections;

/**
 * An interstitial helper whose "network" answers at once: unit id "fill" loads one ad, any other
 * unit id fails with the network's code 3 (no fill).
 */
public class TestInterstitialHelper extends BaseInterstitialHelper {
    private boolean loaded;
    int shows;

    public TestInterstitialHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, AdParam.Interstitial param, IAdListener.InterstitialListener listener) {
        super.load(context, param, listener);
        callbackRequest(param, listener);
        if ("fill".equals(param.getAdUnitId())) {
            loaded = true;
            callbackInterstitialLoad(param, listener, Collections.singletonList(new AdNativeBean()));
        } else {
            callbackRequestFail(param, listener, 3, "no fill");
        }
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        if (checkShowLimit(activity, mParam, mListener, adNativeBean)) {
            return false;
        }
        shows++;
        callbackInterstitialShow(mParam, mListener, adNativeBean);
        return true;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    protected void destroyAd() {
        loaded = false;
    }
}
