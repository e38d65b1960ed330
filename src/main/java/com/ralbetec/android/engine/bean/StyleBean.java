package com.ralbetec.android.engine.bean;

import androidx.annotation.Keep;

/**
 * 区域样式：标题栏与“更多”入口
 */
@Keep
public class StyleBean<S extends StyleFieldDataBean> {

    /**
     * 是否显示标题。0：不显示；1：显示
     */
    private int headerShow;
    private String headerTitle;
    private String headerIco;
    /**
     * 是否显示更多数据。0：不显示；1：显示
     */
    private int headerMore;
    /**
     * 标题右边的文字
     */
    private String headerMoreTag;
    private String headerMoreID;
    /**
     * 区域布局
     */
    private String layout;
    private S fieldData;

    public int getHeaderShow() {
        return headerShow;
    }

    public void setHeaderShow(int headerShow) {
        this.headerShow = headerShow;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public String getHeaderIco() {
        return headerIco;
    }

    public void setHeaderIco(String headerIco) {
        this.headerIco = headerIco;
    }

    public int getHeaderMore() {
        return headerMore;
    }

    public void setHeaderMore(int headerMore) {
        this.headerMore = headerMore;
    }

    public String getHeaderMoreTag() {
        return headerMoreTag;
    }

    public void setHeaderMoreTag(String headerMoreTag) {
        this.headerMoreTag = headerMoreTag;
    }

    public String getHeaderMoreID() {
        return headerMoreID;
    }

    public void setHeaderMoreID(String headerMoreID) {
        this.headerMoreID = headerMoreID;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public S getFieldData() {
        return fieldData;
    }

    public void setFieldData(S fieldData) {
        this.fieldData = fieldData;
    }

}
