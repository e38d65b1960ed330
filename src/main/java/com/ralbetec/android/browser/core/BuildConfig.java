package com.ralbetec.android.browser.core;

public final class BuildConfig {}
