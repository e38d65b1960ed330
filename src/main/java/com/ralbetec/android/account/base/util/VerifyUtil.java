package com.ralbetec.android.account.base.util;

/**
 * Description:校验类
 * <br><br>
 *
 */

public class VerifyUtil {
}
