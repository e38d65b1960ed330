/*
 * Loads AdMob native ads for a placement, turns each returned NativeAd into an AdNativeBean, and
 * reports load, show, click and close events through the base helper's callbacks. load builds an
 * AdLoader. Its per-ad callback collects beans until the loader stops loading, then delivers the
 * whole batch. The AdListener sends impression, click and close either to a view listener stored
 * in mNativeDataMap or to the plain native listener. mList keeps the loaded NativeAd objects so
 * destroyAd can release them, and prepare hands display over to AdmobNativeViewRender.
 */
package com.ralbetec.jalnoren.ad.admob.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.ralbetec.jalnoren.ad.admob.helper.render.AdmobNativeViewRender;
import com.ralbetec.jalnoren.ad.admob.util.AdmobUtil;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Admob 原生广告业务处理 <br>
 */
public class AdmobNativeHelper extends BaseNativeHelper {

    /**
     * Every NativeAd received by the current request, kept so destroyAd can call destroy on each;
     * it is emptied at the start of each load and after destroying.
     */
    volatile List<NativeAd> mList = new ArrayList<>();
    /**
     * Loader of the latest request; the per-ad callback reads its isLoading flag to tell when a
     * batch is complete, so it must be assigned before any ad arrives.
     */
    AdLoader adLoader;

    public AdmobNativeHelper(Context context) {
        super(context);
    }

    /**
     * Maps the video flag to the bean's mode value: 4 when the media content has video, 1
     * otherwise.
     */
    final int alterMode(boolean isVideo) {
        return isVideo ? 4 : 1;
    }

    /**
     * Returns true as soon as any entry carries a view listener, meaning the ad was prepared with
     * a BaseNativeView. A null or empty map gives false, which sends events to the plain native
     * listener instead.
     */
    private boolean isHybrid(Map<AdNativeBean, NativeData> dataMap) {
        boolean isHybrid = false;
        if (dataMap != null && !dataMap.isEmpty()) {
            for (AdNativeBean adNativeBean : dataMap.keySet()) {
                NativeData nativeData = dataMap.get(adNativeBean);
                if (nativeData != null && nativeData.baseNativeViewListener != null) {
                    isHybrid = true;
                    break;
                }
            }
        }
        return isHybrid;
    }

    @Override
    protected void destroyAd() {
        super.destroyAd();
        // After the base cleanup, each retained NativeAd is destroyed and the list emptied, so a
        // second call finds nothing left to destroy.
        if (mList != null && !mList.isEmpty()) {
            for (NativeAd nativeAd : mList) {
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
            }
            mList.clear();
        }
    }

