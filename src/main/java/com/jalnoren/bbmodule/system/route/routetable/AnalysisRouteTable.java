/*
 * Routes two analytics requests to the Aiolos analysis service from GameProtocolManager. The plain
 * form takes id and value parameters. The map form takes an id plus a JSON object whose first
 * value becomes the event key, while the remaining values, joined with underscores, become the
 * event value. Both forms report success even when the analysis service is null and nothing is
 * sent. Missing parameters or unparsable JSON produce the param-error response.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.gameprotocol.GameProtocolManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 类描述： 打点事件路由
 */
public class AnalysisRouteTable extends BBRouteTable {

    public AnalysisRouteTable(String classify) {
        super(classify);
    }

    @Override
    public void startMatchInterface(BBRouteRequest bbRouteRequest) {
        super.startMatchInterface(bbRouteRequest);
        switch (bbRouteRequest.interfaceName) {
            case "sendEvnetAiolosAndGIO":
                //发送打点事件
                sendEvnetAiolosAndGIO();
                break;
            case "sendEvnetWithMap4AiolosAndGIO":
                //发送打点事件
                sendEvnetWithMap4AiolosAndGIO();
                break;
        }
    }

    /**
     * 发送事件
     */
    private void sendEvnetWithMap4AiolosAndGIO() {
        String id = getStringParam("id");
        String json = getStringParam("json");
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(json)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // A LinkedHashMap keeps the JSON fields in document order, and the code below relies on
        // that order to take the first value as the key.
        Type type = new TypeToken<LinkedHashMap<String, String>>(){}.getType();
        LinkedHashMap<String, String> map;
        try {
            // Malformed JSON throws a JsonParseException subtype and becomes a param error. A JSON
            // null literal gives a null map, which the next check catches.
            map = new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        if (map == null || map.isEmpty()) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Only the values are used; the JSON field names are dropped. Example:
        // {"a":"btn","b":"home","c":"3"} gives the list [btn, home, 3], so the key is btn and the
        // value is home_3.
        List<String> list = new ArrayList<String>(map.values());
        String key = list.get(0);
        // remove(Object) deletes the first equal element, which is index 0, even when a later
        // value is the same string.
        list.remove(list.get(0));
        StringBuilder valueStr = new StringBuilder();
        // Each value except the last gets a trailing underscore. With a single-entry map, the loop
        // does not run and the value sent is an empty string.
        for (int i=0;i<list.size();i++) {
            if (i == list.size() - 1) {
                valueStr.append(list.get(list.size() - 1));
            } else {
                valueStr.append(list.get(i)).append("_");
            }
        }
        if (GameProtocolManager.getInstance().getAiolosAnalysisRouteService() != null) {
            GameProtocolManager.getInstance().getAiolosAnalysisRouteService().sendEventWithKeyValue(id, key, valueStr.toString());
        }
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 发送事件
     */
    private void sendEvnetAiolosAndGIO() {
        String id = getStringParam("id", "");
        String key = getStringParam("key", "");
        String value = getStringParam("value", "");
        if (TextUtils.isEmpty(id)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        if (GameProtocolManager.getInstance().getAiolosAnalysisRouteService() != null) {
            // A missing or empty value sends the event by id alone; otherwise the id and value are
            // sent together.
            if (TextUtils.isEmpty(value)) {
                GameProtocolManager.getInstance().getAiolosAnalysisRouteService().sendEvent(id);
            } else {
                GameProtocolManager.getInstance().getAiolosAnalysisRouteService().sendEventWithValue(id, value);
            }
        }
        setResult(BBRouteConstant.getRequestSuccess());
    }
}
