package com.ralbetec.jalnoren.network.util;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

/**
 * 请求头参数工具
 */
public final class Header {

    /**
     * One id per process start, so the server can group the requests of one session.
     */
    private static final String SESSION_ID = UUID.randomUUID().toString().replace("-", "");

    private Header() {
    }

    public static String getSessionId() {
        return SESSION_ID;
    }

    /**
     * Writes the map as one JSON object (ClientHeaderInfo before encryption). Null keys and values are
     * always dropped; empty values too when skipEmpty. With urlEncode each value is UTF-8 URL-encoded.
     * A null map gives "{}".
     */
    public static String toHeaderString(boolean urlEncode, Map<String, String> headers, boolean skipEmpty) {
        JsonObject json = new JsonObject();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key == null || value == null || (skipEmpty && TextUtils.isEmpty(value))) {
                    continue;
                }
                if (urlEncode) {
                    try {
                        value = URLEncoder.encode(value, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        // UTF-8 is always there
                    }
                }
                json.addProperty(key, value);
            }
        }
        return json.toString();
    }
}
