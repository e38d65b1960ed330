package com.jalnoren.aiolos.http;

import com.jalnoren.aiolos.AiolosConfigBuild;
import com.jalnoren.aiolos.core.ConfigConstants;
import com.jalnoren.aiolos.log.AiolosLogger;
import com.jalnoren.aiolos.manager.AiolosCookieManager;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The SDK's HTTP client: form posts with the timeouts of the config build.
 */
public class AiolosHttpClient {
    private static final AiolosHttpClient INSTANCE = new AiolosHttpClient();

    private OkHttpClient client;

    public static AiolosHttpClient getInstance() {
        return INSTANCE;
    }

    private synchronized OkHttpClient client() {
        if (client == null) {
            AiolosConfigBuild config = ConfigConstants.getConfig();
            client = new OkHttpClient.Builder()
                    .connectTimeout(config.getConnectTimeout(), TimeUnit.SECONDS)
                    .readTimeout(config.getReadTimeout(), TimeUnit.SECONDS)
                    .writeTimeout(config.getWriteTimeout(), TimeUnit.SECONDS)
                    .cookieJar(AiolosCookieManager.getInstance())
                    .build();
        }
        return client;
    }

    /**
     * Posts the pairs as a form, with the function code as a header; the callback gets the answer
     * or the failure on OkHttp's thread.
     */
    public void post(String url, Map<String, String> pairs, Callback callback, String functionCode) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> pair : pairs.entrySet()) {
            body.add(pair.getKey(), pair.getValue() == null ? "" : pair.getValue());
        }
        if (ConfigConstants.getConfig().isDebugForRequest()) {
            AiolosLogger.logTagged("【请求】", url + " " + functionCode + " " + pairs);
        }
        Request request = new Request.Builder().url(url).header("FunctionCode", functionCode).post(body.build()).build();
        client().newCall(request).enqueue(callback);
    }
}
