package com.jalnoren.aiolos.header;

import com.jalnoren.aiolos.core.AiolosSdk;
import com.jalnoren.aiolos.pojo.AiolosBaseHeader;
import com.jalnoren.aiolos.pojo.AiolosHeader;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The request headers as name/value maps, built from the current values each time.
 */
public class AiolosHeaders {
    private static final Gson GSON = new Gson();

    public static Map<String, String> getBaseHeader() {
        AiolosBaseHeader header = new AiolosBaseHeader();
        header.processBaseHeader();
        return toMap(header);
    }

    public static Map<String, String> getHeader() {
        AiolosHeader header = new AiolosHeader();
        header.processBaseHeader();
        header.processCompleteHeader(AiolosSdk.getInstance().getContext());
        return toMap(header);
    }

    /**
     * Unset (null) fields are left out.
     */
    private static Map<String, String> toMap(Object header) {
        Map<String, String> map = new HashMap<>();
        JsonObject json = GSON.toJsonTree(header).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            map.put(entry.getKey(), entry.getValue().getAsString());
        }
        return map;
    }
}
