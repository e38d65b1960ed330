package com.ralbetec.jalnoren.ad.own.helper.hybrid;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseVideoPatchHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;
import com.ralbetec.jalnoren.ad.own.helper.OwnNativeHelper;

import java.util.List;

/**
 * 自有广告的视频贴片：用自有广告的自渲染数据加载，在贴片容器里渲染并加跳过按钮。
 */
public class OwnVideoPatchHybridNativeHelper extends BaseVideoPatchHelper {

    private OwnNativeHelper mHelper;
    private AdParam.Native mNativeParam;

    public OwnVideoPatchHybridNativeHelper(Context context) {
        super(context);
    }

    @Override
    public boolean isLoaded() {
        return mHelper != null && mHelper.isLoaded();
    }

    @Override
    public void load(Context context, AdParam.VideoPatch param, IAdListener.VideoPatchListener listener) {
        super.load(context, param, listener);
        if (TextUtils.isEmpty(param.getAdUnitId())) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        if (mHelper != null) {
            mHelper.destroy();
        }
        mHelper = new OwnNativeHelper(context);
        mHelper.setParentHelper(this);
        mHelper.setPlacementId(getPlacementId());
        mHelper.setAdUnit(getAdUnit());
        mNativeParam = AdBusinessUtils.convertBaseToNative(param);
        mHelper.load(context, mNativeParam, new IAdListener.NativeListener() {
            @Override
            public int getAdFormat() {
                return AdFormat.VIDEO_PATCH;
            }

            @Override
            public void onRequest(AdProviderType adProviderType) {
                callbackRequest(param, listener);
            }

            @Override
            public void onLoad(AdProviderType adProviderType, BAdInfo bAdInfo) {
                List<AdNativeBean> list = bAdInfo != null ? bAdInfo.getAdNativeBeanListForLoad() : null;
                if (list == null || list.isEmpty()) {
                    callbackRequestFail(param, listener, 50005);
                } else {
                    callbackVideoPatchLoad(param, listener, list);
                }
            }

            @Override
            public void onShow(AdProviderType adProviderType, BAdInfo bAdInfo) {
            }

            @Override
            public void onClick(AdProviderType adProviderType, BAdInfo bAdInfo) {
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
                if (listener != null) {
                    listener.onFailAll(code, message);
                }
            }

            @Override
            public void onRenderFail(AdProviderType adProviderType, BAdInfo bAdInfo, int code, String message) {
                runWhenShowOrRenderFailNotInvokedCallback(() -> callbackRenderFail(param, listener, code, message,
                        bAdInfo != null ? bAdInfo.getAdNativeBean() : null));
            }
        });
    }

    /**
     * Renders the given ad (the first loaded one when none is given) and adds the skip button.
     */
    @Override
    public boolean show(Activity activity, ViewGroup container, AdNativeBean adNativeBean) {
        if (mHelper == null || mNativeParam == null || container == null) {
            return false;
        }
        List<AdNativeBean> list = mHelper.getAdNativeBeanList();
        AdNativeBean bean = adNativeBean != null ? adNativeBean : (list != null && !list.isEmpty() ? list.get(0) : null);
        if (bean == null) {
            return false;
        }
        boolean shown = mHelper.show(activity, mNativeParam, container, bean, list, new IBaseNativeViewListener() {
            @Override
            public void onAdShow() {
                runWhenShowOrRenderFailNotInvokedCallback(() -> callbackVideoPatchShow(mParam, mListener, bean));
            }

            @Override
            public void onAdClick() {
                callbackVideoPatchClick(mParam, mListener, bean);
            }

            @Override
            public void onAdClose() {
                runWhenCloseNotInvokedCallback(() -> callbackVideoPatchClose(mParam, mListener, true, bean));
            }

            @Override
            public void onAdRenderFail(int code, String message) {
                runWhenShowOrRenderFailNotInvokedCallback(() -> callbackRenderFail(mParam, mListener, code, message, bean));
            }

            @Override
            public void onEventCallBack(int eventType) {
            }
        });
        if (shown) {
            addSkipView(mParam, container, mListener);
        }
        return shown;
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

    @Override
    protected void destroyAd() {
        super.destroyAd();
        if (mHelper != null) {
            mHelper.destroy();
        }
        mHelper = null;
    }
}
