/*
 * Mini-program recommendation model whose name, id and logo are nullable and start as null.
 */
package com.ralbetec.jalnoren.base.algorithm.bean

import com.ralbetec.android.mvp.BaseModel

class AlgorithmRecommend : BaseModel() {
    var programName: String? = null//小程序名
    var programID: String? = null//小程序id
    var logo: String? = null//图标
}
