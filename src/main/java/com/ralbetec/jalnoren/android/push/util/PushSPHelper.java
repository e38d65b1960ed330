/*
 * Stores push settings as key-value pairs in one SpUtil store named sp_name_push, reached through
 * a single shared instance. Each setter writes one key, and the matching getter reads that key
 * back with a fixed default. A getter called before its setter therefore returns that default:
 * false for the switch, 0 for the badge count, 1 for the token type, an empty string for the
 * general registration id, and a named placeholder text for the per-channel ids, version codes and
 * unhandled-message entries. An unset per-channel value reads as its placeholder text, not as an
 * empty string.
 */
package com.ralbetec.jalnoren.android.push.util;

import androidx.annotation.Keep;

import com.ralbetec.android.base.util.SpUtil;

/**
 * The annotation keeps shrinking tools from removing the class and its members. Instances come
 * only from getInstance, since the constructor is private.
 */
@Keep
public class PushSPHelper {

    /**
     * Only one instance exists, so every getter and setter here shares this one store.
     */
    private SpUtil sharedPreferencesHelper = SpUtil.getInstance("sp_name_push");

    /**
     * The holder class is initialised on the first call. The JVM does this once and thread-safely,
     * so no locking is needed.
     */
    public static PushSPHelper getInstance() {
        return PushDataHelperHolder.getInstance();
    }

    private PushSPHelper() {
    }

    private static class PushDataHelperHolder {
        private static final PushSPHelper instance = new PushSPHelper();

        static PushSPHelper getInstance() {
            return instance;
        }
    }

    //------------极光推送-------------
    private static final String KEY_JI_GUANG_PUSH_REG_ID = "sp_key_ji_guang_push_reg_id";
    /**
     * Only this channel and the next two keep a version code beside their registration id.
     */
    private static final String SP_KEY_CURRENT_VERSION_CODE_JI_GUANG = "sp_key_current_version_code_ji_guang";

    //------------个推-------------
    private static final String KEY_GE_TUI_PUSH_REG_ID = "sp_key_ge_tui_push_reg_id";
    private static final String SP_KEY_CURRENT_VERSION_CODE_GE_TUI = "sp_key_current_version_code_ge_tui";

    //------------小米-------------
    private static final String KEY_XIAO_MI_PUSH_REG_ID = "sp_key_xiao_mi_push_reg_id";
    private static final String SP_KEY_CURRENT_VERSION_CODE_XIAO_MI = "sp_key_current_version_code_xiao_mi";

    //------------华为-------------
    private static final String KEY_HUAWEI_PUSH_REG_ID = "sp_key_huawei_push_reg_id";

    //------------荣耀-------------
    private static final String KEY_HONOR_PUSH_REG_ID = "sp_key_honor_push_reg_id";

    //------------OPPO-------------
    private static final String KEY_OPPO_PUSH_REG_ID = "sp_key_oppo_push_reg_id";

    //------------VIVO-------------
    private static final String KEY_VIVO_PUSH_REG_ID = "sp_key_vivo_push_reg_id";

    //------------友盟-------------
    private static final String KEY_UMENG_PUSH_REG_ID = "sp_key_umeng_push_reg_id";

    //----------- 推送通道Id -------------
    private static final String KEY_PUSH_REG_ID = "sp_key_push_reg_id";

    //----------- 推送消息noDeal ---------
    private static final String KEY_PUSH_MSG_NO_DEAL = "sp_key_push_msg_no_deal";
    //----------- 静默推送消息noDeal ---------
    private static final String KEY_PUSH_REST_MSG_NO_DEAL = "sp_key_push_rest_msg_no_deal";

    //----------- 推送开关状态 -----------
    private static final String KEY_PUSH_SWITCH_STATUS = "push_switch_status";

    //----------- 推送角标数量 ----------
    private static final String KEY_BADGE_NUM = "sp_badge_num";

