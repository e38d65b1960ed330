/*
 * Abstract base for one tracked module. It collects key-value pairs in csMap and carries enter,
 * exit, duration, playing and app-session fields. Subclasses decide which keys they own through
 * csBelong and csBelongMemory, and turn the collected state into cache output in writeModuleCache.
 * Keys arrive one at a time through putCStoCSMap, or in bulk through putMemoryCStoCSMap, which
 * keeps only the keys csBelongMemory accepts. clearCSMap empties the map after a write. csMap
 * starts null and is created by either put method, so subclass code that reads it must check for
 * null first.
 */
package com.jalnoren.aiolos.pojo;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 *
 * 代表了一个现有或者潜在的module模块
 */

public abstract class ModuleBean {
    /**
     * Null until the first put call; putting a key that is already present overwrites its value.
     */
    protected HashMap<String,String> csMap;
    protected long enterTime;
    protected long exitTime;
    protected long duration;
    protected boolean playing;
    protected String appSessionId;
    public abstract void writeModuleCache(Context context, File f);
    public ModuleBean() {
    }

    public void setEnterTime(long enterTime) {
        this.enterTime = enterTime;
    }

    public void setExitTime(long exitTime) {
        this.exitTime = exitTime;
    }

    /**
     * Duration is stored as given; it is not computed from enterTime and exitTime here.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setAppSessionId(String appSessionId) {
        this.appSessionId = appSessionId;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public long getEnterTime() {
        return enterTime;
    }

    public long getExitTime() {
        return exitTime;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getAppSessionId() {
        return appSessionId;
    }

    /**
     * 将cs键值放入csMap
     */
    public void putCStoCSMap (String key,String value){
        // Created on first use, so a put with any key succeeds even before any other call.
        if (csMap == null) {
            csMap = new HashMap<>();
        }
        csMap.put(key,value);
    }

    /**
     * 是不是与本模块相关联的cslist
     * @param className cs描述
     * @return boolean
     */
    public abstract boolean csBelong(String className);

    /**
     * 是不是与本模块相关联的内存中的cslist
     * @param className cs描述
     * @return boolean
     */
    public abstract boolean csBelongMemory(String className);

    public void clearCSMap(){
        if (csMap != null) {
            csMap.clear();
        }
    }

    /**
     * 内存中cslist数据汇总
     * @param list HashMap<String, String>
     */
    public void putMemoryCStoCSMap (HashMap<String,String> list) {
        // The map is created even when the list is null or empty, so after this call csMap is
        // non-null but may hold nothing.
        if (csMap == null) {
            csMap = new HashMap<>();
        }
        if (list != null && list.size() > 0) {
            Iterator<Map.Entry<String, String>> it = list.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> item = it.next();
                String key = item.getKey();
                String value = item.getValue();
                //内存holder中的数据
                if (csBelongMemory(key)) {
                    csMap.put(key, value);
                }
            }
        }
    }
}
