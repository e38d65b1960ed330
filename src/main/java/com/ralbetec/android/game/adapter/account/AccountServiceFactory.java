/*
 * Builds the AccountService subclass that matches the version reported by the host's
 * IAccountServiceSend. If no host is registered, a do-nothing sender is substituted, so the
 * service always gets a non-null sender. For example, a version of 3 gives AccountServiceV3, and
 * any unlisted version such as 1 or 4 gives the base AccountService.
 */
package com.ralbetec.android.game.adapter.account;

import android.app.Activity;

import com.ralbetec.android.base.util.L;

public class AccountServiceFactory {

    public static AccountService newInstance(Activity hostActivity, IAccountServiceSend send) {
        if (send == null) {
            L.log("未注册AccountService,使用默认AccountService");
            send = createDefaultAccountServiceSend();
        }
        int version = send.getVersion();
        switch (version) {
            case 2:
                return new AccountServiceV2(hostActivity, send);
            case 3:
                return new AccountServiceV3(hostActivity, send);
            default:
                return new AccountService(hostActivity, send);
        }
    }

    private static IAccountServiceSend createDefaultAccountServiceSend() {
        // The fallback sender ignores login-page requests and takes its version from
        // AccountServiceSendDefaults.
        return new IAccountServiceSend() {
            @Override
            public void setLoginPage(String host, AccountServiceReceive receive) {

            }

            @Override
            public int getVersion() {
                return AccountServiceSendDefaults.getVersion(this);
            }
        };
    }

}
