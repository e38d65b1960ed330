package com.ralbetec.jalnoren.android.recommend.recommend.audiotoday.mvp;

import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists that a page built for an area, kept under the area id while the page lives.
 */
public class AreaDataCache {

    private static final AreaDataCache INSTANCE = new AreaDataCache();

    private final Map<String, List<DataBean<MainFieldDataBean>>> areas = new HashMap<>();

    public static AreaDataCache getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String areaId, List<DataBean<MainFieldDataBean>> list) {
        areas.put(areaId, list);
    }

    public synchronized void remove(String areaId) {
        areas.remove(areaId);
    }

    /**
     * A page reloaded from its first page drops every area list it had built.
     */
    public synchronized void clear() {
        areas.clear();
    }
}
