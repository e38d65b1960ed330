/*
 * Enumerates the share channels, each with a display name and a string code. It maps an incoming
 * code string back to a constant. It also produces short platform labels for messages and full
 * names for display.
 */
package com.ralbetec.jalnoren.core.service.share;

import android.text.TextUtils;

public enum ShareType {
    //0.全部;1.微信;2.微信朋友圈;3.QQ;4.空间;5.微博;99.更多
    ALL("全部", "0"),
    WECHAT("微信", "1"),
    WECHAT_TIMELINE("微信朋友圈", "2"),
    QQ_FRIENDS("QQ好友", "3"),
    QQ_ZONE("QQ空间", "4"),
    SINA("微博", "5"),
    MORE("更多", "99"),
    ;
    /**
     * These constants repeat each enum value's code because switch case labels must be
     * compile-time constants, so getValue() cannot be used there.
     */
    public static final String CHANNEL_ALL = "0";// 全部
    public static final String CHANNEL_WECHAT = "1";// 微信
    public static final String CHANNEL_WECHAT_CIRCLE = "2";// 微信朋友圈
    public static final String CHANNEL_QQ = "3";// QQ好友
    public static final String CHANNEL_Q_ZONE = "4";// QQ空间
    public static final String CHANNEL_SINA = "5";// 微博
    public static final String CHANNEL_MORE = "99";// 更多


    private String name;

    private String value;

    ShareType(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Returns MORE for a null or empty string, since TextUtils.isEmpty covers both. Only "1" to
     * "5" map to specific channels. For example, "2" gives WECHAT_TIMELINE, while "0", "99" and
     * "42" all fall to the default and give MORE.
     */
    public static ShareType fromShareTypeString(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return MORE;
        }
        switch (channel) {
            case CHANNEL_WECHAT:
                return WECHAT;
            case CHANNEL_WECHAT_CIRCLE:
                return WECHAT_TIMELINE;
            case CHANNEL_QQ:
                return QQ_FRIENDS;
            case CHANNEL_Q_ZONE:
                return QQ_ZONE;
            case CHANNEL_SINA:
                return SINA;
            default:
                return MORE;
        }
    }

    /**
     * Merges both WeChat channels into one label and both QQ channels into another. Every other
     * value, including ALL, MORE and null, yields an empty string.
     */
    public static String getPlatform4Toast(ShareType shareType) {
        if (shareType == WECHAT || shareType == WECHAT_TIMELINE) {
            return "微信";
        } else if (shareType == QQ_ZONE || shareType == QQ_FRIENDS) {
            return "QQ";
        } else if (shareType == SINA) {
            return "微博";
        }

        return "";
    }

    /**
     * A null argument returns the same text as MORE's display name. Any other value returns that
     * constant's display name.
     */
    public static String getPlatformByShareType(ShareType shareType) {
        if (shareType == null) {
            return "更多";
        }
        return shareType.name;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

}
