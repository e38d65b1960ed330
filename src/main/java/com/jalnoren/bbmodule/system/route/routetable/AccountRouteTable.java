/*
 * Routes account and membership requests by interface name to the account route service of
 * GameProtocolManager. It stores each answer on the current request through the base class's
 * setResult overloads. The base startMatchInterface runs first, so every handler reads the right
 * request. Names not in the switch leave the response unchanged.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.ralbetec.android.gameprotocol.GameProtocolManager;

/**
 * 类描述： 会员路由
 */
public class AccountRouteTable extends BBRouteTable {

    public AccountRouteTable(String classify) {
        super(classify);
    }

    @Override
    public void startMatchInterface(BBRouteRequest bbRouteRequest) {
        super.startMatchInterface(bbRouteRequest);
        switch (bbRouteRequest.interfaceName) {
            case "isLogin":
                isLogin();
                break;
            case "showLogin":
                showLogin();
                break;
            case "getAccountId":
                getAccountId();
                break;
            case "toMemberCenter":
                toMemberCenter();
                break;
            case "isMembers":
                isMembers();
                break;
        }
    }

    /**
     * 获取accountId
     */
    private void getAccountId() {
        String accountId = GameProtocolManager.getInstance().getAccountRouteService().getAccountId();
        // setResult(String) JSON-encodes the id, so the caller receives it as a quoted JSON string
        // rather than as bare text.
        setResult(accountId);
    }

    /**
     * 是否登录
     */
    private void isLogin() {
        setResult(GameProtocolManager.getInstance().getAccountRouteService().isLogin());
    }

    /**
     * 显示登录界面
     */
    private void showLogin() {
        // Success is reported as soon as showLogin returns; it does not depend on what the user
        // then does on the login screen.
        GameProtocolManager.getInstance().getAccountRouteService().showLogin();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 跳转会员界面
     */
    private void toMemberCenter() {
        // A missing source becomes an empty string and is passed on as is.
        String source = getStringParam("source", "");
        boolean result = GameProtocolManager.getInstance().getAccountRouteService().toMemberCenter(source);
        // When toMemberCenter returns false, no result is set, and the request keeps whatever
        // response it already held.
        if(result){
            setResult(BBRouteConstant.getRequestSuccess());
        }

    }

    /**
     * 是否有会员
     */
    private void isMembers() {
        boolean mems = GameProtocolManager.getInstance().getAccountRouteService().isMember();
        // The boolean is boxed into the Boolean overload, so the response text is exactly "true"
        // or "false".
        setResult(mems);
    }

}
