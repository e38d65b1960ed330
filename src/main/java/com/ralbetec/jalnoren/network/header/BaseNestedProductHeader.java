package com.ralbetec.jalnoren.network.header;

import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

/**
 * 嵌套产品(宿主应用里的子产品)请求头: 报文用 AES 加密, 密钥与宿主相同, 产品编号由子类给出.
 */
public abstract class BaseNestedProductHeader extends BaseHeader {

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
        return EncryptTypeEnum.AES;
    }
}
