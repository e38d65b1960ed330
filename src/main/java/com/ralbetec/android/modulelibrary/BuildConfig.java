package com.ralbetec.android.modulelibrary;

public final class BuildConfig
{
}
