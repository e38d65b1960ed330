/*
 * Plays voice prompts when a home tab is tapped, and pre-fetches the animated selected-tab icons
 * of the configured columns. A tap picks one intro clip by fragment tag. The history tab may chain
 * a second guide clip after it, played through playRawSound, which also records that the guide was
 * shown. Preloading waits for the calling thread's idle time and fetches only icons not yet in the
 * SVGA cache.
 */
package com.ralbetec.jalnoren.android.main.util

import android.os.Looper
import com.opensource.svgaplayer.SVGACache
import com.opensource.svgaplayer.SVGAParser
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.business1.liteapp.base.bean.LiteAppRecordHelper
import com.ralbetec.android.db.DatabaseManager
import com.ralbetec.jalnoren.android.main.R
import com.ralbetec.jalnoren.base.tips.GlobalMp3Player
import com.ralbetec.jalnoren.base.tips.TipSoundSpHelper
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider
import com.ralbetec.jalnoren.core.service.globalconfig.column.ColumnConfigBean
import com.ralbetec.jalnoren.core.service.setting.SettingHelper
import com.ralbetec.jalnoren.record.base.table.RecordViewBean
import java.net.URL

/**
 * 首页tab帮助类
 */
object MainTabUtil {

    /**
     * True when the RecordViewBean query finds any row or, failing that, when LiteAppRecordHelper
     * has records of type "3"; false only if both come back null or empty.
     */
    private fun hasPlayHistory(): Boolean {
        val recordViewBeans = DatabaseManager.where("")
            .find(RecordViewBean::class.java)
        if (recordViewBeans.isNullOrEmpty()) {
            val recordByType = LiteAppRecordHelper.getRecordsByType("3")
            if (recordByType.isNullOrEmpty()) {
                return false
            }
        }
        return true
    }

    fun playTabClickSound(fragmentTag: String?) {
        if (fragmentTag == null) return
        var introVoiceAudioResId = 0
        // The second clip, chained after the first; 0 means none, and playRawSound ignores it.
        var introVoiceAudioResId2 = 0

        introVoiceAudioResId = when (fragmentTag)
        {
            "Index" -> {
                R.raw.babybustv03
            }
            "BabySee" -> {
                R.raw.babybustv04
            }
            "BabyPlay" -> {
                R.raw.babybustv05
            }
            "history" -> {
                // The guide clip is queued only when TipSoundSpHelper says it has not been shown
                // and there is play history; the tab's own clip is still the first sound.
                if (!TipSoundSpHelper.hasHistoryColumnGuide() && hasPlayHistory()) introVoiceAudioResId2 =
                    R.raw.babybustv09
                R.raw.babybustv06
            }
            else -> {
                0
            }
        }
        // With voice allowed, the first clip plays and the second starts from onCompleted, for
        // example babybustv06 and then babybustv09 on the history tab; the return keeps the second
        // clip from also starting directly.
        if (introVoiceAudioResId != 0 && SettingHelper.getInstance().isCanVoice) {
            GlobalMp3Player.playRaw(introVoiceAudioResId, object : GlobalMp3Player.ICallbackAdapter() {
                override fun onCompleted() {
                    playRawSound(introVoiceAudioResId2)
                }
            })
            return
        }
        // Reached when there is no first clip or isCanVoice is false; the guide clip then plays at
        // once, because playRawSound does not check isCanVoice.
        playRawSound(introVoiceAudioResId2)
    }

    /**
     * Only called with the history guide clip, so onStart marks the guide as shown, which stops
     * later history taps from queuing it.
     */
    private fun playRawSound(rawSoundResId: Int) {
        if (rawSoundResId == 0) return
        GlobalMp3Player.playRaw(rawSoundResId, object : GlobalMp3Player.ICallbackAdapter() {
            override fun onStart() {
                TipSoundSpHelper.markHistoryColumnGuideShown()
                SharjahUtils.reportGuideClick("历史播放语音引导-播放")
            }
        })
    }

    /**
     * 预下载所有栏目的选中SVGA动画
     */
    fun preloadColumnSelectedTabSvgas() {
        // Idle handlers belong to the current thread's Looper, so a thread without one skips
        // preloading entirely.
        if (Looper.myLooper() == null) return
        Looper.myQueue().addIdleHandler {
            SVGAParser.shareParser().init(BBModuleManager.getContext())
            val columnConfigs = GlobalConfigDataProvider.getInstance().columnConfigs
            if (!columnConfigs.isNullOrEmpty()) {
                // Columns are collected first and fetched afterwards; a null or empty config list
                // skips both steps.
                val needPreloadList = ArrayList<ColumnConfigBean>()
                columnConfigs.forEach {
                    // The cache key is built from the icon URL; columns whose selected icon is
                    // already cached are not fetched again, and a column without one keeps the
                    // bundled icon.
                    if (!it.columnSelectDynamicIcon.isNullOrEmpty() &&
                        !SVGACache.isCached(SVGACache.buildCacheKey(it.columnSelectDynamicIcon))) {
                        needPreloadList.add(it)
                    }
                }
                needPreloadList.forEach {
                    // The callbacks are null, so nothing here uses the decoded animation.
                    SVGAParser.shareParser().decodeFromURL(URL(it.columnSelectDynamicIcon), null, null)
                }
            }
            // Returning false removes the idle handler, so each call preloads once rather than on
            // every idle.
            false
        }
    }
}
