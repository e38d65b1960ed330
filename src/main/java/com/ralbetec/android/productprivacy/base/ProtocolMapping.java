/*
 * Maps an agreement type code to its server path and to its local HTML and log file names. Type,
 * ApiUrl and FileName are source-retention annotation constants, so lint checks callers, but any
 * int can still reach the lookups at runtime. getProtocolPath builds on getUrlPath and appends the
 * sort query when ProductPrivacy reports isSortVer; the two file-name lookups share one mapping
 * and differ only in suffix. For each type, the ApiUrl and FileName entries use the same member
 * name, so all three switches must be kept aligned when a type is added.
 */
package com.ralbetec.android.productprivacy.base;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ProtocolMapping {
    /**
     * The codes are not contiguous (1, 5, 20, 27 to 30), and these are the only values the
     * switches below recognize, so callers must pass the constants rather than derived numbers.
     */
    @IntDef({Type.AGREEMENT, Type.PRIVACY, Type.VIP_AUTO, Type.PRIVACY_OUTLINE, Type.CHILD_PRIVACY, Type.PERSONAL_INFO_SHARE_INDEX, Type.THIRD_SHARE_INDEX})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        /**
         * 用户协议
         */
        int AGREEMENT = 1;

        /**
         * 隐私政策
         */
        int PRIVACY = 20;

        /**
         * VIP服务协议
         */
        int VIP_AUTO = 5;

        /**
         * 隐私概要
         */
        int PRIVACY_OUTLINE = 29;

        /**
         * 儿童隐私
         */
        int CHILD_PRIVACY = 30;

        /**
         *个人信息共享（第三方信息获取清单）
         */
        int PERSONAL_INFO_SHARE_INDEX = 27;

        /**
         * 第三方共享信息清单
         */
        int THIRD_SHARE_INDEX = 28;
    }


    /**
     * Server-relative paths chosen by getUrlPath, for example PERSONAL_INFO_SHARE_INDEX (27) uses
     * YOUZHI_URL and THIRD_SHARE_INDEX (28) uses THREE_SHARE.
     */
    @StringDef({ApiUrl.PRIVACY_PROTOCOL, ApiUrl.USER_PROTOCOL,ApiUrl.THREE_SHARE,ApiUrl.CHILD_PRIVACY,ApiUrl.VIP_AUTO,ApiUrl.PRIVACY_OUTLINE,ApiUrl.YOUZHI_URL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ApiUrl{

        /**
         * 隐私政策
         */
        String PRIVACY_PROTOCOL = "/Account/ProductPrivacy";

        /**
         * 用户协议
         */
        String USER_PROTOCOL = "/Account/AgreementInfo";

        /**
         * 第三方共享信息清单
         */
        String THREE_SHARE = "/Account/PersonalShareInfo";

        /**
         * 儿童隐私
         */
        String CHILD_PRIVACY = "/Account/BabyPrivacy";

        /**
         * VIP服务
         */
        String VIP_AUTO = "/Account/SubscribeService";

        /**
         * 隐私概要
         */
        String PRIVACY_OUTLINE = "/Account/PrivacyOutline";

        /**
         * 个人信息共享
         */
        String YOUZHI_URL = "/Account/PersonalInfo";

    }

    /**
     * Base names without an extension; getHtmlFileName appends ".html" and getLogFileName appends
     * ".log".
     */
    @StringDef({FileName.PRIVACY_PROTOCOL, FileName.USER_PROTOCOL,FileName.THREE_SHARE,FileName.CHILD_PRIVACY,FileName.VIP_AUTO,FileName.PRIVACY_OUTLINE,FileName.YOUZHI_URL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FileName{

        /**
         * 隐私政策
         */
        String PRIVACY_PROTOCOL = "privacy";

        /**
         * 用户协议
         */
        String USER_PROTOCOL = "user_agreement";

        /**
         * 第三方共享信息清单
         */
        String THREE_SHARE = "third_info_share_list";

        /**
         * 儿童隐私
         */
        String CHILD_PRIVACY = "child_privacy_guidelines";

        /**
         * VIP服务
         */
        String VIP_AUTO = "vip_auto_renewal";

        /**
         * 隐私概要
         */
        String PRIVACY_OUTLINE = "privacy_summary";

        /**
         * 个人信息共享
         */
        String YOUZHI_URL = "personal_info_share_list";

    }

    /**
     * 获取协议的URL
     */
    public static String getProtocolPath(@ProtocolMapping.Type int type){
        String protocol = getUrlPath(type);
        // The flag is read from the singleton on every call, so the result follows the current
        // setting. Example: PRIVACY (20) gives "/Account/ProductPrivacy", or
        // "/Account/ProductPrivacy?sortVer=1" when isSortVer is true; an unrecognized type gives
        // "" or just "?sortVer=1".
        if(ProductPrivacy.getInstance().isSortVer()){
            protocol+="?sortVer=1";
        }
        return protocol;
    }

    /**
     * 协议的路径，不带查询参数
     */
    public static String getUrlPath(@ProtocolMapping.Type int type){
        // With no default case, an unknown type leaves this empty.
        String protocol = "";
        // Each case copies one ApiUrl constant and adds no query string, so this is the form to
        // use when the bare path is needed.
        switch (type){
            case Type.AGREEMENT:
                protocol = ApiUrl.USER_PROTOCOL;
                break;
            case Type.PRIVACY:
                protocol = ApiUrl.PRIVACY_PROTOCOL;
                break;
            case Type.VIP_AUTO:
                protocol = ApiUrl.VIP_AUTO;
                break;
            case Type.PRIVACY_OUTLINE:
                protocol = ApiUrl.PRIVACY_OUTLINE;
                break;
            case Type.CHILD_PRIVACY:
                protocol = ApiUrl.CHILD_PRIVACY;
                break;
            case Type.PERSONAL_INFO_SHARE_INDEX:
                protocol = ApiUrl.YOUZHI_URL;
                break;
            case Type.THIRD_SHARE_INDEX:
                protocol = ApiUrl.THREE_SHARE;
                break;
        }
        return protocol;
    }

    /**
     * 获取协议的HTML的文件名称
     */
    public static String getHtmlFileName(@ProtocolMapping.Type int type){
        String fileName = "";
        // Example: CHILD_PRIVACY (30) selects "child_privacy_guidelines" and returns
        // "child_privacy_guidelines.html".
        switch (type){
            case Type.AGREEMENT:
                fileName = FileName.USER_PROTOCOL;
                break;
            case Type.PRIVACY:
                fileName = FileName.PRIVACY_PROTOCOL;
                break;
            case Type.VIP_AUTO:
                fileName = FileName.VIP_AUTO;
                break;
            case Type.PRIVACY_OUTLINE:
                fileName = FileName.PRIVACY_OUTLINE;
                break;
            case Type.CHILD_PRIVACY:
                fileName = FileName.CHILD_PRIVACY;
                break;
            case Type.PERSONAL_INFO_SHARE_INDEX:
                fileName = FileName.YOUZHI_URL;
                break;
            case Type.THIRD_SHARE_INDEX:
                fileName = FileName.THREE_SHARE;
                break;
            // Unknown types return early so that no suffix is added: the result is "" rather than
            // ".html".
            default:
                return "";
        }
        fileName +=".html";
        return fileName;
    }

    /**
     * 获取协议的内容log文件名称
     */
    public static String getLogFileName(@ProtocolMapping.Type int type){
        String fileName = "";
        // Same mapping as getHtmlFileName, so both names share one base, e.g. AGREEMENT (1) gives
        // "user_agreement.log".
        switch (type){
            case Type.AGREEMENT:
                fileName = FileName.USER_PROTOCOL;
                break;
            case Type.PRIVACY:
                fileName = FileName.PRIVACY_PROTOCOL;
                break;
            case Type.VIP_AUTO:
                fileName = FileName.VIP_AUTO;
                break;
            case Type.PRIVACY_OUTLINE:
                fileName = FileName.PRIVACY_OUTLINE;
                break;
            case Type.CHILD_PRIVACY:
                fileName = FileName.CHILD_PRIVACY;
                break;
            case Type.PERSONAL_INFO_SHARE_INDEX:
                fileName = FileName.YOUZHI_URL;
                break;
            case Type.THIRD_SHARE_INDEX:
                fileName = FileName.THREE_SHARE;
                break;
            // The early return keeps unknown types at "" instead of ".log".
            default:
                return "";
        }
        fileName +=".log";
        return fileName;
    }
}
