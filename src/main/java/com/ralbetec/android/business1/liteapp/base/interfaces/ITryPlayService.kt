package com.ralbetec.android.business1.liteapp.base.interfaces

/**
 * 游戏试玩服务接口
 */
interface ITryPlayService {

    /**
     * 是否启用了试玩功能
     * @return Boolean 是否启用了试玩功能
     */
    fun isTryPlayEnabled(): Boolean

    /**
     * 是否已经进入试玩
     * @param appId 游戏ID
     * @return Boolean 是否已经进入试玩
     */
    fun canTryPlay(appId: String): Boolean

    /**
     * 是否超过可以试玩的时间
     * @param appId 游戏ID
     * @return Boolean 是否超过可以试玩的时间
     */
    fun isTryPlayExpired(appId: String): Boolean

    /**
     * 获取试玩的时间
     * @return Long 试玩的时间
     */
    fun getTryPlayDuration(): Long

    /**
     * 获取试玩剩余的时间
     * @param appId 游戏ID
     * @return Long 试玩剩余的时间
     */
    fun getRemainingTryPlayTime(appId: String): Long

    /**
     * 停止试玩
     * @param appId 游戏ID
     */
    fun stopTryPlay(appId: String)

    /**
     * 展示试玩弹窗
     * @param appId 游戏ID
     */
    fun startTryPlay(appId: String, dialogCallback: ITryPlayDialogCallback?)
}
