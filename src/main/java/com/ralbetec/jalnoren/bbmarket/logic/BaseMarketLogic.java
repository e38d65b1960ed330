/*
 * Shared base for the market jump logic classes: it validates a JumpMarketData before a jump and
 * lets each subclass supply the log tag its messages use.
 */
package com.ralbetec.jalnoren.bbmarket.logic;

import android.text.TextUtils;

import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;
import com.ralbetec.jalnoren.bbmarket.util.BBMLogger;
import com.ralbetec.jalnoren.bbmarket.util.ErrorReporter;

public abstract class BaseMarketLogic {
    /**
     * 检查数据是否正确, 返回true表示数据异常
     */
    public final boolean checkJumpData(JumpMarketData jumpMarketData) {
        // The null check must come first because the later checks call getters on the object; a
        // missing target package is only logged, while a missing tag is reported as an error.
        if (jumpMarketData == null) {
            BBMLogger.log("i", getLogTag(), "jumpMarket 数据异常 data == null");
            return true;
        }

        if (TextUtils.isEmpty(jumpMarketData.getJumpMarketPackageName())) {
            BBMLogger.log("i", getLogTag(), "jumpMarket 数据异常");
            BBMLogger.log("i", getLogTag(), "jumpMarket packageName:" + jumpMarketData.getJumpMarketPackageName());
            return true;
        }

        if (TextUtils.isEmpty(jumpMarketData.getMarketTag())) {
            ErrorReporter.reportError();
            return true;
        }
        return false;
    }

    public abstract String getLogTag();
}
