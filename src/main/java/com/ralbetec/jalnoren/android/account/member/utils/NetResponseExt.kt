/*
 * Helpers for account responses. One clears a UserBean's fields to zero, empty or null and returns
 * the same instance for chaining. The other turns an error entity into an error type and message
 * for a callback, folding null and network-level codes into one generic network error.
 */
package com.ralbetec.jalnoren.android.account.member.utils

import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.jalnoren.network.bean.ErrorEntity

/**
 * Mutates the receiver itself, so every holder of this bean sees it cleared.
 */
fun UserBean.resetUserBean(): UserBean {
    this.setAccountID(0L)
    this.setAccountIDCode("")
    this.setAccount("")
    this.setPhone("")
    this.setEmail("")
    this.setLoginCode("")
    this.setAccountIDSignature("")
    this.setLoginSignature("")
    this.setLoginStamp(0L)
    this.setNickName("")
    this.setUserName("")
    this.setSex(0)
    this.setIsPassword(0)
    this.setIsPayPassword(0)
    this.setCoverUrl("")
    this.setAvatarUrl("")
    this.setSign("")
    this.setBirthday(0L)
    this.setCountryID(0L)
    this.setProvinceID(0L)
    this.setDistrictID(0L)
    this.setLocation("")
    this.userCode = ""
    this.unionID = ""
    this.setVipType(0)
    this.setVipExpiry(0)
    this.setVipStartTime(0L)
    this.setVipEndTime(0L)
    this.setVipRightsID("")
    this.setSyncSignature("")
    this.setVipSignature("")
    this.setVipTypeList(null)
    this.setNickNameStatus(0)
    this.setAvatarStatus(0)
    this.setCoverStatus(0)
    return this
}

fun ErrorEntity?.dispatchNetError(block: (errType: String, errMsg: String) -> Unit) {
    if (null == this) {
        block("1001", "network_err")
        return
    }
    // A missing or empty message, or code 1000, 1001 or 1002, collapses to the same pair; e.g.
    // errCode "1000" with message "x" reaches the callback as ("1001", "network_err").
    if (this.errMsg.isNullOrEmpty() || this.errCode == "1001" || this.errCode == "1000" || this.errCode == "1002") {
        block("1001", "network_err")
        return
    }
    // Every branch, including else, passes the entity's own code and message through unchanged.
    when (errCode) {
        "Password_Failure" -> {
            block(this.errCode, this.errMsg)
        }
        "CaptchaLogin" -> {
            block(this.errCode, this.errMsg)
        }
        "ApplyDelete" -> {
            block(this.errCode, this.errMsg)
        }
        "Email_Not_Registered" -> {
            block(this.errCode, this.errMsg)
        }
        else -> {
            block(this.errCode, this.errMsg)
        }
    }
}
