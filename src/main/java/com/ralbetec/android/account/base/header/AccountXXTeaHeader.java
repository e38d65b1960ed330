/*
 * Fills outgoing request headers with the product id, the signed-in user's account and VIP fields,
 * and the session id, and supplies the product id, secret key and XXtea key from ProjectHelper.
 * The user data comes from the JSON that BBAccountCenter.getUserBeanJson returns, parsed anew on
 * every call rather than taken from the cached bean.
 */
package com.ralbetec.android.account.base.header;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.apt_annotation.HeadShot;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.EncryptTypeHelper;
import com.ralbetec.jalnoren.network.IHeaderInject;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.Header;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.util.Map;

/**
 * 请求头里需要放置的字段
 */
@Keep
@HeadShot
public class AccountXXTeaHeader extends BaseHeader implements IHeaderInject {

    @Override
    public EncryptTypeEnum getEncryptType() {
        // The encryption type is chosen by EncryptTypeHelper from this header instance.
        return EncryptTypeHelper.getEncryptType(this);
    }

    @Override
    public String getProductID() {
        return String.valueOf(ProjectHelper.getProductId());
    }

    @Override
    public String getSecretKey() {
        return ProjectHelper.getSecretKey();
    }

    @Override
    public String getXXteaKey() {
        return ProjectHelper.getXXteaKey();
    }

    /**
     * Left empty, so this header changes only headers, never request parameters.
     */
    @Override
    public void appendOrEditParam(Map<String, String> params) {

    }

    /**
     * A null map is ignored. Otherwise ProductID and SessionID are always set, while account
     * fields are added only when the user JSON is non-empty and parses to a bean.
     */
    public void headerInject(Map<String, String> headers) {
        if (null == headers)
            return;
        headers.put("ProductID", getProductID());
        //accountinfo
        String userJsonString = BBAccountCenter.getUserBeanJson();
        if (!TextUtils.isEmpty(userJsonString)) {
            UserBean userBean = GsonUtils.fromJson(userJsonString, UserBean.class);
            if (userBean != null) {
                long accountID = userBean.getAccountID();
                long loginStamp = userBean.getLoginStamp();
                // Negative values act as "not set" and become an empty string; e.g. accountID -1
                // gives "", 42 gives "42". LoginStamp below follows the same rule.
                headers.put("AccountID", accountID > -1 ? String.valueOf(accountID) : "");
                headers.put("AccountIDSignature", userBean.getAccountIDSignature());
                headers.put("LoginStamp", loginStamp > -1 ? String.valueOf(loginStamp) : "");
                headers.put("LoginSignature", userBean.getLoginSignature());
                // A null login code is written as an empty string.
                headers.put("LoginCode", userBean.getLoginCode() != null ? userBean.getLoginCode() : "");
                headers.put("VipEndTime", String.valueOf(userBean.getVipEndTime()));
                headers.put("VipStartTime", String.valueOf(userBean.getVipStartTime()));
                headers.put("VipType", String.valueOf(userBean.getVipType()));
                headers.put("VipRightsID", userBean.getVipRightsID());
                headers.put("RegisterDate", String.valueOf(userBean.getRegisterDate()));
                headers.put("AppRegisterDate", String.valueOf(userBean.getAppRegisterDate()));
            }
        }

        headers.put("SessionID", Header.getSessionId());
    }

}
