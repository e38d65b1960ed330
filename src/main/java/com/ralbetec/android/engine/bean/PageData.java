package com.ralbetec.android.engine.bean;

import androidx.annotation.Keep;

/**
 * 页面数据中的配置项
 */
@Keep
public class PageData {

    /**
     * 退出推荐
     */
    @Keep
    public static class ExitRecommBean {

        /**
         * 推荐的应用
         */
        @Keep
        public static class ProductListBean {

            private String appKey;
            private String oppoAppKey;
            private String appName;
            private String logo;
            private String img;
            private String size;
            /**
             * 下载地址
             */
            private String targetUrl;
            /**
             * 是否显示手指引导：1 显示
             */
            private int hasFingerTip;

            public String getAppKey() {
                return appKey;
            }

            public void setAppKey(String appKey) {
                this.appKey = appKey;
            }

            public String getOppoAppKey() {
                return oppoAppKey;
            }

            public void setOppoAppKey(String oppoAppKey) {
                this.oppoAppKey = oppoAppKey;
            }

            public String getAppName() {
                return appName;
            }

            public void setAppName(String appName) {
                this.appName = appName;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public String getTargetUrl() {
                return targetUrl;
            }

            public void setTargetUrl(String targetUrl) {
                this.targetUrl = targetUrl;
            }

            public int getHasFingerTip() {
                return hasFingerTip;
            }

            public void setHasFingerTip(int hasFingerTip) {
                this.hasFingerTip = hasFingerTip;
            }
        }
    }
}
