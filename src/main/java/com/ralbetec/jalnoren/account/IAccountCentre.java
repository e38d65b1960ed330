/*
 * Account query contract extending the router IProvider type, so an implementation can be fetched
 * by path.
 */
package com.ralbetec.jalnoren.account;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ralbetec.android.account.base.bean.UserBean;

public interface IAccountCentre extends IProvider {

    UserBean getUser();

    boolean isAuthenticated();

    boolean isLogin();

    boolean isVip();

}
