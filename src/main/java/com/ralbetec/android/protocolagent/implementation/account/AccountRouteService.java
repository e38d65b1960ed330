/*
 * Answers account queries by delegating to the game protocol interface held by
 * GameProtocolAgentManager, and keeps a local waiting-for-login flag. isLogin, isMember and
 * getAccountId forward straight to that interface. showLogin and toMemberCenter both read the
 * current process name and cut it to start at "package_game" when that text appears. They then
 * send it to the interface together with the top activity's class name. The flag starts false,
 * showLogin sets it true, and setWaitingLogin can set it either way.
 */
package com.ralbetec.android.protocolagent.implementation.account;

import android.text.TextUtils;

import com.ralbetec.android.gameprotocol.interfaces.IAccountRouteService;
import com.ralbetec.android.protocolagent.GameProtocolAgentManager;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.ProcessUtils;

public class AccountRouteService implements IAccountRouteService {

    @Override
    public void setWaitingLogin(boolean allow) {
        // isWaitingLogin returns this same flag.
        this.started = allow;
    }

    @Override
    public boolean isLogin() {
        return GameProtocolAgentManager.getInstance().getGameProtocolInterface().isLogin();
    }

    @Override
    public boolean isMember() {
        // Membership here means the interface's isAccountAvailable result.
        return GameProtocolAgentManager.getInstance().getGameProtocolInterface().isAccountAvailable();
    }

    @Override
    public String getAccountId() {
        return GameProtocolAgentManager.getInstance().getGameProtocolInterface().getAccountId();
    }

    @Override
    public boolean isWaitingLogin() {
        return started;
    }

    @Override
    public void showLogin() {
        // Sets the flag read by isWaitingLogin, then reports the current process and top activity.
        started = true;
        String processName = ProcessUtils.getCurrentProcessName();
        if (!TextUtils.isEmpty(processName) && processName != null) {
            // For example, "com.app:package_game2" becomes "package_game2"; a name without the
            // marker is sent whole.
            int index = processName.indexOf("package_game");
            if (index != -1) {
                processName = processName.substring(index);
            }
        }
        // Sends the fully qualified class name of the current top activity.
        String topClass = ActivityUtils.getTopActivity().getClass().getName();
        GameProtocolAgentManager.getInstance().getGameProtocolInterface().setTopActivity(processName, topClass);
    }

    @Override
    public boolean toMemberCenter(String from) {
        // Same trimming as showLogin, so both calls report the process in the same form.
        String processName = ProcessUtils.getCurrentProcessName();
        if (!TextUtils.isEmpty(processName) && processName != null) {
            int index = processName.indexOf("package_game");
            if (index != -1) {
                processName = processName.substring(index);
            }
        } else {
            // Unlike showLogin, a null or empty name is sent on as "".
            processName = "";
        }
        String topClass = ActivityUtils.getTopActivity().getClass().getName();
        return GameProtocolAgentManager.getInstance().getGameProtocolInterface().openMemberCenter(processName, from, topClass);
    }

    /**
     * Defaults to false until showLogin or setWaitingLogin changes it.
     */
    private boolean started;

}
