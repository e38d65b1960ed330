package com.ralbetec.jalnoren.base.algorithm.bean

import androidx.annotation.Keep
import java.math.BigDecimal

/**
 * 算法model数据类
 */
@Keep
data class AlgorithmBean(val item_a: String,val item_b: String,val similarity:BigDecimal = BigDecimal(0.0))
