/*
 * Routes decibel-recording requests from the route bus to the audio record route service taken
 * from GameProtocolManager. Each of the three handlers first checks that the service is non-null,
 * and only then sets the service's return value as the result. With no service, none of them sets
 * a result, and a name outside the three cases is ignored.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.ralbetec.android.gameprotocol.GameProtocolManager;

/**
 * 路由总线请求录音业务时的路由表
 */
public class RecordRouteTable extends BBRouteTable {

    public RecordRouteTable(String tableName) {
        super(tableName);
    }

    @Override
    public void startMatchInterface(BBRouteRequest request) {
        super.startMatchInterface(request);
        switch (request.interfaceName) {
            case "startRecordDecibels":
                startRecordDecibels();
                break;
            case "getRecordDecibelsList":
                getRecordDecibelsList();
                break;
            case "stopRecordDecibels":
                stopRecordDecibels();
                break;
        }
    }

    /**
     * 开始录音
     */
    private void startRecordDecibels() {
        //  多少毫秒记录一次
        int speedIndex = getIntegerParam("interval", 100);
        //  记录多长时间
        int maxTime = getIntegerParam("maxLength", 10);
        //  录音文档名称
        String fileName = getStringParam("audioFileName");

        // interval falls back to 100 and maxLength to 10, so a request that carries only
        // audioFileName starts with (100, 10, name). audioFileName itself is not checked and may
        // be null when it reaches the service.
        if (GameProtocolManager.getInstance().getAudioRecordRouteService() != null) {
            setResult(GameProtocolManager.getInstance().getAudioRecordRouteService().
                    startRecordDecibels(speedIndex, maxTime, fileName));
        }
    }

    /**
     * 获取分贝信息
     */
    private void getRecordDecibelsList() {

        // With no service no result is set. Otherwise getRecordDecibelsList's value is returned unchanged.
        if (GameProtocolManager.getInstance().getAudioRecordRouteService() != null) {
            setResult(GameProtocolManager.getInstance().getAudioRecordRouteService().getRecordDecibelsList());
        }
    }

    /**
     * 停止录音
     */
    private void stopRecordDecibels() {

        // With no service no result is set. Otherwise stopRecordDecibels's value is returned unchanged.
        if (GameProtocolManager.getInstance().getAudioRecordRouteService() != null) {
            setResult(GameProtocolManager.getInstance().getAudioRecordRouteService().stopRecordDecibels());
        }
    }

}
