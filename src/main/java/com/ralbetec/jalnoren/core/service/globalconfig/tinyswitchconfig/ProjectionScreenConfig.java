/*
 * Holds the projection configuration's flow position as a string behind a getter and setter; it is
 * null until set.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.tinyswitchconfig;

import com.ralbetec.android.mvp.BaseModel;

/**
 * 投屏配置
 */
public class ProjectionScreenConfig extends BaseModel {
    private String flowPosition;

    public String getFlowPosition() {
        return flowPosition;
    }

    public void setFlowPosition(String flowPosition) {
        this.flowPosition = flowPosition;
    }
}
