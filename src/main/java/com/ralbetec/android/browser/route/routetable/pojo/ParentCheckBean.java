package com.ralbetec.android.browser.route.routetable.pojo;

/**
 * 协议参数 parentCheck：需要先通过家长验证的场景
 */
public class ParentCheckBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String type;

        public String getType() {
            return type;
        }
    }
}
