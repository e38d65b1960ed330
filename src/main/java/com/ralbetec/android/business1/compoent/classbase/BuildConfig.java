package com.ralbetec.android.business1.compoent.classbase;

public final class BuildConfig {
}
