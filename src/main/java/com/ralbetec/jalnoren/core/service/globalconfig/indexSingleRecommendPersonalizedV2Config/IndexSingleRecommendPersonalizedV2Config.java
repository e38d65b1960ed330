/*
 * Holds an A/B string and two int switches; isV1 and isV2 turn each switch into a boolean.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.indexSingleRecommendPersonalizedV2Config;

import com.ralbetec.android.mvp.BaseModel;

/**
 * description：列表页单图推荐个性化打开对应的AB值--A or B
 */
public class IndexSingleRecommendPersonalizedV2Config extends BaseModel {

    /**
     * abValue : B
     * isEnabledVer1 : 1
     * isEnabledVer2 : 0
     */

    private String abValue;
    private int isEnabledVer1;
    private int isEnabledVer2;

    public String getAbValue() {
        return abValue;
    }

    public int getIsEnabledVer1() {
        return isEnabledVer1;
    }

    public int getIsEnabledVer2() {
        return isEnabledVer2;
    }
    /**
     * True only when the value is exactly 1, so 0, 2 or -1 all give false. A field that was never
     * set stays 0 and reads as off.
     */
    public boolean isV1() {
        return isEnabledVer1 == 1;
    }
    /**
     * Follows the same rule as isV1. Nothing links the two switches, so both can be true, or both
     * false, at once.
     */
    public boolean isV2() {
        return isEnabledVer2 == 1;
    }

    public void setAbValue(String abValue) {
        this.abValue = abValue;
    }

    public void setIsEnabledVer1(int isEnabledVer1) {
        this.isEnabledVer1 = isEnabledVer1;
    }

    public void setIsEnabledVer2(int isEnabledVer2) {
        this.isEnabledVer2 = isEnabledVer2;
    }
}
