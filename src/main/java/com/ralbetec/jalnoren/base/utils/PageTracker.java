package com.ralbetec.jalnoren.base.utils;

import android.os.SystemClock;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面埋点：页面停留时长、弹窗曝光、页签切换方式。
 * 页面停留从 onPageStart 计到同名的 onPageEnd，没有开始记录的 onPageEnd 不上报。
 */
public class PageTracker {

    private static final PageTracker INSTANCE = new PageTracker();

    /**
     * 页面名 -> 开始时间（开机后毫秒数）
     */
    private final Map<String, Long> pageStartTimes = new HashMap<>();

    public static PageTracker getInstance() {
        return INSTANCE;
    }

    /**
     * 页面开始展示；同名页面再次开始时从新的时间算起
     */
    public synchronized void onPageStart(String pageName) {
        pageStartTimes.put(pageName, SystemClock.elapsedRealtime());
    }

    /**
     * 页面结束展示，上报停留秒数
     */
    public synchronized void onPageEnd(String pageName) {
        Long start = pageStartTimes.remove(pageName);
        if (start == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("PageName", pageName);
        map.put("Duration", String.valueOf((SystemClock.elapsedRealtime() - start) / 1000));
        SharjahAssistHelper.customReport("页面停留", map);
    }

    /**
     * 弹窗曝光
     *
     * @param positionName 弹窗位置
     * @param positionType 位置类型
     * @param name         弹窗内容
     * @param loginState   登录状态
     */
    public static void track(String positionName, String positionType, String name, String loginState) {
        Map<String, String> map = new HashMap<>();
        map.put("PositionName", positionName);
        map.put("PositionType", positionType);
        map.put("Name", name);
        map.put("LoginState", loginState);
        SharjahAssistHelper.customReport("弹窗曝光", map);
    }

    /**
     * 当前页面的页签切换：点击页签或左右滑动
     */
    public static void trackTabSwitch(boolean byClick) {
        Map<String, String> map = new HashMap<>();
        map.put("PageName", PathHelper.INSTANCE.getPath());
        map.put("Operation", byClick ? "点击切换" : "滑动切换");
        SharjahAssistHelper.customReport("页签切换", map);
    }
}
