package com.ralbetec.android.browser.webkit;

public final class BuildConfig {}
