/*
 * Holds the privacy service hosts that getBaseUrl picks by environment, and the shared-preference
 * name and keys under which displayed privacy versions are stored.
 */
package com.ralbetec.android.privacy.library;

public class PrivacyConstants {
    public static final String API_HOST_RELEASE = "http://udb.example/";
    public static final String API_HOST_TEST = "http://udb.staging.platform.example/";
    public static final String API_HOST_DEV = "http://udb.development.platform.example/";

    public static final String SPF_PRIVACY_NAME = "spf_privacy_name";
    public static final String SPF_PRIVACY_LATEST_VERSION_SHOWED = "spf_privacy_latest_version_showed";
    public static final String SPF_PRIVACY_DISPLAY_VERSION_SHOWED = "spf_privacy_display_version_showed";
}
