package com.ralbetec.android.browser.route.routetable.pojo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JS 接口 getInfo 返回的应用信息：可查询应用的安装状态和本应用包名
 */
public class AppInfos {

    /**
     * 页面可查询的应用：类型 -> 包名
     */
    public static final Map<String, String> map;

    static {
        Map<String, String> apps = new HashMap<>();
        apps.put("taobao", "com.taobao.taobao");
        apps.put("tmall", "com.tmall.wireless");
        apps.put("jingdong", "com.jingdong.app.mall");
        map = Collections.unmodifiableMap(apps);
    }

    private Map<String, Boolean> installedApps;
    private List<String> extras;
    private String packageName;

    public static AppInfos build(Map<String, Boolean> installedApps, List<String> extras, String packageName) {
        AppInfos infos = new AppInfos();
        infos.installedApps = installedApps;
        infos.extras = extras;
        infos.packageName = packageName;
        return infos;
    }
}
