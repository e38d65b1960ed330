package com.ralbetec.jalnoren.engine;

import android.text.TextUtils;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;

/**
 * 游戏引擎的SP工具类，注：和coco2d  配置化 ，需要指定 SP 名字，
 *
 */
public class GameSpUtil {
    /**
     * Default preference name. It can only be changed by setSp before first use.
     */
    private static String CONFIG = "Cocos2dxPrefsFile_Game"; // 默认的
    private static boolean hasInit = false;


    private SpUtil getSp() {
        // Any read or write through getSp locks the name, after which setSp only logs and returns.
        hasInit = true;
        return SpUtil.getInstance(CONFIG);

    }

    public static final void setSp(String config) {
        if (hasInit) {
            L.d("Cocos2dx Init", "SpUtil has init , setSp  disable ");
            return;
        }
        // Null or empty names keep the current name.
        if (!TextUtils.isEmpty(config)) {
            CONFIG = config;
        }
    }

    /**
     * Eagerly created. All instances share the static name and the lock flag.
     */
    private static GameSpUtil instance = new GameSpUtil();

    public static GameSpUtil getInstance() {
        return instance;
    }

    /**
     *
     * 根据Key获得对应的String值
     *
     * @param key 字段Key
     * @param defalutVale 缺省值
     * @return 值
     */
    public String get(String key, String defalutVale) {
        return getSp().getString(key,defalutVale);
    }

    /**
     * 设置key value
     * @param key 字段key
     * @param value 值
     */
    public void set(String key, String value) {
        getSp().putString(key,value);
    }




    /**
     *
     * 根据key获取对应的int值
     *
     * @param key  字段key
     * @param defaultValue 缺省值
     * @return 值
     */
    public int get(String key, int defaultValue) {
        // The overload is picked by the static type of the default. For example, get(key, 1) uses
        // this int variant and get(key, 1f) uses the float one.
        return getSp().getInt(key,defaultValue);
    }

    /**
     * 设置key value
     * @param key 字段key
     * @param  value 值
     *
     */
    public void set(String key, int value) {
        getSp().putInt(key,value);
    }


    /**
     * 根据key获取float值
     * @param key 字段key
     * @param defaultValue 字段缺省值
     * @return  键值
     */
    public float get(String key, float defaultValue) {
        return getSp().getFloat(key,defaultValue);
    }

    /**
     * 设置 key value
     * @param key 字段key
     * @param value 值
     */
    public void set(String key, float value) {
        getSp().putFloat(key,value);
    }

    /**
     * 根据key获取double值
     * @param key 字段key
     * @param defaultValue 缺省值
     * @return 键值
     */
    public double get(String key, double defaultValue) {
        return getSp().getDouble(key,defaultValue);
    }

    /**
     * 设置 key value
     * @param key 字段key
     * @param value 值
     */
    public void set(String key, boolean value) {
        getSp().putBoolean(key,value);
    }

    /**
     * 根据key获取boolean值
     * @param key 字段key
     * @param defaultValue 缺省值
     * @return 键值
     */

    public boolean get(String key, boolean defaultValue) {
        return getSp().getBoolean(key,defaultValue);
    }

    /**
     * 设置 key value
     * @param key 字段key
     * @param value 值
     */
    public void set(String key, double value) {
        getSp().putDouble(key,value);
    }
}
