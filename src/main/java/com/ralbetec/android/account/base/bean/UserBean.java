package com.ralbetec.android.account.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 登录用户信息，由账号中心接口返回，以 JSON 形式保存在本地（login_user_data）
 */
public class UserBean implements Serializable {
    //账号ID
    private long accountID;
    private String accountIDCode;
    private String account;
    private String phone;
    private String email;
    private String loginCode;
    //账号签名
    private String accountIDSignature;
    //登录签名
    private String loginSignature;
    //登录时间戳
    private long loginStamp;
    private String nickName;
    private String userName;
    private int sex;
    //是否已设置密码 0 否 1 是
    private int isPassword;
    private int isPayPassword;
    private String coverUrl;
    private String avatarUrl;
    private String sign;
    private long birthday;
    private long countryID;
    private long provinceID;
    private long districtID;
    private String location;
    private String userCode;
    private String unionID;
    //VIP类型 1 为会员
    private int vipType;
    //VIP是否过期 1 为过期
    private int vipExpiry;
    private long vipStartTime;
    private long vipEndTime;
    private String vipRightsID;
    private String syncSignature;
    private String vipSignature;
    private List<VipTypeInfoBean> vipTypeList;
    //VIP组信息
    private List<VipGroupInfo> vipGroupList;
    private int nickNameStatus;
    private int avatarStatus;
    private int coverStatus;
    private long registerDate;
    private long appRegisterDate;
    //登录返回的重定向域名
    private String domain;

    public long getAccountID() {
        return accountID;
    }

    public void setAccountID(long accountID) {
        this.accountID = accountID;
    }

    public void setAccountIDCode(String accountIDCode) {
        this.accountIDCode = accountIDCode;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLoginCode() {
        return loginCode;
    }

    public void setLoginCode(String loginCode) {
        this.loginCode = loginCode;
    }

    public String getAccountIDSignature() {
        return accountIDSignature;
    }

    public void setAccountIDSignature(String accountIDSignature) {
        this.accountIDSignature = accountIDSignature;
    }

    public String getLoginSignature() {
        return loginSignature;
    }

    public void setLoginSignature(String loginSignature) {
        this.loginSignature = loginSignature;
    }

    public long getLoginStamp() {
        return loginStamp;
    }

    public void setLoginStamp(long loginStamp) {
        this.loginStamp = loginStamp;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getIsPassword() {
        return isPassword;
    }

    public void setIsPassword(int isPassword) {
        this.isPassword = isPassword;
    }

    public void setIsPayPassword(int isPayPassword) {
        this.isPayPassword = isPayPassword;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setCountryID(long countryID) {
        this.countryID = countryID;
    }

    public void setProvinceID(long provinceID) {
        this.provinceID = provinceID;
    }

    public void setDistrictID(long districtID) {
        this.districtID = districtID;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUnionID() {
        return unionID;
    }

    public void setUnionID(String unionID) {
        this.unionID = unionID;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public int getVipExpiry() {
        return vipExpiry;
    }

    public void setVipExpiry(int vipExpiry) {
        this.vipExpiry = vipExpiry;
    }

    public long getVipStartTime() {
        return vipStartTime;
    }

    public void setVipStartTime(long vipStartTime) {
        this.vipStartTime = vipStartTime;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public String getVipRightsID() {
        return vipRightsID;
    }

    public void setVipRightsID(String vipRightsID) {
        this.vipRightsID = vipRightsID;
    }

    public void setSyncSignature(String syncSignature) {
        this.syncSignature = syncSignature;
    }

    public void setVipSignature(String vipSignature) {
        this.vipSignature = vipSignature;
    }

    public List<VipTypeInfoBean> getVipTypeList() {
        return vipTypeList;
    }

    public void setVipTypeList(List<VipTypeInfoBean> vipTypeList) {
        this.vipTypeList = vipTypeList;
    }

    /**
     * Never null: a user without VIP groups (or stored before groups existed) gives an empty list,
     * since callers search it directly.
     */
    public List<VipGroupInfo> getVipGroupList() {
        if (vipGroupList == null) {
            return new ArrayList<>();
        }
        return vipGroupList;
    }

    public void setNickNameStatus(int nickNameStatus) {
        this.nickNameStatus = nickNameStatus;
    }

    public void setAvatarStatus(int avatarStatus) {
        this.avatarStatus = avatarStatus;
    }

    public void setCoverStatus(int coverStatus) {
        this.coverStatus = coverStatus;
    }

    public long getRegisterDate() {
        return registerDate;
    }

    public long getAppRegisterDate() {
        return appRegisterDate;
    }

    public String getDomain() {
        return domain;
    }
}
