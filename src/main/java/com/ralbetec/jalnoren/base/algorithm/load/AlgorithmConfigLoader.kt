/*
 * Holds a RAM-limit flag from DeviceRamUtils.isRamBelow(1.6f) and an AlgorithmZipHandler, each
 * created once, on first access.
 */
package com.ralbetec.jalnoren.base.algorithm.load

import com.ralbetec.jalnoren.base.algorithm.service.AlgorithmZipHandler
import com.ralbetec.jalnoren.base.utils.DeviceRamUtils

/**
 * Description：算法配置文件加载器
 */
class AlgorithmConfigLoader {

    private val isLimitedLazy by lazy { DeviceRamUtils.isRamBelow(1.6f) }

    private val algorithmZipHandlerLazy by lazy { AlgorithmZipHandler() }
}
