/*
 * Holds only a private constructor, so it cannot be instantiated.
 */
package com.ralbetec.android.account.base.util;

/**
 * Description:获取渠道号
 * <br><br>
 */

public class ChannelUtil {
    private ChannelUtil(){
        //empty
    }
}
