/*
 * Keeps one shared, ordered list of route tables and hands each parsed BBRouteRequest to the
 * tables whose classify equals the request's class name. The singleton is created eagerly and
 * reached through get. It fills the list with the built-in tables when constructed, and callers
 * can later add extension tables ahead of them or remove tables. Dispatch stops at the first
 * matching table that leaves a response on the request; if none does, the request gets
 * REQUEST_UNFIND.
 */
package com.jalnoren.bbmodule.system.route;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.routetable.APKRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.AccountRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.AdRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.AnalysisRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.BBRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.BaseRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.BusinessRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.DownloadRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.FileRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.GameRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.HardwareRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.RecordRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.SoundEvaluationRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.UtilRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.VideoRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.WorldRouteTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Filename:       BBRouteTableManger
 * Description:    路由表管理类
 */
public class BBRouteTableManger {
    
    /**
     * Built when the class loads, so the built-in tables exist before the first get call returns.
     */
    private static BBRouteTableManger routeTableManger = new BBRouteTableManger();
    /**
     * 基础信息
     */
    private static final String CLASSIFY_BASE = "base";
    /**
     * APK
     */
    private static final String CLASSIFY_APK = "apk";
    /**
     * 统计
     */
    private static final String CLASSIFY_ANALYSIS = "analysis";
    /**
     * 业务通用
     */
    private static final String CLASSIFY_BUSINESS = "business";
    /**
     * 文件处理
     */
    private static final String CLASSIFY_FILE = "file";
    /**
     * 硬件操作
     */
    private static final String CLASSIFY_HARDWARE = "hardware";
    /**
     * 工具类
     */
    private static final String CLASSIFY_UTIL = "util";
    /**
     * 下载相关
     */
    private static final String CLASSIFY_DOWNLOAD = "download";
    /**
     * 世界
     */
    public static final String CLASSIFY_WORLD = "world";

    /**
     * 账户/个人信息
     */
    private static final String CLASSIFY_ACCOUNT = "account";

    /**
     * 视频
     */
    public static final String CLASSIFY_VIDEO = "video";

    /**
     * 录音
     */
    public static final String CLASSIFY_RECORD = "record";

    /**
     * 超级应用协议
     */
    private static final String CLASSIFY_SUPER_APP = "super_app";

    /**
     * 游戏
     */
    public static final String CLASSIFY_GAME = "game";

    /**
     * 推送
     */
    private static final String CLASSIFY_PUSH = "push";

    /**
     * 语音评测
     */
    public static final String CLASSIFY_SOUND_EVALUATION = "soundevaluation";

    /**
     * 错误日志
     */
    public static final String CLASSIFY_BUGLY = "bugly";

    /**
     * 广告
     */
    public static final String CLASSIFY_AD = "ad";


    /**
     * Order matters. doRoute walks the list from the start, so earlier tables get the first chance
     * at a classify they share with later ones.
     */
    private List<BBRouteTable> routeTableList;

    private BBRouteTableManger() {
        routeTableList = new ArrayList<>();
        initRouteTable();
    }


    /**
     * Registers fifteen built-in tables, each keyed by one of the constants above. super_app, push
     * and bugly have no table here, so their links resolve to REQUEST_UNFIND unless an extension
     * table claims them.
     */
    private void initRouteTable() {
        routeTableList.add(new BaseRouteTable(CLASSIFY_BASE));
        routeTableList.add(new APKRouteTable(CLASSIFY_APK));
        routeTableList.add(new AnalysisRouteTable(CLASSIFY_ANALYSIS));
        routeTableList.add(new BusinessRouteTable(CLASSIFY_BUSINESS));
        routeTableList.add(new FileRouteTable(CLASSIFY_FILE));
        routeTableList.add(new HardwareRouteTable(CLASSIFY_HARDWARE));
        routeTableList.add(new UtilRouteTable(CLASSIFY_UTIL));
        routeTableList.add(new DownloadRouteTable(CLASSIFY_DOWNLOAD));
        routeTableList.add(new WorldRouteTable(CLASSIFY_WORLD));
        routeTableList.add(new AccountRouteTable(CLASSIFY_ACCOUNT));
        routeTableList.add(new VideoRouteTable(CLASSIFY_VIDEO));
        routeTableList.add(new RecordRouteTable(CLASSIFY_RECORD));
        routeTableList.add(new GameRouteTable(CLASSIFY_GAME));
        routeTableList.add(new SoundEvaluationRouteTable(CLASSIFY_SOUND_EVALUATION));
        routeTableList.add(new AdRouteTable(CLASSIFY_AD));
    }

    public void doRoute(BBRouteRequest routeRequest) {
        String classify = routeRequest.classify;
        if (TextUtils.isEmpty(classify)) {
            routeRequest.bbRouteResponse = BBRouteConstant.getRequestFormatError();
            return;
        }
        for (BBRouteTable routeTable : routeTableList) {
            // The match is case-sensitive, so a class name of Hardware does not reach the hardware
            // table.
            if (classify.equals(routeTable.classify)) {
                routeTable.doRoute(routeRequest);
                // A matching table that leaves the response null lets the loop try later tables
                // with the same classify. Only after all of them does the request fall back to
                // REQUEST_UNFIND.
                if (routeRequest.bbRouteResponse != null) {
                    return;
                }
            }
        }
        routeRequest.bbRouteResponse = BBRouteConstant.getRequestUnfind();
    }

    public static BBRouteTableManger get() {
        return routeTableManger;
    }


    /**
     * 新增扩展路由表
     */
    public void addExtendRouteTable(BBRouteTable extendRouteTable) {
        // Inserting at index 0 puts an extension ahead of every table already present, so it can
        // take over a built-in classify. The most recently added extension is consulted first.
        routeTableList.add(0, extendRouteTable);
    }

    /**
     * 删除扩展路由表
     */
    public void removeExtendRouteTable(BBRouteTable extendRouteTable) {
        // Removes the first entry equal to the given table, judged by its equals method, and
        // leaves the list unchanged if none matches. Built-in tables can be removed the same way.
        routeTableList.remove(extendRouteTable);
    }


}
