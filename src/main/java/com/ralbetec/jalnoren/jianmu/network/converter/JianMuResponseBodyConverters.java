package com.ralbetec.jalnoren.jianmu.network.converter;

import com.ralbetec.jalnoren.network.NetworkHelper;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import util.CryptoUtils;
import util.SystemInfo;

public final class JianMuResponseBodyConverters {

    public static final class StringResponseBodyConverter implements Converter<ResponseBody, String> {

        static final JianMuResponseBodyConverters.StringResponseBodyConverter INSTANCE = new JianMuResponseBodyConverters.StringResponseBodyConverter();

        @Override
        public String convert(ResponseBody response) throws IOException {
            // string() reads the whole body and closes it. Decryption uses the current key and
            // SystemInfo, which must match what the request encryption used.
            return CryptoUtils.decrypt(NetworkHelper.getInstance().getKey(), SystemInfo.getInfo(), response.string());
        }
    }
}
