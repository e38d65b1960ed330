package com.ralbetec.android.browser.route.routetable.pojo;

/**
 * H5 支付请求里的商品类别，原样交给宿主
 */
public class ObjectCategory {
    private final String value;

    private ObjectCategory(String value) {
        this.value = value;
    }

    public static ObjectCategory fromString(String value) {
        return new ObjectCategory(value == null ? "" : value);
    }

    public String getValue() {
        return value;
    }
}
