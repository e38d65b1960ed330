package com.ralbetec.android.magicimageview.glidexmiv;

public final class BuildConfig {
}
