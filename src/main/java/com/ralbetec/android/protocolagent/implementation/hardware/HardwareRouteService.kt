package com.ralbetec.android.protocolagent.implementation.hardware

import com.ralbetec.android.gameprotocol.interfaces.IHardwareRouteService
import com.ralbetec.android.protocolagent.utils.MediaPlayerUtil

/**
 * Sound calls go to the MediaPlayerUtil.GameSound singleton; vibrate does nothing here.
 */
class HardwareRouteService:IHardwareRouteService {
    override fun getSoundDuration(soundName: String): Float {
        return MediaPlayerUtil.GameSound.getInstance().getDuration(soundName)
    }

    /**
     * isLoop is passed through to GameSound unchanged.
     */
    override fun playSound(soundName: String, isLoop: Boolean): Int {
        return MediaPlayerUtil.GameSound.getInstance().play(soundName, isLoop)
    }

    override fun pauseSound(soundId: Int) {
        MediaPlayerUtil.GameSound.getInstance().pause(soundId)
    }

    override fun stopAllSound() {
        MediaPlayerUtil.GameSound.getInstance().stopAll()
    }

    override fun vibrate() {
    }

    override fun resumeSound(soundId: Int) {
        MediaPlayerUtil.GameSound.getInstance().resume(soundId)
    }

    override fun stopSound(soundId: Int) {
        MediaPlayerUtil.GameSound.getInstance().stop(soundId)
    }

    override fun pauseAllSound() {
        MediaPlayerUtil.GameSound.getInstance().pauseAll()
    }

    /**
     * soundId arrives as text from the route table; a value that is not a number is ignored.
     */
    override fun changeAudioVolume(soundId: String, volume: Float) {
        soundId.toIntOrNull()?.let { MediaPlayerUtil.GameSound.getInstance().setVolume(it, volume) }
    }

    override fun resumeAllSound() {
        MediaPlayerUtil.GameSound.getInstance().resumeAll()
    }

}
