package com.jalnoren.aiolos.log;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.core.ConfigConstants;

public class LifeTimeConfig {

    /**
     * International when the config names the Google platform, at either level.
     */
    public static boolean isInternational() {
        return Aiolos.Platform.GOOGLE.equals(ConfigConstants.platform)
                || Aiolos.Platform2.GOOGLE.equals(ConfigConstants.platform2);
    }
}
