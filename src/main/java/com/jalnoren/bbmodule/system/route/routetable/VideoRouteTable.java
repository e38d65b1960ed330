/*
 * Routes video playback requests from the route bus to the video route service taken from
 * GameProtocolManager. Each handler reads all its parameters first and rejects the request with
 * getRequestParamError when a required one is null or empty. Otherwise it forwards every value it
 * read, in order, to the matching service method and reports getRequestSuccess. Button paths and
 * style are optional and are passed through even when empty, and the service's own outcome is
 * never read.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.ralbetec.android.gameprotocol.GameProtocolManager;

/**
 * 路由总以请求视频业务时的路由表
 */
public class VideoRouteTable extends BBRouteTable {

    public VideoRouteTable(String tableName) {
        super(tableName);
    }

    /**
     * An interfaceName outside the three cases leaves no result set here.
     */
    @Override
    public void startMatchInterface(BBRouteRequest request) {
        super.startMatchInterface(request);
        switch (request.interfaceName) {
            case "playSpecifiedVideo":
                playSpecifiedVideo();
                break;
            case "playSpecifiedMv":
                playSpecifiedMv();
                break;
            case "playVideo":
                playVideo();
                break;
        }
    }

    /**
     * 播放指定分类视频
     */
    private void playSpecifiedVideo() {
        //  应用的appKey
        String appKey = getStringParam("appKey");

        //  播放的视频所在分类
        String category = getStringParam("category");

        //  左边按钮显示类型，如果不显示左边按钮，就传空字符串
        String leftBtnPath = getStringParam("leftBtnPath");

        //  右边按钮显示类型，如果不显示右边按钮，就传空字符串
        String rightBtnPath = getStringParam("rightBtnPath");

        // 按钮样式，默认0
        int btnStyle = getIntegerParam("btnStyle", 0);

        //  开始、暂停按钮显示类型
        String pauseBtnPath = getStringParam("pauseBtnPath");

        // 右侧目录按钮显示类型
        String cataloguePath = getStringParam("cataloguePath");

        // Only appKey and category are required. For example, appKey "k" with category "" is
        // rejected, while an empty leftBtnPath or rightBtnPath still plays, in line with the note
        // that an empty string hides that button.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(category)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        GameProtocolManager.getInstance().getVideoRouteService().playSpecifiedVideo(appKey, category, leftBtnPath, rightBtnPath,
                btnStyle, pauseBtnPath, cataloguePath);

        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 播放指定ID的视频
     */
    private void playSpecifiedMv() {
        //  应用的appKey
        String appKey = getStringParam("appKey");

        //  要播放视频的id
        String category = getStringParam("category");

        // 是否是左侧按钮，
        boolean leftBtnType = getBooleanParam("leftBtnType", false);

        // 播放器是否循环，
        boolean isCycle = getBooleanParam("isCycle", true);

        // The required pair is the same as in playSpecifiedVideo. leftBtnType falls back to false
        // and isCycle to true, so a request with only appKey and category plays with (false,
        // true).
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(category)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        // A success result is set after playSpecifiedMv, like the other two methods of this table.
        GameProtocolManager.getInstance().getVideoRouteService().playSpecifiedMv(appKey,category,leftBtnType,isCycle);

        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 播放指定路径的视频
     */
    private void playVideo() {
        //  视频文件路径
        String filePath = getStringParam("videoPath");

        //  左边按钮显示类型
        String leftBtnPath = getStringParam("leftBtnPath");

        //  右边按钮显示类型
        String rightBtnPath = getStringParam("rightBtnPath");

        // 按钮样式，默认0
        int btnStyle = getIntegerParam("btnStyle", 0);

        //  开始、暂停按钮显示类型
        String pauseBtnPath = getStringParam("pauseBtnPath");

        // 右侧目录按钮显示类型
        String cataloguePath = getStringParam("cataloguePath");

        // videoPath is the only required value. The button and catalogue paths go through as read,
        // and btnStyle falls back to 0.
        if (TextUtils.isEmpty(filePath)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        GameProtocolManager.getInstance().getVideoRouteService().playVideo(filePath, leftBtnPath, rightBtnPath,
                btnStyle, pauseBtnPath, cataloguePath);

        setResult(BBRouteConstant.getRequestSuccess());
    }
}
