/*
 * Serves two business route requests, getConfigList and showVerify. Each one checks its parameters
 * and forwards them to the business route service obtained from GameProtocolManager. An invalid
 * request gets the format-error result, and nothing is forwarded.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.ralbetec.android.gameprotocol.GameProtocolManager;

public class BusinessRouteTable extends BBRouteTable {

    public BusinessRouteTable(String infoTableName) {
        super(infoTableName);
    }

    @Override
    public void startMatchInterface(BBRouteRequest info) {
        super.startMatchInterface(info);

        switch (info.interfaceName) {
            case "getConfigList":
                getConfigList();
                break;
            case "showVerify":
                showVerify();
                break;
            default:
                break;
        }
    }

    /**
     * key is required, and param defaults to an empty string. The service's answer becomes the
     * result unchanged.
     */
    private void getConfigList() {
        String key = getStringParam("key", "");
        String parameter = getStringParam("param", "");
        if (TextUtils.isEmpty(key)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }

        setResult(GameProtocolManager.getInstance().getBusinessRouteService().getConfigList(key, parameter));
    }

    private void showVerify() {

        // -1 doubles as the missing-value marker, so an explicit kind of -1 is rejected as a
        // format error just like an absent one. place defaults to an empty string.
        int number = getIntegerParam("kind", -1);
        String module = getStringParam("place", "");

        if (number == -1) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }

        GameProtocolManager.getInstance().getBusinessRouteService().showVerify(number, module);
        setResult(BBRouteConstant.getRequestSuccess());

    }

}
