package com.ralbetec.android.protocollibrary.header;

import java.util.Map;

/**
 * 网页加载前交给 IBrowserTransform 改写的地址和请求头
 */
public class BrowserTransformBean {

    private String url;

    private Map<String, String> headersMap;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getHeadersMap() {
        return headersMap;
    }

    public void setHeadersMap(Map<String, String> headersMap) {
        this.headersMap = headersMap;
    }
}
