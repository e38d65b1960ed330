package com.jalnoren.bbmodule.system.route;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.android.base.util.L;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 路由对象
 */
public class BBRouteRequest {
    public String classify = "";
    public String interfaceName = "";
    public JSONObject paramJsonObject;
    /**
     * Stays null until parsing fails or routing sets a result. execRequest and
     * BBRouteTableManger.doRoute both read null as not yet handled.
     */
    public BBRouteResponse bbRouteResponse;
    public String platform;
    public String paramSrcString = "";
    public String url;

    public BBRouteRequest(String url) {
        this.url = url;
        analysisParam();
    }
    /**
     * 分解链接参数
     */
    private void analysisParam() {
        if (TextUtils.isEmpty(url)) {
            bbRouteResponse = BBRouteConstant.getRequestFormatError();
            return;
        }

        //判断头
        if (!url.startsWith(BBRouteConstant.REQUEST_PROTOCOL)) {
            bbRouteResponse = BBRouteConstant.getRequestFormatError();
            return;
        }

        //去除头
        String tempUrl = url.replaceFirst(BBRouteConstant.REQUEST_PROTOCOL, "");

        //分割链接
        String[] tempUrlArrays = tempUrl.split("[?]");

        //判断头类别
        if (tempUrlArrays.length == 0) {
            bbRouteResponse = BBRouteConstant.getRequestFormatError();
            return;
        }

        if (!TextUtils.isEmpty(tempUrlArrays[0])) {
            String[] classifyAndMethodArray = tempUrlArrays[0].split("[/]");
            // Exactly one slash is allowed. a/b/c splits into three parts and a/ into one, because
            // split drops trailing empty strings, and both give a format error.
            if (classifyAndMethodArray.length != 2) {
                bbRouteResponse = BBRouteConstant.getRequestFormatError();
                return;
            } else {
                classify = classifyAndMethodArray[0].trim();
                interfaceName = classifyAndMethodArray[1].trim();
                L.d("===route===", "接口类别:" + classify);
                L.d("===route===", "接口名称:" + interfaceName);
            }

            try {
                // The parameter text comes from the whole remainder rather than the split array,
                // so a ? inside the JSON does not cut it short. In the example this leaves
                // ?{"soundName":"a"}, whose leading ? is then stripped.
                String jsonStr = tempUrl.replaceFirst(tempUrlArrays[0], "");
                // A remainder of only ? has length 1 and goes to the empty-object branch. A
                // successful parse therefore always leaves paramJsonObject non-null.
                if (!TextUtils.isEmpty(jsonStr) && jsonStr.length() > 1) {
                    if (jsonStr.startsWith("?")) {
                        jsonStr = jsonStr.substring(1);
                    }
                    paramSrcString = jsonStr;
                    L.d("===route===", "参数原始串:" + paramSrcString);
                    paramJsonObject = new JSONObject(jsonStr);
                    deleteJsonKeyBlank();
                } else {
                    paramJsonObject = new JSONObject("{}");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Invalid JSON keeps classify and interfaceName but marks the request with a
                // parameter error, so execRequest does not route it.
                bbRouteResponse = BBRouteConstant.getRequestParamError();
            }
        } else {
            bbRouteResponse = BBRouteConstant.getRequestFormatError();
            return;
        }
    }

    public String getParamSrcString() {
        return paramSrcString;
    }

    public JSONObject getParamJsonObject() {
        return paramJsonObject;
    }

    /**
     * 删除json键空格
     */
    private void deleteJsonKeyBlank() {
        try {
            List<String> blankrKeys = new ArrayList<>();
            Iterator<String> iterable = paramJsonObject.keys();
            while (iterable.hasNext()) {
                String currKey = iterable.next();
                if (currKey.length() != currKey.trim().length()) {
                    blankrKeys.add(currKey);
                }
            }

            for (String currKey : blankrKeys) {
                paramJsonObject.put(currKey.trim(), paramJsonObject.get(currKey));
                paramJsonObject.remove(currKey);
            }
            if (blankrKeys.size() != 0) {
                L.d("===route===", "参数键存在空格，已为您自动修复!修复后参数串：" + paramJsonObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发起请求
     */
    public BBRouteResponse execRequest() {
		// An error recorded during parsing short-circuits routing.
		if (bbRouteResponse != null) {
			return bbRouteResponse;
		}
        try {
            // doRoute writes its outcome into bbRouteResponse on this object. An exception inside
            // doRoute becomes the REQUEST_FINAL response.
            BBRouteTableManger.get().doRoute(this);
        } catch (Exception e) {
            e.printStackTrace();
            bbRouteResponse = BBRouteConstant.getRequestFinal();
        }
        return bbRouteResponse;
    }

    /**
     * 转发协议
     */
    public void forward(String orginUrl) {
        if (orginUrl.indexOf("?") == -1 && !TextUtils.isEmpty(paramSrcString)) {
            orginUrl = orginUrl + "?" + paramSrcString;
        }

        L.d("===route===", "转发协议链接:" + orginUrl);
        String response = new BBRoute(platform).link(orginUrl).go();
        if (TextUtils.isEmpty(response)) {
            bbRouteResponse = BBRouteConstant.getRequestFinal();
        } else {
            // The nested route's JSON is decoded back into a BBRouteResponse, which becomes this
            // request's result.
            bbRouteResponse = new Gson().fromJson(response, BBRouteResponse.class);
        }
    }
}
