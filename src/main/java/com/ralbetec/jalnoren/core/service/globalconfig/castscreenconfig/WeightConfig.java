/*
 * Holds a weight string, a show flag and an int percentage for one cast-screen option.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.castscreenconfig;

import com.ralbetec.android.mvp.BaseModel;

public class WeightConfig extends BaseModel {
    /**
     * 配置权重值
     */
    private String weight;

    /**
     * true:显示，false:隐藏
     */
    private boolean isShow;

    /**
     * 百分比值
     */
    private int percentValue;


    public int getPercentValue() {
        return percentValue;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * The boolean follows the isX/setX bean naming, so its property name is show, not isShow.
     */
    public boolean isShow() {
        return isShow;
    }

    public void setPercentValue(int percentValue) {
        this.percentValue = percentValue;
    }

    /**
     * The parameter is named show, so the field can be assigned without this.
     */
    public void setShow(boolean show) {
        isShow = show;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "WeightConfig{" +
                "weight='" + weight + '\'' +
                ", isShow=" + isShow +
                ", percentValue=" + percentValue +
                '}';
    }

}
