/*
 * Extends the base header with device identifiers, account, VIP, push and consent state, each
 * given its JSON name by Gson. processCompleteHeader fills these fields from ConfigConstants,
 * SdkDataHub, DeviceIdProvider, DeviceInfoUtil, ConsentChecker and ConfigCacheManager.
 * LifeTimeConfig decides whether it uses the international or the domestic set of device fields.
 * It does not call processBaseHeader, so a caller that needs the inherited fields must call that
 * method as well. Many fields are set only when their source value is present, and otherwise stay
 * null.
 */
package com.jalnoren.aiolos.pojo;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.core.ConfigConstants;
import com.jalnoren.aiolos.storage.ConfigCacheManager;
import com.jalnoren.aiolos.h.SdkDataHub;
import com.jalnoren.aiolos.h.DeviceIdProvider;
import com.jalnoren.aiolos.h.ConsentChecker;
import com.jalnoren.aiolos.log.LifeTimeConfig;
import com.jalnoren.aiolos.log.DeviceInfoUtil;
import com.google.gson.annotations.SerializedName;

/**
 * 流统计更多参数类
 *
 */
public class AiolosHeader extends AiolosBaseHeader {
    /**
     * 设备ID
     */
    @SerializedName("AnalysisDeviceID")
    private String deviceID;
    /**
     * 谷歌ID
     */
    @SerializedName("GoogleID")
    private String googleID;

    /**
     * 广告主id(Google)
     */
    @SerializedName("GAID")
    private String gaid;
    /**
     * 应用集ID(Google)
     */
    @SerializedName("AppSetID")
    private String appSetID;
    /**
     * 用户ID
     */
    @SerializedName("AccountID")
    private String accountID;
    /**
     * 登陆签名
     */
    @SerializedName("LoginSignature")
    private String loginSignature;
    /**
     * 联运openId
     */
    @SerializedName("OpenID")
    private String openID;
    /**
     * 会员类型
     */
    @SerializedName("VipType")
    private String vipType;
    /**
     * 会员开通时间
     */
    @SerializedName("VipStartTime")
    private String vipStartTime;
    /**
     * 会员到期时间
     */
    @SerializedName("VipEndTime")
    private String vipEndTime;
    @SerializedName("UnionID")
    private String unionID;


    /**
     * Stays 0 unless addCommonData finds no consent, or no cached config value, and sets it to 1.
     */
    @SerializedName("IsFirstOpen")
    private int isFirstOpen = 0;

    /**
     * 推送token
     */
    @SerializedName("Token")
    private String pushToken;
    /**
     * 推送平台类型
     */
    @SerializedName("TokenType")
    private String pushTokenType;
    @SerializedName("IMEI")
    private String imei;
    @SerializedName("Mac")
    private String mac;
    @SerializedName("Serial")
    private String serial;
    @SerializedName("AndroidId")
    private String androidID;
    /**
     * 匿名设备标识符
     */
    @SerializedName("OAID")
    private String oaid;

