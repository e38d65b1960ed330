/*
 * Routes speech-evaluation requests from the route bus to the sound evaluation service held by
 * GameProtocolManager; unlike the other tables here, it extends BaseRouteTable. The control
 * handlers (start, playBack, stopPlayBack, stop, cancel, release) call the service only when it is
 * non-null and report getRequestSuccess either way, so a missing service is not visible in their
 * result. The query handlers getSoundPath and isHasRecordPermission answer from the service when
 * it is present and fall back to "" or false otherwise.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.ralbetec.android.gameprotocol.GameProtocolManager;

/**
 * 描述：路由总线请求语音评测业务时的路由表
 */
public class SoundEvaluationRouteTable extends BaseRouteTable {

    public SoundEvaluationRouteTable(String tableName) {
        super(tableName);
    }

    /**
     * The base class's matching runs first. interfaceName is then matched exactly, and a name
     * outside the cases sets nothing here.
     */
    @Override
    public void startMatchInterface(BBRouteRequest request) {
        super.startMatchInterface(request);
        switch (request.interfaceName) {
            case "init":
                init();
                break;
            case "start":
                start();
                break;
            case "playBack":
                playBack();
                break;
            case "stopPlayBack":
                stopPlayBack();
                break;
            case "cancel":
                cancel();
                break;
            case "stop":
                stop();
                break;
            case "release":
                release();
                break;
            // This case string is matched exactly as written, and its spelling differs from the
            // handler's name. Editing the string changes which requests reach the handler.
            case "requestRecordAudioPermssion":
                requestRecordAudioPermission();
                break;
            case "getSoundPath":
                getSoundPath();
                break;
            case "isHasRecordPermission":
                isHasRecordPermission();
                break;
            case "isOffLineResourceExist":
                isOffLineResourceExist();
                break;
            case "downloadOffLineResource":
                downloadOffLineResource();
                break;
            case "isEnable":
                isEnable();
                break;
        }
    }

    /**
     * 初始化
     */
    private void init() {
        //TODO 暂无该功能
        setResult(BBRouteConstant.getRequestFinal());
    }

    /**
     * 语音评测开始
     */
    private void start() {
        // The path is read and checked only inside this branch, so when the service is null even
        // an empty path gets getRequestSuccess. When the service is present, an empty path gets
        // getRequestParamError and start is not called.
        if (GameProtocolManager.getInstance().getSoundEvaluationService() != null) {
            //  音频文档绝对路径
            String filePath = getParamSrcString();

            // 语音评测参数错误
            if (TextUtils.isEmpty(filePath)) {
                setResult(BBRouteConstant.getRequestParamError());
                return;
            }
            GameProtocolManager.getInstance().getSoundEvaluationService().start(filePath);
        }
        // This line is reached after start(filePath) or when the service is null; start's own
        // outcome is not read.
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 语音评测结果回放
     */
    private void playBack() {
        // playBack, stopPlayBack, stop, cancel and release all follow this shape: they call
        // through when the service exists and then report success regardless.
        if (GameProtocolManager.getInstance().getSoundEvaluationService() != null) {
            GameProtocolManager.getInstance().getSoundEvaluationService().playBack();
        }
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 停止语音结果回放
     */
    private void stopPlayBack() {
        if (GameProtocolManager.getInstance().getSoundEvaluationService() != null) {
            GameProtocolManager.getInstance().getSoundEvaluationService().stopPlayBack();
        }
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 停止语音评测
     */
    private void stop() {
        if (GameProtocolManager.getInstance().getSoundEvaluationService() != null) {
            GameProtocolManager.getInstance().getSoundEvaluationService().stop();
        }
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 取消语音评测
     */
    private void cancel() {
        if (GameProtocolManager.getInstance().getSoundEvaluationService() != null) {
            GameProtocolManager.getInstance().getSoundEvaluationService().cancel();
        }
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 释放语音评测
     */
    private void release() {
        if (GameProtocolManager.getInstance().getSoundEvaluationService() != null) {
            GameProtocolManager.getInstance().getSoundEvaluationService().release();
        }
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 请求录音权限
     */
    private void requestRecordAudioPermission() {
        //TODO 暂无替代方案
        setResult(BBRouteConstant.getRequestFinal());
    }

    /**
     * 获取语音文件路径地址
     */
    private void getSoundPath() {
        // The early return keeps the "" fallback below from overwriting the service's path.
        if (GameProtocolManager.getInstance().getSoundEvaluationService() != null) {
            setResult(GameProtocolManager.getInstance().getSoundEvaluationService().getSoundPath());
            return;
        }
        setResult("");
    }

    /**
     * 判断是否有录音权限
     */
    private void isHasRecordPermission() {
        // A null service answers false rather than an error code, so the result looks the same as
        // a denied permission.
        if (GameProtocolManager.getInstance().getSoundEvaluationService() == null) {
            setResult(false);
            return;
        }
        setResult(GameProtocolManager.getInstance().getSoundEvaluationService().isHasRecordPermission());
    }

    /**
     * 判断离线语音评测的资源是否存在
     */
    private void isOffLineResourceExist() {
        //TODO 暂无替代方案
    }

    /**
     * 下载离线语音评测的资源文件
     */
    private void downloadOffLineResource() {
        //TODO 暂无替代方案
    }

    /**
     * 判断语音评测是否可用
     */
    private void isEnable() {
        //TODO 暂无替代方案
        setResult(false);
    }
}
