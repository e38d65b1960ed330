/*
 * Serves a video-patch ad through an inner native-express helper that a subclass creates. load
 * checks the unit id, builds and configures the inner helper, converts the request, and relays the
 * inner listener's events to the video-patch callbacks. loadShowSplit picks when load success is
 * reported: in split mode as soon as an ad object arrives, with the inner show deferred to show();
 * otherwise the inner helper is shown at once and success waits for render success. show then
 * places the ad view centred in the caller's container and adds the skip view. The inner helper
 * and the extracted view are shared state that isLoaded checks and destroyAd clears.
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

import com.ralbetec.jalnoren.ad.core.AdListenerBinder;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeExpressHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseVideoPatchHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;

import java.util.List;

public abstract class BaseNativeExpressVideoPatchHelper extends BaseVideoPatchHelper {

    /**
     * Replaced on each load by getNativeExpressHelper; null before load and after destroyAd, and
     * the bidding setters do nothing while it is null.
     */
    protected BaseNativeExpressHelper mHelper;

    /**
     * Ad view taken from the ad object in onLoad; show and addVideoPatchView put it into the
     * container.
     */
    View mNativeExpressADView;

    private AdParam.NativeExpress mNativeExpressParam;

    public BaseNativeExpressVideoPatchHelper(Context context) {
        super(context);
    }

    @Override
    public boolean isLoaded() {
        // All three must hold. For example, a loaded inner helper whose ad object gave no view
        // still reports false.
        return mHelper != null && mHelper.isLoaded() && mNativeExpressADView != null;
    }

    @Override
    protected void destroyAd() {
        // The inner helper is destroyed before its reference is dropped, and mListener is cleared
        // so later callbacks through the field reach no one.
        mNativeExpressADView = null;
        if (mHelper != null) {
            mHelper.destroy();
            mHelper = null;
        }
        mListener = null;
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

    /**
     * A return of 0 leaves the timeout as it is; any other value is passed to setTimeOutFromAd in
     * onLoad.
     */
    public abstract int getVideoTime(Object adObject);

    @Override
    public void load(Context context, AdParam.VideoPatch videoPatch, IAdListener.VideoPatchListener listener) {
        super.load(context, videoPatch,
                listener);

        String unitId = videoPatch.getAdUnitId();
        videoPatch.getContainer();

        // A null or empty unit id fails with 50001 before any inner helper is created or
        // configured.
        if (TextUtils.isEmpty(unitId)) {
            callbackRequestFail(videoPatch, listener, 50001);
            return;
        }

        // The inner helper gets this helper's placement, unit, refresh flag and tracking info
        // before its load runs.
        mHelper = getNativeExpressHelper(context);

        mHelper.setPlacementId(getPlacementId());
        mHelper.setAdUnit(getAdUnit());
        mHelper.setRefresh(isRefresh());
        mHelper.setTrackingInfo(getTrackingInfo());

        mNativeExpressParam = AdBusinessUtils.convertBaseToNativeExpress(videoPatch);

        // Events are mapped onto the video-patch callbacks using the videoPatch and listener
        // captured from this call.
        mHelper.load(context, mNativeExpressParam, new IAdListener.NativeExpressListener() {
            @Override
            public void onRequest(AdProviderType type) {
                callbackRequest(videoPatch, listener);
            }

            @Override
            public void onRequestFail(AdProviderType type, int errorCode, String errorMsg) {
                callbackRequestFail(videoPatch, listener, errorCode, errorMsg);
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
                // A load event without an ad object is reported as request failure 50005.
                if (adObject == null) {
                    callbackRequestFail(videoPatch, listener, 50005);
                } else {
                    mNativeExpressADView = getExpressAdViewFromObject(adObject);
                    int videoLength = getVideoTime(adObject);
                    if (videoLength != 0) {
                        //不是0的话，需要更新超时时间
                        setTimeOutFromAd(videoLength);
                    }

                    // Split mode reports load success now and waits for show(); otherwise the
                    // inner helper is shown with the load-time context, and success is reported
                    // later from onRenderSuccess.
                    if (loadShowSplit()) {
                        callbackVideoPatchLoad(videoPatch, listener);
                    } else {
                        if (mHelper != null) {
                            mHelper.show(context);
                        }
                    }
                }
            }

            @Override
            public void onRenderSuccess(AdProviderType type, Object adObject) {
                // Only in non-split mode, because split mode has already reported load success in
                // onLoad.
                if (!loadShowSplit()) {
                    callbackVideoPatchLoad(videoPatch, listener);
                }
            }

            @Override
            public void onRenderFail(AdProviderType type, BAdInfo bAdInfo, int errorCode, String errorMsg) {
                callbackRenderFail(videoPatch, listener, errorCode, errorMsg);
            }

            @Override
            public void onShow(AdProviderType type, Object adObject, AdNativeBean adNativeBean) {
                callbackVideoPatchShow(videoPatch, listener, adNativeBean);
            }

            @Override
            public void onClose(AdProviderType type, Object adObject, AdNativeBean adNativeBean) {
                // Views are removed first. The close callback uses the fields mParam and
                // mListener, not the arguments captured from load.
                removeAllViews();
                //仅在关闭回调尚未调用时回调
                runWhenCloseNotInvokedCallback(() -> callbackVideoPatchClose(mParam,
                        mListener, false, adNativeBean));
            }

            @Override
            public void onClick(AdProviderType type, Object adObject, AdNativeBean adNativeBean) {
                callbackVideoPatchClick(videoPatch, listener, adNativeBean);
            }

            @Override
            public void setAdEventListener(BaseAdEventListener adEventListener1) {
                AdListenerBinder.bindEventListener(this, adEventListener1);
            }
        });
    }

    /**
     * 是否将加载与展示分离：true 时加载完成即回调加载成功，展示时再调用 show；
     * false 时加载完成即调用 show，渲染成功后回调加载成功
     */
    public boolean loadShowSplit() {
        // Default is non-split; subclasses override to defer showing to show().
        return false;
    }

    @Override
    public boolean show(Activity activity, ViewGroup container, AdNativeBean adNativeBean) {
        // When the limit check returns true, nothing is shown and no view is added.
        if (checkShowLimitWithContainer(activity, mParam, mListener, container, adNativeBean)) {
            return false;
        }
        // In split mode the inner show must succeed before any view is added; non-split mode
        // already called it in onLoad.
        if (loadShowSplit() && mHelper != null) {
            if (!mHelper.show(activity)) {
                return false;
            }
        }

        // The skip view comes last because addVideoPatchView clears the container, which would
        // remove a skip view added earlier.
        setVideoPatchTimeOut(mParam);
        addVideoPatchView(container, mNativeExpressADView);
        addSkipView(mParam, container, mListener);
        return true;
    }

    protected void addVideoPatchView(ViewGroup container, View view) {
        // Clears the inner helper's loaded flag once the ad is placed in a container.
        mHelper.setLoaded(false);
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
        try {
            // Clearing the container leaves the patch view, and then the skip view, as its only
            // children.
            container.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ViewGroup.MarginLayoutParams layoutParams;
        // Known layouts get wrap_content params centred on both axes; a FrameLayout, for example,
        // gets gravity CENTER. Any other ViewGroup uses addView's default params.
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
