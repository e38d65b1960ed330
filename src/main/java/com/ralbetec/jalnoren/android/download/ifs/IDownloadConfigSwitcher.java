package com.ralbetec.jalnoren.android.download.ifs;

/**
 * 下载配置开关，每次调用时读取，修改后无需重新初始化
 */
public interface IDownloadConfigSwitcher {

    /**
     * 是否允许使用移动网络下载
     */
    boolean canDownloadWithCellular();
}
