/*
 * Describes one age group of the column list: an id, name, level, start and end age, and a nested
 * page config holding a media page id. Setters store values unchecked, so ageStart may exceed
 * ageEnd, and pageConfig stays null until set.
 */
package com.ralbetec.jalnoren.base.column;

import com.ralbetec.android.mvp.BaseModel;

/**
 * 总栏目年龄
 */
public class ColumnAgeBean extends BaseModel {
    /**
     * 结束年龄
     */
    private int ageEnd;
    /**
     * 年龄段
     */
    private int ageGroupID;
    /**
     * 名称
     */
    private String ageGroupName;
    /**
     * 年龄等级
     */
    private int ageLevel;
    /**
     * 开始年龄
     */
    private int ageStart;
    /**
     * 页面配置
     */
    private PageConfig pageConfig;

    public int getAgeEnd() {
        return ageEnd;
    }

    public int getAgeGroupID() {
        return ageGroupID;
    }

    public String getAgeGroupName() {
        return ageGroupName;
    }

    public int getAgeLevel() {
        return ageLevel;
    }

    public int getAgeStart() {
        return ageStart;
    }

    /**
     * Returns the stored object itself, so changes made through it show in this bean.
     */
    public PageConfig getPageConfig() {
        return pageConfig;
    }

    public void setAgeEnd(int ageEnd) {
        this.ageEnd = ageEnd;
    }

    public void setAgeGroupID(int ageGroupID) {
        this.ageGroupID = ageGroupID;
    }

    public void setAgeGroupName(String ageGroupName) {
        this.ageGroupName = ageGroupName;
    }

    public void setAgeLevel(int ageLevel) {
        this.ageLevel = ageLevel;
    }

    public void setAgeStart(int ageStart) {
        this.ageStart = ageStart;
    }

    public void setPageConfig(PageConfig pageConfig) {
        this.pageConfig = pageConfig;
    }

    /**
     * Nested config with a single string field; because getPageConfig returns null until a
     * PageConfig is stored, callers reading pageID_Media must check for null first.
     */
    public static class PageConfig extends BaseModel {
        private String pageID_Media;

        public String getPageID_Media() {
            return pageID_Media;
        }

        public void setPageID_Media(String pageID_Media) {
            this.pageID_Media = pageID_Media;
        }
    }
}
