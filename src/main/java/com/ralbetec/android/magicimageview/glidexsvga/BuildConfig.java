package com.ralbetec.android.magicimageview.glidexsvga;

public final class BuildConfig {
}
