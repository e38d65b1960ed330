/*
 * Logs algorithm messages at debug level, tagged with AlgorithmRecommendImpl's class name; a null
 * message is logged as the text "null".
 */
package com.ralbetec.jalnoren.base.algorithm.helper

import com.ralbetec.android.base.util.L
import com.ralbetec.jalnoren.base.algorithm.AlgorithmRecommendImpl

/**
 * 算法日志打印
 */
class AlgorithmHelper {

    companion object {

        fun printLog(msg: String?) {
            L.d(AlgorithmRecommendImpl.javaClass.simpleName, msg.toString())
        }
    }
}
