/*
 * Wraps a JSON account record as a ModuleBean. A caller supplies the JSON object by constructor or
 * setter, then calls writeModuleCache, which adds the SDK user id to it and saves the same text to
 * shared preferences and to the given file. csBelong accepts eight account event keys, and
 * csBelongMemory rejects every key.
 */
package com.jalnoren.aiolos.pojo;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.core.AiolosSdk;
import com.jalnoren.aiolos.log.FileCacheUtil;
import com.jalnoren.aiolos.log.PrefsUtil;

import java.io.File;

import org.json.JSONObject;

/**
 * 用户账户信息实体类
 */
public class AccountBean extends ModuleBean {
    /**
     * Shared preferences key under which the serialized account JSON is saved.
     */
    public static final String SP_USER_ACCOUNT = "user_account";

    private JSONObject mJSONObject;

    public AccountBean() {
    }


    public AccountBean(JSONObject mJSONObject) {
        this.mJSONObject = mJSONObject;
    }

    public JSONObject getJSONObject() {
        return mJSONObject;
    }

    public void setJSONObject(JSONObject mJSONObject) {
        this.mJSONObject = mJSONObject;
    }

    /**
     * 缓存用户账户数据
     */
    @Override
    public void writeModuleCache(Context context, File file) {
        try {
            // A null record throws here and the catch swallows it, so nothing is saved.
            String mJsonString = mJSONObject.toString();
            if (!TextUtils.isEmpty(mJsonString)) {
                //mJSONObject不能为空、{}、且uco不能为空
                if (!TextUtils.equals("{}", mJsonString) && !TextUtils.isEmpty(mJSONObject.optString("uco"))) {
                    // put changes the held object itself, so the added key stays after the call
                    // and appears in both saved copies.
                    mJSONObject.put("eud", AiolosSdk.getInstance().getUserId());

                    String mAccountDataString = mJSONObject.toString();
                    PrefsUtil.putString(context, SP_USER_ACCOUNT, mAccountDataString);
                    FileCacheUtil.writeString(file, mAccountDataString, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean csBelong(String eventKey) {
        // A null key makes this String switch throw NullPointerException.
        switch (eventKey) {
            case "uco":
            case "pap":
            case "pay":
            case "uct":
            case "pat":
            case "pho":
            case "pow":
            case "ret":
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean csBelongMemory(String eventKey) {
        return false;
    }
}
