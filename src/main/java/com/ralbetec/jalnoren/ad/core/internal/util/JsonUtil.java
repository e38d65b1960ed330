package com.ralbetec.jalnoren.ad.core.internal.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * json 转换
 */
public final class JsonUtil {
    private static final Gson GSON = new Gson();
    private static final Gson PRETTY = new GsonBuilder().setPrettyPrinting().create();

    private JsonUtil() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * 解析失败时抛出 JsonSyntaxException
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * 缩进格式的 json，用于日志；不是 json 的字符串原样返回
     */
    public static String getJsonFormatStringFromObject(Object object) {
        try {
            if (object instanceof String) {
                return PRETTY.toJson(JsonParser.parseString((String) object));
            }
            return PRETTY.toJson(object);
        } catch (Exception e) {
            return String.valueOf(object);
        }
    }
}
