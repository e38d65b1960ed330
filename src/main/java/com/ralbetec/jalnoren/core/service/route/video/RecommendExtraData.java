/*
 * Holds the extra parameters for opening the playback page from a recommendation. Each field has a
 * getter and setter, and most setters return this so that calls can be chained. The class is
 * Serializable, so instances can be written to a stream, and clone gives a shallow copy.
 */
package com.ralbetec.jalnoren.core.service.route.video;

import androidx.annotation.NonNull;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

/**
 * @Desc: 点击推荐进入播放页额外参数
 */
public class RecommendExtraData implements Serializable, Cloneable {
    private int ageLevel;
    private String dataCode;
    private boolean isFromRecommendPage;
    private boolean isBanner;
    private int imgIndex;
    private String areaID;

    public int getAgeLevel() {
        return ageLevel;
    }

    public RecommendExtraData setAgeLevel(int ageLevel) {
        this.ageLevel = ageLevel;
        return this;
    }

    public String getDataCode() {
        return dataCode;
    }

    public RecommendExtraData setDataCode(String dataCode) {
        this.dataCode = dataCode;
        return this;
    }

    public boolean isFromRecommendPage() {
        return isFromRecommendPage;
    }

    public RecommendExtraData setFromRecommendPage(boolean fromRecommendPage) {
        isFromRecommendPage = fromRecommendPage;
        return this;
    }

    public boolean isBanner() {
        return isBanner;
    }

    public RecommendExtraData setBanner(boolean banner) {
        isBanner = banner;
        return this;
    }

    public int getImgIndex() {
        return imgIndex;
    }

    public RecommendExtraData setImgIndex(int imgIndex) {
        this.imgIndex = imgIndex;
        return this;
    }

    public String getAreaID() {
        return areaID;
    }

    /**
     * Unlike the other setters this returns void, so it cannot sit in a chain and must be called
     * as its own statement.
     */
    public void setAreaID(String areaID) {
        this.areaID = areaID;
    }

    @NotNull
    @NonNull
    @Override
    public RecommendExtraData clone() throws CloneNotSupportedException {
        // Object.clone copies each field, and the Strings are shared. Because the class implements
        // Cloneable, super.clone does not throw here.
        return (RecommendExtraData)super.clone();
    }
}
