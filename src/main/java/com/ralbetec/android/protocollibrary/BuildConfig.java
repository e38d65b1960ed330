package com.ralbetec.android.protocollibrary;

public final class BuildConfig {
}
