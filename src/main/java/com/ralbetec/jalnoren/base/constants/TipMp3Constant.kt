/*
 * Exposes raw audio resource IDs for six tip sounds and builds the parent-check tip path. That
 * path is rebuilt on every read from the current business key, so key "k" gives
 * "music/k/tip_parent_check_please_use_function.mp3".
 */
package com.ralbetec.jalnoren.base.constants

import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.core.service.componentbase.BusinessMiddle

object TipMp3Constant {
    val tv12Res: Int = R.raw.babybustv12

    val tv14Res: Int = R.raw.babybustv14

    val tv17Res: Int = R.raw.babybustv17

    val tv22Res: Int = R.raw.babybustv22

    val tv18Res: Int = R.raw.babybustv18

    val tv13Res: Int = R.raw.babybustv13

    /**
     * 家长检查提示音路径
     */
    val tipParentCheckPath: String
        get() = "music/" + BusinessMiddle.getInstance().businessKey + "/tip_parent_check_please_use_function.mp3"
}
