/*
 * Wraps a TableScreenListener as the IMineCallback attached to the analytics builder when a table
 * screen button click starts a jump.
 */
package com.ralbetec.jalnoren.base.dialog.controll;

import com.ralbetec.jalnoren.base.utils.AnalyseDataBuilder;

/**
     * 插屏点击跳转时使用的回调
     */
    public final  class  TableScreenClickCallback implements AnalyseDataBuilder.IMineCallback {
        public final TableScreenListener listener;

        /**
         * 构造函数
         */
        public TableScreenClickCallback(TableScreenListener listener) {
            this.listener = listener;
        }

    }
