/*
 * Header provider for config requests that takes its product ID, secret key and XXTEA key from
 * ProjectHelper rather than from the request, and lets EncryptTypeHelper choose the encryption
 * type from this object. appendOrEditParam adds the same fixed SDK version fields as the
 * nested-product header, and headerInject leaves the map unchanged.
 */
package com.ralbetec.android.config.library.head;

import androidx.annotation.Keep;

import com.ralbetec.android.apt_annotation.HeadShot;
import com.ralbetec.jalnoren.network.EncryptTypeHelper;
import com.ralbetec.jalnoren.network.IHeaderInject;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.util.Map;

/**
 * @desc 获取配置加密的请求头
 */
@Keep
@HeadShot
public class ConfigXXTeaHeader extends BaseHeader implements IHeaderInject {
    public static final String CONFIG_XXTEA_HEAD_STR =
            "dynamic-header:com.ralbetec.android.config.library.head.ConfigXXTeaHeader";

    public void headerInject(Map<String, String> header) {
    }

    @Override
    public void appendOrEditParam(Map<String, String> params) {
        if (params != null) {
            // Map.put overwrites any values already stored under these two keys, so callers always
            // end up with SdkVerID -1 and this fixed SdkVer string.
            params.put("SdkVerID", String.valueOf(-1));
            params.put("SdkVer", "3.0.2.0");
        }
    }

    /**
     * 获取 secretKey
     */
    @Override
    public String getSecretKey() {
        return ProjectHelper.getSecretKey();
    }

    /**
     * 获取 productID
     */
    @Override
    public String getProductID() {
        return String.valueOf(ProjectHelper.getProductId());
    }

    /**
     * 获取 xxTeaKey
     */
    @Override
    public String getXXteaKey() {
        return ProjectHelper.getXXteaKey();
    }

    /**
     * 获取加密方式
     */
    @Override
    public EncryptTypeEnum getEncryptType() {
        return EncryptTypeHelper.getEncryptType(this);
    }
}
