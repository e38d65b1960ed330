package com.ralbetec.jalnoren.base.packagegame.inside

import com.ralbetec.android.base.util.SpUtil

/**
 * Flags of the built-in package game's unzip and install, kept in one SP store. One flag set
 * serves all built-in games. Marking the game unzipped also records when, read by getUnzipTime.
 */
object InsidePackageGameUnzipSpHelper {
    private const val SP_NAME = "InsidePackageGameUnzipSP"
    private const val KEY_GAME_UNZIPPED = "game_unzipped"
    private const val KEY_SOUND_UNZIPPED = "sound_unzipped"
    private const val KEY_INSTALLED = "installed"
    private const val KEY_UNZIP_TIME = "unzip_time"

    private val sp: SpUtil
        get() = SpUtil.getInstance(SP_NAME)

    fun isGameUnzipped(): Boolean = sp.getBoolean(KEY_GAME_UNZIPPED, false)

    fun setGameUnzipped(unzipped: Boolean) {
        sp.putBoolean(KEY_GAME_UNZIPPED, unzipped)
        if (unzipped) {
            sp.putLong(KEY_UNZIP_TIME, System.currentTimeMillis())
        }
    }

    fun isSoundUnzipped(): Boolean = sp.getBoolean(KEY_SOUND_UNZIPPED, false)

    fun setSoundUnzipped(unzipped: Boolean) {
        sp.putBoolean(KEY_SOUND_UNZIPPED, unzipped)
    }

    /** Game and sound together. */
    fun setUnzipped(unzipped: Boolean) {
        setGameUnzipped(unzipped)
        setSoundUnzipped(unzipped)
    }

    fun setInstalled(installed: Boolean) {
        sp.putBoolean(KEY_INSTALLED, installed)
    }

    /** When the game was last marked unzipped (ms), 0 if never. */
    fun getUnzipTime(): Long = sp.getLong(KEY_UNZIP_TIME, 0L)
}
