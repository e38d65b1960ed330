package com.ralbetec.android.magicimageview.glidexmivsvga;

public final class BuildConfig {
}
