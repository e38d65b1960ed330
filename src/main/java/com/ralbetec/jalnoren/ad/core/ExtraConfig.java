package com.ralbetec.jalnoren.ad.core;

/**
 * 各平台和各形式的附加开关，全进程有效
 */
public final class ExtraConfig {
    private ExtraConfig() {
    }

    public static class Own {
        /** 不给自有广告图片加模糊背景 */
        public static boolean disableBlurImageBackgroud;
    }

    public static class Native {
        /** 格式化信息流的标题和描述文字 */
        public static boolean enableFormatText;
    }

    public static class Interstitial {
        /** 插屏不留外边距 */
        public static boolean disableInterstitialMargin;
    }

    public static class Huawei {
        public static int sloganResId;
        public static boolean enableResizeOrginBanner;
    }

    public static class Gdt {
        public static boolean enableResizeOrginBanner;
        public static boolean enableNativeExpressAutoWidthAndHeight;
    }

    public static class Csj {
        public static boolean disableCsjDownloadNotification;
        /** 应用以多进程方式运行穿山甲 */
        public static boolean enableMultiProcess;
    }
}
