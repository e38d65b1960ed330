/*
 * Holds an A/B result as a status and value pair, and converts it to and from a JSON object with
 * the keys "status" and "value".
 */
package com.jalnoren.aiolos.pojo;

import android.text.TextUtils;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class ABTestResultBean {

    public String value;
    public String status;

    public ABTestResultBean(String status, String value) {
        this.status = status;
        this.value = value;
    }

    @SneakyThrows
    public static ABTestResultBean parceJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        JSONObject object = new JSONObject(json);
        String status = object.optString("status");
        String value = object.optString("value");

        return new ABTestResultBean(status, value);
    }


    @SneakyThrows
    public String buildJson() {
        JSONObject object = new JSONObject();
        object.put("status", status);
        object.put("value", value);
        return object.toString();
    }
}
