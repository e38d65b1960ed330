/*
 * Maps a numeric ad place code to a display name for its platform through a fixed switch. Code 0
 * has its own name. Every code not listed, negative ones included, falls to a single default name,
 * so the method never returns null.
 */
package com.ralbetec.android.ad.util;

/**
 * 常量配置
 */
public class AdConstantUtil {

    /**
     * 获取平台名称
     */
    public static String getPlatformName(int place) {
        String name;
        switch (place) {
            case 1008:
                name = "之行";
                break;
            case 1000:
                name = "自有";
                break;
            case 1002:
                name = "百度";
                break;
            case 1001:
                name = "广点通";
                break;
            case 1003:
                name = "madhouse";
                break;
            case 1004:
                name = "头条";
                break;
            case 1015:
                name = "万裕sdk";
                break;
            case 1005:
                name = "万裕";
                break;
            case 1006:
                name = "快果";
                break;
            case 1012:
                name = "快果唤醒";
                break;
            case 1017:
                name = "快手";
                break;
            case 1013:
                name = "谷歌";
                break;
            case 1014:
                name = "当贝";
                break;
            case 1019:
                name = "华为";
                break;
            case 1018:
                name = "数川";
                break;
            case 1016:
                name = "鑫物";
                break;
            case 0:
                name = "其他";
                break;
            // A new platform code must get its own case here, or it is shown under the default
            // name.
            default:
                name = "网络";
                break;
        }
        return name;
    }
}
