/*
 * Bridges analysis calls arriving by method name to an analysis service supplied at construction.
 * onMethodCall handles page enter, page exit and custom events. When the service implements
 * IProgrammAnalysisService it gets the specific calls; otherwise it gets the generic
 * pageChangeAnalyse and eventAnalyse. getProgrammEvent parses event parameters from a JSON string,
 * using getList and getMap to turn arrays and objects into Java collections. Every handled method
 * answers the InvokeResult with success(null), even when no service is present or parsing fails,
 * while unknown method names answer notImplemented.
 */
package com.ralbetec.android.game.extral.analysis;

import android.text.TextUtils;

import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.adapter.analysis.AnalysisService;
import com.ralbetec.android.game.adapter.analysis.IAnalaysisService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.ralbetec.jalnoren.game.InvokeResult;

import com.ralbetec.android.base.util.L;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述 分析服务实现
 */
public final class ProgrammAnalysisService extends AnalysisService {
    private static final String TAG = "自研--ProgrammAnalysisService";
    /**
     * Kept with its declared type so the instanceof checks below can choose the richer
     * IProgrammAnalysisService calls; when null, handled methods only report success.
     */
    private IAnalaysisService mIAnalaysisService;

    public ProgrammAnalysisService(IAnalaysisService service) {
        super(service);
        this.mIAnalaysisService = service;
    }

    @Override
    public void onMethodCall(String method, String paramStr, InvokeResult result) {
        switch (method) {
            case "pageEnter": {
                if (mIAnalaysisService != null) {
                    String system = getValue(paramStr, "system");
                    String pageName = getValue(paramStr, "pageName");
                    if (mIAnalaysisService instanceof IProgrammAnalysisService) {
                        ((IProgrammAnalysisService) mIAnalaysisService).pageEnter(system, pageName);
                    } else {
                        // A plain IAnalaysisService gets this same pageChangeAnalyse call for both
                        // enter and exit (see the pageExit case), so the call alone does not tell
                        // the two apart.
                        mIAnalaysisService.pageChangeAnalyse(system, pageName);
                    }
                }
                // The caller is answered after the forwarding step, whether or not anything was
                // forwarded.
                if (result != null) {
                    result.success(null);
                }
            }
            break;
            case "pageExit": {
                if (mIAnalaysisService != null) {
                    String system = getValue(paramStr, "system");
                    String pageName = getValue(paramStr, "pageName");
                    if (mIAnalaysisService instanceof IProgrammAnalysisService) {
                        ((IProgrammAnalysisService) mIAnalaysisService).pageExit(system, pageName);
                    } else {
                        mIAnalaysisService.pageChangeAnalyse(system, pageName);
                    }
                }
                if (result != null) {
                    result.success(null);
                }
            }
            break;
            case "event":
                if (mIAnalaysisService != null) {
                    ProgrammEventBean eventBean = getProgrammEvent(paramStr);
                    // A null bean (empty or unparsable parameters) or an empty system drops the
                    // event without forwarding, and the caller still gets success below.
                    if (eventBean != null && !TextUtils.isEmpty(eventBean.getSystem())) {
                        if (mIAnalaysisService instanceof IProgrammAnalysisService) {
                            // The system string picks the target: "UMENG" gets eventId, singleData
                            // and mapData, "TJ" gets those plus tjParams, and "GIO" gets only
                            // eventId and mapData; arrayData is not used on this path.
                            switch (eventBean.getSystem()) {
                                case "UMENG":
                                    ((IProgrammAnalysisService) mIAnalaysisService).eventToUMeng(eventBean.getEventId(), eventBean.getSingleData(), eventBean.getMapData());
                                    break;
                                case "TJ":
                                    ((IProgrammAnalysisService) mIAnalaysisService).
                                            eventToTj(eventBean.getEventId(), eventBean.getSingleData(), eventBean.getMapData(), eventBean.getTjParams());
                                    break;
                                case "GIO":
                                    ((IProgrammAnalysisService) mIAnalaysisService).eventToGIO(eventBean.getEventId(), eventBean.getMapData());
                                    break;
                                // An unrecognised system is logged and reported through
                                // BBGame.upBugly with the raw parameter string, and nothing is
                                // forwarded.
                                default:
                                    L.log(TAG, "参数错误 " + paramStr);
                                    BBGame.getInstance().upBugly(new Exception("参数错误 " + paramStr));
                                    break;
                            }
                        } else {
                            // The generic service receives the system name itself and all three
                            // data forms, including arrayData, which only this branch passes on.
                            mIAnalaysisService.eventAnalyse(eventBean.getSystem(), eventBean.getEventId(),
                                    eventBean.getSingleData(), eventBean.getArrayData(), eventBean.getMapData());
                        }
                    }
                }
                if (result != null) {
                    result.success(null);
                }
                break;
            default:
                if (result != null) {
                    result.notImplemented();
                }
        }
    }

    /**
     * 根据paramString解析出来
     */
    private ProgrammEventBean getProgrammEvent(String paramString) {
        // Null or empty input returns null without parsing. Missing keys do not throw: optString
        // yields a default string, and optJSONArray/optJSONObject yield null, which getList and
        // getMap pass through as null.
        if (!TextUtils.isEmpty(paramString)) {
            try {
                JSONObject paramJson = new JSONObject(paramString);
                String system = paramJson.optString("system");
                String eventId = paramJson.optString("eventId");
                String singleData = paramJson.optString("singleData");
                JSONArray jsonArray = paramJson.optJSONArray("arrayData");
                List<String> arrayData = getList(jsonArray);
                JSONObject jsonObject = paramJson.optJSONObject("mapData");
                Map<String, Object> mapData = getMap(jsonObject);
                JSONObject tjParamsJson = paramJson.optJSONObject("tjParams");
                Map<String, Object> tjParams = getMap(tjParamsJson);
                return new ProgrammEventBean(system, eventId, singleData, arrayData, mapData, tjParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private List<String> getList(JSONArray jsonArray) throws Exception {
        // Returning null rather than an empty list keeps an absent "arrayData" distinguishable
        // from an empty one.
        if (jsonArray == null) {
            return null;
        }
        List<String> data = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            String item = jsonArray.getString(i);
            // Empty strings are dropped, e.g. ["a", "", "b"] becomes [a, b].
            if (!TextUtils.isEmpty(item)) {
                data.add(item);
            }
        }
        return data;
    }

    /**
     * * String
     * * Integer
     * * Double
     * * Boolean
     * * Long
     */
    private Map<String, Object> getMap(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) {
            return null;
        }
        Map<String, Object> data = new HashMap<>();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = String.valueOf(iterator.next());
            // Entries with an empty key are skipped.
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            Object value = jsonObject.opt(key);
            // Each branch stores the value object unchanged; values of any other type, such as a
            // nested JSONObject or JSONArray, go into the map as those org.json objects.
            if (value instanceof String) {
                data.put(key, (String) value);
            } else if (value instanceof Integer) {
                data.put(key, (int) value);
            } else if (value instanceof Double) {
                data.put(key, (Double) value);
            } else if (value instanceof Boolean) {
                data.put(key, (Boolean) value);
            } else if (value instanceof Long) {
                data.put(key, (Long) value);
            } else {
                data.put(key, value);
            }
        }
        return data;
    }
}
