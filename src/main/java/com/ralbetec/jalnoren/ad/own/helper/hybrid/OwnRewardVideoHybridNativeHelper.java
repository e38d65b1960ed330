package com.ralbetec.jalnoren.ad.own.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeRewardVideoHelper;
import com.ralbetec.jalnoren.ad.own.helper.OwnNativeHelper;

/**
 * 自有广告的激励视频：用自有广告的自渲染数据加载和展示
 */
public class OwnRewardVideoHybridNativeHelper extends BaseNativeRewardVideoHelper {

    public OwnRewardVideoHybridNativeHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new OwnNativeHelper(context);
    }
}
