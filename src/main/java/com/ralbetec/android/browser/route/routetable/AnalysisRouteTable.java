/*
 * Forwards analytics events sent by web pages to native trackers: handleRequest chooses a handler
 * by action, and each handler reads its params from the current request, validates them and
 * reports success or invalid-param. Aiolos record and page-view events go to AiolosAssistHelper,
 * and track maps are parsed from JSON into a Map first. Sharjah events go to SharjahAssistHelper,
 * and the common event builds a string attribute map and hands it to the browser route interface.
 * Only the common event depends on that interface, so only it can answer not available.
 */
package com.ralbetec.android.browser.route.routetable;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;
import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.browser.route.BBRouteConstant;
import com.ralbetec.android.browser.route.BBRouteRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisRouteTable extends BBRouteTable {

    //region 常量

    /**
     * 公共事件path
     */
    public static final String PATH_COMMON = "common";
    /**
     * 页面埋点
     */
    public static final String PATH_VIEW_ACTIVATING = "viewActivating";

    /**
     * 自定义事件
     */
    public static final String PATH_AIOLOS_RECORD = "aiolosRecordEvent";

    /**
     * 自定义视图事件
     */
    public static final String PATH_AIOLOS_START_TRACK_MAP = "aiolosStartTrackMap";

    /**
     * Sharjah埋点事件
     */
    public static final String PATH_SHARJAH = "sharjah";


    //endregion

    public AnalysisRouteTable(String tableName) {
        super(tableName);
    }

    @Override
    public void handleRequest(BBRouteRequest request) {
        super.handleRequest(request);
        // An action outside these five sets no response here.
        switch (request.action) {
            case PATH_AIOLOS_RECORD:
                handleAiolosRecordEvent();
                break;
            case PATH_AIOLOS_START_TRACK_MAP:
                handleAiolosStartTrackMap();
                break;
            case PATH_COMMON:
                handleCommonEvent();
                break;
            case PATH_VIEW_ACTIVATING:
                handleViewActivating();
                break;
            case PATH_SHARJAH:
                handleSharjahEvent();
                break;
        }
    }

    //region handle Event

    private void handleAiolosRecordEvent() {
        String var1 = getStringWithDefault("var1", "");
        String var2 = getStringWithDefault("var2", "");
        String detailInfo = getStringWithDefault("var3", "");

        // Picks the richest overload whose leading params are all present, e.g. var1="a", var2="",
        // var3="x" fails the first two tests and calls the one-argument form, so var3 is dropped.
        if (!TextUtils.isEmpty(var1) && !TextUtils.isEmpty(var2) && !TextUtils.isEmpty(detailInfo)) {
            AiolosAssistHelper.eventPot(var1, var2, detailInfo,
                    AnalysisModuleTypeMode.distributeModule("analysis_aiolos"));
            setResponse(BBRouteConstant.getSuccessResponse());
        } else if (!TextUtils.isEmpty(var1) && !TextUtils.isEmpty(var2)) {
            AiolosAssistHelper.eventPot(var1, var2,
                    AnalysisModuleTypeMode.distributeModule("analysis_aiolos"));
            setResponse(BBRouteConstant.getSuccessResponse());
        } else if (!TextUtils.isEmpty(var1)) {
            AiolosAssistHelper.eventPot(var1,
                    AnalysisModuleTypeMode.distributeModule("analysis_aiolos"));
            setResponse(BBRouteConstant.getSuccessResponse());
        } else {
            setResponse(BBRouteConstant.getInvalidParamResponse());
        }
    }

    private void handleAiolosStartTrackMap() {
        String var1 = getStringWithDefault("var1", "");
        String var2 = getStringWithDefault("var2", "");
        String detailInfo = getStringWithDefault("json", "");

        // var1 and the json text are required; var2 is optional and only selects the two-name
        // startTrack overload.
        if (TextUtils.isEmpty(var1) || TextUtils.isEmpty(detailInfo)) {
            setResponse(BBRouteConstant.getInvalidParamResponse());
            return;
        }

        Map<String, Object> map;
        try {
            // Gson reads the JSON into a generic map, so numbers arrive as Double, e.g. {"n":1}
            // gives n=1.0; malformed text throws and is answered as invalid param.
            map = new Gson().fromJson(detailInfo, Map.class);
        } catch (Exception e) {
            e.printStackTrace();
            setResponse(BBRouteConstant.getInvalidParamResponse());
            return;
        }
        // This is checked separately because Gson can return null without throwing, for example
        // for the text null.
        if (map == null) {
            setResponse(BBRouteConstant.getInvalidParamResponse());
            return;
        }

        if (!TextUtils.isEmpty(var1) && !TextUtils.isEmpty(var2)) {
            AiolosAssistHelper.startTrack(var1, var2, map);
            setResponse(BBRouteConstant.getSuccessResponse());
        } else if (!TextUtils.isEmpty(var1)) {
            AiolosAssistHelper.startTrack(var1, map);
            setResponse(BBRouteConstant.getSuccessResponse());
        } else {
            setResponse(BBRouteConstant.getInvalidParamResponse());
        }
    }

    private void handleCommonEvent() {
        int type = getInt("type", 0);
        int subType = getInt("subType", 0);
        String id = getStringWithDefault("id", "");

        int counter = getInt("counter", 0);
        String attributes = getStringWithDefault("attributes", "");
        // subType and counter go in first so that attributes carrying the same keys overwrite
        // them.
        HashMap<String, String> attributesMap = new HashMap<>();
        attributesMap.put("subType", subType + "");
        attributesMap.put("counter", counter + "");
        try {
            // An empty or malformed attributes string throws JSONException, which is only logged,
            // and the event is still sent with just subType and counter, e.g. type=1, subType=3,
            // attributes "" gives {subType:"3", counter:"0"}.
            JSONObject jsonObject = new JSONObject(attributes);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jsonObject.opt(key);
                // Every value is flattened to text, so a nested object becomes its JSON string and
                // a number 2 becomes "2".
                attributesMap.put(key, String.valueOf(value));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The interface is looked up only after the map is built, so parsing runs even when the
        // answer is not available.
        IBrowserRouteInterface iface = BBRoute.getBrowserRouteInterface();
        if (iface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        // Only types 1 and 2 are forwarded, both with the same call; a missing type reads as 0 and
        // gets invalid param.
        if (1 == type) {
            iface.eventPot(type, id, attributesMap);
            setResponse(BBRouteConstant.getSuccessResponse());
        } else if (2 == type) {
            iface.eventPot(type, id, attributesMap);
            setResponse(BBRouteConstant.getSuccessResponse());
        } else {
            setResponse(BBRouteConstant.getInvalidParamResponse());
        }
    }

    private void handleViewActivating() {
        String screenName = getStringWithDefault("screenName", "");
        String spriteName = getStringWithDefault("spriteName", "");
        // spriteName is optional: with only screenName the single-argument page event is recorded,
        // and an empty screenName is rejected.
        if (!TextUtils.isEmpty(screenName) && !TextUtils.isEmpty(spriteName)) {
            //页面Sprite埋点
            AiolosAssistHelper.viewActivating(screenName, spriteName);
            setResponse(BBRouteConstant.getSuccessResponse());
        } else if (!TextUtils.isEmpty(screenName)) {
            //页面埋点
            AiolosAssistHelper.viewActivating(screenName);
            setResponse(BBRouteConstant.getSuccessResponse());
        } else {
            setResponse(BBRouteConstant.getInvalidParamResponse());
        }
    }

    private void handleSharjahEvent() {
        String var1 = getStringWithDefault("eventName", "");
        String detailInfo = getStringWithDefault("customMap", "");

        // Both eventName and customMap are required; customMap must be JSON that Gson can read as
        // a map, otherwise the caught exception answers invalid param.
        if (TextUtils.isEmpty(var1) || TextUtils.isEmpty(detailInfo)) {
            setResponse(BBRouteConstant.getInvalidParamResponse());
            return;
        }
        try {
            Map<String, Object> map = new Gson().fromJson(detailInfo, Map.class);
            if (map == null) {
                setResponse(BBRouteConstant.getInvalidParamResponse());
                return;
            }
            SharjahAssistHelper.eventPot(var1, map);
            setResponse(BBRouteConstant.getSuccessResponse());
        } catch (Exception e) {
            e.printStackTrace();
            setResponse(BBRouteConstant.getInvalidParamResponse());
        }
    }

    //endregion
}
