package com.ralbetec.android.ad;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.ralbetec.android.ad";
  public static final String LIBRARY_PACKAGE_NAME = "com.ralbetec.android.ad";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 8322;
  public static final String VERSION_NAME = "8.3.2.2";
  public static final String BASE_URL = "https://showapi.adservice.example/";
}
