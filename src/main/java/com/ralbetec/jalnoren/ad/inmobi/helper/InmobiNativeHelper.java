/*
 * Loads one InMobi native ad for a placement, turns it into a single AdNativeBean, and forwards
 * InMobi's load, impression, click and full-screen events to the inherited base-helper callbacks.
 * load creates the InMobiNative. Its listener builds the bean from the ad's title, description,
 * icon and call-to-action text, checks it against the requested elements, and reports success or
 * failure. prepare takes a bean from a successful load and hands it to an InmobiNativeViewRender.
 * Impressions and clicks go to a per-view listener stored in the inherited mNativeDataMap when one
 * exists; otherwise they go to the request listener. destroyAd releases the InMobi object.
 */
package com.ralbetec.jalnoren.ad.inmobi.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.ads.listeners.VideoEventListener;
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
import com.ralbetec.jalnoren.ad.inmobi.helper.render.InmobiNativeViewRender;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InmobiNativeHelper extends BaseNativeHelper {

    /**
     * The InMobi ad created by the latest load; null before any load and after destroyAd.
     */
    private InMobiNative nativeAd;

    public InmobiNativeHelper(Context context) {
        super(context);
    }

    @Override
    protected void destroyAd() {
        super.destroyAd();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = null;
    }

    /**
     * Returns true as soon as any non-null entry carries a per-view listener; a null or empty map,
     * or one whose entries all lack a listener, gives false. For example {A: null, B: data without
     * listener, C: data with listener} skips A, passes B and returns true at C.
     */
    final boolean isHybrid(Map<AdNativeBean, NativeData> nativeDataMap) {

        // nativeDataMap存在且非空
        if (nativeDataMap != null && !nativeDataMap.isEmpty()) {

            // 遍历素材Map集合
            for (AdNativeBean key : nativeDataMap.keySet()) {

                // 取出素材数据
                NativeData nativeData = nativeDataMap.get(key);
                if (nativeData == null) {
                    continue;
                }

                // 找到其中一个保存了回调接口的素材就认为是混合渲染模式
                if (nativeData.baseNativeViewListener != null) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void load(final Context context, final AdParam.Native param, final IAdListener.NativeListener listener) {
        super.load(context, param, listener);

        String placementId = param.getAdUnitId();
        // An empty placement id fails before callbackRequest is sent, so no request event precedes
        // this failure.
        if (TextUtils.isEmpty(placementId)) {
            callbackRequestFail(param, listener, 50001);
            return;
        }

        callbackRequest(param, listener);
        // The InMobi constructor takes a numeric placement id; a non-numeric id such as "abc"
        // fails with 50015 after the request has already been reported.
        long mPlacementId;
        try {
            mPlacementId = Long.parseLong(placementId);
        } catch (NumberFormatException e) {
            callbackRequestFail(param, listener, 50015);
            return;
        }
        nativeAd = new InMobiNative(context, mPlacementId, new NativeAdEventListener() {
            @Override
            public void onAdLoadSucceeded(@NonNull InMobiNative inMobiNative, @NonNull AdMetaInfo adMetaInfo) {

                if (inMobiNative == null) {
                    callbackRequestFail(param, listener, 50005);
                    return;
                }

                List<AdNativeBean> list = new ArrayList<>();
                AdNativeBean nativeBean = new AdNativeBean();
                nativeBean.setAdId(placementId);
                nativeBean.setAdProviderType(AdProviderType.INMOBI);
                nativeBean.setMode(4);

                String title = inMobiNative.getAdTitle();
                String description = inMobiNative.getAdDescription();
                // No main image URL, picture list or video size is read from the ad; these are
                // filled with an empty string, an empty list and 0x0, and the InMobiNative itself
                // is stored in the content for the renderer.
                String imageUrl = "";
                String logo = inMobiNative.getAdIconUrl();
                List<String> logoPic = new ArrayList<>();

                String action = inMobiNative.getAdCtaText();
                int videoWidth = 0;
                int videoHeight = 0;
                nativeBean.setContentBean(title, description, imageUrl, logo, logoPic, action, videoWidth, videoHeight, inMobiNative);
                nativeBean.getContent().setDownloadApp(inMobiNative.isAppDownload());

                list.add(nativeBean);
                List<String> failureList = new ArrayList<>();
                if (!list.isEmpty()) {
                    // meetNativeElement checks the bean against the elements the request requires
                    // and collects the missing ones in failureList; if any are missing, the load
                    // fails with 50012 and that list in the message, and callbackNativeLoad is
                    // never reached.
                    if (!meetNativeElement(param, list.get(0), failureList, true)) {
                        callbackRequestFail(param, listener, 50012, CoreErrorCode.getErrorMessage(50012, StringUtil.objectToString(failureList)));
                        LogUtil.eP(getPlacementId(), "Core", () -> param.getAdProviderType() + " " + param.getAdUnitId() + " " + InmobiNativeHelper.this.getClass().getSimpleName() + ": nativeElementNotMeet：" + list.get(0));
                        return;
                    }
                }

                callbackNativeLoad(param, listener, list);
            }

            @Override
            public void onAdLoadFailed(@NonNull InMobiNative inMobiNative, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                // The error code is the ordinal of InMobi's status-code enum; when no status is
                // given it is Integer.MIN_VALUE and the message is empty.
                callbackRequestFail(param, listener,
                        inMobiAdRequestStatus != null ? inMobiAdRequestStatus.getStatusCode().ordinal() : Integer.MIN_VALUE,
                        inMobiAdRequestStatus != null ? inMobiAdRequestStatus.getMessage() : "");
            }

            @Override
            public void onAdImpressed(@NonNull InMobiNative inMobiNative) {
                // In hybrid mode the loop stops at the first non-null entry and notifies that
                // entry's view listener if it has one; otherwise the request listener gets
                // callbackNativeShow.
                if (isHybrid(mNativeDataMap)) {
                    for (AdNativeBean key : mNativeDataMap.keySet()) {
                        NativeData nativeData = mNativeDataMap.get(key);
                        if (nativeData == null) {
                            continue;
                        }

                        if (nativeData.baseNativeViewListener != null) {
                            nativeData.baseNativeViewListener.onAdShow();
                        }
                        break;
                    }
                } else {
                    callbackNativeShow(param, listener);
                }
            }

            @Override
            public void onAdClicked(@NonNull InMobiNative inMobiNative) {
                // Clicks follow the same routing as impressions above.
                if (isHybrid(mNativeDataMap)) {
                    for (AdNativeBean key : mNativeDataMap.keySet()) {
                        NativeData nativeData = mNativeDataMap.get(key);
                        if (nativeData == null) {
                            continue;
                        }

                        if (nativeData.baseNativeViewListener != null) {
                            nativeData.baseNativeViewListener.onAdClick();
                        }
                        break;
                    }
                } else {
                    callbackNativeClick(param, listener);
                }
            }

            @Override
            public void onAdStatusChanged(@NonNull InMobiNative inMobiNative) {

            }

            @Override
            public void onAdFullScreenWillDisplay(@NonNull InMobiNative inMobiNative) {

            }

            @Override
            public void onAdFullScreenDisplayed(@NonNull InMobiNative inMobiNative) {
                // A full-screen display is reported as a show to the request listener even in
                // hybrid mode, and its dismissal is reported as a close.
                callbackNativeShow(param, listener);
            }

            @Override
            public void onAdFullScreenDismissed(@NonNull InMobiNative inMobiNative) {
                callbackNativeClose(param, listener);
            }

            @Override
            public void onUserWillLeaveApplication(@NonNull InMobiNative inMobiNative) {

            }
        });
        // All three video callbacks are no-ops.
        nativeAd.setVideoEventListener(new VideoEventListener() {
            @Override
            public void onVideoCompleted(InMobiNative inMobiNative) {

            }

            @Override
            public void onVideoSkipped(InMobiNative inMobiNative) {

            }

            @Override
            public void onAudioStateChanged(InMobiNative inMobiNative, boolean b) {

            }
        });
        // The outcome arrives later through the NativeAdEventListener built above.
        nativeAd.load();
    }

    @Override
    public void prepare(Activity activity, AdParam.Native param, BaseNativeView baseNativeView, @NonNull ViewGroup parentView, @NonNull AdNativeBean nativeData, IBaseNativeViewListener baseNativeViewListener) {
        // super.prepare runs first; then a new InmobiNativeViewRender replaces any earlier one in
        // mBaseNativeViewRender and renders the bean into parentView using mWrappedFormat.
        super.prepare(activity, param, baseNativeView, parentView, nativeData, baseNativeViewListener);
        InmobiNativeViewRender render = new InmobiNativeViewRender(param);
        mBaseNativeViewRender = render;
        render.prepare(activity, baseNativeView, nativeData, parentView, baseNativeViewListener, mWrappedFormat);
    }
}
