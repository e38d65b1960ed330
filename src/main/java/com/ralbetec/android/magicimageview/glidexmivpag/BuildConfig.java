package com.ralbetec.android.magicimageview.glidexmivpag;

public final class BuildConfig {
}
