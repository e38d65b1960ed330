package com.ralbetec.android.magicimageview.glidexpag;

public final class BuildConfig {
}
