package com.ralbetec.jalnoren.bbmarket.network.base;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.bbmarket.network.SourceAppRequester;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.StorageUtil;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.OkHttpClient;
import okhttp3.OkHttpClientByCloned;

/**
 * 市场接口实例及请求地址
 */
public final class MarketApiProvider {
    /**
     * Volatile so the double-checked lock in getProtocol hands other threads a fully assigned
     * instance.
     */
    public static volatile BBMProtocol protocol;
    /**
     * Stays empty if the decode below throws; the failure is only printed.
     */
    public static String decodedValue = "";

    static {
        try {
            decodedValue = new String(Base64.decode("MDcwYjhiZTg4ZjA1NDM0YjkxMGVjYTU2YWFmODkxNTQ=".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the protocol at most once; later calls return the cached instance without taking the
     * lock.
     */
    public static BBMProtocol getProtocol() {
        if (protocol == null) {
            synchronized (MarketApiProvider.class) {
                if (protocol == null) {
                    String prefixTest = BBMCoreUtil.getHeadInDemoMode();
                    // A non-empty demo head selects the fuller setup: AES, the values 10*1024*1024
                    // (10,485,760) and 30*24*60*60 (2,592,000, thirty days in seconds), and the
                    // appmange address. Otherwise only the converter factory is set.
                    if (!TextUtils.isEmpty(prefixTest)) {
                        BBNetwork.getInstance()
                                .setEncryptType(EncryptTypeEnum.AES)
                                .addConverterFactory(new BBMConverterFactory(new Gson()))
                                .setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                                .setUseMemoryCache(true)
                                .setCacheMode(CacheMode.DEFAULT)
                                .setCacheMaxSize(10 * 1024 * 1024)
                                .setCacheTime(30 * 24 * 60 * 60)
                                .setCacheDir(StorageUtil.getCacheDir())
                                .setBaseUrl("http://appmange." + SourceAppRequester.INSTANCE.config.getDomainInfo());
                    } else {
                        BBNetwork.getInstance()
                                .addConverterFactory(new BBMConverterFactory(new Gson()));
                    }
                    if (BBMCoreUtil.isDebug()) {
                        BBNetwork.getInstance().addInterceptor(new HeaderLogInterceptor());
                    }
                    new OkHttpClientByCloned();
                    OkHttpClient.Builder builder = OkHttpClientByCloned.getBuilder();
                    // The cloned builder can be null, so a plain OkHttpClient.Builder is used
                    // instead.
                    if (builder == null) {
                        builder = new OkHttpClient.Builder();
                    }
                    // On IllegalStateException, the base url is set to the appmange address and
                    // create is retried once. A second failure propagates and leaves protocol null.
                    try {
                        protocol = BBNetwork.getInstance().create(BBMProtocol.class, builder.build());
                    } catch (IllegalStateException e) {
                        BBNetwork.getInstance().setBaseUrl("http://appmange." + SourceAppRequester.INSTANCE.config.getDomainInfo());
                        protocol = BBNetwork.getInstance().create(BBMProtocol.class, builder.build());
                        e.printStackTrace();
                    }
                }
            }
        }
        return protocol;
    }

    /**
     * 获取推广接口地址
     *
     * @return 地址信息
     */
    public static String getPromoteUrl() {
        String url;
        SourceAppRequester instance = SourceAppRequester.INSTANCE;
        if (instance.config.isDebug()) {
            url = "https://apppromoteapi.development.platform.";
        } else {
            url = "https://apppromoteapi.";
        }
        return url + instance.config.getDomainInfo() + "/" + "AppPromote/GetAppAgdData";
    }

    /**
     * 获取应用数据接口地址
     *
     * @return url地址
     */
    public static String getAppDataUrl() {
        String url;
        SourceAppRequester instance = SourceAppRequester.INSTANCE;
        // Debug config inserts "development.platform." between the host prefix and the domain
        // info.
        if (instance.config.isDebug()) {
            url = "https://appdataconfig.development.platform.";
        } else {
            url = "https://appdataconfig.";
        }
        return url + instance.config.getDomainInfo() + "/" + "AppData/GetAppData";
    }
}
