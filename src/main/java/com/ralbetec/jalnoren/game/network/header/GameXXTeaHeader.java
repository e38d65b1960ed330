/*
 * Supplies the values a network base header asks for, reading the product ID and both keys from
 * ProjectHelper and handing the choice of encryption type to EncryptTypeHelper.
 */
package com.ralbetec.jalnoren.game.network.header;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.network.EncryptTypeHelper;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.util.Map;

/**
 * Keep stops code shrinking from removing or renaming this class, which matters because the tag
 * below spells out its full class name.
 */
@Keep
public class GameXXTeaHeader extends BaseHeader {
    // Dynamic header tag that names this class
    public static final String FRAMEWORK_XXTEA_HEAD_STR = "dynamic-header:com.ralbetec.jalnoren.game.network.header.GameXXTeaHeader";

    @Override
    public String getProductID() {
        // String.valueOf converts the product ID, since this override must return a String.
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

    public void headerInject(Map<String, String> headers) {

    }

    @Override
    public void appendOrEditParam(Map<String, String> params) {

    }

    @Override
    public EncryptTypeEnum getEncryptType() {
        // This header passes itself in, so the helper picks the encryption type from this
        // instance.
        return EncryptTypeHelper.getEncryptType(this);
    }
}
