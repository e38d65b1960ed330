/*
 * Holds one int flag rather than a boolean; it reads as 0 until set.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.gestureguidance;

import com.ralbetec.android.mvp.BaseModel;

public class GestureGuidanceBean extends BaseModel {
    //是否显示提示点
    private int isShowPoint;

    public int getIsShowPoint() {
        return isShowPoint;
    }

    public void setIsShowPoint(int isShowPoint) {
        this.isShowPoint = isShowPoint;
    }
}
