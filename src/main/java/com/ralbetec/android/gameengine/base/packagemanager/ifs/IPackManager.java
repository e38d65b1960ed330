package com.ralbetec.android.gameengine.base.packagemanager.ifs;

/**
 * 游戏包管理功能接口
 */
public interface IPackManager {
    /**
     * 获取游戏资源路径
     *
     * @param gameId 游戏ID
     * @return 资源路径
     */
    String getGameResourcePath(String gameId);

    /**
     * 获取游戏音频路径
     *
     * @param gameId 游戏ID
     * @return 音频路径
     */
    String getGameSoundPath(String gameId);
}
