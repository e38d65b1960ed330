package com.ralbetec.android.pay.library.mode;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ModuleTypeMode {

    public static final String MODULE_PAY_WX = "PAY_WX";

    public static final String MODULE_PAY_MI = "PAY_MI";

    public static final String MODULE_PAY_ALI = "PAY_ALI";

    public static final String MODULE_PAY_HUAWEI = "PAY_HUAWEI";

    public static final String MODULE_PAY_HUAWEI5 = "PAY_HUAWEI5";
    /**
     * 接入谷歌应用内支付
     */
    public static final String MODULE_PAY_GOOGLE = "PAY_GOOGLE";
    /**
     * 接入OPPO支付
     */
    public static final String MODULE_PAY_OPPO = "PAY_OPPO";
    /**
     * 接入扫码支付
     */
    public static final String MODULE_PAY_QRCODE = "PAY_QRCODE";
    /**
     * 接入银联支付
     */
    public static final String MODULE_PAY_BANK_UNION = "PAY_BANK_UNION";
    /**
     * 接入联想智能电视支付
     */
    public static final String MODULE_PAY_LENOVO = "PAY_LENOVO";
    /**
     * 接入海信智能电视支付
     */
    public static final String MODULE_PAY_HISENSE_TV = "PAY_HISENSE_TV";
    /**
     * With SOURCE retention the annotation is dropped at compile time, so the restriction is
     * checked only by lint and never at runtime.
     */
    @StringDef(value = {MODULE_PAY_WX, MODULE_PAY_MI, MODULE_PAY_ALI, MODULE_PAY_HUAWEI, MODULE_PAY_HUAWEI5,
            MODULE_PAY_GOOGLE, MODULE_PAY_OPPO, MODULE_PAY_QRCODE, MODULE_PAY_BANK_UNION, MODULE_PAY_LENOVO,
            MODULE_PAY_HISENSE_TV})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {

    }

    private static String[] moduleArray = {MODULE_PAY_WX, MODULE_PAY_MI, MODULE_PAY_ALI, MODULE_PAY_HUAWEI, MODULE_PAY_HUAWEI5,
            MODULE_PAY_GOOGLE, MODULE_PAY_OPPO, MODULE_PAY_QRCODE, MODULE_PAY_BANK_UNION, MODULE_PAY_LENOVO,
            MODULE_PAY_HISENSE_TV};

    /**
     * Linear, case-sensitive scan; a null payKey returns false because key.equals(null) is false,
     * and "pay_wx" is not found.
     */
    public static boolean containKey(String payKey) {
        for (String key : moduleArray) {
            if (key.equals(payKey)) {
                return true;
            }
        }
        return false;
    }
}
