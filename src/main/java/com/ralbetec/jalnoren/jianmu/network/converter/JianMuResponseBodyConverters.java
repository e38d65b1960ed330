package com.ralbetec.jalnoren.jianmu.network.converter;

import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;


public final class JianMuResponseBodyConverters {

    public static final class StringResponseBodyConverter implements Converter<ResponseBody, String> {

        static final JianMuResponseBodyConverters.StringResponseBodyConverter INSTANCE = new JianMuResponseBodyConverters.StringResponseBodyConverter();

        @Override
        public String convert(ResponseBody response) throws IOException {
            // string() reads the whole body and closes it. Decryption uses the network encryption
            // type and the XXTea key, which must match what the request encryption used.
            return EncryptHelper.decrypt(BBNetwork.getInstance().getEncryptType(), ProjectHelper.getXXteaKey(), response.string());
        }
    }
}
