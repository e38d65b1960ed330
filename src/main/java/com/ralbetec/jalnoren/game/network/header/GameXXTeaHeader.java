package com.ralbetec.jalnoren.game.network.header;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.network.header.BaseHeader;

import d.i.b.b.HeaderEncryptHelper;
import d.i.b.b.t.EncryptType;
import d.i.b.b.w.HeaderConfig;

import java.util.Map;

@Keep
public class GameXXTeaHeader extends BaseHeader {
    // Dynamic header tag that names this class
    public static final String FRAMEWORK_XXTEA_HEAD_STR = "dynamic-header:com.ralbetec.jalnoren.game.network.header.GameXXTeaHeader";

    @Override
    public String getProductID() {
        return String.valueOf(HeaderConfig.getProductId());
    }

    @Override
    public String getSecretKey() {
        return HeaderConfig.getSecretKey();
    }

    @Override
    public String getXXteaKey() {
        return HeaderConfig.getXxteaKey();
    }

    public void headerInject(Map<String, String> headers) {

    }

    @Override
    public void appendOrEditParam(Map<String, String> params) {

    }

    @Override
    public EncryptType getEncryptType() {
        return HeaderEncryptHelper.resolveEncryptType(this);
    }
}