    /**
     * These setters are public, so a caller can overwrite what processCompleteHeader filled in.
     */
    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setAndroidID(String androidID) {
        this.androidID = androidID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setAppSetID(String appSetID) {
        this.appSetID = appSetID;
    }

    public void setGoogleID(String googleID) {
        this.googleID = googleID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public void setOpenID(String openID) {
        this.openID = openID;
    }

    public void setUnionID(String unionID) {
        this.unionID = unionID;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }


    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public void setVipStartTime(String vipStartTime) {
        this.vipStartTime = vipStartTime;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }


    public void setLoginSignature(String loginSignature) {
        this.loginSignature = loginSignature;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setPushTokenType(String pushTokenType) {
        this.pushTokenType = pushTokenType;
    }

    public void setIsFirstOpen(int isFirstOpen) {
        this.isFirstOpen = isFirstOpen;
    }

    /**
     * 添加账户信息
     */
    private void addAccountData() {
        // A nonzero configured account id wins. A value of 0 means none and triggers the
        // SdkDataHub fallback: config 0 and hub 12345 give AccountID "12345", while 0 from both
        // leaves the field unset.
        long userId = ConfigConstants.accountId;
        if (userId == 0) {
            userId = SdkDataHub.getInstance().getUserInfo().getUserId();
        }
        //userId
        if (userId != 0) {
            setAccountID(String.valueOf(userId));
        }
        //获取登陆签名
        String strLoginSignature = SdkDataHub.getInstance().getUserInfo().getLoginSignature();
        if (!TextUtils.isEmpty(strLoginSignature)) {
            setLoginSignature(strLoginSignature);
        }
        //获取vip类型
        int vipType = SdkDataHub.getInstance().getUserInfo().getVipType();
        if (vipType != 0) {
            setVipType(String.valueOf(vipType));
        }
        //获取vip开始时间
        long vipStartTime = SdkDataHub.getInstance().getUserInfo().getVipStartTime();
        if (vipStartTime != 0) {
            setVipStartTime(String.valueOf(vipStartTime));
        }
        //获取vip结束时间
        long vipEndTime = SdkDataHub.getInstance().getUserInfo().getVipEndTime();
        if (vipEndTime != 0) {
            setVipEndTime(String.valueOf(vipEndTime));
        }
    }

    /**
     * 添加推送相关参数
     */
    private void addPushData() {
        String pushToken = SdkDataHub.getInstance().getPushInfo().getPushToken();
        int pushTokenType = SdkDataHub.getInstance().getPushInfo().getPushTokenType();
        // Token and type are stored together or not at all. A type of -1 counts as missing even
        // when a token exists.
        if (!TextUtils.isEmpty(pushToken) && pushTokenType != -1) {
            setPushToken(pushToken);
            setPushTokenType(String.valueOf(pushTokenType));
        }
    }

    /**
     * 添加国际标记信息
     */
    private void addInternationalData() {
        // Tries the configured id first, then DeviceIdProvider. Unlike the domestic path, the
        // result is stored even when it is empty.
        String deviceId = ConfigConstants.deviceId;
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceIdProvider.getInstance().getDeviceId();
        }
        setDeviceID(deviceId);
        String googleId = ConfigConstants.googleId;
        if (!TextUtils.isEmpty(googleId)) {
            setGoogleID(googleId);
        }
        setGaid(ConfigConstants.deviceId);
        String appSetId = ConfigConstants.appSetId;
        if (!TextUtils.isEmpty(appSetId)) {
            setAppSetID(ConfigConstants.appSetId);
        }
    }

    /**
     * 添加国内标记信息
     */
    private void addDomesticData(Context context) {
        String deviceId = ConfigConstants.deviceId;
        // Only an id that DeviceInfoUtil.isInvalidId does not reject is stored, and this path has
        // no fallback provider.
        if (!DeviceInfoUtil.isInvalidId(deviceId)) {
            setDeviceID(deviceId);
        }
        //mac
        String mac = DeviceInfoUtil.getMac(context);
        // Skips empty values and the literal strings "null" and "IS_ALREADY".
        if (!TextUtils.isEmpty(mac) && !"null".equals(mac) && !"IS_ALREADY".equals(mac)) {
            setMac(mac);
        }
        //serial
        String serial = DeviceInfoUtil.getSerial(context);
        if (!TextUtils.isEmpty(serial)) {
            setSerial(serial);
        }

        //androidId
        setAndroidID(DeviceInfoUtil.getAndroidId(context));
        // OAID is stored only when configured, unlike the Android ID just above, which is set
        // without any check.
        String oaid = ConfigConstants.oaid;
        if (!TextUtils.isEmpty(oaid)) {
            setOaid(oaid);
        }
    }

    /**
     * 添加其他公共信息
     */
    private void addCommonData(Context context) {
        //openId
        setOpenID(ConfigConstants.openId);
        // OpenID above is stored even when null or empty, while UnionID is set only when
        // non-empty.
        if (!TextUtils.isEmpty(ConfigConstants.unionId)) {
            setUnionID(ConfigConstants.unionId);
        }

        // Sets IsFirstOpen to 1 when consent is missing, or when consent is given but
        // ConfigCacheManager has no cached value. Otherwise the field keeps its current value,
        // which is 0 on a fresh header.
        if (!ConsentChecker.getInstance().isConsentGiven(context)) {
            setIsFirstOpen(1);
        } else if (TextUtils.isEmpty(ConfigCacheManager.getInstance().getCachedValue())) {
            setIsFirstOpen(1);
        }
    }

    /**
     * 处理复杂的Header
     */
    public void processCompleteHeader(Context context) {
        // A null context skips every step and leaves all fields as they were.
        if (context != null) {
            // One try block covers all steps, so an exception stops the later steps while fields
            // already set stay set. Push data comes first; account and common data come last.
            try {
                addPushData();
                // The international path takes ids from config and DeviceIdProvider, while the
                // domestic path reads hardware ids through DeviceInfoUtil using the context.
                if (LifeTimeConfig.isInternational()) {//国外
                    addInternationalData();
                } else {
                    addDomesticData(context);
                }
                addAccountData();
                addCommonData(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
}
