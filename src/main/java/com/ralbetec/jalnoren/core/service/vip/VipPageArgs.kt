package com.ralbetec.jalnoren.core.service.vip

/**
 * 进入会员页面传的参数
 *
 * @param resource 来源
 * @param videoId 播放视频id
 * @param videoAlbumId 播放视频albumId
 * @param packageGameId 游戏包id
 *
 */
data class VipPageArgs(
    val resource: String?,
    val videoId: Int = 0,
    val videoAlbumId: Int = 0,
    val packageGameId: String? = "",
    val exitPage: String? = "",
    val processName: String? = ""
)
