/*
 * Wraps a list of quality options, each a QualityConfigBean with a title, a numeric quality, a
 * selected flag and a VIP flag. The list is stored and returned by reference, so changes a caller
 * makes to it are seen by everything else holding this config.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.videoplayqualityconfig;

import com.ralbetec.android.mvp.BaseModel;

import java.util.List;

public class VideoPlayQualityConfig extends BaseModel {

    /**
     * title : 高清
     * quality : 480
     * isSelect : boolean
     * isVip : boolean
     */

    private List<QualityConfigBean> qualityConfig;

    public List<QualityConfigBean> getQualityConfig() {
        return qualityConfig;
    }

    public void setQualityConfig(List<QualityConfigBean> qualityConfig) {
        this.qualityConfig = qualityConfig;
    }

    public static class QualityConfigBean extends BaseModel {
        private String title;
        private Integer quality;
        /**
         * isSelect starts as Boolean.FALSE, so getSelect returns false before any setter runs,
         * while quality and isVip start null. Unboxing those into a primitive throws
         * NullPointerException, and so does unboxing isSelect after setSelect(null).
         */
        private Boolean isSelect = Boolean.FALSE;
        private Boolean isVip;

        public Integer getQuality() {
            return quality;
        }

        public Boolean getSelect() {
            return isSelect;
        }

        public String getTitle() {
            return title;
        }

        public Boolean getVip() {
            return isVip;
        }

        public void setQuality(Integer quality) {
            this.quality = quality;
        }

        public void setSelect(Boolean select) {
            isSelect = select;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVip(Boolean vip) {
            isVip = vip;
        }
    }
}
