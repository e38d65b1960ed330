package com.ralbetec.android.bs1.uiwidgets.magicimgview;

public final class BuildConfig {}
