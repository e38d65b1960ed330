/*
 * Forwards analytics calls to an injected IAnalaysisService and always replies to known methods,
 * whether or not a service is present. An event call is parsed into an EventBean and its system,
 * id and data are forwarded. pageEnter and pageExit both make the same pageChangeAnalyse call, so
 * the receiver cannot tell the two apart. Unknown names get notImplemented.
 */
package com.ralbetec.android.game.adapter.analysis;

import com.ralbetec.android.util.GsonUtils;

import com.ralbetec.jalnoren.game.InvokeResult;
import com.ralbetec.jalnoren.game.MethodCallHandler;

import com.ralbetec.android.base.util.L;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisService implements MethodCallHandler {
    private IAnalaysisService mIAnalaysisService;

    public AnalysisService(IAnalaysisService analaysisService) {
        this.mIAnalaysisService = analaysisService;
    }

    /**
     * Returns "" when the params are not valid JSON or the key is missing, because optString gives
     * "" for absent keys.
     */
    protected String getValue(String params, String key) {
        String value = "";
        try {
            value = new JSONObject(params).optString(key);
        } catch (JSONException e) {
            L.log("onMethodCall: AnalysisService解析参数失败:"+e.getMessage());
        }
        return value;
    }

    @Override
    public void onMethodCall(String methodName, String params, InvokeResult result) {
        switch (methodName){
            case "event":
                if(mIAnalaysisService != null){
                    EventBean eventBean = GsonUtils.fromJson(params, EventBean.class);
                    // A bean that cannot be parsed skips the forward, but the call is still
                    // answered with success.
                    if(eventBean != null){
                        mIAnalaysisService.eventAnalyse(eventBean.getSystem(), eventBean.getEventId(), eventBean.getSingleData(),eventBean.getArrayData(),eventBean.getMapData());
                    }
                }
                if(result!=null){
                    result.success(null);
                }
                break;

            case "pageExit":
            case "pageEnter":
                if(mIAnalaysisService != null){
                    String system = getValue(params, "system");
                    String pageName = getValue(params, "pageName");
                    mIAnalaysisService.pageChangeAnalyse(system, pageName);
                }
                if(result!=null){
                    result.success(null);
                }
                break;

            default:
                if(result!=null){
                    result.notImplemented();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {

    }
}
