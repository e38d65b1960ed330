package com.ralbetec.android.magicimageview.mivsvga;

public final class BuildConfig {
}
