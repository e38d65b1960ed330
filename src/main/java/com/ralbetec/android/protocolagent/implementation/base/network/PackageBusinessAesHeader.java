/*
 * Header injector for the network layer. getHeaderStr takes the map from getMergeHeaderMap and
 * adds the pairs from the request's "bb-static-header" JSON. It serializes the map, encrypts it
 * with AES and sets the result as the "ClientHeaderInfo" header. It then passes the same encrypted
 * string to the two-argument appendedParamsRequest. appendOrEditParam adds fixed platform and
 * channel values to the parameter map, and the three-argument appendedParamsRequest forces AES
 * whatever type it is given.
 */
package com.ralbetec.android.protocolagent.implementation.base.network;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.EncryptTypeHelper;
import com.ralbetec.jalnoren.network.IHeaderInject;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.Header;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

public class PackageBusinessAesHeader extends BaseHeader implements IHeaderInject {


    @Override
    protected Request appendedParamsRequest(String paramsStr, int encrypt, Request request) throws IOException {
        return super.appendedParamsRequest(paramsStr, EncryptTypeEnum.AES.type(), request);
    }

    @Override
    public Request getHeaderStr(Request request) throws IOException {
        Map<String, String> headerMap = getMergeHeaderMap();
        // 添加静态头(BB-STATIC-HEADER)
        handleStaticHeader(headerMap, request);
        String header = Header.toHeaderString(false, headerMap, true);
        L.d("bbnetwork", "header = " + header);
        String headerPParam = EncryptHelper.encrypt(EncryptTypeEnum.AES, getXXteaKey(), header);
        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.method(request.method(), request.body());
        // The header is set only when encryption produced a non-empty string, but that string is
        // passed on either way.
        if (!TextUtils.isEmpty(headerPParam)) {
            //请求头拼接
            requestBuilder.header("ClientHeaderInfo", headerPParam);
        }
        return appendedParamsRequest(headerPParam, requestBuilder.build());
    }

    /**
     * 添加特定头类型
     */
    private void handleStaticHeader(Map<String, String> headerMap, Request request) {
        String staticHeader = request.header("bb-static-header");
        if (!TextUtils.isEmpty(staticHeader)) {
            JsonObject jsonObject = GsonUtils.fromJson(staticHeader, JsonObject.class);
            if (jsonObject != null) {
                for (String key : jsonObject.keySet()) {
                    try {
                        String value = jsonObject.get(key).getAsString();
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            headerMap.put(key, value);
                            L.d("bbnetwork", "添加静态头: key = " + key + ", value = " + value);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    public void appendOrEditParam(Map<String, String> paramMap) {
        paramMap.put("AppPlatForm", "2");
        paramMap.put("AppCHCode", ProjectHelper.getChannelCode());
        paramMap.put("PlatForm2", "2");
    }

    public void headerInject(Map<String, String> map) {

    }

    @Override
    public EncryptTypeEnum getEncryptType() {
        return EncryptTypeHelper.getEncryptType(this);
    }

    @Override
    public String getProductID() {
        return String.valueOf(ProjectHelper.getProductId());
    }

    @Override
    public String getSecretKey() {
        return "SECRET_KEY_PLACEHOLDER";
    }

    @Override
    public String getXXteaKey() {
        return "XXTEA_KEY_PLACEHOLDER";
    }
}
