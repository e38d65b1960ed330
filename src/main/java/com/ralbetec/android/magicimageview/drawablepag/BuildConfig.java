package com.ralbetec.android.magicimageview.drawablepag;

public final class BuildConfig {
}
