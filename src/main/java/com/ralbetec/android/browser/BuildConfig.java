package com.ralbetec.android.browser;

public final class BuildConfig {}
