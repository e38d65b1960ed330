package com.ralbetec.android.magicimageview.glidexcore;

public final class BuildConfig {
}
