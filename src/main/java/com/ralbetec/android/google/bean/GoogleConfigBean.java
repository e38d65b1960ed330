package com.ralbetec.android.google.bean;

import com.ralbetec.android.pay.library.interfaces.IPayModuleConfig;

/**
 * Google config bean
 */
public class GoogleConfigBean implements IPayModuleConfig {

    /**
     * Whether the module open
     */
    private boolean enabled;

    /**
     * Extra data
     */
    private String extraData;

    /**
     * Open debug model
     */
    private boolean debugMode;

    /**
     * App channel name
     */
    private String channel;

    public String getExtraData() {
        return extraData;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    @Override
    public String getChannel() {
        return channel;
    }

    @Override
    public boolean isDebugMode() {
        // Returns the value last passed to setDebugMode, false before any call.
        return debugMode;
    }

    @Override
    public String[] relevanceModuleList() {
        // Google pay relies on no other pay module.
        return new String[0];
    }
}
