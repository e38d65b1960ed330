/*
 * Holds one click-reading state setting keyed by an age category id, with an int switch, an album
 * id string and a config version number. All are stored and returned as given.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.bceclickconfig;

import com.ralbetec.android.mvp.BaseModel;

/**
 * 点读状态配置项
 */
public class BceClickConfig extends BaseModel {

    /**
     * 年龄段id
     */
    private int ageCategoryID;

    /**
     * 点读状态开关
     */
    private int showIndex;

    /**
     * 专辑id列表
     */
    private String showIndexs;

    /**
     * 配置版本号
     */
    private int verID;

    public int getAgeCategoryID() {
        return ageCategoryID;
    }

    /**
     * Despite the near-identical name, this int switch is separate from the string returned by
     * getShowIndexs.
     */
    public int getShowIndex() {
        return showIndex;
    }

    public String getShowIndexs() {
        return showIndexs;
    }

    public int getVerID() {
        return verID;
    }

    public void setAgeCategoryID(int ageCategoryID) {
        this.ageCategoryID = ageCategoryID;
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }

    public void setShowIndexs(String showIndexs) {
        this.showIndexs = showIndexs;
    }

    public void setVerID(int verID) {
        this.verID = verID;
    }
}
