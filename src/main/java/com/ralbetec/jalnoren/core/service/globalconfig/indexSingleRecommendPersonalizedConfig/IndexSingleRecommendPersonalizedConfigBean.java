/*
 * Holds one A/B string whose setter returns this, so calls can be chained, unlike the void setters
 * in the other config beans here.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.indexSingleRecommendPersonalizedConfig;

import com.ralbetec.android.mvp.BaseModel;

/**
 * description：首页单图推荐个性化打开对应的AB值--A or B
 *
 */
public class IndexSingleRecommendPersonalizedConfigBean extends BaseModel {

    /**
     * abValue : A
     */

    private String abValue;

    public String getAbValue() {
        return abValue;
    }

    /**
     * Returning the bean lets a caller set the value and pass the bean on in one expression.
     */
    public IndexSingleRecommendPersonalizedConfigBean setAbValue(String abValue) {
        this.abValue = abValue;
        return this;
    }
}
