/*
 * Turns a native-express ad into a splash ad. The concrete subclass supplies the ad helper and
 * extracts the ad view. load rejects an empty ad unit id, and also rejects a show-after-load
 * request that has no container. It then configures the helper and turns native-express events
 * into splash callbacks. Load and show follow the same two flows as the banner, chosen by
 * loadShowSplit. addSplashView centres the ad, adds the skip view and, unless isShowAfterLoaded is
 * set, posts a timeout task that reports ShowTimeOut. destroyAd releases the helper and view and
 * removes any pending timeout from the UI thread queue.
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

import com.ralbetec.jalnoren.ad.core.AdErrorCode;
import com.ralbetec.jalnoren.ad.core.AdListenerBinder;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeExpressHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseSplashHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;

import java.util.List;

public abstract class BaseNativeExpressSplashHelper extends BaseSplashHelper {

    /**
     * Created per load by getNativeExpressHelper and set to null in destroyAd.
     */
    BaseNativeExpressHelper mHelper;
    /**
     * Set in onLoad from the subclass's getExpressAdViewFromObject.
     */
    View mNativeExpressADView;

    private AdParam.NativeExpress mNativeExpressParam;
    /**
     * Holds only the most recent timeout task; each postShowTimeout call replaces it.
     */
    private Runnable mShowTimeoutRunnable;

    public BaseNativeExpressSplashHelper(Context context) {
        super(context);
    }

    @Override
    protected void destroyAd() {
        super.destroyAd();
        mNativeExpressADView = null;
        if (mHelper != null) {
            mHelper.destroy();
            mHelper = null;
        }
        // Removing the pending timeout stops it from firing a ShowTimeOut failure after the ad has
        // been destroyed.
        if (mShowTimeoutRunnable != null) {
            ThreadHelper.removeUiThread(mShowTimeoutRunnable);
        }
    }

    @Override
    public boolean isLoaded() {
        // The helper's own loaded flag is not consulted here; a helper and an extracted view are
        // enough.
        return mHelper != null && mNativeExpressADView != null;
    }

    @Override
    public void load(final Context context, final AdParam.Splash adParam, IAdListener.SplashListener listener) {
        super.load(context, adParam, listener);
        final String adId = adParam.getAdUnitId();
        final ViewGroup container = adParam.getContainer();
        boolean isShowAfterLoaded = adParam.isShowAfterLoaded();
        boolean canLoaded = true;
        if (TextUtils.isEmpty(adId)) {
            canLoaded = false;
        }
        // Showing on load needs somewhere to attach the view, so a missing container blocks the
        // load.
        if (isShowAfterLoaded && container == null) {
            canLoaded = false;
        }

        if (!canLoaded) {
            int errorCode;
            // The code depends on the mode, not the cause. If isShowAfterLoaded is set, 50000 is
            // reported even when the real problem is an empty id. With it unset, an empty id gives
            // 50001.
            if (isShowAfterLoaded) {
                errorCode = 50000;
            } else {
                errorCode = 50001;
            }
            callbackRequestFail(adParam, listener, errorCode);
            return;
        }

        mHelper = getNativeExpressHelper(context);

        // Configured before mHelper.load, so the request carries placement, ad unit, refresh and
        // tracking data.
        mHelper.setPlacementId(getPlacementId());
        mHelper.setAdUnit(getAdUnit());
        mHelper.setRefresh(isRefresh());
        mHelper.setTrackingInfo(getTrackingInfo());

        mNativeExpressParam = AdBusinessUtils.convertBaseToNativeExpress(adParam);
        mHelper.load(context, mNativeExpressParam, new IAdListener.NativeExpressListener() {

            @Override
            public void setAdEventListener(@NonNull BaseAdEventListener eventListener) {
                AdListenerBinder.bindEventListener(this, eventListener);
            }

            @Override
            public void onClick(AdProviderType providerType, @Nullable Object adInfo, final AdNativeBean adNativeBean) {
                callbackSplashClick(adParam, listener, adNativeBean);
            }

            @Override
            public void onClose(AdProviderType providerType, @Nullable Object adInfo, final AdNativeBean adNativeBean) {
                // Unlike the banner, close is reported at once with false and is not routed
                // through a guard.
                callbackSplashClose(adParam, listener, false, adNativeBean);
            }

            @Override
            public void onFail(AdProviderType providerType, int errorCode, String errorMsg) {
                // Failures are handled in onRequestFail and onFailAll
            }

            @Override
            public void onFailAll(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailAll(errorCode, errorMsg);
                }
            }

            @Override
            public void onLoad(AdProviderType providerType, @Nullable Object view, final List<AdNativeBean> adNativeBeanList) {
                if (view == null) {
                    // A null ad object counts as a request failure with code 50005.
                    callbackRequestFail(adParam, listener, 50005);
                    return;
                }

                mNativeExpressADView = getExpressAdViewFromObject(view);
                // Split mode reports load now; otherwise the helper is shown at once and load is
                // reported from onRenderSuccess.
                if (loadShowSplit()) {
                    callbackSplashLoad(adParam, listener);
                } else {
                    if (mHelper != null) {
                        mHelper.show(context);
                    }
                }
            }

            @Override
            public void onRenderFail(AdProviderType providerType, @Nullable BAdInfo adInfo, int errorCode, String errorMsg) {
                // The render failure is reported through the same guard as onShow and the show
                // timeout.
                runWhenShowOrRenderFailNotInvokedCallback(() -> callbackRenderFail(adParam, listener, errorCode, errorMsg));
            }

            @Override
            public void onRenderSuccess(AdProviderType providerType, @Nullable Object adInfo) {
                // Only the combined flow reports load here. It attaches the view to the load-time
                // container, which the load check guarantees is non-null when isShowAfterLoaded is
                // set.
                if (!loadShowSplit()) {
                    callbackSplashLoad(adParam, listener);
                    if (adParam.isShowAfterLoaded() && mHelper != null) {
                        addSplashView(container, mNativeExpressADView);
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
                // onShow goes through the guard, so showing is not reported through it once a
                // render failure has been reported.
                runWhenShowOrRenderFailNotInvokedCallback(() -> callbackSplashShow(adParam, listener, adNativeBean));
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
        // A true result from checkShowLimitWithContainer stops the show and returns false.
        if (checkShowLimitWithContainer(activity, mParam, mListener, container, adNativeBean)) {
            return false;
        }

        // In split mode the helper must accept the show before the view is attached; a refusal
        // returns false.
        if (loadShowSplit() && mHelper != null) {
            boolean hasShow = mHelper.show(activity);
            if (!hasShow) {
                return false;
            }
        }

        addSplashView(container, mNativeExpressADView);
        return true;
    }

    public abstract BaseNativeExpressHelper getNativeExpressHelper(Context context);

    public abstract View getExpressAdViewFromObject(Object adObject);

    /**
     * container is used without a null check. When reached from onRenderSuccess, the load-time
     * validation already ensured it is non-null.
     */
    final void addSplashView(ViewGroup container, View nativeExpressADView) {
        if (mHelper != null) {
            mHelper.setLoaded(false);
        }

        try {
            // Clears the container so only the splash content added below remains.
            container.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ViewGroup.MarginLayoutParams params;
        // The params depend on the container type so the ad wraps its content and is centred. For
        // example, a RelativeLayout gets both centring rules, and any other ViewGroup gets
        // addView's default params.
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

        // The skip view is added after the ad view, so it comes later in the child order.
        addSkipView(container, mParam, mListener);
        // Posted last, once the ad and skip views are in place.
        postShowTimeout();
    }

    private void postShowTimeout() {
        // The timeout reports ShowTimeOut through the same guard as onShow and onRenderFail.
        mShowTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                runWhenShowOrRenderFailNotInvokedCallback(() -> callbackSplashFail(mParam, mListener, AdErrorCode.ShowTimeOut));
            }
        };

        // The delay is the longer of the show timeout and the load timeout
        if (!mParam.isShowAfterLoaded()) {
            // Posted only when isShowAfterLoaded is false. For example, a show timeout of 5000 and
            // a load timeout of 3000 give a delay of 5000, and equal values use getTimeOut.
            ThreadHelper.postUiThread(mShowTimeoutRunnable, mParam.getShowTimeout() > mParam.getTimeOut() ? mParam.getShowTimeout() : mParam.getTimeOut());
        }
    }

}
