package com.ralbetec.android.productprivacy.base.ods;

/**
 * 协议页面的本地存储：下载的页面、版本记录和隐私弹窗记录
 */
public interface IOds {

    void downloadVersion(int articleType, String version);

    /**
     * 协议页面地址：下载的本地文件，或打包的 assets 页面
     */
    String getArticleUrl(int articleType);

    String getShowLogPath();

    String getVersionFilePath(int articleType);

    void updatePrivacyShowFlag(String flag);

    void saveArticleData(int articleType, String data);

    void saveVersionFile(int articleType, String ver);
}
