/*
 * Registers the seven routes of group "account" into the path-keyed map ARouter passes in: one
 * PROVIDER route, AccountCentreProvider, and six ACTIVITY routes for login, registration,
 * verification, password change, account info and the member centre. ARouter$$Root$$app maps
 * "account" to this class, so the map is filled the first time a path in this group is needed.
 * Each key repeats the path argument and begins with "/account/", since ARouter takes the group
 * from the first path segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.jalnoren.android.account.AccountCentreProvider;
import com.ralbetec.jalnoren.android.account.member.ui.AccountInfoActivity;
import com.ralbetec.jalnoren.android.account.member.ui.AccountLoginActivity;
import com.ralbetec.jalnoren.android.account.member.ui.AccountRegisterActivity;
import com.ralbetec.jalnoren.android.account.member.ui.LoginVerificationActivity;
import com.ralbetec.jalnoren.android.account.member.ui.PasswordResetActivity;
import com.ralbetec.jalnoren.android.account.vip.ui.MemberCenterActivity;

import java.util.Map;

public class ARouter$$Group$$account implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Same path and class as the IAccountCentre entry in ARouter$$Providers$$app, so this provider
    // can be reached either by path or by interface.
    atlas.put("/account/provider/centre", RouteMeta.build(RouteType.PROVIDER, AccountCentreProvider.class, "/account/provider/centre", "account", null, -1, -2147483648));
    atlas.put("/account/info", RouteMeta.build(RouteType.ACTIVITY, AccountInfoActivity.class, "/account/info", "account", null, -1, -2147483648));
    atlas.put("/account/login", RouteMeta.build(RouteType.ACTIVITY, AccountLoginActivity.class, "/account/login", "account", null, -1, -2147483648));
    atlas.put("/account/membercenter", RouteMeta.build(RouteType.ACTIVITY, MemberCenterActivity.class, "/account/membercenter", "account", null, -1, -2147483648));
    atlas.put("/account/password/modify", RouteMeta.build(RouteType.ACTIVITY, PasswordResetActivity.class, "/account/password/modify", "account", null, -1, -2147483648));
    atlas.put("/account/register", RouteMeta.build(RouteType.ACTIVITY, AccountRegisterActivity.class, "/account/register", "account", null, -1, -2147483648));
    atlas.put("/account/verify", RouteMeta.build(RouteType.ACTIVITY, LoginVerificationActivity.class, "/account/verify", "account", null, -1, -2147483648));
  }
}
