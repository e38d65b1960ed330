/*
 * Resolves the raw-resource IDs of the offline recommendation assets by name: JSON data, images,
 * two game zip packages and a video zip. Each ID is looked up only on first access through a lazy
 * delegate and then kept for the life of the process, since the object is a singleton. Every
 * lookup reads resources and the package name from the application returned by Utils.getApp(), so
 * that must be ready before first access. A name with no matching raw resource yields ID 0, not an
 * exception.
 */
package com.ralbetec.jalnoren.base.weaknet

import com.ralbetec.android.util.Utils

/**
 * 离线推荐资源管理类
 */
object OFFLINE_RECOMMEND_REPOSITORY {

    // <editor-fold desc="离线推荐内容格式数据">

    /**
     * 视频列表
     */
    private val VIDEO_CACHE_BEANS_JSON by lazy {
        // getIdentifier searches the "raw" type in the app's own package and returns 0 if no
        // resource has this name.
        Utils.getApp().resources.getIdentifier(
            "offline_recommend_video_cache_beans",
            "raw",
            Utils.getApp().packageName
        )
    }

    /**
     * 游戏信息（游戏列表）
     */
    private val GAME_INFO_JSON by lazy {
        Utils.getApp().resources.getIdentifier(
            "offline_recommend_game_info",
            "raw",
            Utils.getApp().packageName
        )
    }

    /**
     * 视频详情列表
     */
    private val VIDEO_DETAIL_BEAN_JSON by lazy {
        Utils.getApp().resources.getIdentifier(
            "offline_recommend_video_detail_beans",
            "raw",
            Utils.getApp().packageName
        )
    }

    // endregion

    // <editor-fold desc="离线推荐视频数据">

    /**
     * 左侧推荐位图片
     */
    private val VIDEO_LEFT_IMAGE by lazy {
        // Images are stored as raw resources, not drawables, so they resolve through the same raw
        // lookup as the JSON files.
        Utils.getApp().resources.getIdentifier(
            "offline_recommend_video_left",
            "raw",
            Utils.getApp().packageName
        )
    }

    /**
     * 右侧推荐位图片
     */
    private val VIDEO_RIGHT_IMAGE by lazy {
        Utils.getApp().resources.getIdentifier(
            "offline_recommend_video_right",
            "raw",
            Utils.getApp().packageName
        )
    }

    /**
     * 推荐位专辑图
     */
    private val VIDEO_ALBUM_IMAGE by lazy {
        Utils.getApp().resources.getIdentifier(
            "offline_recommend_video_album",
            "raw",
            Utils.getApp().packageName
        )
    }

    // endregion

    // <editor-fold desc="离线推荐小游戏数据">

    /**
     * 游戏内容数据
     */
    private val GAME_FIRST_PACKAGE_ZIP by lazy {
        // The game content is split into two zip resources, and each one is resolved on its own.
        Utils.getApp().resources.getIdentifier(
            "offline_recommend_game_first_package",
            "raw",
            Utils.getApp().packageName
        )
    }

    private val GAME_SECOND_PACKAGE_ZIP by lazy {
        Utils.getApp().resources.getIdentifier(
            "offline_recommend_game_second_package",
            "raw",
            Utils.getApp().packageName
        )
    }

    // endregion

    // <editor-fold desc="离线推荐视频播放源">

    /**
     * 视频数据
     */
    private val VIDEO_MP4_ZIP by lazy {
        // The playback source is a zip under raw, resolved the same way, with 0 as its ID if it is
        // absent.
        Utils.getApp().resources.getIdentifier(
            "offline_recommend_video",
            "raw",
            Utils.getApp().packageName
        )
    }

    // endregion

}
