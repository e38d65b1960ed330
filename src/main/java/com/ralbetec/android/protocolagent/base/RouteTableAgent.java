/*
 * Bridges the route interface to app utilities and preference stores, keeping no state of its own.
 * It launches apps, saves per-game scene progress under the "subspack" module, reports whether
 * each listed package is installed, and reads a stored game-start config.
 */
package com.ralbetec.android.protocolagent.base;

import android.text.TextUtils;

import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.gameprotocol.ifs.IRouteInterface;
import com.ralbetec.android.protocolagent.utils.GameConfigSpUtil;
import com.ralbetec.android.util.AppUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RouteTableAgent implements IRouteInterface {

    @Override
    public void openApp(String gameId) {
        AppUtils.launchApp(gameId);
    }

    @Override
    public void setCurScene(String gameId, int currentSceneIndex, int totalSceneCount) {
        // A null or empty game id returns before any write, so scene values are never stored under
        // a blank key.
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        GameConfigSpUtil.getInstance().forModule("subspack").putInt(gameId, "config_scene_index", currentSceneIndex);
        GameConfigSpUtil.getInstance().forModule("subspack").putInt(gameId, "config_scene_total_count", totalSceneCount);
    }

    @Override
    public boolean checkBanner() {
        // Always reports true; no check is made.
        return true;
    }

    @Override
    public Map getAppInstallStatus(List list) {
        // Maps each package name to a Boolean install flag. A null list gives an empty map, and a
        // repeated name just overwrites its own entry.
        Map map = new HashMap();
        if(list != null) {
            Iterator it = list.iterator();
            while(it.hasNext()){
                // Elements must be Strings; any other type fails this cast with
                // ClassCastException.
                String packageName = (String) it.next();
                boolean hasInstallApp = AppUtils.isAppInstalled(packageName);
                map.put(packageName, hasInstallApp);
            }
        }

        return map;
    }

    @Override
    public String getGameInfo() {
        // Passes "" as the fallback value for a missing key.
        return SpUtil.getInstance("Cocos2dxPrefsFile_Game").getString("startGameConfig", "");
    }
}
