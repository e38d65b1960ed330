package com.ralbetec.jalnoren.network.header;

import android.text.TextUtils;

import com.ralbetec.jalnoren.network.IHeaderInject;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.encrypt.MD5;
import com.ralbetec.jalnoren.network.util.DeviceHelper;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.Header;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * 动态请求头. 接口方法用 @Headers("dynamic-header:类全名") 指定子类, CommonHeaderInterceptor 每次请求
 * 新建一个实例并调用 getHeaderStr:
 * <ol>
 * <li>公共参数 + appendOrEditParam + headerInject(实现 IHeaderInject 时) 合成参数表;</li>
 * <li>参数表写成 JSON, 按 getEncryptType 用 getXXteaKey 加密, 放入请求头 ClientHeaderInfo,
 * 另加 Accept-TimeZone 与 Accept-Language;</li>
 * <li>地址上追加签名参数: ProductID, EncryptType, Stamp(秒), Sign = MD5(ClientHeaderInfo + Stamp + secretKey).</li>
 * </ol>
 */
public abstract class BaseHeader {

    public static final String CLIENT_HEADER_INFO = "ClientHeaderInfo";
    public static final String ACCEPT_TIME_ZONE = "Accept-TimeZone";
    public static final String ACCEPT_LANGUAGE = "Accept-Language";

    public static final String PARAM_PRODUCT_ID = "ProductID";
    public static final String PARAM_ENCRYPT_TYPE = "EncryptType";
    public static final String PARAM_STAMP = "Stamp";
    public static final String PARAM_SIGN = "Sign";

    public abstract String getProductID();

    public abstract String getSecretKey();

    public abstract String getXXteaKey();

    public abstract EncryptTypeEnum getEncryptType();

    /**
     * 追加或修改本类请求的参数
     */
    public abstract void appendOrEditParam(Map<String, String> params);

    /**
     * The common parameters, then appendOrEditParam, then headerInject for IHeaderInject headers; a
     * later step overwrites an earlier value with the same name. Sorted by name.
     */
    public Map<String, String> getMergeHeaderMap() {
        Map<String, String> params = new TreeMap<>();
        params.put("ProductID", getProductID());
        params.put("PlatForm", "2");
        params.put("AppVerID", String.valueOf(ProjectHelper.getVersionCode()));
        params.put("ChannelCode", ProjectHelper.getChannelCode());
        params.put("DeviceID", DeviceHelper.getDeviceId(ProjectHelper.getAppContext()));
        params.put("DeviceModel", DeviceHelper.getDeviceMode());
        params.put("OSVer", android.os.Build.VERSION.RELEASE);
        params.put("Language", Locale.getDefault().toLanguageTag());
        appendOrEditParam(params);
        if (this instanceof IHeaderInject) {
            ((IHeaderInject) this).headerInject(params);
        }
        return params;
    }

    /**
     * ClientHeaderInfo (the merged parameters, encrypted) plus the time zone and language, as the
     * request carries them and as a web page is given them.
     */
    public Map<String, String> getWebMergeHeaderMap() {
        Map<String, String> headers = new HashMap<>();
        String info = Header.toHeaderString(true, getMergeHeaderMap(), true);
        headers.put(CLIENT_HEADER_INFO, EncryptHelper.encrypt(encryptType(), getXXteaKey(), info));
        headers.put(ACCEPT_TIME_ZONE, TimeZone.getDefault().getID());
        headers.put(ACCEPT_LANGUAGE, Locale.getDefault().toLanguageTag());
        return headers;
    }

    public Request getHeaderStr(Request request) throws IOException {
        Map<String, String> headers = getWebMergeHeaderMap();
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return appendedParamsRequest(headers.get(CLIENT_HEADER_INFO), encryptType().type(), builder.build());
    }

    protected Request appendedParamsRequest(String paramsStr, Request request) throws IOException {
        return appendedParamsRequest(paramsStr, encryptType().type(), request);
    }

    /**
     * Adds the sign parameters for paramsStr to the request's address.
     */
    protected Request appendedParamsRequest(String paramsStr, int encrypt, Request request) throws IOException {
        HttpUrl url = appendSignParams(request.url().newBuilder(), paramsStr, encrypt).build();
        return request.newBuilder().url(url).build();
    }

    /**
     * The same sign parameters on a page address, for pages that get ClientHeaderInfo from the app.
     *
     * @throws IllegalArgumentException when url is not an http(s) address
     */
    public String getAppendedParamsRequestUrl(String url, String clientHeaderInfo) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        return appendSignParams(builder, clientHeaderInfo, encryptType().type()).build().toString();
    }

    private HttpUrl.Builder appendSignParams(HttpUrl.Builder builder, String paramsStr, int encrypt) {
        String stamp = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = MD5.encode((paramsStr == null ? "" : paramsStr) + stamp + getSecretKey());
        return builder.setQueryParameter(PARAM_PRODUCT_ID, getProductID())
                .setQueryParameter(PARAM_ENCRYPT_TYPE, String.valueOf(encrypt))
                .setQueryParameter(PARAM_STAMP, stamp)
                .setQueryParameter(PARAM_SIGN, sign);
    }

    private EncryptTypeEnum encryptType() {
        EncryptTypeEnum type = getEncryptType();
        return type == null ? EncryptTypeEnum.NONE : type;
    }
}
