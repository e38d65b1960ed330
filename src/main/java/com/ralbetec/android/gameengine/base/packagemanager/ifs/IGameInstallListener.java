package com.ralbetec.android.gameengine.base.packagemanager.ifs;

/**
 * 游戏安装相关监听接口
 */
public interface IGameInstallListener {
    /**
     * 安装成功时调用
     */
    void installSuccess();

    /**
     * 解压失败时调用
     */
    void unzipFailed(String s);

    /**
     * 解压过程中汇报进度
     */
    default void unzipProgressUpdate(String s) {
    }

    /**
     * 游戏下载安装被取消时调用
     */
    default void cancelled() {
    }

}
