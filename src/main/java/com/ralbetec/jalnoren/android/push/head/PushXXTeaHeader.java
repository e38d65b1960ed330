/*
 * Header provider that feeds the product id and both keys from PushHeaderHelper into the network
 * layer and adds the push token headers. Its class-name marker string is what
 * PushGsonConverterFactory looks for in a method's @Headers.
 */
package com.ralbetec.jalnoren.android.push.head;

import androidx.annotation.Keep;

import com.ralbetec.android.apt_annotation.HeadShot;
import com.ralbetec.jalnoren.android.push.util.PushSPHelper;
import com.ralbetec.jalnoren.network.EncryptTypeHelper;
import com.ralbetec.jalnoren.network.IHeaderInject;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;

import java.util.Map;

@Keep
@HeadShot
public class PushXXTeaHeader extends BaseHeader implements IHeaderInject {
    public static final String PUSH_XXTEA_HEAD_STR = "dynamic-header:com.ralbetec.jalnoren.android.push.head.PushXXTeaHeader";

    @Override
    public String getProductID() {
        return String.valueOf(PushHeaderHelper.getProductId());
    }

    @Override
    public String getSecretKey() {
        return PushHeaderHelper.getSecretKey();
    }

    @Override
    public String getXXteaKey() {
        return PushHeaderHelper.getXxteaKey();
    }

    @Override
    public void headerInject(Map<String, String> header) {
        // A null map is skipped instead of failing.
        if (header != null) {
            header.put("Token", PushSPHelper.getInstance().getPushRegId());
            // Concatenating with "" turns the stored token type into the String the header map
            // needs.
            header.put("TokenType", PushSPHelper.getInstance().getPushTokenType() + "");
        }
    }

    /**
     * Leaves request parameters untouched and adds only the headers above.
     */
    @Override
    public void appendOrEditParam(Map<String, String> map) {
    }

    @Override
    public EncryptTypeEnum getEncryptType() {
        return EncryptTypeHelper.getEncryptType(this);
    }
}