    /**
     * The switch has no default-on state: until this is called, isPushSwitchEnable reports false.
     */
    public void setPushSwitchStatus(boolean status) {
        sharedPreferencesHelper.putBoolean(KEY_PUSH_SWITCH_STATUS, status);
    }

    public boolean isPushSwitchEnable() {
        return sharedPreferencesHelper.getBoolean(KEY_PUSH_SWITCH_STATUS, false);
    }

    /**
     * Any int is stored as passed, and getBadgeNum returns 0 until the first call.
     */
    public void setBadgeNum(int badgeNum) {
        sharedPreferencesHelper.putInt(KEY_BADGE_NUM, badgeNum);
    }

    public int getBadgeNum() {
        return sharedPreferencesHelper.getInt(KEY_BADGE_NUM, 0);
    }

    /**
     * Holds one silent-push message at a time: each call overwrites the previous one instead of
     * appending.
     */
    public void setPushRestMsgNoDeal(String msg) {
        sharedPreferencesHelper.putString(KEY_PUSH_REST_MSG_NO_DEAL, msg);
    }

    /**
     * Returns a placeholder text, not an empty string, when nothing was stored, so an empty check
     * will not detect the unset case.
     */
    public String getPushRestMsgNoDeal() {
        return sharedPreferencesHelper.getString(KEY_PUSH_REST_MSG_NO_DEAL, "default_push_rest_msg_no_deal");
    }

    /**
     * Uses the same single-slot overwrite as the silent variant but under its own key, so the two
     * messages never replace each other.
     */
    public void setPushMsgNoDeal(String msg) {
        sharedPreferencesHelper.putString(KEY_PUSH_MSG_NO_DEAL, msg);
    }

    public String getPushMsgNoDeal() {
        return sharedPreferencesHelper.getString(KEY_PUSH_MSG_NO_DEAL, "default_push_msg_no_deal");
    }

    /**
     * This general registration id is separate from the per-channel ids below, and setting it
     * leaves them untouched.
     */
    public void setPushRegId(String regId) {
        sharedPreferencesHelper.putString(KEY_PUSH_REG_ID, regId);
    }

    /**
     * Unlike the per-channel getters, this one defaults to an empty string, so isEmpty works as
     * the unset test here.
     */
    public String getPushRegId() {
        return sharedPreferencesHelper.getString(KEY_PUSH_REG_ID, "");
    }

    /**
     * The key is written inline rather than as a constant. Setter and getter must use the same
     * literal, or reads fall back to 1.
     */
    public void setPushTokenType(int pushTokenType) {
        sharedPreferencesHelper.putInt("sp_key_push_token_type", pushTokenType);
    }

    public int getPushTokenType() {
        return sharedPreferencesHelper.getInt("sp_key_push_token_type", 1);
    }

    //-------------极光推送 start-----------------

    public void setJiGuangRegId(String regID) {
        // Overwrites any earlier id for this channel and keeps the other channels' ids.
        sharedPreferencesHelper.putString(KEY_JI_GUANG_PUSH_REG_ID, regID);
    }

    public String getJiGuangRegId() {
        return sharedPreferencesHelper.getString(KEY_JI_GUANG_PUSH_REG_ID, "default_ji_guang_push_reg_id");
    }

    /**
     * The version code is passed and kept as a string, so comparing it with a numeric version
     * needs a parse by the caller.
     */
    public void setJiGuangCurrentVersionCode(String versionCode) {
        sharedPreferencesHelper.putString(SP_KEY_CURRENT_VERSION_CODE_JI_GUANG, versionCode);
    }

    /**
     * An unset value reads as its placeholder text, which does not parse as a number.
     */
    public String getJiGuangCurrentVersionCode() {
        return sharedPreferencesHelper.getString(SP_KEY_CURRENT_VERSION_CODE_JI_GUANG, "default_current_version_code_ji_guang");
    }

    //-------------极光推送 end-----------------

