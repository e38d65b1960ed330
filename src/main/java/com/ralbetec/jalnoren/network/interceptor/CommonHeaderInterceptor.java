package com.ralbetec.jalnoren.network.interceptor;

import android.text.TextUtils;

import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.header.BaseHeader;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 动态请求头: 请求带有 "dynamic-header: 类全名" 时, 新建该 BaseHeader 子类并由它改写请求
 * (ClientHeaderInfo 与签名参数). 类不存在或不是 BaseHeader 时请求原样发出. BBNetwork 开启日志时打印请求行.
 */
public class CommonHeaderInterceptor implements Interceptor {

    public static final String DYNAMIC_HEADER = "dynamic-header";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String className = request.header(DYNAMIC_HEADER);
        if (!TextUtils.isEmpty(className)) {
            BaseHeader header = newHeader(className.trim());
            if (header != null) {
                request = header.getHeaderStr(request);
            }
        }
        if (BBNetwork.getInstance().isLog()) {
            L.d("bbnetwork", request.method() + " " + request.url());
        }
        return chain.proceed(request);
    }

    /**
     * A new instance per request, since a header may keep state from the request it handles.
     */
    private static BaseHeader newHeader(String className) {
        try {
            Object header = Class.forName(className).getDeclaredConstructor().newInstance();
            if (header instanceof BaseHeader) {
                return (BaseHeader) header;
            }
            L.d("bbnetwork", "dynamic-header 不是 BaseHeader: " + className);
        } catch (ReflectiveOperationException | LinkageError e) {
            L.d("bbnetwork", "dynamic-header 无法创建: " + className + " " + e);
        }
        return null;
    }
}
