/*
 * Keeps one process-wide, in-memory map of play-state beans, keyed by a page string. A bean enters
 * the map once through savePlayInfo and is afterwards changed in place by updatePlayInfo.
 * updatePlayInfo returns null for any page that was never saved, so the save must come before any
 * update. findPlayInfo reads the map with a key composed by buildKey, and clearPlayInfos empties
 * the whole map.
 */
package com.ralbetec.jalnoren.base.pe.proxy.medialive.manager

import android.graphics.Bitmap
import com.ralbetec.android.base.util.L
import com.ralbetec.jalnoren.base.pe.proxy.medialive.bean.MediaLivePlayInfoBean

object MediaLivePlayerManager {

  private val playInfos = HashMap<String, MediaLivePlayInfoBean>()

  var rendered = false

  /**
   * Joins the two parts with a space and an underscore between them, so area "a1" and page "home"
   * give "a1 _home".
   */
  fun buildKey(areaId: String, page: String): String {
    return areaId + " _${page}"
  }

  /**
   * 查询指定区域和页面的播放信息
   */
  fun findPlayInfo(areaId: String, page: String): MediaLivePlayInfoBean? {
    return playInfos[buildKey(areaId, page)]
  }

  /**
   * 移出所有
   */
  fun clearPlayInfos() {
    playInfos.clear()
  }

  /**
   * Stores the bean under its belongPage only if that page has no entry yet. Returns the stored
   * bean, or null when the page is null, empty or already present; in the last case the earlier
   * bean is left unchanged.
   */
  fun savePlayInfo(bean: MediaLivePlayInfoBean): MediaLivePlayInfoBean? {
    if (bean.belongPage.isNullOrEmpty()) {
      return null
    }
    if (!this.playInfos.containsKey(bean.belongPage)) {
      this.playInfos[bean.belongPage] = bean
      L.debug("dev_test", "保当有这个模块被渲染的时候保存，只保存一次 > $bean")
      return bean
    }
    return null
  }

  fun updatePlayInfo(
    videoId: Int?,
    videoName: String?,
    belongPage: String,
    playing: Boolean?,
    continuePlay: Boolean?,
    playProgress: Long?,
    thumbnail: Bitmap?,
    playUrl: String?,
    mediaType: Int?,
    bitType: String?,
    playerTag: String?,
    quality: Int?
  ): MediaLivePlayInfoBean? {
    // Only an existing entry is changed; an empty page, or one never saved, returns null and
    // nothing is stored.
    if (belongPage.isEmpty()) {
      return null
    }
    val bean = this.playInfos[belongPage]
    if (bean != null) {
      // Null arguments here reset fields to defaults (false, empty string, 0). The exceptions are
      // playing, which keeps its old value, and quality, which changes only when the new value is
      // above 0.
      bean.videoName = videoName
      bean.continuePlay = continuePlay?:false
      bean.thumbnail = thumbnail
      bean.playing = playing ?: bean.playing
      bean.playUrl = playUrl ?: ""
      bean.mediaType = mediaType ?: 0
      quality?.let {
        if (it>0) bean.quality = it
      }

      // A null progress leaves the stored one as is. A negative progress resets it to 0 only when
      // videoId differs from the stored id: with stored 5, passing 7 and -1 gives 0, while passing
      // 5 keeps the old progress. This check runs before videoId is overwritten below, so it
      // compares against the old id.
      if (playProgress != null) {
        if (playProgress < 0) {
          if (bean.videoId != videoId) {
            bean.playProgress = 0
          }
        } else {
          bean.playProgress = playProgress
        }
      }
      // A videoId of 0 keeps the stored id, null clears it, and any other value replaces it.
      if (videoId == null || videoId != 0) {
        bean.videoId = videoId
      }
      bean.bitType = bitType?:""
      bean.playerTag = playerTag ?:""
      this.playInfos.remove(belongPage)
      this.playInfos[belongPage] = bean
      L.debug("dev_test", "更新播放信息 >" + videoName + " ======= " + bean)
      return bean
    }
    return null
  }

}
