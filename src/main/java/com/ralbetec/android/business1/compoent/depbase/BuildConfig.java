package com.ralbetec.android.business1.compoent.depbase;

public final class BuildConfig {
}
