package com.jalnoren.aiolos.h;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.storage.ConfigCacheManager;

/**
 * What the SDK knows of the signed-in user and the push channel, for the headers.
 */
public class SdkDataHub {
    private static final SdkDataHub INSTANCE = new SdkDataHub();

    private final UserInfo userInfo = new UserInfo();
    private final PushInfo pushInfo = new PushInfo();

    public static SdkDataHub getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public PushInfo getPushInfo() {
        return pushInfo;
    }

    /**
     * True once the server has accepted an upload from this install.
     */
    public boolean isMarked(Context context) {
        return context != null && !TextUtils.isEmpty(ConfigCacheManager.getInstance().getCachedValue());
    }

    /** Zero and "" stand for unknown. */
    public static class UserInfo {
        private long userId;
        private String loginSignature = "";
        private int vipType;
        private long vipStartTime;
        private long vipEndTime;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getLoginSignature() {
            return loginSignature;
        }

        public int getVipType() {
            return vipType;
        }

        public long getVipStartTime() {
            return vipStartTime;
        }

        public long getVipEndTime() {
            return vipEndTime;
        }
    }

    /** The token type is -1 until a token is submitted. */
    public static class PushInfo {
        private String pushToken = "";
        private int pushTokenType = -1;

        public String getPushToken() {
            return pushToken;
        }

        public int getPushTokenType() {
            return pushTokenType;
        }

        public void set(String pushToken, int pushTokenType) {
            this.pushToken = pushToken == null ? "" : pushToken;
            this.pushTokenType = pushTokenType;
        }
    }
}
