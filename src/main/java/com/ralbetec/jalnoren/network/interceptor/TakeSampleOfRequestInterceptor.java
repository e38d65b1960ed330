/*
 * Times each OkHttp call and reports one sample per call through track() with a fixed report code,
 * leaving the request and response untouched. intercept measures the round trip around
 * chain.proceed. reportResponse or reportFailure then builds a map of strings keyed by url, code,
 * size, latency or message. Both report paths return early when SamplingSwitch says sampling is
 * off for this instance or the URL matches an entry in blackUrlList. The subclass supplies track
 * through ISampling.
 */
package com.ralbetec.jalnoren.network.interceptor;

import android.text.TextUtils;

import com.ralbetec.jalnoren.network.sampling.BlackUrlBean;
import com.ralbetec.jalnoren.network.sampling.ISampling;

import com.ralbetec.jalnoren.network.sampling.SamplingSwitch;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network sampling interceptor
 * <p/>
 */

public abstract class TakeSampleOfRequestInterceptor implements Interceptor, ISampling {

    /**
     * Patterns checked by isBlackUrl; a copy-on-write list can be read while another thread
     * changes it.
     */
    private CopyOnWriteArrayList<BlackUrlBean> blackUrlList = new CopyOnWriteArrayList<>();

    private void reportFailure(Request request, String message) {
        if (!isSamplingEnabled() || request == null || request.url() == null || request.url().url() == null) {
            return;
        }

        // Drops the query string, so a/b?x=1 becomes a/b and samples group by path.
        String url = request.url().url().toString().split("\\?")[0];

        if (isBlackUrl(url)) {
            return;
        }
        Map<String, String> sampleMap = new HashMap<>();
        sampleMap.put("url", url);
        sampleMap.put("message", message);

        reportSample(sampleMap);
    }

    private void reportResponse(Request request, Response response, long latency) {
        if (!isSamplingEnabled() || request == null || request.url() == null || request.url().url() == null) {
            return;
        }

        String url = request.url().url().toString().split("\\?")[0];

        if (isBlackUrl(url)) {
            return;
        }
        Map<String, String> sampleMap = new HashMap<>();
        sampleMap.put("url", url);

        if (response != null) {
            // contentLength is -1 when the length is unknown; size and latency are sent only for
            // 2xx responses, and message only otherwise.
            String size = String.valueOf(response.body().contentLength());
            String code = String.valueOf(response.code());
            String message = !TextUtils.isEmpty(response.message()) ? response.message() : "message is null";
            sampleMap.put("code", code);

            if (response.isSuccessful()) {
                sampleMap.put("size", size);
                sampleMap.put("latency", String.valueOf(latency));
            } else {
                sampleMap.put("message", message);
            }
        } else {
            sampleMap.put("message", "response is null");
        }
        reportSample(sampleMap);
    }

    private boolean isBlackUrl(String url) {
        for (int i = 0; i < blackUrlList.size(); i++) {
            if (blackUrlList.get(i).matches(url)) {
                return true;
            }
        }
        return false;
    }

    private void reportSample(Map<String, String> sampleMap) {
        track("E6F0304EB_F9F3_4731_86D8_51E93F53C1DB", sampleMap);
    }

    public boolean isSamplingEnabled() {
        return SamplingSwitch.isEnabled(this);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            // nanoTime is monotonic, so wall-clock changes do not affect the difference; for
            // example, 250,000,000 ns becomes 250 ms.
            long timeC = System.nanoTime();
            Response response = chain.proceed(request);
            long timeD = System.nanoTime();

            reportResponse(request, response, TimeUnit.NANOSECONDS.toMillis(timeD - timeC));

            return response;
        } catch (Exception e) {
            reportFailure(request, e.getMessage());
            // The same exception is rethrown after reporting, so callers still see the failure.
            throw e;
        }
    }
}
