/*
 * Carries the settings for the privacy flow: protocol version, the user and privacy protocol URLs,
 * three flags for which dialogs to show and whether to show them together, an environment int and
 * a list of required permissions. Callers fill a nested Builder with chained setters and call
 * build(), which copies each Builder field into a new instance through the private constructor.
 * After building, only the two URLs can change, through the update methods; every other value
 * stays as built. Anything never set on the Builder keeps Java's default of null, false or 0.
 */
package com.ralbetec.android.privacy.library.bean;

import java.util.List;

/**
 * 隐私协议配置类
 */
public class PrivacyConfig {
    /**
     * 协议版本
     */
    private String protocolVersion;
    /**
     * 用户协议Url
     */
    private String  userProtocolUrl;
    /**
     * 隐私协议Url
     */
    private String  privacyProtocolUrl;
    /**
     * 是否需要弹出用户协议弹框
     */
    private boolean needShowUserProtocol;
    /**
     * 是否需要弹出权限弹框
     */
    private boolean needShowPrivacyPermission;
    /**
     * 是否将隐私协议和权限弹窗一起弹出
     */
    private boolean showPrivacyAndPermissionTogether;
    /**
     * 环境
     */
    private int     environment;

    /**
     * 进程必须权限
     */
    private List<String> superProcessPermission;

    /**
     * Copies all eight Builder fields; the permission list is assigned by reference, so the config
     * and whoever passed the list share one List object.
     */
    private PrivacyConfig(Builder builder) {
        protocolVersion = builder.protocolVersion;
        environment = builder.environment;
        showPrivacyAndPermissionTogether = builder.showPrivacyAndPermissionTogether;
        needShowPrivacyPermission = builder.needShowPrivacyPermission;
        needShowUserProtocol = builder.needShowUserProtocol;
        superProcessPermission = builder.superProcessPermission;
        privacyProtocolUrl = builder.privacyProtocolUrl;
        userProtocolUrl = builder.userProtocolUrl;
    }

    public int getEnvironment() {
        return environment;
    }

    public String getPrivacyProtocolUrl() {
        return privacyProtocolUrl;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    /**
     * Returns the stored list itself, or null if it was never set; changing the returned list
     * changes this config's list.
     */
    public List<String> getSuperProcessPermission() {
        return superProcessPermission;
    }

    public String getUserProtocolUrl() {
        return userProtocolUrl;
    }

    public boolean isNeedShowPrivacyPermission() {
        return needShowPrivacyPermission;
    }

    public boolean isNeedShowUserProtocol() {
        return needShowUserProtocol;
    }

    public boolean isShowPrivacyAndPermissionTogether() {
        return showPrivacyAndPermissionTogether;
    }

    /**
     * One of only two mutators after build; it replaces the URL in this instance without touching
     * the Builder it came from.
     */
    public void updatePrivacyProtocolUrl(String url) {
        privacyProtocolUrl = url;
    }

    public void updateUserProtocolUrl(String url) {
        userProtocolUrl = url;
    }

    /**
     * Builder getters let code read back partly filled values before build(); each setter returns
     * this so calls chain in any order.
     */
    public static class Builder {
        private String       protocolVersion;
        private String       userProtocolUrl;
        private String       privacyProtocolUrl;
        private boolean      needShowUserProtocol;
        private boolean      needShowPrivacyPermission;
        private boolean      showPrivacyAndPermissionTogether;
        private int          environment;
        private List<String> superProcessPermission;

        /**
         * Can be called more than once; each call yields a new PrivacyConfig, but all of them
         * share the same permission list reference.
         */
        public PrivacyConfig build() {
            return new PrivacyConfig(this);
        }

        public int getEnvironment() {
            return environment;
        }

        public String getPrivacyProtocolUrl() {
            return privacyProtocolUrl;
        }

        public String getProtocolVersion() {
            return protocolVersion;
        }

        public List<String> getSuperProcessPermission() {
            return superProcessPermission;
        }

        public String getUserProtocolUrl() {
            return userProtocolUrl;
        }

        public boolean isNeedShowPrivacyPermission() {
            return needShowPrivacyPermission;
        }

        public boolean isNeedShowUserProtocol() {
            return needShowUserProtocol;
        }

        public boolean isShowPrivacyAndPermissionTogether() {
            return showPrivacyAndPermissionTogether;
        }

        /**
         * Any int is accepted; nothing here validates the environment value.
         */
        public Builder setEnvironment(int environment) {
            this.environment = environment;
            return this;
        }

        public Builder setNeedShowPrivacyPermission(boolean needShowPrivacyPermission) {
            this.needShowPrivacyPermission = needShowPrivacyPermission;
            return this;
        }

        public Builder setNeedShowUserProtocol(boolean needShowUserProtocol) {
            this.needShowUserProtocol = needShowUserProtocol;
            return this;
        }

        public Builder setPrivacyProtocolUrl(String privacyProtocolUrl) {
            this.privacyProtocolUrl = privacyProtocolUrl;
            return this;
        }

        public Builder setProtocolVersion(String protocolVersion) {
            this.protocolVersion = protocolVersion;
            return this;
        }

        /**
         * Only stored here; how it combines with the two other flags is decided by the code that
         * reads the config.
         */
        public Builder setShowPrivacyAndPermissionTogether(boolean showPrivacyAndPermissionTogether) {
            this.showPrivacyAndPermissionTogether = showPrivacyAndPermissionTogether;
            return this;
        }

        /**
         * Stores the reference as passed, including null.
         */
        public Builder setSuperProcessPermission(List<String> superProcessPermission) {
            this.superProcessPermission = superProcessPermission;
            return this;
        }

        public Builder setUserProtocolUrl(String userProtocolUrl) {
            this.userProtocolUrl = userProtocolUrl;
            return this;
        }
    }
}
