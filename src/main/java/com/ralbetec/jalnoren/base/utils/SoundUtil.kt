/*
 * Plays short bundled sound effects through one shared SoundPool that holds a single stream,
 * loading each raw resource once and caching its sound id. soundResMap maps a string key to a raw
 * resource. preload starts loading it and records resource id to sound id. play2 either plays the
 * cached id or loads the sound and plays it when the pool reports load completion. Playback volume
 * follows the music stream level, and play2 is gated by the user's voice setting. As a lifecycle
 * observer it stops sound on pause. release tears the pool down and clears the cached ids.
 */
package com.ralbetec.jalnoren.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.util.SparseIntArray
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.ralbetec.jalnoren.core.service.setting.SettingHelper
import com.ralbetec.jalnoren.base.R

/**
 * 播放音效，提前预加载
 */
object SoundUtil : LifecycleEventObserver {
    /**
     * Nullable cast: when no AudioManager is available, volume falls back to 0.5.
     */
    private val audioManager: AudioManager? by lazy(LazyThreadSafetyMode.NONE) {
        BBModuleManager.getContext().getSystemService(Context.AUDIO_SERVICE) as? AudioManager?
    }

    /**
     * Maps raw resource id to the sound id from SoundPool.load. A key being present means loading
     * has started, not that it has finished.
     */
    private val soundIdPreloadArray by lazy(LazyThreadSafetyMode.NONE) {
        SparseIntArray()
    }

    private val audioFocusManager by lazy {
        AudioFocusManager()
    }

    /**
     * 高级：API21开始支持  SDK >= LOLLIPOP
     */
    private val soundPool: SoundPool
        /**
         * Synchronized lazy creation builds the pool on first access, and again after release sets
         * the instance to null. With one max stream, starting a new sound can stop the one that is
         * playing.
         */
        @SuppressLint("NewApi")
        @Synchronized
        get() = soundPoolInstance ?: SoundPool.Builder()
            .setMaxStreams(1)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            .build().also { soundPoolInstance = it }

    private var soundPoolInstance: SoundPool? = null

    // 定义能播放的声音集合
    private val soundResMap = hashMapOf(
        SoundMp3Const.ALIEN_QIQI_CLICK to R.raw.alienqiqiclick,  //奇奇点击
        SoundMp3Const.CLICK_001 to R.raw.click_001,
        SoundMp3Const.CLICK_003 to R.raw.click_003,
        SoundMp3Const.INCENTIVE_GIFT_WAIT_TO_OPEN to R.raw.incentive_gift_wait_to_open,
        SoundMp3Const.INCENTIVE_GIFT_OPEN to R.raw.incentive_gift_open,
        SoundMp3Const.INCENTIVE_PROPERTY_PUT_DOWN to R.raw.incentive_property_put_down,
        SoundMp3Const.INCENTIVE_PROPERTY_TAKE_UP to R.raw.incentive_property_take_up,
        SoundMp3Const.SUBJECT_DETAIL_CLICK to R.raw.subject_detail_click,
        SoundMp3Const.SECOND_FLOOR_GUIDE to R.raw.second_floor_guide, // 二楼引导
        SoundMp3Const.SECOND_FLOOR_UFO_SHOW to R.raw.second_floor_ufo_show, // 二楼ufo出现
        SoundMp3Const.SECOND_FLOOR_UFO_CLICK to R.raw.second_floor_ufo_click, // 二楼ufo点击
    )

    // 当前播放音效流id， 用于释放  , 后边可以用来作为取消播放的判断依据
    private var currentStreamId = 0

    /**
     * Ratio of the current to the maximum music volume, used for both channels. For example, 7 of
     * 15 gives about 0.47.
     */
    private val volume: Float
        get() {
            val audioManager = audioManager ?: return 0.5f
            val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
            val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
            // 实际 音量大小 //0.0 ~ 1.0
            return currentVolume / maxVolume
        }

    /**
     * Runs when the object is first used, so the pool is created and the two click sounds start
     * loading then.
     */
    init {
        // 点击音效预加载
        preload(SoundMp3Const.CLICK_001)
        preload(SoundMp3Const.CLICK_003)
    }

    @Synchronized
    fun release() {
        // Returns early when the pool was never built, so release does not force it to be created.
        val pool = soundPoolInstance ?: return

        // Must run before the instance is nulled, because stopSound reaches the pool through the
        // getter and would otherwise build a new one.
        stopSound()

        pool.autoPause()
        pool.release()
        soundPoolInstance = null

        // Cached sound ids belong to the released pool, so they are dropped and later calls load
        // the sounds again.
        soundIdPreloadArray.clear()
    }


    /**
     * 预加载
     */
    fun preload(soundMp3Const: String) {
        // Unknown keys and zero resource ids are ignored.
        val resId = soundResMap[soundMp3Const] ?: return
        if(resId == 0){
            return
        }
        //判断是否加载过
        if (soundIdPreloadArray.indexOfKey(resId) >= 0) {
            return
        }
        // Priority 1. Loading is asynchronous, so the id is stored before the sound is ready.
        val soundId = soundPool.load(BBModuleManager.getContext(), resId, 1)
        soundIdPreloadArray.put(resId, soundId)
        L.d("SoundUtil", "放入缓存中 resId >  $resId  ,soundId = $soundId")
    }

    fun play2(soundMp3Const: String) {
        // When the user setting disallows sound, nothing is loaded or played.
        if (!SettingHelper.getInstance().isCanVoice) {
            return
        }
        val resId = soundResMap[soundMp3Const] ?: return
        if(resId == 0){
            return
        }

        // 如果是预加载过的，直接播放
        if (soundIdPreloadArray.indexOfKey(resId) >= 0) {
            // Plays right away without waiting for the load-complete callback.
            val soundId = soundIdPreloadArray[resId]

            playSound(soundId)
            return
        }

        // 未预加载过，先加载
        preload(soundMp3Const)

        // 设置监听，加载完成就播放
        soundPool.setOnLoadCompleteListener { soundPool: SoundPool?, soundId: Int, status: Int ->
            onSoundLoaded(soundPool, soundId, status)
        }
        return
    }

    /**
     * Runs for whatever sound the pool finishes loading after the listener is set. status is not
     * checked before playing.
     */
    private fun onSoundLoaded(soundPool: SoundPool?, soundId: Int, status: Int) {
        // 加载完成，播放
        playSound(soundId)
    }

    /**
     * Equal left and right volume, priority 1, no loop, rate 1. The returned stream id is kept so
     * stopSound can stop it.
     */
    private fun playSound(soundId: Int) {
        // 播放
        val volume = volume
        //开始播放，返回值表示这次播放的流id，用于release
        currentStreamId =
            soundPool.play(soundId, volume, volume, 1, 0, 1f)
    }

    fun stopSound() {
        // Zero means no stream id is recorded, so there is nothing to stop.
        if (currentStreamId == 0) {
            return
        }
        soundPool?.stop(currentStreamId)
        currentStreamId = 0
    }


    /**
     * On pause the sound stops and the observer removes itself, so the owner must add it again to
     * keep observing. On destroy it only unregisters.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                L.d("InteractiveImgView", "soundUtil>onPause")
                stopSound()
                source.lifecycle.removeObserver(this)
            }
            Lifecycle.Event.ON_DESTROY -> {
                source.lifecycle.removeObserver(this)
            }
            else -> {

            }
        }
    }
}
