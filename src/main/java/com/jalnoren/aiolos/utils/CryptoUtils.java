package com.jalnoren.aiolos.utils;

import com.jalnoren.aiolos.AiolosConfigBuild;
import com.jalnoren.aiolos.core.ConfigConstants;
import com.ralbetec.jalnoren.network.util.EncryptHelper;

public class CryptoUtils {

    /**
     * The request data as the config asks: XXTEA with the config's key (Base64 text) when request
     * data is encoded, else as it is.
     */
    public static String encrypt(String data) {
        AiolosConfigBuild config = ConfigConstants.getConfig();
        return config.isEnCodeRequestData() ? EncryptHelper.encryptBody(data, config.getXxteaKey()) : data;
    }
}
