package com.ralbetec.jalnoren.core.service.ifs;

/**
 * 换肤配置：皮肤包地址、文件数量和配置版本
 */
public interface ISkinConfig {

    int getFileListNumber();

    String getFileUrl();

    int getVerID();
}
