/*
 * Presents a native ad as a banner: a subclass supplies the native helper through getNativeHelper,
 * and this class forwards loading, bidding, pause and resume, and display to it, turning native
 * callbacks into banner callbacks. buildHelper creates that helper and converts the banner
 * parameters into mNativeParam. Both load and getBiddingPrice call buildHelper, but once
 * getBiddingPrice has set mC2SBidding, load reuses the helper already built for the bid. A
 * successful load reports the beans and may show the first one at once. show and addBannerView
 * render a bean into a container, with a flag and a timeout guarding the show and render-fail
 * callbacks.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper._native;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdListenerBinder;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.IC2sGetPriceParam;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.UIUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.List;

public abstract class BaseNativeBannerHelper extends BaseBannerHelper {

    /**
     * Replaced by buildHelper and cleared by destroyAd, so most uses check it for null first.
     */
    protected BaseNativeHelper mHelper;

    /**
     * 媒体帮助类
     *
     * @param context 上下文
     */
    public BaseNativeBannerHelper(Context context) {
        super(context);
    }

    @Override
    public boolean isLoaded() {
        // Reports not loaded when no helper exists, for example after destroyAd.
        return mHelper != null && mHelper.isLoaded();
    }


    @Override
    protected void destroyAdBeforeLoad() {
        // Calls the base destroyAd rather than this class's override, so mHelper, mNativeParam and
        // mListener stay in place.
        super.destroyAd();
    }

    /**
     * 销毁广告
     */
    @Override
    protected void destroyAd() {
        super.destroyAd();
        if (mHelper != null) {
            mHelper.destroy();
        }
        // Clearing the helper makes isLoaded false and makes the next load build a new one, even
        // while mC2SBidding is true.
        mHelper = null;
        mListener = null;
    }


    @Override
    public void pause() {
        super.pause();
        if (mHelper != null) {
            mHelper.pause();
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (mHelper != null) {
            mHelper.resume();
        }
    }

    /**
     * Set only by buildHelper. addBannerView does nothing while it is null.
     */
    private AdParam.Native mNativeParam;//广告参数

    @Override
    public void load(Context context, AdParam.Banner param, IAdListener.BannerListener listener) {
        super.load(context, param, listener);
        String adUnitId = param.getAdUnitId();
        ViewGroup container = param.getContainer();
        // An empty unit id fails with code 50001 before any helper is built.
        if (TextUtils.isEmpty(adUnitId)) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        // Without bidding, each load builds a new helper and destroys the old one. After
        // getBiddingPrice has set mC2SBidding and built a helper, load reuses that helper and the
        // bid state it holds.
        if (!mC2SBidding || mHelper == null) {
            buildHelper(context, param);
        }

        // mHelper is set only by buildHelper, either just above or earlier in getBiddingPrice; a
        // helper cleared by destroyAd is rebuilt above.
        mHelper.load(context, mNativeParam, new IAdListener.NativeListener() {
            @Override
            public void setAdEventListener(BaseAdEventListener listener) {
                AdListenerBinder.bindEventListener(this, listener);
            }

            @Override
            public int getAdFormat() {
                return 0;
            }

            @Override
            public void onRequest(AdProviderType adProviderType) {
                callbackRequest(param, listener);
            }

            @Override
            public void onLoad(AdProviderType adProviderType, BAdInfo bAdInfo) {
                List<AdNativeBean> list = bAdInfo.getAdNativeBeanListForLoad();
                // A null or empty bean list counts as a request failure with code 50005, not as a
                // load.
                if (list == null || list.size() == 0) {
                    callbackRequestFail(param, listener, 50005);
                } else {
                    callbackBannerLoad(param, listener, list);

                    // When the parameters ask for auto-show, the first bean is rendered into the
                    // parameters' container on the current activity.
                    if (param.isShowAfterLoaded()) {
                        Activity activity = UIUtil.getCurrentActivity();
                        addBannerView(activity, container, list.get(0));
                    }
                }

            }

            // Clicks, shows and closes are reported by the view listener in addBannerView. The
            // per-provider onFail is ignored, while request and total failures below are
            // forwarded.
            @Override
            public void onClick(AdProviderType adProviderType, BAdInfo bAdInfo) {
            }

            @Override
            public void onShow(AdProviderType adProviderType, BAdInfo bAdInfo) {

            }

            @Override
            public void onClose(AdProviderType adProviderType, BAdInfo bAdInfo) {

            }

            @Override
            public void onFail(AdProviderType adProviderType, int code, String message) {

            }

            @Override
            public void onRequestFail(AdProviderType adProviderType, int code, String message) {
                callbackRequestFail(param, listener, code, message);
            }

            @Override
            public void onFailAll(int code, String message) {
                // Goes straight to the listener with only a null check, not through a callback
                // helper.
                if (listener != null) {
                    listener.onFailAll(code, message);
                }
            }

            @Override
            public void onRenderFail(AdProviderType adProviderType, BAdInfo bAdInfo, int code, String message) {
                callbackRenderFail(param, listener, code, message, bAdInfo.getAdNativeBean());
            }
        });
    }

    /**
     * 创建Helper
     *
     * @param context 上下文
     */
    public abstract BaseNativeHelper getNativeHelper(Context context);

    /**
     * 创建Helper
     *
     * @param context 上下文
     * @param param   广告参数类
     */
    private void buildHelper(Context context, AdParam.Base param) {
        // Destroys the old helper first, so replacing it leaves only one native helper active.
        if (mHelper != null) {
            mHelper.destroy();
        }
        mHelper = getNativeHelper(context);
        // Placement id and ad unit are copied from this banner, so the native helper works under
        // the same placement.
        mHelper.setParentHelper(this);
        mHelper.setPlacementId(getPlacementId());
        mHelper.setAdUnit(getAdUnit());
        mNativeParam = AdBusinessUtils.convertBaseToNative(param);
    }

    /**
     * 添加广告View
     *
     * @param activity  Activity
     * @param container 容器
     * @param bean      广告数据
     */
    private void addBannerView(Activity activity, ViewGroup container, AdNativeBean bean) {
        if (mHelper == null || mNativeParam == null) {
            return;
        }
        // Reset before each show attempt. onAdRenderFail sets it true, and the show path and the
        // 50006 render-fail path both go through runWhenShowOrRenderFailNotInvokedCallback.
        mShowOrRenderFailInvokedCallback = false;
        mHelper.show(activity, mNativeParam, container, bean, mHelper.getAdNativeBeanList(), new IBaseNativeViewListener() {
            @Override
            public void onAdShow() {
                // Cancels the timeout that postShowTimeout starts at the end of this method.
                removeShowTimeoutRunnable();
                // Uses the fields mParam and mListener rather than the load arguments, so it
                // reports to the current listener, which destroyAd sets to null.
                runWhenShowOrRenderFailNotInvokedCallback(() -> callbackBannerShow(mParam, mListener, bean));
            }

            @Override
            public void onAdClick() {
                callbackBannerClick(mParam, mListener);
            }

            @Override
            public void onAdClose() {
                runWhenCloseNotInvokedCallback(() -> {
                    // The close is reported only while mParam is set.
                    if (mParam != null) {
                        callbackBannerClose(mParam, mListener, true);
                    }
                });
            }

            @Override
            public void onAdRenderFail(int code, String message) {
                // Only code 50006 passes through the shared show/render-fail guard. Other codes
                // are always reported, and the flag is set true in both cases.
                if (code == 50006) {
                    runWhenShowOrRenderFailNotInvokedCallback(() -> {
                        LogUtil.iP(getPlacementId(), () -> "BaseNativeBannerHelper addBannerView onAdRenderFail");
                        callbackRenderFail(mParam, mListener, code, message, bean);
                    });
                } else {
                    LogUtil.iP(getPlacementId(), () -> "BaseNativeBannerHelper addBannerView onAdRenderFail");
                    callbackRenderFail(mParam, mListener, code, message, bean);
                }
                mShowOrRenderFailInvokedCallback = true;
            }

            @Override
            public void onEventCallBack(int eventType) {

            }
        });
        // The timeout is started after show has been called, and onAdShow cancels it.
        postShowTimeout(bean);
    }

    private boolean mC2SBidding = false;

    @Override
    public boolean getBiddingPrice(IC2sGetPriceParam getPriceParam) {
        AdParam.Base param = getPriceParam.getParam();
        Context context = getPriceParam.getContext();
        // Marks bidding mode so that a later load keeps the helper built here.
        mC2SBidding = true;
        buildHelper(context, param);
        BaseHelper helper = mHelper;
        if (helper != null) {
            // The result comes from the new native helper. The base implementation is used only if
            // no helper was created.
            return helper.getBiddingPrice(getPriceParam);
        }
        return super.getBiddingPrice(getPriceParam);
    }

    @Override
    public void setBiddingPrice(float price) {
        // Without a helper, the price is dropped. The same holds for the bidding result below.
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

    @Override
    public void pauseNoDelivery() {
        // Pauses only the base banner and leaves the native helper running, unlike pause.
        super.pause();
    }

    @Override
    public void resumeNoDelivery() {
        super.resume();
    }

    @Override
    public boolean show(Activity activity, ViewGroup container, AdNativeBean bean) {
        // When a show limit applies, this returns false and nothing is rendered.
        if (checkShowLimitWithContainer(activity, mParam, mListener, container, bean)) {
            return false;
        }
        if (bean == null) {
            // A null bean falls back to the first loaded bean. If none is loaded, addBannerView
            // still receives null.
            if (mHelper != null && mHelper.getAdNativeBeanList() != null && !mHelper.getAdNativeBeanList().isEmpty()) {
                bean = mHelper.getAdNativeBeanList().get(0);
            }
        }
        addBannerView(activity, container, bean);
        // Returns true even when addBannerView returned early because the helper or the native
        // parameters were missing.
        return true;
    }

}
