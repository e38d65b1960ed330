/*
 * Supplies the encryption settings for one dynamic header. Encryption type, key, product id and
 * secret key all come from shared helpers, while header injection and parameter editing leave
 * their maps as they are.
 */
package com.ralbetec.android.privacy.library.network.head;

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

    /**
     * The prefix dynamic-header: followed by this class's full name.
     */
    public static final String XXTEA_HEAD_STR = "dynamic-header:com.ralbetec.android.privacy.library.network.head.PrivacyHtmlXXTeaHeader";

    @Override
    public EncryptTypeEnum getEncryptType() {
        return EncryptTypeHelper.getEncryptType(this);
    }

    @Override
    public String getXXteaKey() {
        return ProjectHelper.getXXteaKey();
    }

    @Override
    public String getProductID() {
        // The numeric product id is returned as its decimal text.
        return String.valueOf(ProjectHelper.getProductId());
    }

    @Override
    public String getSecretKey() {
        return ProjectHelper.getSecretKey();
    }

    @Override
    public void headerInject(Map<String, String> headers) {

    }

    @Override
    public void appendOrEditParam(Map<String, String> params) {

    }
}
