/*
 * Immutable configuration for the ad UI layer, created only through its nested Builder. The
 * builder takes a non-null Application up front and collects the other settings through chained
 * setters. build() rejects the configuration unless IOaidCallBack, DeviceCallBack,
 * IApiClickCallBack, WeMediaCallBack and IUserVipDataListener are all set. The private constructor
 * copies every builder field into final fields, so reassigning a builder field afterwards does not
 * affect a config already built, and the getters only return those stored values.
 */
package com.ralbetec.android.ad.ui.library.bean;

import android.app.Application;

import com.ralbetec.android.ad.ui.library.interfaces.IAdInitFinishCallback;
import com.ralbetec.android.ad.ui.library.interfaces.IMangoAdCallBack;
import com.ralbetec.jalnoren.ad.core.AdConfig;

public class AdUIConfig {
    /**
     * Never null, because the Builder constructor rejects a null Application.
     */
    private final Application context;
    private final boolean isLogEnable;
    private final boolean isDebug;
    /**
     * Always greater than zero when set through the setter, and 1 when the builder never set it.
     */
    private final float autoLayoutScaleValue;
    /**
     * Left at 0 when its setter is never called; build() does not validate either id.
     */
    private final int aiolosProductID;
    private final int businessId;
    private final boolean disablePersonalRecommend;
    private final String splashActivity;
    private final AdConfig.IOaidCallBack oaidCallBack;
    private final AdConfig.DeviceCallBack deviceCallback;
    private final AdConfig.IApiClickCallBack apiClickCallBack;
    private final AdConfig.WeMediaCallBack weMediaCallBack;
    /**
     * Optional, along with adInitFinishCallback and splashActivity; these may be null because
     * build() does not check them.
     */
    private final IMangoAdCallBack mangoAdCallBack;
    private final IAdInitFinishCallback adInitFinishCallback;
    private final AdConfig.IUserVipDataListener userVipDataListener;

    /**
     * Reachable only from Builder.build(), so every instance has passed the required-callback
     * checks.
     */
    private AdUIConfig(Builder builder) {
        context = builder.context;
        isLogEnable = builder.isLogEnable;
        isDebug = builder.isDebug;
        autoLayoutScaleValue = builder.autoLayoutScaleValue;
        aiolosProductID = builder.aiolosProductID;
        businessId = builder.businessId;
        disablePersonalRecommend = builder.disablePersonalRecommend;
        splashActivity = builder.splashActivity;
        oaidCallBack = builder.oaidCallBack;
        deviceCallback = builder.deviceCallback;
        apiClickCallBack = builder.apiClickCallBack;
        weMediaCallBack = builder.weMediaCallBack;
        mangoAdCallBack = builder.mangoAdCallBack;
        adInitFinishCallback = builder.adInitFinishCallback;
        userVipDataListener = builder.userVipDataListener;
    }

    public IAdInitFinishCallback getAdInitFinishCallback() {
        return adInitFinishCallback;
    }

    public int getAiolosProductID() {
        return aiolosProductID;
    }

    public AdConfig.IApiClickCallBack getApiClickCallBack() {
        return apiClickCallBack;
    }

    public float getAutoLayoutScaleValue() {
        return autoLayoutScaleValue;
    }

    public int getBusinessId() {
        return businessId;
    }

    public Application getContext() {
        return context;
    }

    public AdConfig.DeviceCallBack getDeviceCallback() {
        return deviceCallback;
    }

    public IMangoAdCallBack getMangoAdCallBack() {
        return mangoAdCallBack;
    }

    public AdConfig.IOaidCallBack getOaidCallBack() {
        return oaidCallBack;
    }

    public String getSplashActivity() {
        return splashActivity;
    }

    public AdConfig.IUserVipDataListener getUserVipDataListener() {
        return userVipDataListener;
    }

