/*
 * Loads a Unity BannerView sized from the request and places it into a caller's container, mapping
 * the view's listener events onto the base banner callbacks. load builds a fresh view and starts
 * its load, and show attaches that view. Readiness depends on both the isLoaded flag and the
 * bannerView reference. destroyAd detaches the listener and releases the view.
 */
package com.ralbetec.jalnoren.ad.unity.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class UnityBannerHelper extends BaseBannerHelper {

    private boolean isLoaded;
    private BannerView bannerView;

    public UnityBannerHelper(Context context) {
        super(context);
    }

    @Override
    public void destroyAd() {
        super.destroyAd();

        isLoaded = false;
        // Clearing the listener before destroy stops later events from the destroyed view from
        // reaching this helper's callbacks.
        if (bannerView != null) {
            bannerView.setListener(null);
            bannerView.destroy();
            bannerView = null;
        }
    }

    @Override
    public boolean isLoaded() {
        // Both checks are needed: isLoaded is set only by the load callback, and bannerView is
        // null after destroyAd.
        return isLoaded && bannerView != null;
    }

    @Override
    public void load(final Context context, final AdParam.Banner param, final IAdListener.BannerListener listener) {
        super.load(context, param, listener);

        // BannerView needs an Activity, so any other context fails the request at once with code
        // 50007. A null unit id fails with 50001.
        if (!(context instanceof Activity)) {
            callbackRequestFail(param, listener, 50007);
            return;
        }

        final String unitId = param.getAdUnitId();
        if (unitId == null) {
            callbackRequestFail(param, listener, 50001);
            return;
        }

        // Cleared before the new request, so a banner loaded earlier does not read as ready while
        // this one loads.
        isLoaded = false;

        callbackRequest(param, listener);
        bannerView = new BannerView(((Activity) context), unitId, new UnityBannerSize(param.getSpecialWidth(), param.getSpecialHeight()));
        bannerView.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerAdView) {
                isLoaded = true;
                callbackBannerLoad(mParam, mListener);
            }

            @Override
            public void onBannerShown(BannerView bannerAdView) {
                callbackBannerShow(mParam, mListener);
            }

            @Override
            public void onBannerClick(BannerView bannerAdView) {
                callbackBannerClick(mParam, listener);
            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
                // The ordinal of the SDK error code becomes the failure code, and the SDK's
                // message is passed along.
                callbackRequestFail(mParam, mListener, errorInfo.errorCode.ordinal(), errorInfo.errorMessage);
            }

            @Override
            public void onBannerLeftApplication(BannerView bannerAdView) {

            }
        });
        bannerView.load();
    }

    @Override
    public boolean show(final Activity activity, final ViewGroup container, final AdNativeBean adNativeBean) {
        // When the base check returns true, the show is aborted and the loaded flag is cleared.
        if (checkShowLimitWithContainer(activity, mParam, mListener, container, adNativeBean)) {
            isLoaded = false;
            return false;
        }

        // With a null container nothing is attached, yet the method still returns true and clears
        // isLoaded.
        if (container != null) {
            try {
                container.removeAllViews();
                container.addView(bannerView);

                // The show callback is posted to the UI thread 200 ms after the view is added.
                // This is separate from any onBannerShown event from the SDK.
                ThreadHelper.postUiThread(() -> callbackBannerShow(mParam, mListener), 200L);
            } catch (Exception e) {
                // A failure while swapping views is reported as render failure 50034 with an empty
                // message.
                e.printStackTrace();
                isLoaded = false;

                callbackRenderFail(mParam, mListener, 50034, "");
                return false;
            }
        }

        // After a show the banner counts as used, and isLoaded stays false until the next load
        // succeeds.
        isLoaded = false;
        return true;
    }

}
