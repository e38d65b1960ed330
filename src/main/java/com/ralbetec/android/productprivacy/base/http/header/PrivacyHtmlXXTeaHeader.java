/*
 * Provides the same header values as the business header: the product ID and keys from
 * ProjectHelper, and the encrypt type from EncryptTypeHelper with no-op map hooks. PrivacyModel's
 * Service requests name this class through XXTEA_HEAD_STR in their @Headers lists.
 */
package com.ralbetec.android.productprivacy.base.http.header;

import androidx.annotation.Keep;

import com.ralbetec.android.apt_annotation.HeadShot;
import com.ralbetec.jalnoren.network.IHeaderInject;
import com.ralbetec.jalnoren.network.EncryptTypeHelper;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.util.Map;

@Keep
@HeadShot
public class PrivacyHtmlXXTeaHeader extends BaseHeader implements IHeaderInject {
    public static final String XXTEA_HEAD_STR = "dynamic-header:com.ralbetec.android.productprivacy.base.http.header.PrivacyHtmlXXTeaHeader";

    @Override
    public String getProductID() {
        // String.valueOf turns the numeric product ID into the header's text form.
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

    @Override
    public void appendOrEditParam(Map<String, String> map) {

    }

    public void headerInject(Map<String, String> headers) {

    }
}
