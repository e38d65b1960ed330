/*
 * Contract the host side implements so the agent can read login and account state, report the
 * foreground process and activity, open the member center, list packages and start or stop games.
 */
package com.ralbetec.android.protocolagent.ifs;

import com.ralbetec.android.gameengine.base.packagemanager.ifs.IGameUpdateCallBack;

import java.util.List;

public interface IGameProtocolInterface {
    //设置当前进程名和topActivity的名字
    public void setTopActivity(String processName, String name);

    /**
     * AccountRouteService returns this result directly from toMemberCenter.
     */
    public boolean openMemberCenter(String processName, String from, String name);

    public IGameUpdateCallBack getUpdateCallback();

    public List getPackageList(String gameId, String groupName);

    public void startGame();

    public void stopGame();

    public boolean isAccountAvailable();

    public String getAccountId();

    public boolean isLogin();

}
