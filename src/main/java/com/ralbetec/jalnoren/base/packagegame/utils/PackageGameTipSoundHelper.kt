/*
 * Plays one-shot tip sounds while package games load, gated by persisted counters in
 * TipSoundSpHelper and by three process-wide AtomicBoolean flags. A play sets its flag by
 * compareAndSet, so each tip plays at most once until resetTipFlags clears all three flags. The
 * first-play path of playFallbackTip also sets the first-tip flag, so playFirstTip stays silent
 * after it until a reset.
 */
package com.ralbetec.jalnoren.base.packagegame.utils

import com.ralbetec.jalnoren.base.constants.TipMp3Constant
import com.ralbetec.jalnoren.base.tips.GlobalMp3Player
import com.ralbetec.jalnoren.base.tips.TipSoundSpHelper
import java.util.concurrent.atomic.AtomicBoolean

class PackageGameTipSoundHelper {

    companion object {

        private val firstTipFlag = AtomicBoolean(false)
        private val fallbackTipFlag = AtomicBoolean(false)
        private val startupTipFlag = AtomicBoolean(false)

        fun getStartupTipFlag(): AtomicBoolean {
            return startupTipFlag
        }

        fun getFirstTipFlag(): AtomicBoolean {
            return firstTipFlag
        }

        fun getFallbackTipFlag(): AtomicBoolean {
            return fallbackTipFlag
        }

        /**
         * 播放“加载初始提示音频”
         */
        fun playStartupTip() {
            // The persisted check runs first, so when it fails the flag stays unset; the counter
            // is bumped only after a sound has actually played.
            if (TipSoundSpHelper.shouldShowCompletedSoundTip() && getStartupTipFlag().compareAndSet(false, true)) {
                GlobalMp3Player.playRaw(TipMp3Constant.tv13Res)
                TipSoundSpHelper.incrementCompletedSoundCount()
            }
        }

        /**
         * 播放“切换第一个游戏压缩包提示音频”
         */
        fun playFirstTip() {
            if (TipSoundSpHelper.shouldShowStartSoundTip() && getFirstTipFlag().compareAndSet(false, true)) {
                GlobalMp3Player.playRaw(TipMp3Constant.tv12Res)
                TipSoundSpHelper.incrementStartSoundCount()
            }
        }

        /**
         * 播放“加载过程发生错误提示音频”
         * @param isUpdate1730FirstPlayTip Boolean?  是否为首次播放该音频提示
         */
        fun playFallbackTip(isUpdate1730FirstPlayTip: Boolean? = false) {
            // This path ignores the fallback flag and plays whenever the argument is true, then
            // clears the persisted first-play setting.
            if(isUpdate1730FirstPlayTip == true){
                GlobalMp3Player.playRaw(TipMp3Constant.tv14Res)
                TipSoundSpHelper.setUpdate1730FirstPlayTip(false)
                getFirstTipFlag().compareAndSet(false, true)
            }else{
                // With a false or null argument, the fallback tip plays once per reset cycle.
                if (getFallbackTipFlag().compareAndSet(false, true)) {
                    GlobalMp3Player.playRaw(TipMp3Constant.tv14Res)
                }
            }
        }

        fun resetTipFlags() {
            getStartupTipFlag().set(false)
            getFallbackTipFlag().set(false)
            getFirstTipFlag().set(false)
        }
    }
}
