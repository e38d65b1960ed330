/*
 * Turns a native-express ad into a banner. The concrete subclass supplies the ad helper and
 * extracts the ad view. load validates the ad unit id, creates and configures the helper, and
 * registers a listener that turns each native-express event into the matching banner callback.
 * loadShowSplit picks one of two flows. By default the helper is shown as soon as the ad arrives,
 * and load is reported on render success. Otherwise load is reported at once and show() asks the
 * helper to show before the view is attached. addBannerView centres the view in the container and
 * posts the show timeout.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper.nativeexpress;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.ad.core.AdListenerBinder;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeExpressHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;

import java.util.List;

public abstract class BaseNativeExpressBannerHelper extends BaseBannerHelper {

    /**
     * Replaced on every load by the subclass factory and set to null by destroyAd, so most uses
     * check it for null first.
     */
    protected BaseNativeExpressHelper mHelper;
    /**
     * The view the subclass extracts from the onLoad object; isLoaded and show both rely on it.
     */
    protected View mNativeExpressADView;
    /**
     * Rebuilt on each load from the banner parameters by
     * AdBusinessUtils.convertBaseToNativeExpress.
     */
    private AdParam.NativeExpress mNativeExpressParam;

    public BaseNativeExpressBannerHelper(Context context) {
        super(context);
    }

    @Override
    public void close(Context context, boolean isBubbleClose) {
        // The base close runs first, then the helper is closed too if it has not been destroyed.
        super.close(context, isBubbleClose);
        if (mHelper != null) {
            mHelper.close(context);
        }
    }

    @Override
    protected void destroyAd() {
        // The helper is destroyed before its reference is dropped, and mListener is cleared so
        // later callbacks have no banner listener to reach.
        super.destroyAd();
        mNativeExpressADView = null;
        if (mHelper != null) {
            mHelper.destroy();
            mHelper = null;
        }

        mListener = null;
    }

    @Override
    public boolean isLoaded() {
        // All three must hold: a helper exists, it reports loaded, and a view has been extracted.
        return mHelper != null && mHelper.isLoaded() && mNativeExpressADView != null;
    }

    @Override
    public void load(final Context context, final AdParam.Banner adParam, IAdListener.BannerListener listener) {
        super.load(context, adParam, listener);
        final String adId = adParam.getAdUnitId();
        final ViewGroup container = adParam.getContainer();
        // A null or empty ad unit id ends the load before any helper is created, reported as a
        // request failure with code 50001.
        if (TextUtils.isEmpty(adId)) {
            callbackRequestFail(adParam, listener, 50001);
            return;
        }

        // The setters run before mHelper.load, so these values are in place when the request
        // starts.
        mHelper = getNativeExpressHelper(context);
        mHelper.setPlacementId(getPlacementId());
        mHelper.setAdUnit(getAdUnit());
        mHelper.setRefresh(isRefresh());
        mHelper.setTrackingInfo(getTrackingInfo());

        mNativeExpressParam = AdBusinessUtils.convertBaseToNativeExpress(adParam);
        // Every callback below reports to the banner adParam and listener captured by this load
        // call, not to later ones.
        mHelper.load(context, mNativeExpressParam, new IAdListener.NativeExpressListener() {

            @Override
            public void setAdEventListener(@NonNull BaseAdEventListener eventListener) {
                AdListenerBinder.bindEventListener(this, eventListener);
            }

            @Override
            public void onClick(AdProviderType providerType, @Nullable Object adInfo, final AdNativeBean adNativeBean) {
                callbackBannerClick(adParam, listener, adNativeBean);
            }

            @Override
            public void onClose(AdProviderType providerType, @Nullable Object adInfo, final AdNativeBean adNativeBean) {
                // Close is not reported directly; it goes through the base class's
                // runWhenCloseNotInvokedCallback guard and is skipped if adParam is null.
                runWhenCloseNotInvokedCallback(() -> {
                    if (adParam != null) {
                        callbackBannerClose(adParam, listener, true, adNativeBean);
                    }
                });
            }

            @Override
            public void onFail(AdProviderType providerType, int errorCode, String errorMsg) {
                // Failures are handled in onRequestFail and onFailAll
            }

            @Override
            public void onFailAll(int errorCode, String errorMsg) {
                // Failures of all sources go straight to the caller's listener and are dropped if
                // the listener is null.
                if (listener != null) {
                    listener.onFailAll(errorCode, errorMsg);
                }
            }

            @Override
            public void onLoad(AdProviderType providerType, @Nullable Object view, final List<AdNativeBean> adNativeBeanList) {
                if (view == null) {
                    // A null ad object counts as a request failure with code 50005, and no view is
                    // stored.
                    callbackRequestFail(adParam, listener, 50005);
                    return;
                }

                mNativeExpressADView = getExpressAdViewFromObject(view);
                // In split mode, load is reported now and showing waits for show(). Otherwise the
                // helper is shown at once and load is reported later, from onRenderSuccess.
                if (loadShowSplit()) {
                    callbackBannerLoad(adParam, listener);
                } else if (mHelper != null) {
                    mHelper.show(context);
                }
            }

            @Override
            public void onRenderFail(AdProviderType providerType, @Nullable BAdInfo adInfo, int errorCode, String errorMsg) {
                callbackRenderFail(adParam, listener, errorCode, errorMsg);
                // Records that a render failure was reported; onShow's callback goes through
                // runWhenShowOrRenderFailNotInvokedCallback.
                mShowOrRenderFailInvokedCallback = true;
            }

            @Override
            public void onRenderSuccess(AdProviderType providerType, @Nullable Object adInfo) {
                // In split mode load was already reported in onLoad, so nothing happens here.
                // Otherwise this reports load and, if isShowAfterLoaded is set and a view exists,
                // attaches the banner to the load-time container.
                if (!loadShowSplit()) {
                    callbackBannerLoad(adParam, listener);
                    if (adParam.isShowAfterLoaded() && mNativeExpressADView != null) {
                        addBannerView(container, mNativeExpressADView);
                    }
                }
            }

            @Override
            public void onRequest(AdProviderType providerType) {
                callbackRequest(adParam, listener);
            }

            @Override
            public void onRequestFail(AdProviderType providerType, int errorCode, String errorMsg) {
                callbackRequestFail(adParam, listener, errorCode, errorMsg);
            }

            @Override
            public void onShow(AdProviderType providerType, @Nullable Object adInfo, final AdNativeBean adNativeBean) {
                runWhenShowOrRenderFailNotInvokedCallback(() -> callbackBannerShowProcess(adParam, listener, adNativeBean));
            }
        });
    }

    @Override
    public void setBiddingPrice(float price) {
        if (mHelper != null) {
            mHelper.setBiddingPrice(price);
        }
    }

    @Override
    public void setBiddingResult(AdBiddingResult adBiddingResult) {
        if (mHelper != null) {
            mHelper.setBiddingResult(adBiddingResult);
        }
    }

    /**
     * Default false keeps the combined flow; a subclass returns true to separate loading from
     * showing.
     */
    public boolean loadShowSplit() {
        return false;
    }

    @Override
    public boolean show(Activity activity, ViewGroup container, AdNativeBean adNativeBean) {
        // When checkShowLimitWithContainer returns true, nothing is attached and show returns
        // false.
        if (checkShowLimitWithContainer(activity, mParam, mListener, container, adNativeBean)) {
            return false;
        }

        // In split mode the helper must accept the show first; if it refuses, no view is attached.
        // In the combined flow the helper was already shown in onLoad.
        if (loadShowSplit() && mHelper != null) {
            boolean hasShow = mHelper.show(activity);
            if (!hasShow) {
                return false;
            }
        }

        addBannerView(container, mNativeExpressADView);
        return true;
    }

    public abstract BaseNativeExpressHelper getNativeExpressHelper(Context context);

    public abstract View getExpressAdViewFromObject(Object adObject);

    protected void addBannerView(ViewGroup container, View nativeExpressADView) {
        // Clears the helper's loaded flag before the view is attached.
        mHelper.setLoaded(false);

        // Android's addView throws if the child still has a parent, so the view is detached from
        // any earlier parent first.
        if (nativeExpressADView != null && nativeExpressADView.getParent() != null && nativeExpressADView.getParent() instanceof ViewGroup) {
            try {
                ((ViewGroup) nativeExpressADView.getParent()).removeView(nativeExpressADView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A null container skips attaching, but the show timeout below is still posted.
        if (container != null) {
            try {
                // Clears the container so the ad view ends up as its only child.
                container.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }

            ViewGroup.MarginLayoutParams params;
            // Layout params follow the container type so the ad wraps its content and is centred.
            // For example, a FrameLayout gets FrameLayout params with gravity CENTER, and any
            // other ViewGroup gets addView's default params.
            if (container instanceof RelativeLayout) {
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_HORIZONTAL);
                ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_VERTICAL);
                container.addView(nativeExpressADView, params);
            } else if (container instanceof FrameLayout) {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
                container.addView(nativeExpressADView, params);
            } else if (container instanceof LinearLayout) {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER;
                container.addView(nativeExpressADView, params);
            } else {
                container.addView(nativeExpressADView);
            }
        }

        // Posted only after attaching, so the timeout is measured from when the view goes into the
        // container.
        postShowTimeout();
    }

}
