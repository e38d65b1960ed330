/*
 * Routes general utility requests from the route bus. Memory and storage figures, network type,
 * toast and image scaling go to the util route service, and vibration goes to the hardware route
 * service; both services come from GameProtocolManager. Handlers that query a service return its
 * value unchanged through setResult, and action handlers report getRequestSuccess after the call.
 * imageScaleByPercentage is the only handler that validates its input and catches exceptions.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.ralbetec.android.gameprotocol.GameProtocolManager;

/**
 * 描述：路由总线请求常用工具业务时的路由表
 */
public class UtilRouteTable extends BBRouteTable {

    public UtilRouteTable(String tableName) {
        super(tableName);
    }

    /**
     * The base matching runs first, then the switch dispatches on the exact interfaceName. A name
     * with no case leaves no result set here.
     */
    @Override
    public void startMatchInterface(BBRouteRequest request) {
        super.startMatchInterface(request);
        switch (request.interfaceName) {
            case "getAvailMemory":
                getAvailMemory();
                break;
            case "getTotalMemory":
                getTotalMemory();
                break;
            case "getSDAvailableSizeByte":
                getSDAvailableSizeByte();
                break;
            case "vibrate":
                vibrate();
                break;
            case "imageScaleByPercentage":
                imageScaleByPercentage();
                break;
            case "showToast":
                showToast();
                break;
            case "supportBundle":
                supportBundle();
                break;
            case "getNetworkType":
                getNetworkType();
                break;
        }
    }

    /**
     *获取可用内存
     */
    private void getAvailMemory() {

        setResult(GameProtocolManager.getInstance().getUtilRouteService().getAvailMemory());
    }

    /**
     * 获取可用SD卡内存
     */
    private void getSDAvailableSizeByte() {

        // The fixed argument 300000000L is passed on every call, since the request carries no
        // parameter for it. The service's answer is returned as is.
        setResult(GameProtocolManager.getInstance().getUtilRouteService().getSDAvailableSizeByte(300000000L));
    }

    /**
     * 设置手机震动
     */
    private void vibrate() {
        // Vibration goes through the hardware route service rather than the util one, and success
        // is reported without reading any outcome.
        GameProtocolManager.getInstance().getHardwareRouteService().vibrate();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 按比例缩放图片
     */
    private void imageScaleByPercentage() {
        //  源文件路径
        String fromFilePath = getStringParam("pathIn");
        //  目标文件路径
        String toFilePath = getStringParam("pathOut");
        //  缩放比例
        double scale = getDoubleParam("scale");

        // scale is rejected only when it is exactly 0, so a negative value passes. A valid request
        // such as pathIn "a.png", pathOut "b.png" and scale 0.5 reaches the service as 0.5f after
        // the float cast below. Failure here uses getRequestParamError, not a format error.
        if (TextUtils.isEmpty(fromFilePath) || TextUtils.isEmpty(toFilePath) || scale == 0) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        // Exceptions from imageScaleByPercentage are caught and answered with getRequestFinal, so they never reach the
        // bus caller.
        try {
            GameProtocolManager.getInstance().getUtilRouteService().imageScaleByPercentage(fromFilePath, toFilePath, (float) scale);

            setResult(BBRouteConstant.getRequestSuccess());
        } catch (Exception e) {
            setResult(BBRouteConstant.getRequestFinal());
            e.printStackTrace();
        }
    }

    /**
     * 显示Toast
     */
    private void showToast() {
        //  要显示的Toast
        String toastStr = getStringParam("toastStr");

        // toastStr is not checked and goes to showToast even when it is empty or missing.
        GameProtocolManager.getInstance().getUtilRouteService().showToast(toastStr);

        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 总线是否支持Bundle机制
     */
    private void supportBundle() {

        setResult(false);
    }

    /**
     * 获取网络类型
     */
    private void getNetworkType() {

        setResult(GameProtocolManager.getInstance().getUtilRouteService().getNetworkType());
    }

    /**
     *获取总内存
     */
    private void getTotalMemory() {

        setResult(GameProtocolManager.getInstance().getUtilRouteService().getTotalMemory());
    }
}
