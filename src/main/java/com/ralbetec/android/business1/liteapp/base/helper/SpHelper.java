/*
 * A private constructor and a nested Holder keep a single SpHelper, created when Holder is first
 * initialized and holding the SpUtil named BbLiteApp.
 */
package com.ralbetec.android.business1.liteapp.base.helper;

import com.ralbetec.android.base.util.SpUtil;

public class SpHelper {
    private SpUtil spUtil = SpUtil.getInstance("BbLiteApp");

    private SpHelper() {
        //私有构造方法
    }

    private static class Holder {
        private static SpHelper instance = new SpHelper();
    }

}
