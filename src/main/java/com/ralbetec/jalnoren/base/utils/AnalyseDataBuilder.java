/*
 * Fluent holder for a page's title, key, names and related data; each with-method sets one field
 * and returns this so calls chain. The readers fall back on defaultName, given to the constructor,
 * when no title was set.
 */
package com.ralbetec.jalnoren.base.utils;

import android.text.TextUtils;

import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.base.column.ColumnBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AnalyseDataBuilder {
    private String title;
    private String subtitle;
    private String category;

    private String defaultName;

    private String pageKey;
    private IMineCallback callback;
    private DataBean data;
    private ColumnBean column;
    private String pageName;
    private String tag;
    private String header;
    private String source;

    public AnalyseDataBuilder(String defaultName) {
        this.defaultName = defaultName;
    }

    public String getCategory() {
        return category;
    }


    public String getTitle() {
        // Only a null title falls back; an empty string set through withTitle is returned as is.
        return title != null ? title : defaultName;
    }


    public ColumnBean getColumn() {
        return column;
    }

    public DataBean getData() {
        return data;
    }

    public String getDefaultName() {
        return defaultName;
    }

    public String getKey() {
        return pageKey;
    }

    public String getDisplayName() {
        // pageName wins only when non-empty; otherwise getTitle applies. For example, pageName ""
        // with a null title yields defaultName.
        if (!TextUtils.isEmpty(pageName)) {
            return pageName;
        }
        return getTitle();
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public AnalyseDataBuilder withTitle(String title) {
        this.title = title;
        return this;
    }

    public AnalyseDataBuilder withSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public AnalyseDataBuilder withTag(String tag) {
        this.tag = tag;
        return this;
    }

    public AnalyseDataBuilder withHeader(String header) {
        this.header = header;
        return this;
    }


    public AnalyseDataBuilder withCallback(IMineCallback callback) {
        this.callback = callback;
        return this;
    }

    public AnalyseDataBuilder withKey(String key) {
        this.pageKey = key;
        return this;
    }


    public AnalyseDataBuilder withPageName(String name) {
        this.pageName = name;
        return this;
    }

    public AnalyseDataBuilder withSource(String source) {
        this.source = source;
        return this;
    }

    /**
     * Declares no methods, so a value passed to withCallback offers nothing to call through this
     * type.
     */
    public interface IMineCallback {

    }

    public interface IVipPackageCallback {
    }

    /**
     * SOURCE retention means the annotation is dropped at compile time and can't be read by
     * reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AreaType {
    }
}
