package com.ralbetec.android.video.exo;

public final class BuildConfig {
}
