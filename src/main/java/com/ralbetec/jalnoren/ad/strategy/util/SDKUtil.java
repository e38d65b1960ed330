package com.ralbetec.jalnoren.ad.strategy.util;

import java.util.UUID;

public class SDKUtil {

    /**
     * 每次加载一个新的请求 id
     */
    public static String createRequestId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
