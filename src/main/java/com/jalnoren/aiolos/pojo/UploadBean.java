/*
 * Gson request body. The SerializedName annotations map each field to its JSON key, and the
 * session list is written as an array of UserActiveBean objects under "Sessions". The class has
 * setters only, so callers fill it in and Gson reads the fields directly when it serialises.
 */
package com.jalnoren.aiolos.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Desc: 请求数据实体类
 */

public class UploadBean {
    /**
     * The annotation's name, not the Java field name, is the key that appears in the JSON.
     */
    @SerializedName("FunctionCode")
    private String functionCode;

    @SerializedName("Sessions")
    private List<UserActiveBean> list;

    @SerializedName("PromoteHuawei")
    private String promoteHuawei;

    @SerializedName("PromoteHonor")
    private String promoteHonor;

    public void setPromoteHonor(String promoteHonor) {
        this.promoteHonor = promoteHonor;
    }

    public void setPromoteHuawei(String promoteHuawei) {
        this.promoteHuawei = promoteHuawei;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public void setList(List<UserActiveBean> list) {
        this.list = list;
    }


}
