/*
 * Supplies the BaseHeader settings for the XXTea-marked requests. The secret key, XXTea key and
 * product ID all come from ProjectHelper, and the encryption type is resolved by passing this
 * instance to EncryptTypeHelper. The parameter and header hooks leave their maps unchanged.
 */
package com.ralbetec.android.game.adapter.network.header;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.EncryptTypeHelper;

import java.util.Map;

import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import com.ralbetec.jalnoren.network.util.ProjectHelper;

@Keep
public class FrameworkXXTeaHeader extends BaseHeader {

    public static final String FRAMEWORK_XXTEA_HEAD_STR = "dynamic-header:com.ralbetec.android.game.adapter.network.header.FrameworkXXTeaHeader";

    @Override
    public String getSecretKey() {
        return ProjectHelper.getSecretKey();
    }

    @Override
    public String getXXteaKey() {
        return ProjectHelper.getXXteaKey();
    }

    @Override
    public String getProductID() {
        // ProjectHelper's product ID is converted to its String form, since the base type expects
        // a string.
        return String.valueOf(ProjectHelper.getProductId());
    }

    @Override
    public EncryptTypeEnum getEncryptType() {
        // Passes this header itself, so the result can depend on the keys returned above.
        return EncryptTypeHelper.getEncryptType(this);
    }

    public FrameworkXXTeaHeader() {

    }

    @Override
    public void appendOrEditParam(Map<String, String> commonParamsMap) {


    }

    public void headerInject(Map<String, String> header) {



    }



}
