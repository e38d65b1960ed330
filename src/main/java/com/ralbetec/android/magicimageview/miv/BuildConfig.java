package com.ralbetec.android.magicimageview.miv;

public final class BuildConfig {
}
