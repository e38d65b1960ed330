/*
 * Module subclass whose only instance sits in a nested holder and is created when that holder
 * class first loads.
 */
package com.ralbetec.jalnoren.game.scanbase;

import com.ralbetec.android.modulelibrary.BBModule;

public class BBScan extends BBModule {
    private static class SingletonHolder {
        public static final BBScan INSTANCE = new BBScan();
    }

    private BBScan() {
        /**
         * 占位构造方法，防止外部 new 对象
         */
    }
}
