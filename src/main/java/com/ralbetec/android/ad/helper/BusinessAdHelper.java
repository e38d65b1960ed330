/*
 * Process-wide holder for a path and a Bundle that business code sets and later reads back. Both
 * start null and keep their values until overwritten, and the Bundle is held by reference.
 */
package com.ralbetec.android.ad.helper;

import android.os.Bundle;

/**
 * 供业务层调用使用，传递的数据
 */
public class BusinessAdHelper {
    private String path;
    private Bundle bundle;

    public static BusinessAdHelper getDefault() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final BusinessAdHelper instance = new BusinessAdHelper();
    }

    public Bundle getBundle() {
        return bundle;
    }

    public String getPath() {
        return path;
    }


    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
