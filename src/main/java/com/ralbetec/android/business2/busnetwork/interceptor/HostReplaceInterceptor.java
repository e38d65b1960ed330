/*
 * Rewrites the host of outgoing OkHttp requests to match the environment picked in the developer
 * settings, but only while those settings have app logging switched on. A request's host is looked
 * up among BusinessNetwork's host replace beans, where each bean holds one host per environment,
 * and the developer's app domain value (one of the three keys below) chooses which of those hosts
 * to use. When the chosen host differs, the request is rebuilt with that host and a Connection:
 * close header; if sending it throws, the original request is sent instead. The static block
 * registers the same three keys with BBDeveloper for config, media and app domains.
 */
package com.ralbetec.android.business2.busnetwork.interceptor;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.business2.busnetwork.base.BusinessNetwork;
import com.ralbetec.android.business2.busnetwork.base.bean.HostReplaceBean;
import com.ralbetec.android.develop.BBDeveloper;
import com.ralbetec.android.develop.bean.DeveloperBean;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 研发版下根据开发者设置的环境，替换请求的 Host
 */
@Keep
public class HostReplaceInterceptor implements Interceptor{

    private String TAG = "HostReplaceInterceptor";

    //内部开发环境
    private static final String HOST_INNER_DEV = "HostInnerDev";
    //外部测试环境
    private static final String HOST_OUTER_TEST = "HostOuterTest";
    //生产环境
    private static final String HOST_RELEASE = "HostRelease";

    public static final int DEFAULT_VALUE = 0;

    static {
        // 配置BBDeveloper
        BBDeveloper developer = BBDeveloper.getInstance();
        // Runs once when the class loads; if BBDeveloper has no instance at that point, none of
        // the keys get registered.
        if (developer != null) {
            developer.setInternalDebugConfigDomain(HOST_INNER_DEV);
            developer.setExternalDebugConfigDomain(HOST_OUTER_TEST);
            developer.setReleaseConfigDomain(HOST_RELEASE);

            developer.setInternalDebugMediaDomain(HOST_INNER_DEV);
            developer.setExternalDebugMediaDomain(HOST_OUTER_TEST);
            developer.setReleaseMediaDomain(HOST_RELEASE);

            developer.setInternalDebugAppDomain(HOST_INNER_DEV);
            developer.setExternalDebugAppDomain(HOST_OUTER_TEST);
            developer.setReleaseAppDomain(HOST_RELEASE);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        // Replacement is gated on the developer's show-app-log switch; with no developer bean it
        // stays off and the request passes through untouched.
        if(!isEnableHostReplace()){
            return chain.proceed(originalRequest);
        }

        String hostBefore = originalRequest.url().host();
        // Hosts listed in no bean, or already equal to the chosen environment's host, go through
        // unchanged.
        if(!isNeedHostReplace(hostBefore)){
            return chain.proceed(originalRequest);
        }
        L.d(TAG, "拦截前 Host：" + hostBefore);

        String hostAfter = getReplacedHost(hostBefore);

        L.d(TAG, "拦截后 Host：" + hostAfter);

        // Covers the case where the lookup hands back the original host, so no rebuilt request is
        // sent for it.
        if(hostBefore.equals(hostAfter)){
            return chain.proceed(originalRequest);
        }

        // 使用新的域名
        HttpUrl newHttpUrl = originalRequest.url().newBuilder().host(hostAfter).build();
        Request.Builder requestBuilder = originalRequest.newBuilder().addHeader("Connection","close");
        //注意，如果不重新赋值url的话，url不变
        requestBuilder.url(newHttpUrl);

        L.d(TAG, "拦截后构造完成的完整 Url：" + newHttpUrl.toString());

        Request newRequest = requestBuilder.build();

        try{
            // Any exception from the rewritten request, IOException included, is swallowed and
            // control falls to the last line, which sends the original request.
            Response megResponse = chain.proceed(newRequest).newBuilder().build();
            return megResponse;
        }
        catch (Exception e){
            // 替换后的请求失败时，回退使用原始请求
        }
        return chain.proceed(originalRequest);

    }

    // 开发者配置开启 App 日志时，启用 Host 替换
    private boolean isEnableHostReplace(){
        DeveloperBean developerBean = BBDeveloper.getInstance().getDeveloperBean();
        if (developerBean != null) {
            return developerBean.isShowAppLog();
        }
        return false;
    }

    // 获取开发者设置的 App 域名环境
    private String getDeveloperAppMainHost (){
        // The empty result, also used when no developer bean exists, switches replacement off in
        // both isNeedHostReplace and getReplacedHost.
        DeveloperBean developerBean = BBDeveloper.getInstance().getDeveloperBean();
        if (developerBean != null) {
            return developerBean.getAppDomainUrl();
        }
        return "";
    }

    // 是否需要执行 Host 替换
    private boolean isNeedHostReplace(String host){
        if(TextUtils.isEmpty(host)){
            return false;
        }
        HostReplaceBean hostReplaceBean = findMatchHostReplaceBean(host);
        if(hostReplaceBean == null){
            return false;
        }
        String developerAppMainHost = getDeveloperAppMainHost();
        if (TextUtils.isEmpty(developerAppMainHost)){
            return false;
        }
        // Example: a bean with inner dev host "dev.example.com", outer test host
        // "test.example.com" and release host "example.com", request host "example.com", developer
        // key HostInnerDev: the host differs from the inner dev host, so this returns true and
        // getReplacedHost later gives "dev.example.com"; with key HostRelease it returns false.
        switch (developerAppMainHost){
            case HOST_INNER_DEV:
                return !host.equals(hostReplaceBean.getInnerDevHost());
            case HOST_OUTER_TEST:
                return !host.equals(hostReplaceBean.getOuterTestHost());
            case HOST_RELEASE:
                return !host.equals(hostReplaceBean.getReleaseHost());
        }
        // A developer value other than the three keys means no replacement.
        return false;
    }

    /**
     * Scans the configured beans in list order and returns the first whose inner dev, outer test
     * or release host equals the given host; null for an empty host or no match.
     */
    private HostReplaceBean findMatchHostReplaceBean(String host){
        if(TextUtils.isEmpty(host)){
            return null;
        }
        for(HostReplaceBean hostReplaceBean : BusinessNetwork.getDefault().getHostReplaceBeans()){
            if(host.equals(hostReplaceBean.getInnerDevHost())
                    || host.equals(hostReplaceBean.getOuterTestHost())
                    || host.equals(hostReplaceBean.getReleaseHost())){
                return hostReplaceBean;
            }
        }
        return null;
    }

    // 获取最终将使用的域名
    private String getReplacedHost(String originHost){
        // Repeats the lookup from isNeedHostReplace; any failed step (empty host, no bean, empty
        // or unknown environment key) yields the original host.
        if(!TextUtils.isEmpty(originHost)){
            HostReplaceBean hostReplaceBean = findMatchHostReplaceBean(originHost);
            if(hostReplaceBean != null){
                String developerAppMainHost = getDeveloperAppMainHost();
                if (!TextUtils.isEmpty(developerAppMainHost)){
                    switch (developerAppMainHost){
                        case HOST_INNER_DEV:
                            return hostReplaceBean.getInnerDevHost();
                        case HOST_OUTER_TEST:
                            return hostReplaceBean.getOuterTestHost();
                        case HOST_RELEASE:
                            return hostReplaceBean.getReleaseHost();
                    }
                }
            }
        }
        return originHost;
    }
}
