package com.ralbetec.android.framework.bav;

public final class BuildConfig {
}
