/*
 * Loads, shows and bids for InMobi banner ads on behalf of the platform's banner flow. load
 * validates the request and parses the ad unit ID as a numeric placement. It then either reuses a
 * banner already preloaded by getBiddingPrice (independent C2S) or creates a fresh one, and
 * setInMobiBanner wires SDK events to the platform callbacks. The loaded banner goes into a
 * container either straight from the load callback when show-after-load is set, or later through
 * show. mInMobiBanner and isLoaded are shared by these paths, and every show attempt clears
 * isLoaded, so a loaded banner counts as ready only once.
 */
package com.ralbetec.jalnoren.ad.inmobi.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.PreloadManager;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BiddingResult;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IC2sGetPriceParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.ScreenUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.Map;

public class InmobiBannerHelper extends BaseBannerHelper {
    /**
     * Single banner shared by load, bidding, show and lifecycle calls; getBiddingPrice replaces it
     * with a new one and destroyAd clears it.
     */
    private InMobiBanner mInMobiBanner;
    /**
     * True only between a successful load or fetch and the next show; isLoaded() also requires the
     * banner to exist.
     */
    private boolean isLoaded;

    public InmobiBannerHelper(Context context) {
        super(context);
    }

    @Override
    public void load(final Context context, final AdParam.Banner param, final IAdListener.BannerListener listener) {
        super.load(context, param, listener);

        String adUnitId = param.getAdUnitId();
        ViewGroup container = param.getContainer();

        // Showing straight after load needs the container up front, so a missing ID or container
        // fails with 50000; otherwise only the ad unit ID is required and its absence fails with
        // 50001.
        if (param.isShowAfterLoaded()) {
            if (TextUtils.isEmpty(adUnitId) || container == null) {
                callbackRequestFail(param, listener, 50000);
                return;
            }
        } else {
            if (TextUtils.isEmpty(adUnitId)) {
                callbackRequestFail(param, listener, 50001);
                return;
            }
        }

        // The banner is built from this context, so a non-Activity context fails with 50007 before
        // any request is reported.
        if (context instanceof Activity == false) {
            callbackRequestFail(param, listener, 50007);
            return;
        }

        isLoaded = false;
        // The request callback fires before the placement is parsed, so a non-numeric ID such as
        // "abc" yields a request followed by a 50015 failure.
        callbackRequest(param, listener);       
        
        long placementId = 0;
        try {
            placementId = Long.parseLong(adUnitId);
        } catch (NumberFormatException e) {
            callbackRequestFail(param, listener, 50015);
            return;
        }

        // In independent C2S mode the banner preloaded by getBiddingPrice is reused: the full
        // listener replaces the bidding one and the preload manager's load() is called instead of
        // a new request. With no banner yet it falls through to a normal load.
        if (param.isIndependentC2S()) {
            if (mInMobiBanner != null) {
                setInMobiBanner(context, mInMobiBanner, param, listener, container);
                if (mInMobiBanner.getPreloadManager() != null) {
                    mInMobiBanner.getPreloadManager().load();
                }
                return;
            }
        }

        mInMobiBanner = new InMobiBanner(context, placementId);
        setInMobiBanner(context, mInMobiBanner, param, listener, container);
        mInMobiBanner.load();
    }