    //-------------个推推送 start-----------------

    public void setGeTuiRegId(String regID) {
        sharedPreferencesHelper.putString(KEY_GE_TUI_PUSH_REG_ID, regID);
    }

    public String getGeTuiRegId() {
        return sharedPreferencesHelper.getString(KEY_GE_TUI_PUSH_REG_ID, "default_ge_tui_push_reg_id");
    }

    public void setGeTuiCurrentVersionCode(String versionCode) {
        sharedPreferencesHelper.putString(SP_KEY_CURRENT_VERSION_CODE_GE_TUI, versionCode);
    }

    public String getGeTuiCurrentVersionCode() {
        return sharedPreferencesHelper.getString(SP_KEY_CURRENT_VERSION_CODE_GE_TUI, "default_current_version_code_ge_tui");
    }

    //-------------个推推送 end-----------------

    //-------------小米推送 start-----------------

    public void setXiaoMiRegId(String regID) {
        sharedPreferencesHelper.putString(KEY_XIAO_MI_PUSH_REG_ID, regID);
    }

    public String getXiaoMiRegId() {
        return sharedPreferencesHelper.getString(KEY_XIAO_MI_PUSH_REG_ID, "default_xiao_mi_push_reg_id");
    }

    public void setXiaoMiCurrentVersionCode(String versionCode) {
        sharedPreferencesHelper.putString(SP_KEY_CURRENT_VERSION_CODE_XIAO_MI, versionCode);
    }

    public String getXiaoMiCurrentVersionCode() {
        return sharedPreferencesHelper.getString(SP_KEY_CURRENT_VERSION_CODE_XIAO_MI, "default_current_version_code_xiao_mi");
    }

    //-------------小米推送 end-----------------

    //-------------华为推送 start-----------------

    public void setHmsRegId(String regID) {
        // This channel and the ones below store only a registration id, with no version code.
        sharedPreferencesHelper.putString(KEY_HUAWEI_PUSH_REG_ID, regID);
    }

    public String getHmsRegId() {
        return sharedPreferencesHelper.getString(KEY_HUAWEI_PUSH_REG_ID, "default_huawei_push_reg_id");
    }

    //-------------华为推送 end-----------------

    //-------------荣耀推送 start-----------------

    public void setHonorRegId(String regID) {
        sharedPreferencesHelper.putString(KEY_HONOR_PUSH_REG_ID, regID);
    }

    public String getHonorRegId() {
        return sharedPreferencesHelper.getString(KEY_HONOR_PUSH_REG_ID, "default_honor_push_reg_id");
    }

    //-------------荣耀推送 end-----------------

    //-------------OPPO推送 start-----------------

    public void setOppoRegId(String regID) {
        sharedPreferencesHelper.putString(KEY_OPPO_PUSH_REG_ID, regID);
    }

    public String getOppoRegId() {
        return sharedPreferencesHelper.getString(KEY_OPPO_PUSH_REG_ID, "default_oppo_push_reg_id");
    }

    //-------------OPPO推送 end-----------------

    //-------------VIVO推送 start-----------------

    public void setVivoRegId(String regID) {
        sharedPreferencesHelper.putString(KEY_VIVO_PUSH_REG_ID, regID);
    }

    public String getVivoRegId() {
        return sharedPreferencesHelper.getString(KEY_VIVO_PUSH_REG_ID, "default_vivo_push_reg_id");
    }

    //-------------VIVO推送 end-----------------

    //-------------友盟推送 start-----------------

    public void setUmengRegId(String regID) {
        sharedPreferencesHelper.putString(KEY_UMENG_PUSH_REG_ID, regID);
    }

    public String getUmengRegId() {
        // Like the other per-channel getters, this returns its placeholder text when unset.
        return sharedPreferencesHelper.getString(KEY_UMENG_PUSH_REG_ID, "default_umeng_push_reg_id");
    }

    //-------------友盟推送 end-----------------
}
