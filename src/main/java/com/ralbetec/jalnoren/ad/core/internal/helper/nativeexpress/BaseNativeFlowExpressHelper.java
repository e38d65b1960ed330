/*
 * Adapts an inner native-express helper, created by a subclass, to the native ad interface. load
 * checks the unit id, builds and configures the inner helper, stores the listener, and relays
 * inner events to the native callbacks. Load success is reported as soon as the ad object yields a
 * view, and render success is ignored. prepare later shows the inner helper and moves the view
 * into the supplied container, and close forwards to the inner helper. mHelper,
 * mNativeExpressADView and mNativeListener are shared state that destroyAd clears.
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

import com.ralbetec.jalnoren.ad.core.AdListenerBinder;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeExpressHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;

import java.util.List;

public abstract class BaseNativeFlowExpressHelper extends BaseNativeHelper {

    /**
     * Replaced on each load by getNativeExpressHelper; null before load and after destroyAd, and
     * the bidding setters do nothing while it is null.
     */
    protected BaseNativeExpressHelper mHelper;

    /**
     * Set from the ad object in onLoad and placed into the container by prepare through addView.
     */
    protected View mNativeExpressADView;

    private AdParam.NativeExpress mNativeExpressParam;

    public BaseNativeFlowExpressHelper(Context context) {
        super(context);
    }

    @Override
    public boolean isLoaded() {
        // All three must hold, so a loaded inner helper whose ad object gave no view still reports
        // false.
        return mHelper != null && mHelper.isLoaded() && mNativeExpressADView != null;
    }

    @Override
    protected void destroyAd() {
        // Base cleanup runs first. The inner helper is then destroyed before its reference is
        // dropped, and the stored listener is cleared.
        super.destroyAd();
        mNativeExpressADView = null;
        if (mHelper != null) {
            mHelper.destroy();
            mHelper = null;
        }
        mNativeListener = null;
    }

    @Override
    public void setBiddingPrice(float price) {
        if (mHelper != null) {
            mHelper.setBiddingPrice(price);
        }
    }

    @Override
    public void setBiddingResult(AdBiddingResult biddingResult) {
        if (mHelper != null) {
            mHelper.setBiddingResult(biddingResult);
        }
    }

    public abstract BaseNativeExpressHelper getNativeExpressHelper(Context context);

    public abstract View getExpressAdViewFromObject(Object adObject);

    @Override
    public void load(Context context, AdParam.Native mParam, IAdListener.NativeListener listener) {
        super.load(context, mParam, listener);
        String adUnitId = mParam.getAdUnitId();
        // A null or empty unit id fails with 50001 before any inner helper is created.
        if (TextUtils.isEmpty(adUnitId)) {
            callbackRequestFail(mParam, listener, 50001);
            return;
        }

        // The inner helper gets this helper's placement, unit, refresh flag and tracking info
        // before its load runs.
        mHelper = getNativeExpressHelper(context);

        mHelper.setPlacementId(getPlacementId());
        mHelper.setAdUnit(getAdUnit());
        mHelper.setRefresh(isRefresh());
        mHelper.setTrackingInfo(getTrackingInfo());

        // The field is what destroyAd clears; the callbacks below use the listener argument they
        // capture.
        mNativeListener = listener;

        mNativeExpressParam = AdBusinessUtils.convertBaseToNativeExpress(mParam);

        mHelper.load(context, mNativeExpressParam, new IAdListener.NativeExpressListener() {
            @Override
            public void onRequest(AdProviderType type) {
                callbackRequest(mParam, listener);
            }

            @Override
            public void onRequestFail(AdProviderType type, int errorCode, String errorMsg) {
                callbackRequestFail(mParam, listener, errorCode, errorMsg);
            }

            @Override
            public void onFail(AdProviderType type, int errorCode, String errorMsg) {
            }

            @Override
            public void onFailAll(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailAll(errorCode, errorMsg);
                }
            }

            @Override
            public void onLoad(AdProviderType type, Object adObject, List<AdNativeBean> adNativeBeanList) {
                if (adObject == null) {
                    // A load event without an ad object is reported as request failure 50005.
                    callbackRequestFail(mParam, listener, 50005);
                } else {
                    mNativeExpressADView = getExpressAdViewFromObject(adObject);
                    // Load success carries the bean list and is reported without waiting for
                    // render, so the view may not be rendered yet.
                    callbackNativeLoad(mParam, listener, adNativeBeanList);
                }
            }

            @Override
            public void onRenderFail(AdProviderType type, BAdInfo bAdInfo, int errorCode, String errorMsg) {
                callbackRenderFail(mParam, listener, errorCode, errorMsg);
            }

            @Override
            public void onRenderSuccess(AdProviderType type, Object adObject) {
                //不做任何回调
            }

            @Override
            public void onShow(AdProviderType type, Object adObject, AdNativeBean adNativeBean) {
                callbackNativeShow(mParam, listener, adNativeBean);
            }

            @Override
            public void onClose(AdProviderType type, Object adObject, AdNativeBean adNativeBean) {
                //仅在关闭回调尚未调用时回调
                runWhenCloseNotInvokedCallback(() -> {
                    // This mParam is the load argument captured by the lambda, not a field.
                    if (mParam != null) {
                        callbackNativeClose(mParam, listener, false, adNativeBean);
                    }
                });
            }

            @Override
            public void onClick(AdProviderType type, Object adObject, AdNativeBean adNativeBean) {
                callbackNativeClick(mParam, listener, adNativeBean);
            }

            @Override
            public void setAdEventListener(BaseAdEventListener adEventListener1) {
                AdListenerBinder.bindEventListener(this, adEventListener1);
            }

        });
    }

    @Override
    public void close(AdParam.Native param, boolean isManual) {
        // Base close runs first; the inner helper is then closed with the stored context, not a
        // context passed in.
        super.close(param, isManual);
        if (mHelper != null) {
            mHelper.close(mContext);
        }
    }

    @Override
    public void prepare(Activity activity, AdParam.Native mParam, BaseNativeView nativeView, @NonNull ViewGroup adContainer, @NonNull AdNativeBean adNativeBean, IBaseNativeViewListener nativeViewListener) {
        // Base prepare runs first. If the inner show fails, the method returns before the
        // container is touched.
        super.prepare(activity, mParam, nativeView, adContainer, adNativeBean, nativeViewListener);
        //开始显示
        if (mHelper != null) {
            if (!mHelper.show(activity)) {
                return;
            }
        }
        // When there is no inner helper the view is still added; addView guards the null helper.
        addView(adContainer, mNativeExpressADView);
    }

    protected void addView(ViewGroup container, View view) {
        if (mHelper != null) {
            mHelper.setLoaded(false);
        }
        // A View can have only one parent, so it is detached first; addView throws
        // IllegalStateException on a view that still has one.
        if (view != null && view.getParent() != null) {
            if (view.getParent() instanceof ViewGroup) {
                try {
                    ((ViewGroup) view.getParent()).removeView(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // A null container or view skips adding. Known layouts centre the view at wrap_content, and
        // others use addView's default params.
        if (container != null && view != null) {
            try {
                // Clearing the container leaves the ad view as its only child.
                container.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
            ViewGroup.MarginLayoutParams layoutParams;
            // A FrameLayout, for example, gets wrap_content params with gravity CENTER; a
            // RelativeLayout gets both centring rules.
            if (container instanceof RelativeLayout) {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL);
                ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_VERTICAL);
            } else if (container instanceof FrameLayout) {
                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
            } else if (container instanceof LinearLayout) {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
            } else {
                container.addView(view);
                return;
            }
            container.addView(view, layoutParams);
        }
    }
}
