/*
 * Single shared entry point for account data that hands each call to one BBAccountCenterImpl,
 * which the constructor always creates, so the null checks and fallback values never come into
 * play in this class as written. Saving a user or baby list writes JSON to SpUtil under a fixed
 * key and then reloads the impl's cached copy from that storage, so getters reflect the save at
 * once. saveUserBean also compares the old and new user to decide whether to fire the registered
 * VIP change callback.
 */
package com.ralbetec.android.account.base;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.interfaces.IAccountPersonal;
import com.ralbetec.android.account.base.interfaces.IKickedCallBack;
import com.ralbetec.android.account.base.interfaces.callback.OnVipInfoChangedCallback;
import com.ralbetec.android.account.base.util.IpcHelper;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.util.GsonUtils;

import java.util.List;

public class BBAccountCenter implements IAccountPersonal {
    private OnVipInfoChangedCallback vipInfoChangedCallback = null;
    private BBAccountCenterImpl accountCenterImpl;

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialization ensures only one instance is made even across threads.
     */
    private static class SingletonHolder {
        public static final BBAccountCenter INSTANCE = new BBAccountCenter();
    }

    public static BBAccountCenter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The impl must exist before loading, because both load calls forward to it; afterwards
     * getters return whatever was last persisted.
     */
    private BBAccountCenter() {
        accountCenterImpl = new BBAccountCenterImpl();
        loadUserInfo();
        loadBabyInfo();
    }

    /**
     * Static and independent of the cached bean: returns the user JSON through IpcHelper, which is
     * what AccountXXTeaHeader reads when building request headers.
     */
    public static String getUserBeanJson() {
        return IpcHelper.getUserBeanToStringForIPC();
    }

    public List getBabyInfoList() {
        if (null != accountCenterImpl) {
            return accountCenterImpl.getBabyInfoList();
        }
        return null;
    }

    public long getCheckOnlyDeviceInterval() {
        if (null != accountCenterImpl) {
            return accountCenterImpl.getCheckOnlyDeviceInterval();
        }
        // Same 15000 ms default that the impl uses when no interval is stored.
        return 15000L;
    }

    public String getHost() {
        if (null != accountCenterImpl) {
            return accountCenterImpl.getHost();
        }
        return null;
    }


    public IKickedCallBack getKickedCallBack() {
        if (null != accountCenterImpl) {
            return accountCenterImpl.getKickedCallBack();
        }
        return null;
    }

    public String getPayHost() {
        if (null != accountCenterImpl) {
            return accountCenterImpl.getPayHost();
        }
        return null;
    }

    public UserBean getUserBean() {
        if (null != accountCenterImpl) {
            return accountCenterImpl.getUserBean();
        }
        return null;
    }

    public boolean isCheckOnlyDevice() {
        if (null != accountCenterImpl) {
            return accountCenterImpl.isCheckOnlyDevice();
        }
        return false;
    }

    public void loadBabyInfo() {
        if (null != accountCenterImpl) {
            accountCenterImpl.loadBabyInfo();
        }
    }

    public void loadUserInfo() {
        if (null != accountCenterImpl) {
            accountCenterImpl.loadUserInfo();
        }
    }

    /**
     * Returns this so the setters chain, e.g. getInstance().setDebugMode(true).setDebugHost(host).
     */
    public BBAccountCenter setDebugMode(boolean debugMode) {
        if (null != accountCenterImpl) {
            accountCenterImpl.setDebugMode(debugMode);
        }
        return this;
    }

    public BBAccountCenter setDebugHost(String host) {
        if (null != accountCenterImpl) {
            accountCenterImpl.setDebugHost(host);
        }
        return this;
    }

    public void setVipInfoChangedCallback(OnVipInfoChangedCallback vipInfoChangedCallback) {
        this.vipInfoChangedCallback = vipInfoChangedCallback;
    }

    public BBAccountCenter setReleaseHost(String host) {
        if (null != accountCenterImpl) {
            accountCenterImpl.setReleaseHost(host);
        }
        return this;
    }

    public void saveBabyInfo(List babyInfoList) {
        // A null or empty list is stored as an empty string, which loadBabyInfo then turns into a
        // null list rather than an empty one.
        String strBabyInfos = "";
        if (null != babyInfoList && !babyInfoList.isEmpty()) {
            strBabyInfos = GsonUtils.toJson(babyInfoList);
        }
        //将信息存入文件,即使是空字符串也存
        SpUtil.getInstance().putString("baby_info_data", strBabyInfos);
        loadBabyInfo();
    }

    public void saveUserBean(UserBean userBean) {
        // Read before overwriting, because loadUserInfo below replaces the cached bean with the
        // new one.
        UserBean oldUserBean = getUserBean();
        String strUserInfo = "";
        if (null != userBean) {
            strUserInfo = GsonUtils.toJson(userBean);
        }
        //将信息存入文件,即使是空字符串也存
        SpUtil.getInstance().putString("login_user_data", strUserInfo);
        loadUserInfo();
        // Four cases: both present fires only if vip type, expiry, start or end time differ (e.g.
        // vip type 0 to 1); null to non-null fires on login; non-null to null fires on logout;
        // both null fires nothing.
        if (null != oldUserBean && null != userBean) {//用户信息更新
            if (oldUserBean.getVipType() != userBean.getVipType() || oldUserBean.getVipExpiry() != userBean.getVipExpiry() ||
                    oldUserBean.getVipStartTime() != userBean.getVipStartTime() ||
                    oldUserBean.getVipEndTime() != userBean.getVipEndTime()) {//VIP信息变化
                if (null != vipInfoChangedCallback) {
                    vipInfoChangedCallback.onChanged();
                }
            }
        } else if (null == oldUserBean && null != userBean) {//登录
            if (null != vipInfoChangedCallback) {
                vipInfoChangedCallback.onChanged();
            }
        } else if (null != oldUserBean && null == userBean) {//登出
            if (null != vipInfoChangedCallback) {
                vipInfoChangedCallback.onChanged();
            }
        }
    }
}
