/*
 * Holds the relative path that PageEngineModel.getBasePEPage passes as the recommend-page URL.
 */
package com.ralbetec.jalnoren.base.pageengine.model

object API_CONFIG {


    /*
     * 基本引擎接口
     */
    const val PAGE_ENGINE_GET_RECOMMEND_PAGE = "Oversea/IndexV3/GetRecommendPage"

}