    /**
     * Requests native ads for adParam's unit id; an empty id fails at once with code 50001 and no
     * request is sent.
     */
    @Override
    public void load(final Context context, final AdParam.Native adParam, final IAdListener.NativeListener adListener) {
        super.load(context, adParam, adListener);
        //请求广告
        final String adUnitId = adParam.getAdUnitId();
        if (!TextUtils.isEmpty(adUnitId)) {
            // The request callback is reported before the loader is even built, so it fires even
            // when the SDK fails later.
            callbackRequest(adParam, adListener);
            //请求之前清空列表
            if (mList != null) {
                // Clearing here leaves only this request's ads in mList.
                mList.clear();
            }
            // Beans collected across the per-ad callbacks of one request; the callback captures
            // this list, so a multi-ad load accumulates into one batch.
            final List<AdNativeBean> nativeBeanList = new ArrayList<>();
            AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    if (nativeAd != null) {
                        mList.add(nativeAd);
                        AdNativeBean nativeBean = new AdNativeBean();
                        nativeBean.setAdId(adUnitId);
                        nativeBean.setAdProviderType(AdProviderType.ADMOB);
                        MediaContent mediaContent = nativeAd.getMediaContent();
                        // hasVideoContent decides the mode; a null media content counts as
                        // non-video and gives mode 1.
                        nativeBean.setMode(alterMode(mediaContent != null && mediaContent.hasVideoContent()));
                        String headLine = nativeAd.getHeadline();
                        String description = nativeAd.getBody();
                        String advertiserName = nativeAd.getAdvertiser();
                        String callToActionButton = nativeAd.getCallToAction();
                        // The icon URI becomes the logo string when both icon and URI exist;
                        // otherwise the logo stays empty.
                        String logo = "";
                        if (nativeAd.getIcon() != null && nativeAd.getIcon().getUri() != null) {
                            logo = nativeAd.getIcon().getUri().toString();
                        }
                        List<String> imgUrl = new ArrayList<>();
                        List<NativeAd.Image> imageList = nativeAd.getImages();
                        if (imageList != null && !imageList.isEmpty()) {
                            for (NativeAd.Image image : imageList) {
                                if (image != null && image.getUri() != null) {
                                    imgUrl.add(image.getUri().toString());
                                }
                            }
                        }
                        nativeBean.setContentBean(headLine, description, advertiserName, logo, imgUrl,
                                callToActionButton, 0, 0, nativeAd);
                        if (mediaContent != null) {
                            // getDuration is in seconds, so 12.5 s becomes 12500 ms; the int cast
                            // truncates any fraction of a millisecond.
                            nativeBean.getContent().setVideoTime((int) (mediaContent.getDuration() * 1000));
                        }

                        nativeBeanList.add(nativeBean);
                    }

                    // With loadAds the SDK calls back once per ad and isLoading stays true until
                    // the last one, so the batch is delivered once. Example: with count 3 there
                    // are three calls; the first two only add beans, and the third sees isLoading
                    // false and reports all three.
                    if (!adLoader.isLoading()) {
                        //广告加载完毕
                        List<String> errorList = new ArrayList<>();
                        // Only the first bean is checked against the required native elements. An
                        // empty list skips the check and is delivered as an empty load. A failed
                        // check reports 50012 with the unmet elements gathered in errorList.
                        if (nativeBeanList.isEmpty()
                                || meetNativeElement(adParam, nativeBeanList.get(0), errorList)) {
                            callbackNativeLoad(adParam, adListener, nativeBeanList);
                        } else {
                            callbackRequestFail(adParam, adListener, 50012, CoreErrorCode.getErrorMessage(50012, StringUtil.objectToString(errorList)));
                            LogUtil.eP(getPlacementId(), "Core", () -> adParam.getAdProviderType() + " " + adParam.getAdUnitId() + " " + AdmobNativeHelper.this.getClass().getSimpleName() + ": nativeElementNotMeet：" + nativeBeanList.get(0));
                        }
                    }

                    // Each paid event passes the value in micros and its currency code to
                    // AdmobUtil for this ad unit.
                    nativeAd.setOnPaidEventListener(new com.google.android.gms.ads.OnPaidEventListener() {
                        @Override
                        public void onPaidEvent(AdValue adValue) {
                            if (adValue == null) return;
                            long valueMicros = adValue.getValueMicros();
                            String currencyCode = adValue.getCurrencyCode();
                            AdmobUtil.setShowRevenue(getAdUnit(), valueMicros, currencyCode);
                        }
                    });
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError errorCode) {
                    // A null error maps to Integer.MIN_VALUE with an empty message; otherwise the
                    // SDK code and a message built by AdmobUtil are passed on.
                    callbackRequestFail(mParam, adListener, errorCode != null ? errorCode.getCode() : Integer.MIN_VALUE, errorCode != null ? AdmobUtil.handleErrorMessage(errorCode.getCode(), errorCode.getMessage()) : "");
                }

                @Override
                public void onAdImpression() {
                    // When any view listener exists, the event goes only to the first non-null map
                    // entry, and the loop stops there even if that entry has no listener.
                    // Otherwise the plain native show callback runs.
                    if (isHybrid(mNativeDataMap)) {
                        Set<AdNativeBean> keys = mNativeDataMap.keySet();
                        for (AdNativeBean adNativeBean : keys) {
                            NativeData nativeData = mNativeDataMap.get(adNativeBean);
                            if (nativeData != null) {
                                if (nativeData.baseNativeViewListener != null) {
                                    nativeData.baseNativeViewListener.onAdShow();
                                }
                                //命中就直接break
                                break;
                            }
                        }
                    } else {
                        callbackNativeShow(adParam, adListener);
                    }
                }

                @Override
                public void onAdClicked() {
                    // Uses the same routing as impressions: the first non-null entry's view
                    // listener, or the plain click callback.
                    if (isHybrid(mNativeDataMap)) {
                        Set<AdNativeBean> keys = mNativeDataMap.keySet();
                        for (AdNativeBean adNativeBean : keys) {
                            NativeData nativeData = mNativeDataMap.get(adNativeBean);
                            if (nativeData != null) {
                                if (nativeData.baseNativeViewListener != null) {
                                    nativeData.baseNativeViewListener.onAdClick();
                                }
                                //命中就直接break
                                break;
                            }
                        }
                    } else {
                        callbackNativeClick(adParam, adListener);
                    }
                }

                @Override
                public void onAdClosed() {
                    // Close follows the same first-entry routing as impression and click.
                    if (isHybrid(mNativeDataMap)) {
                        Set<AdNativeBean> keys = mNativeDataMap.keySet();
                        for (AdNativeBean adNativeBean : keys) {
                            NativeData nativeData = mNativeDataMap.get(adNativeBean);
                            if (nativeData != null) {
                                if (nativeData.baseNativeViewListener != null) {
                                    nativeData.baseNativeViewListener.onAdClose();
                                }
                                //命中就直接break
                                break;
                            }
                        }
                    } else {
                        callbackNativeClose(adParam, adListener);
                    }
                }

                @Override
                public void onAdOpened() {
                }
            }).withNativeAdOptions(new NativeAdOptions.Builder()
                    // Methods in the NativeAdOptions.Builder class can be
                    // used here to specify individual options settings.
                    .setReturnUrlsForImageAssets(false)
                    .setVideoOptions(new VideoOptions.Builder().setStartMuted(mParam.isMute()).build())
                    .build());
            // The options above start video muted when mParam says so; the loader is built only
            // after every callback is attached.
            adLoader = builder.build();
            AdRequest adRequest = new AdRequest.Builder().build();
            // A count above 1 uses loadAds with that count and logs an error-level note; a count
            // of 1 or less makes a single loadAd request.
            if (adParam.getCount() > 1) {
                LogUtil.eP(getPlacementId(), () -> "AdMob 原生广告使用加载多条的 loadAds 接口应当废弃");
                adLoader.loadAds(adRequest, adParam.getCount());
            } else {
                adLoader.loadAd(adRequest);
            }
        } else {
            callbackRequestFail(adParam, adListener, 50001);
        }
    }

    /**
     * Runs the base preparation, then creates a renderer for adParam and keeps it in
     * mBaseNativeViewRender. The renderer lays out nativeBean inside parentView using the current
     * wrapped format.
     */
    @Override
    public void prepare(Activity activity, AdParam.Native adParam, BaseNativeView nativeView, @NonNull ViewGroup parentView, @NonNull AdNativeBean nativeBean, IBaseNativeViewListener baseNativeViewListener) {
        super.prepare(activity, adParam, nativeView, parentView, nativeBean, baseNativeViewListener);
        AdmobNativeViewRender render = new AdmobNativeViewRender(adParam);
        mBaseNativeViewRender = render;
        render.prepare(activity, nativeView, nativeBean, parentView, baseNativeViewListener, mWrappedFormat);
    }

}
