/*
 * Singleton implementing IRecommend that holds a local recommendation-data loader and an
 * algorithm-config loader, each built lazily on first access.
 */
package com.ralbetec.jalnoren.base.algorithm

import com.ralbetec.jalnoren.base.algorithm.load.AlgorithmConfigLoader
import com.ralbetec.jalnoren.base.algorithm.load.RecommendDataLoader

object AlgorithmRecommendImpl : IRecommend {

    private var tag: String = javaClass.simpleName

    //推荐算法数据本地缓存加载器
    private val recommendLoader by lazy { RecommendDataLoader() }

    //算法文件加载器
    private val algorithmLoader by lazy { AlgorithmConfigLoader() }
}
