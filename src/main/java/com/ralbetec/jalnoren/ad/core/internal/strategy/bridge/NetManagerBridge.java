package com.ralbetec.jalnoren.ad.core.internal.strategy.bridge;

import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 广告上报（展示、点击监测链接）的网络请求：只发出 GET，不关心返回
 */
public final class NetManagerBridge {
    private static volatile NetManagerBridge sInstance;
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    private NetManagerBridge() {
    }

    public static NetManagerBridge getInstance() {
        if (sInstance == null) {
            synchronized (NetManagerBridge.class) {
                if (sInstance == null) {
                    sInstance = new NetManagerBridge();
                }
            }
        }
        return sInstance;
    }

    public void getUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            LogUtil.e("report", () -> "bad url " + url);
            return;
        }
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i("report", () -> "report fail " + url + " " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