    private void setInMobiBanner(final Context context, InMobiBanner banner, final AdParam.Banner param, final IAdListener.BannerListener listener,
                                 final ViewGroup container) {
        // Binds load, click and close events to the given param and listener; the load-failure
        // path reports through the mParam and mListener fields instead.
        banner.setListener(new BannerAdEventListener() {
            @Override
            public void onAdLoadSucceeded(@NonNull InMobiBanner inMobiBanner, @NonNull AdMetaInfo adMetaInfo) {
                isLoaded = true;
                callbackBannerLoad(param, listener);

                // With show-after-load the banner is added to the container at once, and isLoaded
                // is reset because this ad is already on screen and is not offered again through
                // show().
                if (param.isShowAfterLoaded()) {
                    addBannerView(context, param, container);
                    isLoaded = false;
                }
            }

            @Override
            public void onAdLoadFailed(@NonNull InMobiBanner inMobiBanner, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                isLoaded = false;
                // Reports the ordinal of the SDK status code as the error code, or
                // Integer.MIN_VALUE with an empty message when no status is given.
                callbackRequestFail(mParam,
                        mListener,
                        inMobiAdRequestStatus != null ? inMobiAdRequestStatus.getStatusCode().ordinal() : Integer.MIN_VALUE,
                        inMobiAdRequestStatus != null ? inMobiAdRequestStatus.getMessage() : "");
            }

            @Override
            public void onAdDisplayed(@NonNull InMobiBanner inMobiBanner) {
            }

            @Override
            public void onAdDismissed(@NonNull InMobiBanner inMobiBanner) {
                callbackBannerClose(param, listener);
            }

            @Override
            public void onAdClicked(@NonNull InMobiBanner inMobiBanner, Map<Object, Object> map) {
                callbackBannerClick(param, listener);
            }

            @Override
            public void onUserLeftApplication(@NonNull InMobiBanner inMobiBanner) {
            }

            @Override
            public void onRewardsUnlocked(@NonNull InMobiBanner inMobiBanner, Map<Object, Object> map) {

            }
        });

        // Uses the same special width and height that the add-view methods pass through
        // ScreenUtil.dip2px for layout sizes; auto-refresh follows the param's refresh flag and
        // transition animation is off.
        banner.setBannerSize(param.getSpecialWidth(), param.getSpecialHeight());
        banner.setEnableAutoRefresh(mParam.isRefresh());
        banner.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF);
    }

    @Override
    public boolean isLoaded() {
        return isLoaded && mInMobiBanner != null;
    }


    @Override
    public boolean show(final Activity activity, final ViewGroup container, AdNativeBean ad) {
        // A true result from the show-limit check blocks the show; the ready flag is still cleared
        // so the same ad is not offered again.
        if (checkShowLimitWithContainer(activity, mParam, mListener, container, ad)) {
            isLoaded = false;
            return false;
        }

        // Without a banner, for example before any load or after destroyAd, show fails with render
        // code 50034.
        if (mInMobiBanner != null) {
            addBannerView(activity, mInMobiBanner, container);
            callbackBannerShow(mParam, mListener);
        } else {
            // 调用时未加载 或加载失败直接回调展示失败
            isLoaded = false;
            callbackRenderFail(mParam, mListener, 50034, "");
            return false;
        }

        isLoaded = false;
        return true;
    }

    /**
     * Used by show: clears the container and detaches the banner from any previous parent, since
     * an Android View can have only one parent. It then adds the banner at the size given by the
     * param's special width and height. A null container returns without adding; any exception is
     * printed and swallowed.
     */
    private void addBannerView(Context context, View ad, ViewGroup container) {
        if (container == null) {
            return;
        }
        try {
            container.removeAllViews();
            if (ad.getParent() instanceof ViewGroup) {
                ((ViewGroup) ad.getParent()).removeView(ad);
            }
            container.addView(ad, new ViewGroup.LayoutParams(ScreenUtil.dip2px(context, mParam.getSpecialWidth()),
                    ScreenUtil.dip2px(context, mParam.getSpecialHeight())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by the show-after-load path, where load has already ensured the container is non-null.
     * Unlike the other overload it resizes the container's own layout params, adds the banner with
     * default params and fires the show callback itself.
     */
    private void addBannerView(final Context context, final AdParam.Banner param, final ViewGroup container) {
        container.removeAllViews();
        int widthDp = param.getSpecialWidth();
        int heigthDp = param.getSpecialHeight();
        LogUtil.i(() -> "InmobiBannerHelper load widthDp:" + widthDp + ",heigthDp:" + heigthDp);
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ScreenUtil.dip2px(context, widthDp);
            layoutParams.height = ScreenUtil.dip2px(context, heigthDp);
            container.setLayoutParams(layoutParams);
        }
        if (mInMobiBanner.getParent() instanceof ViewGroup) {
            ((ViewGroup) mInMobiBanner.getParent()).removeView(mInMobiBanner);
        }
        container.addView(mInMobiBanner);
        callbackBannerShow(mParam, mListener);
    }

    /**
     * Starts a client-side bid by preloading a fresh banner for the parsed placement. The fetch
     * listener reports the bid price and creative ID, or the SDK message on failure. Returns true
     * only when a preload manager exists and preload has started; a non-numeric ad unit ID fails
     * with 50015 and returns false. A later independent-C2S load reuses this banner.
     */
    @Override
    public boolean getBiddingPrice(IC2sGetPriceParam c2sGetPriceParam) {
        AdParam.Base param = c2sGetPriceParam.getParam();
        final IAdListener.IBiddingListener listener = c2sGetPriceParam.getListener();
        Context context = c2sGetPriceParam.getContext();
        String adUnitId = param.getAdUnitId();

        long placementId = 0;
        try {
            placementId = Long.parseLong(adUnitId);
        } catch (NumberFormatException e) {
            callbackRequestFail(param, listener, 50015);
            return false;
        }

        mInMobiBanner = new InMobiBanner(context, placementId);
        mInMobiBanner.setBannerSize(param.getSpecialWidth(), param.getSpecialHeight());
        mInMobiBanner.setListener(new BannerAdEventListener() {
            @Override
            public void onAdFetchSuccessful(@NonNull InMobiBanner inMobiBanner, @NonNull AdMetaInfo adMetaInfo) {
                isLoaded = true;
                if (listener != null) {
                    listener.onC2SBidResult(BiddingResult.success(adMetaInfo.getBid(),
                            adMetaInfo.getCreativeID(), null, null));
                }
            }

            @Override
            public void onAdFetchFailed(@NonNull InMobiBanner inMobiBanner, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                isLoaded = false;
                if (listener != null) {
                    listener.onC2SBidResult(BiddingResult.fail(inMobiAdRequestStatus.getMessage()));
                }
            }
        });

        PreloadManager preloadManager = mInMobiBanner.getPreloadManager();
        if (preloadManager != null) {
            preloadManager.preload();
            return true;
        }
        return false;
    }

    /**
     * Destroys the SDK banner and drops the reference, so isLoaded() reports false and the next
     * load creates a new banner.
     */
    @Override
    protected void destroyAd() {
        if (mInMobiBanner != null) {
            mInMobiBanner.destroy();
        }
        mInMobiBanner = null;
    }

    /**
     * Forwarded to the banner only when one exists; both methods are no-ops after destroyAd.
     */
    @Override
    public void pause() {
        if (mInMobiBanner != null) {
            mInMobiBanner.pause();
        }
    }

    @Override
    public void resume() {
        if (mInMobiBanner != null) {
            mInMobiBanner.resume();
        }
    }
}
