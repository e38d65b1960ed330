/*
 * Supplies the networking library with this header's settings: encryption type, XXTEA key, secret
 * key and product ID. Each value is fetched from EncryptTypeHelper or ProjectHelper on every call
 * rather than stored.
 */
package com.ralbetec.android.packmanager.net.business.header;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.network.EncryptTypeHelper;
import com.ralbetec.jalnoren.network.IHeaderInject;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.util.Map;

@Keep
public class BusinessXXTeaHeader extends BaseHeader implements IHeaderInject {

    public static final String BUSINESS_XXTEA_HEAD_STR = "dynamic-header:com.ralbetec.android.packmanager.net.business.header.BusinessXXTeaHeader";


    /**
     * Adds no entries, so the map passes through unchanged.
     */
    public void headerInject(Map<String, String> map) {

    }

    @Override
    public EncryptTypeEnum getEncryptType() {
        // Passes this instance, so the helper decides the encryption type for this particular
        // header.
        return EncryptTypeHelper.getEncryptType(this);
    }

    @Override
    public String getXXteaKey() {
        return ProjectHelper.getXXteaKey();
    }

    @Override
    public void appendOrEditParam(Map<String, String> baseParam) {
    }

    @Override
    public String getSecretKey() {
        return ProjectHelper.getSecretKey();
    }

    @Override
    public String getProductID() {
        // The numeric product ID is turned into text with String.valueOf.
        return String.valueOf(ProjectHelper.getProductId());
    }


}
