/*
 * Serves the single getDownloadInfoByUrl route by handing the url to the download service from
 * GameProtocolManager and returning its answer as the result.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.ralbetec.android.gameprotocol.GameProtocolManager;

public class DownloadRouteTable extends BBRouteTable {

    public DownloadRouteTable(String infoTableName) {
        super(infoTableName);
    }

    @Override
    protected void startMatchInterface(BBRouteRequest info) {
        super.startMatchInterface(info);

        switch (info.interfaceName) {
            case "getDownloadInfoByUrl":
                getDownloadInfoByUrl();
                break;
            default:
                break;
        }

    }

    /**
     * The url is forwarded without any check, so a missing or empty one still reaches the service.
     */
    public void getDownloadInfoByUrl() {
        String url = getStringParam("url");
        setResult(GameProtocolManager.getInstance().getDownloadService().getDownloadInfoByUrl(url));
    }

}
