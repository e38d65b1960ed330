/*
 * OkHttp interceptor that rewrites each request's host to the value DomainUtils derives from the
 * original host and the full URL. An empty result cancels the call before handing the original
 * request on; a result equal to the original host passes the request through unchanged; any other
 * result replaces only the host.
 */
package com.ralbetec.android.domain.network;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.ralbetec.android.base.log.LogUtils;
import com.ralbetec.android.domain.DomainUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@Keep
public class HostReplaceInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        HttpUrl originUrl = originRequest.url();
        String originHost = originUrl.host();
        LogUtils.d("=====HostReplaceInterceptor===拦截前 Host：====" + originHost);
        String existingHost = DomainUtils.getManagedHost(originHost);
        LogUtils.d("=====HostReplaceInterceptor===获取管理后的 Host：" + existingHost);
        String newSuffixHost = DomainUtils.getSuffixHost(originHost, originUrl.toString());
        LogUtils.d("=====HostReplaceInterceptor===获取添加后的 Host：" + newSuffixHost);

        // TextUtils.isEmpty treats null and the empty string alike, so a null host also takes this
        // branch.
        if (TextUtils.isEmpty(newSuffixHost)) {
            //服务器域名获取错误，取消该链接请求
            Call call = chain.call();
            if (call != null) {
                call.cancel();
            }
            LogUtils.d("=====HostReplaceInterceptor===没有域名后缀，中止请求：" + originUrl);
            return chain.proceed(originRequest);
        }

        if (originHost.equals(newSuffixHost)) {
            //无新后缀的服务器域名,默认处理即可
            return chain.proceed(originRequest);
        }

        //有新后缀服务器域名,需替换host
        // 赋值 Url
        HttpUrl newUrl = originRequest.url().newBuilder()
                .host(newSuffixHost)//更换域名
                .build();
        //重新构建请求
        Request.Builder mRequestBuilder = originRequest.newBuilder();
        // newBuilder copies the original method, headers and body, so only the URL changes.
        mRequestBuilder.url(newUrl);
        LogUtils.d("=====HostReplaceInterceptor===拦截后构造完成的完整 Url：" + newUrl.toString());
        return chain.proceed(mRequestBuilder.build());
    }
}
