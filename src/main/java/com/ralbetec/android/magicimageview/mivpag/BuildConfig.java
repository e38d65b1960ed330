package com.ralbetec.android.magicimageview.mivpag;

public final class BuildConfig {
}
