package com.ralbetec.jalnoren.core.service.util

import android.media.AudioAttributes
import android.media.SoundPool
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.core.service.setting.SettingHelper

/**
 * 点击音效：按钮、页签和卡片点击时播放 res/raw/click_003；设置里关了声音时不播。
 * 第一次播放时加载音效，加载完成即播放。
 */
object SoundEffectUtil {

    private val soundPool: SoundPool by lazy {
        SoundPool.Builder()
            .setMaxStreams(1)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            )
            .build()
    }

    private var clickSoundId = 0

    @Synchronized
    fun playClickSound() {
        if (!SettingHelper.getInstance().isCanVoice) {
            return
        }
        if (clickSoundId == 0) {
            soundPool.setOnLoadCompleteListener { pool, sampleId, status ->
                if (status == 0) {
                    pool.play(sampleId, 1f, 1f, 1, 0, 1f)
                }
            }
            clickSoundId = soundPool.load(BBModuleManager.getContext(), R.raw.click_003, 1)
            return
        }
        soundPool.play(clickSoundId, 1f, 1f, 1, 0, 1f)
    }
}
