/*
 * Passes audio recording and evaluation requests from web pages to the browser route interface:
 * handleRequest dispatches on the action. The microphone-permission and start-record handlers
 * forward the request's callbackKey as payload together with the page's callbackName, while
 * stop-record forwards nothing. Each handler answers not available when the interface is missing
 * and success once the call is made, and no params are validated here.
 */
package com.ralbetec.android.browser.route.routetable;

import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.browser.route.BBRouteConstant;
import com.ralbetec.android.browser.route.BBRouteRequest;

/**
 * 录音评测相关H5->Native 路由
 */
public class EvaluationRouteTable extends BBRouteTable {

    //开启麦克风权限
    private static final String ACTION_OPEN_MICROPHONE_PERMISSION = "openMicrophonePermission";
    //开始录音
    private static final String ACTION_START_RECORD = "startRecord";
    //结束录音
    private static final String ACTION_STOP_RECORD = "stopRecord";

    public EvaluationRouteTable(String tableName) {
        super(tableName);
    }

    @Override
    public void handleRequest(BBRouteRequest request) {
        super.handleRequest(request);
        switch (request.action) {
            case ACTION_START_RECORD:
                // Only the start and permission requests pass on the callbackKey; stop takes none.
                handleStartRecord(request.callbackKey);
                break;
            case ACTION_STOP_RECORD:
                handleStopRecord();
                break;
            case ACTION_OPEN_MICROPHONE_PERMISSION:
                handleOpenMicrophonePermission(request.callbackKey);
                break;
        }
    }


    private void handleOpenMicrophonePermission(String payload) {
        IBrowserRouteInterface iface = BBRoute.getBrowserRouteInterface();
        if (iface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        String callback = getStringWithDefault("callbackName", "");
        iface.openMicrophonePermission(payload, callback);
        setResponse(BBRouteConstant.getSuccessResponse());
    }

    private void handleStartRecord(String payload) {
        IBrowserRouteInterface iface = BBRoute.getBrowserRouteInterface();
        if (iface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        String callback = getStringWithDefault("callbackName", "");
        String refText = getStringWithDefault("refText", "");
        String coreType = getStringWithDefault("coreType", "");
        // Numeric params default to 0 when missing or not numeric; evalTime is read as a long.
        long evalTime = getLong("evalTime", 0);
        String warrantId = getStringWithDefault("warrantId", "");
        int feedback = getInt("feedback", 0);
        int typeThres = getInt("typeThres", 0);
        int attachAudioUrl = getInt("attachAudioUrl", 0);
        // coreType is passed before refText in this call, although refText is read first.
        iface.startRecord(payload, callback, coreType, refText, evalTime, warrantId, feedback, typeThres, attachAudioUrl);
        setResponse(BBRouteConstant.getSuccessResponse());
    }


    private void handleStopRecord() {
        IBrowserRouteInterface iface = BBRoute.getBrowserRouteInterface();
        if (iface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        // No params are read; success only means stopRecord was called.
        iface.stopRecord();
        setResponse(BBRouteConstant.getSuccessResponse());
    }
}