    public AdConfig.WeMediaCallBack getWeMediaCallBack() {
        return weMediaCallBack;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public boolean isDisablePersonalRecommend() {
        return disablePersonalRecommend;
    }

    public boolean isLogEnable() {
        return isLogEnable;
    }

    public static class Builder {
        private final Application context;
        /**
         * Booleans default to false, so logging, debug mode and disablePersonalRecommend stay off
         * unless set.
         */
        private boolean isLogEnable;
        private boolean isDebug;
        /**
         * The default scale of 1 applies when setAutoLayoutScaleValue is never called.
         */
        private float autoLayoutScaleValue = 1;
        private int aiolosProductID;
        private int businessId;
        private boolean disablePersonalRecommend;
        private String splashActivity;
        private AdConfig.IOaidCallBack oaidCallBack;
        private AdConfig.DeviceCallBack deviceCallback;
        private AdConfig.IApiClickCallBack apiClickCallBack;
        private AdConfig.WeMediaCallBack weMediaCallBack;
        private IAdInitFinishCallback adInitFinishCallback;
        private IMangoAdCallBack mangoAdCallBack;
        private AdConfig.IUserVipDataListener userVipDataListener;

        /**
         * Fails fast on a null Application, so the context is checked once at construction rather
         * than in build().
         */
        public Builder(Application context) {
            if (context == null) {
                throw new IllegalArgumentException("Application context cannot be null");
            }
            this.context = context;
        }

        /**
         * The checks run in declaration order, so when several callbacks are missing only the
         * first missing one is reported; for example, with none set the message names
         * IOaidCallBack. build() reads the builder but never resets it, so calling it twice gives
         * two separate configs with the same values.
         */
        public AdUIConfig build() {
            if (oaidCallBack == null) {
                throw new IllegalArgumentException("IOaidCallBack cannot be null");
            }

            if (deviceCallback == null) {
                throw new IllegalArgumentException("DeviceCallBack cannot be null");
            }

            if (apiClickCallBack == null) {
                throw new IllegalArgumentException("IApiClickCallBack cannot be null");
            }

            if (weMediaCallBack == null) {
                throw new IllegalArgumentException("WeMediaCallBack cannot be null");
            }

            if (userVipDataListener == null) {
                throw new IllegalArgumentException("IUserVipDataListener cannot be null");
            }

            return new AdUIConfig(this);
        }

        public Builder setAdInitFinishCallback(IAdInitFinishCallback adInitFinishCallback) {
            this.adInitFinishCallback = adInitFinishCallback;
            return this;
        }

        public Builder setAiolosProductID(int aiolosProductID) {
            this.aiolosProductID = aiolosProductID;
            return this;
        }

        public Builder setApiClickCallBack(AdConfig.IApiClickCallBack apiClickCallBack) {
            this.apiClickCallBack = apiClickCallBack;
            return this;
        }

        public Builder setAutoLayoutScaleValue(float autoLayoutScaleValue) {
            // Zero and negative values such as 0 or -0.5 throw, and the previous value stays in
            // place when that happens.
            if (autoLayoutScaleValue <= 0) {
                throw new IllegalArgumentException("Scale value must be > 0");
            }
            this.autoLayoutScaleValue = autoLayoutScaleValue;
            return this;
        }

        public Builder setBusinessId(int businessId) {
            this.businessId = businessId;
            return this;
        }

        /**
         * Each setter returns this, so calls can be chained before build().
         */
        public Builder setDebug(boolean debug) {
            isDebug = debug;
            return this;
        }

        public Builder setDeviceCallback(AdConfig.DeviceCallBack deviceCallback) {
            this.deviceCallback = deviceCallback;
            return this;
        }

        public Builder setDisablePersonalRecommend(boolean disablePersonalRecommend) {
            this.disablePersonalRecommend = disablePersonalRecommend;
            return this;
        }

        public Builder setLogEnable(boolean logEnable) {
            isLogEnable = logEnable;
            return this;
        }

        public Builder setMangoAdCallBack(IMangoAdCallBack mangoAdCallBack) {
            this.mangoAdCallBack = mangoAdCallBack;
            return this;
        }

        /**
         * Setters accept null without complaint, so a missing required callback only surfaces when
         * build() is called.
         */
        public Builder setOaidCallBack(AdConfig.IOaidCallBack oaidCallBack) {
            this.oaidCallBack = oaidCallBack;
            return this;
        }

        public Builder setSplashActivity(String splashActivity) {
            // Stored as given, with no check that the string names an existing activity.
            this.splashActivity = splashActivity;
            return this;
        }

        public Builder setUserVipDataListener(AdConfig.IUserVipDataListener userVipDataListener) {
            this.userVipDataListener = userVipDataListener;
            return this;
        }

        public Builder setWeMediaCallBack(AdConfig.WeMediaCallBack weMediaCallBack) {
            this.weMediaCallBack = weMediaCallBack;
            return this;
        }
    }
}
