package com.ralbetec.android.protocolagent.implementation.hardware

import com.ralbetec.android.gameprotocol.interfaces.IHardwareRouteService
import com.ralbetec.android.protocolagent.utils.MediaPlayerUtil

/**
 * Sound properties and volume go to the MediaPlayerUtil.GameSound singleton; brightness,
 * vibration, battery and release calls do nothing here.
 */
class HardwareRouteService:IHardwareRouteService {
    override fun getFloatProperty(soundName: String): Float {
        return MediaPlayerUtil.GameSound.getInstance().getFloatProperty(soundName)
    }

    /**
     * singSound is passed through to GameSound unchanged.
     */
    override fun getIntProperty(soundName: String, singSound: Boolean): Int {
        return MediaPlayerUtil.GameSound.getInstance().getIntProperty(soundName, singSound)
    }

    override fun setBrightness(value: Int) {
    }

    override fun resetBrightness() {
    }

    override fun getBatteryState() {
    }

    override fun setVibration(value: Int) {
    }

    override fun setVolume(level: Int) {
        MediaPlayerUtil.GameSound.getInstance().setVolume(level)
    }

    override fun resetVolume() {
    }

    override fun setFloatProperty(soundId: String, value: Float) {
    }

    override fun releaseHardware() {
    }

}
