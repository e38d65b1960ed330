/*
 * Supplies the XXTEA-encrypted dynamic header for ad network requests. It stamps fixed SDK version
 * fields into the header map and hands back the product ID, secret key and XXTEA key read through
 * AdHeaderHelper. EncryptTypeHelper chooses the encryption type from this header.
 */
package com.ralbetec.android.ad.header;

import androidx.annotation.Keep;

import com.ralbetec.android.ad.helper.AdHeaderHelper;
import com.ralbetec.jalnoren.network.header.BaseHeader;

import com.ralbetec.jalnoren.network.EncryptTypeHelper;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import java.util.Map;

/**
 * 动态网络请求header信息-XXTea加密
 */
@Keep
public class AdXXTeaHeader extends BaseHeader {
    @Override
    public void appendOrEditParam(Map<String, String> headerMap) {
        if (headerMap != null) {
            // These are fixed literals, not the meta-data version values that AdHeaderHelper can
            // read. A null map is skipped without error.
            headerMap.put("SdkVer", "8.3.2.2");
            headerMap.put("SdkVerID", String.valueOf(8322));
        }
    }

    @Override
    public String getProductID() {
        return String.valueOf(AdHeaderHelper.getProductID());
    }

    @Override
    public String getSecretKey() {
        return AdHeaderHelper.getSecretKey();
    }

    @Override
    public String getXXteaKey() {
        return AdHeaderHelper.getXxteaKey();
    }

    @Override
    public EncryptTypeEnum getEncryptType() {
        return EncryptTypeHelper.getEncryptType(this);
    }
}
