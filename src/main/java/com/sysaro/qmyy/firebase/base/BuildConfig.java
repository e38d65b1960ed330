package com.sysaro.qmyy.firebase.base;

public final class BuildConfig {}
