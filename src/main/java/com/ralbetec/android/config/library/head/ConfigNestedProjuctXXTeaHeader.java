/*
 * Strips a JSON EnginePackageInfo query parameter from outgoing config requests and keeps its
 * parsed product info for the header base class. getHeaderStr removes the parameter, rebuilds the
 * request, stores the parsed object in info, then passes the rebuilt request to the base
 * implementation. getProductID reads info, so it returns an empty string until this instance has
 * handled a request carrying the parameter, and a later request without the parameter keeps the
 * earlier value. appendOrEditParam adds fixed SDK version fields, and headerInject leaves the map
 * unchanged.
 */
package com.ralbetec.android.config.library.head;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.ralbetec.android.apt_annotation.HeadShot;
import com.ralbetec.android.config.library.bean.param.NestedProductParam;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.IHeaderInject;
import com.ralbetec.jalnoren.network.header.BaseNestedProductHeader;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * @desc 获取配置加密的请求头
 */
@Keep
@HeadShot
public class ConfigNestedProjuctXXTeaHeader extends BaseNestedProductHeader implements IHeaderInject {
    public static final String CONFIG_XXTEA_HEAD_STR =
            "dynamic-header:com.ralbetec.android.config.library.head.ConfigNestedProjuctXXTeaHeader";
    public static final String QUERY_ENGINE_PACKAGE_INFO = "EnginePackageInfo";

    private NestedProductParam.ProductInfo info = null;

    @Override
    public Request getHeaderStr(Request request) throws IOException {
        HttpUrl url = request.url();
        // queryParameter gives the first decoded value or null when absent; TextUtils.isEmpty
        // treats null and empty alike, so such requests pass to the base class untouched and info
        // keeps its old value.
        String engineInfoStr = url.queryParameter(QUERY_ENGINE_PACKAGE_INFO);
        if (!TextUtils.isEmpty(engineInfoStr)) {
            // 解析json,移除参数
            HttpUrl.Builder builder = request.url().newBuilder();
            builder.removeAllQueryParameters(QUERY_ENGINE_PACKAGE_INFO);
            request = request.newBuilder()
                    .url(builder.build())
                    .build();

            info = GsonUtils.fromJson(engineInfoStr, NestedProductParam.ProductInfo.class);

            Log.e("dev", engineInfoStr);
        }

        return super.getHeaderStr(request);
    }

    public void headerInject(Map<String, String> header) {
    }

    @Override
    public void appendOrEditParam(Map<String, String> params) {
        if (params != null) {
            params.put("SdkVerID", String.valueOf(-1));
            params.put("SdkVer", "3.0.2.0");
        }
    }

    @Override
    public String getProductID() {
        if(info == null){
            return "";
        }

        // 获取productID
        return info.getProductID();
    }
}
