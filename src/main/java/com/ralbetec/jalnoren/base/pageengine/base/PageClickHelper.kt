package com.ralbetec.jalnoren.base.pageengine.base

import com.ralbetec.android.engine.bean.DataBean
import com.ralbetec.jalnoren.base.column.ColumnBean
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean
import com.ralbetec.jalnoren.base.utils.JumpUtil

/**
 * Description: 打开视频
 *
 */
object PageClickHelper {

    /**
     * 打开视频
     * @param pageSourceNew 页面标记
     * @param columnBean 父栏目
     */
    @JvmOverloads
    fun openVideo(pageSourceNew: String, dataBean: DataBean<MainFieldDataBean>?, columnBean: ColumnBean?) {
        // Returns silently, with no jump, when the bean, its field data, local model or video is
        // null.
        val data = dataBean?.fieldData?.getLocalDataModel()?.modelForVideo ?: return
        // The tag joins area name and position, e.g. "Home" and 3 give "Home3".
        JumpUtil.openVideo(
            pageSourceNew,
            columnBean?.columnName,
            dataBean.currentAreaName + dataBean.position,
            columnBean?.columnID,
            data.albumID, data.mediaID, data.albumName, data.initPlayLang, ""
        )
    }

    /**
     * 打开视频
     * @param pageSourceNew 页面标记
     * @param columnBean 父栏目
     */
    @JvmOverloads
    fun openVideoCompact(pageSourceNew: String, dataBean: DataBean<MainFieldDataBean>?, columnBean: ColumnBean?) {
        val data = dataBean?.fieldData?.getLocalDataModel()?.modelForVideo ?: return
        // Same as openVideo, but no video is chosen: the album opens at its start.
        JumpUtil.openVideoSimple(
            pageSourceNew,
            columnBean?.columnName,
            dataBean.currentAreaName + dataBean.position,
            columnBean?.columnID,
            data.albumID, data.albumName, data.initPlayLang
        )
    }
}
