package com.ralbetec.jalnoren.game.network.converter;

import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * <p>描述：响应转换器，游戏</p>
 */
public final class GameResponseBodyConverters$StringResponseBodyConverter implements Converter<ResponseBody, String> {
    /**
     * Shared instance with no state, returned by GameConverterFactory.
     */
    static final GameResponseBodyConverters$StringResponseBodyConverter INSTANCE = new GameResponseBodyConverters$StringResponseBodyConverter();

    @Override
    public String convert(ResponseBody value) throws IOException {
        // Reads the whole body as one string, which consumes it. It is decrypted with the same type
        // and key the request converter uses.
        return EncryptHelper.decrypt(
                BBNetwork
                        .getInstance().getEncryptType(),
                ProjectHelper.getXXteaKey(),
                value.string());
    }
}
