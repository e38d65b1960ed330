/*
 * Holds one URL pattern with a numeric match mode and tests URLs against it; instances come only
 * from the static factories because the constructor is private.
 */
package com.ralbetec.jalnoren.network.sampling;

public class BlackUrlBean {
    private String pattern;
    private int matchType;  // 1: equals  2: contains  3: startsWith

    private BlackUrlBean() {
    }

    public static BlackUrlBean create(String pattern, int matchType) {
        BlackUrlBean bean = new BlackUrlBean();
        bean.pattern = pattern;
        bean.matchType = matchType;
        return bean;
    }

    public static BlackUrlBean createPrefixMatch(String pattern) {
        return create(pattern, 3);
    }

    /**
     * Mode 1 needs an exact match, 2 a substring and 3 a prefix, so pattern "/api" in mode 3
     * matches "/api/user"; any other mode matches nothing.
     */
    public boolean matches(String url) {
        if (matchType == 1)
            return url.equals(pattern);
        if (matchType == 2)
            return url.contains(pattern);
        if (matchType == 3)
            return url.startsWith(pattern);
        return false;
    }
}
