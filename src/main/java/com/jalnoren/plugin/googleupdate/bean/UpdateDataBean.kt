/*
 * Holds the update flags that Gson fills from "is_force" and "is_update"; each getter is true only
 * for the exact string "1".
 */
package com.jalnoren.plugin.googleupdate.bean

import com.google.gson.annotations.SerializedName

class UpdateDataBean {

    // 0=非力推更新 1=力推更新
    @SerializedName("is_force")
    private var isForce = ""

    // 0=不提示更新 1=提示更新
    @SerializedName("is_update")
    private var isUpdate = ""


    /**
     * An empty value or any other string counts as false.
     */
    fun isForce(): Boolean = isForce == "1"

    fun isUpdate(): Boolean = isUpdate == "1"

    fun setIsForce(isForce: String) {
        this.isForce = isForce
    }

    fun setIsUpdate(isUpdate: String) {
        this.isUpdate = isUpdate
    }
}
