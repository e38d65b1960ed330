package com.ralbetec.jalnoren.ad.http;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.ralbetec.jalnoren.ad.http";
  public static final String sdkVersionName = "2.3.2.0";
  public static final String SDK_VERSION = "1.0.0";
  public static final int SDK_VERSION_CODE = 2030200;
  public static final String BUILD_TYPE = "release";
  public static final String build_time = "202507181116";

  public static final boolean MINIFY_ENABLED = true;
}
