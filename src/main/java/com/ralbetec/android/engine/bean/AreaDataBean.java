package com.ralbetec.android.engine.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 页面引擎的区域（楼层）：区域信息、样式和区域内的数据
 */
@Keep
public class AreaDataBean<T extends FieldDataBean, S extends StyleFieldDataBean> {

    private String areaID;
    private String areaName;
    /**
     * 楼层模块code
     */
    private String moduleCode;
    private StyleBean<S> style;
    private List<DataBean<T>> data;

    public String getAreaID() {
        return areaID;
    }

    public void setAreaID(String areaID) {
        this.areaID = areaID;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public StyleBean<S> getStyle() {
        return style;
    }

    public void setStyle(StyleBean<S> style) {
        this.style = style;
    }

    public List<DataBean<T>> getData() {
        return data;
    }

    public void setData(List<DataBean<T>> data) {
        this.data = data;
    }

}
