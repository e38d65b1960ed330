package com.ralbetec.jalnoren.jianmu.network.header;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.network.EncryptTypeHelper;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.util.Map;

/**
 * Encrypted request header of the JianMu requests. A request names it by its class name in a
 * dynamic-header, and JianMuConverterFactory encrypts that request's body.
 */
@Keep
public class JianMuXXTeaHeader extends BaseHeader {

    @Override
    public void appendOrEditParam(Map<String, String> params) {
    }

    @Override
    public String getSecretKey() {
        return ProjectHelper.getSecretKey();
    }

    @Override
    public String getProductID() {
        return String.valueOf(ProjectHelper.getProductId());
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
