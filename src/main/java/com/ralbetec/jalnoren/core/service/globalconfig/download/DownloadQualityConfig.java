/*
 * Lists the quality choices offered for downloads, each a QualityConfig with a display title, an
 * int quality level and a VIP flag. The outer list starts as null, and getQualityConfig returns
 * whatever is stored, so callers must handle both null and empty.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.download;

import com.ralbetec.android.mvp.BaseModel;

import java.util.List;

/**
 * Description：配置_下载清晰度配置
 */
public class DownloadQualityConfig extends BaseModel {

    private List<QualityConfig> qualityConfig;

    public List<QualityConfig> getQualityConfig() {
        return qualityConfig;
    }

    public void setQualityConfig(List<QualityConfig> qualityConfig) {
        this.qualityConfig = qualityConfig;
    }

    /**
     * Static nested, so entries can be built without an outer DownloadQualityConfig instance.
     */
    public static class QualityConfig extends BaseModel {

        private String  title;
        private int     quality;
        private boolean isVip;

        /**
         * The only declared constructor takes all three values, so there is no no-argument
         * constructor. The quality number is stored without any range check.
         */
        public QualityConfig(String title, int quality, boolean isVip) {
            this.title = title;
            this.quality = quality;
            this.isVip = isVip;
        }

        public int getQuality() {
            return quality;
        }

        public String getTitle() {
            return title;
        }

        public boolean isVip() {
            return isVip;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVip(boolean vip) {
            isVip = vip;
        }
    }
}
