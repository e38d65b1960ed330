package com.jalnoren.aiolos.business.abtest;

import com.jalnoren.aiolos.log.AiolosLogger;

class ABTestHelper {

    /**
     * The preference key of one experiment's cached answer.
     */
    static String getSpKey(String key, String var) {
        return "abtest_" + key + "_" + var;
    }

    static void log(String msg) {
        AiolosLogger.logTagged("【ABTest】", msg);
    }
}
