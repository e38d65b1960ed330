package com.ralbetec.jalnoren.ad.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.ralbetec.jalnoren.ad.core";
  public static final boolean DEBUG = false;
  public static final int SDK_VERSION_CODE = 2030200;
  public static final String SDK_VERSION = "1.0.0";
  public static final String sdkVersionName = "2.3.2.0";

  public static final String build_time = "2025-07-18 11:16:19";

  public static final String last_update_time = "'2025-07-17_17:44'";

  public static final String git_commit = "5baab5a6a888d749c3a7f78352231db62e0348f3";

  public static final String git_branch = "develop_2.3.2.0";

  public static final boolean is_release = true;

  public static final boolean DEMO_MODE = false;

  // Fields from default config.
  public static final String BUILD_TYPE = "release";
  public static final boolean MINIFY_ENABLED = true;
}
