/*
 * Top-level holder for the column list data: it wraps one DataListBean, which groups the age group
 * list with three lists of ColumnBean. The wrapper and every list start null, so callers must
 * check for null as well as empty before iterating.
 */
package com.ralbetec.jalnoren.base.column;

import com.ralbetec.android.mvp.BaseModel;

import java.util.List;

/**
 * 总栏目接口数据
 */
public class ColumnListServerBean extends BaseModel {

    public static final String TAG = "ColumnListServerBean";
    /**
     * Null until setDataList is called; getDataList then returns that same object.
     */
    private DataListBean dataList;

    public DataListBean getDataList() {
        return dataList;
    }

    public void setDataList(DataListBean dataList) {
        this.dataList = dataList;
    }

    /**
     * Each getter returns the stored list itself, not a copy, so changes made by the caller alter
     * this bean's data.
     */
    public static class DataListBean extends BaseModel {

        /**
         * 总栏目年龄列表
         */
        private List<ColumnAgeBean> ageGroupList;
        /**
         * 长音频栏目
         */
        private List<ColumnBean> audioColumnInfoList;
        /**
         * 栏目列表
         */
        private List<ColumnBean> columnInfoList;
        /**
         * 玩游戏栏目
         */
        private List<ColumnBean> playColumnInfoList;

        public List<ColumnAgeBean> getAgeGroupList() {
            return ageGroupList;
        }

        public List<ColumnBean> getAudioColumnInfoList() {
            return audioColumnInfoList;
        }

        public List<ColumnBean> getColumnInfoList() {
            return columnInfoList;
        }

        public List<ColumnBean> getPlayColumnInfoList() {
            return playColumnInfoList;
        }

        /**
         * Stores the given list by reference; later changes to it show through the getter.
         */
        public void setAgeGroupList(List<ColumnAgeBean> ageGroupList) {
            this.ageGroupList = ageGroupList;
        }

        public void setAudioColumnInfoList(List<ColumnBean> audioColumnInfoList) {
            this.audioColumnInfoList = audioColumnInfoList;
        }

        public void setColumnInfoList(List<ColumnBean> columnInfoList) {
            this.columnInfoList = columnInfoList;
        }

        public void setPlayColumnInfoList(List<ColumnBean> playColumnInfoList) {
            this.playColumnInfoList = playColumnInfoList;
        }
    }
}
