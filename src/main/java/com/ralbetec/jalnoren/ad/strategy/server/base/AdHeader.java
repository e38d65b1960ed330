package com.ralbetec.jalnoren.ad.strategy.server.base;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.ad.core.BuildConfig;
import com.ralbetec.jalnoren.network.EncryptTypeHelper;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.util.Map;

/**
 * 广告接口的动态请求头（"dynamic-header:" + 本类全名），带上广告 SDK 版本。
 */
@Keep
public class AdHeader extends BaseHeader {

    public static final String AD_HEAD_STR = "dynamic-header:com.ralbetec.jalnoren.ad.strategy.server.base.AdHeader";

    @Override
    public void appendOrEditParam(Map<String, String> params) {
        if (params != null) {
            params.put("SdkVer", BuildConfig.sdkVersionName);
            params.put("SdkVerID", String.valueOf(BuildConfig.SDK_VERSION_CODE));
        }
    }

    @Override
    public String getProductID() {
        return String.valueOf(ProjectHelper.getProductId());
    }

    @Override
    public String getSecretKey() {
        return ProjectHelper.getSecretKey();
    }

    @Override
    public String getXXteaKey() {
        return ProjectHelper.getXXteaKey();
    }

    @Override
    public EncryptTypeEnum getEncryptType() {
        return EncryptTypeHelper.getEncryptType(this);
    }
}
