package com.ralbetec.jalnoren.base.utils

import android.os.Bundle
import android.text.TextUtils
import com.ralbetec.android.base.util.L
import com.ralbetec.android.engine.utils.PageDataHelper
import com.ralbetec.jalnoren.base.framework.router.PageRouterFix
import com.ralbetec.jalnoren.core.service.route.video.VideoRouter

object JumpUtil {

    private val simpleName = JumpUtil::class.java.simpleName

    /**
     * 解析字符串形式的 id 后跳转播放页
     */
    @JvmStatic
    fun openVideoPage(
        pageSource: String?, page:String?, tag: String?, pos: String?, topicId: String?
    ) {
        val albumId = PageDataHelper.parseSafeInt(pos)
        val topicIdInt = PageDataHelper.parseSafeInt(topicId)
        // Only a null tag falls back to page. An empty tag is passed through unchanged.
        openVideo(pageSource, page, tag ?: page, "", albumId, topicIdInt, "", "", "")
    }

    /**
     *
     * @param pageSource String?
     * @param page String?
     * @param tag String?
     * @param columnId String?
     * @param topicId Int
     * @param videoId Int
     * @param albumName String?
     * @param initPlayLang String?
     * @param mediaLiveJson String?
     */
    fun openVideo(
        pageSource: String?, page:String?, tag: String?,
        columnId: String? = "", topicId: Int,
        videoId: Int,  albumName: String?,
        initPlayLang:String?,
        mediaLiveJson: String?

    ) {
        // A null pageSource or mediaLiveJson becomes an empty string. Other nulls reach the router
        // as they are.
        VideoRouter.create()
            .withPage(page)
            .withTag(tag)
            .withColumnId(columnId)
            .withTopicId(topicId)
            .withAlbumName(albumName)
            .withVideoId(videoId)
            .withInitPlayLang(initPlayLang)
            .withPageSource(pageSource ?: "")
            .withMediaLiveJson(mediaLiveJson ?: "")
            .navigate()
    }
    /**
     *
     * @param pageSource String?
     * @param page String?
     * @param tag String?
     * @param columnId String?
     * @param topicId Int
     * @param albumName String?
     * @param initPlayLang String?
     */
    fun openVideoSimple(
        pageSource: String?,
        page:String?,
        tag: String?,
        columnId: String?,
        topicId: Int,
        albumName: String?,
        initPlayLang: String?
    ) {
        // Opens without a specific video (videoId 0) and with no live media JSON.
        openVideo(
            pageSource, page, tag, columnId, topicId, 0, albumName, initPlayLang, ""
        )
    }

    /**
     * 列表 - 跳播放页
     * @param pageSource String?
     * @param page String?
     * @param tag String? 为空时使用 page
     * @param pos Int?
     * @param isOfflineMode Boolean?
     * @param videoList List<*>?
     * @param pageCode Int? 来源页面码 (257-260 缓存/下载页)
     */
    fun openVideoByList(
        pageSource: String? = "",
        page: String? = "",
        tag: String? = "",
        pos: Int? = 0,
        isOfflineMode: Boolean? = false,
        videoList: List<*>?,
        pageCode: Int? = 0,

    ) {
        // A null or empty tag falls back to page.
        val tagShark = if (TextUtils.isEmpty(tag)) page else tag
        // The play list travels through withPlayList; can_play_next lets the player switch episodes.
        val router = VideoRouter.create(Bundle().apply { putBoolean("can_play_next", true) })
            .withPage(page)
            .withTag(tagShark)
            .withPageSource(pageSource?:"")
            .withPageCode(pageCode?:0)
            .withPos(pos?:0)
            .withOfflineMode(isOfflineMode == true)
        // The play list is attached only when given. A null pos, pageCode or isOfflineMode defaults
        // to 0, 0 or false.
        videoList?.let {
            router.withPlayList(videoList.toMutableList())
        }
        router.navigate()
    }



    /**
     * 跳转首页指定 tab
     */
    fun routeToMainTab(actionCode: String, columnID: String, bundle:  Bundle? = null) {
        var bundle = bundle
        // An empty action code opens nothing.
        if (TextUtils.isEmpty(actionCode)) {
            return
        }
        if (bundle == null) {
            bundle = Bundle()
        }
        L.d("MainTag", "routerToColumn currentTab $actionCode columnID $columnID")
        // A bundle passed in by the caller is modified in place, and any existing "currentTab" is
        // overwritten. columnID is only logged.
        bundle.putString("currentTab", actionCode)
        // If build returns null, nothing navigates.
        PageRouterFix.build("/main/main")?.with(bundle)?.navigation()
    }

}
