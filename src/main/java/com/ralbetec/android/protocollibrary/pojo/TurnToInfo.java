/*
 * Parses the query part of a protocol URL into a TurnToInfo whose public String fields are filled
 * by reflection from lower-cased parameter names, and keeps parsed results in a static cache keyed
 * by the full URL. loadInfo is the entry point: it returns a cached instance while its weak
 * reference is still set, and otherwise calls parsingUrl. parsingUrl builds a key/value map and
 * hands it to mapToBean, which uses getClassField to find each matching field. Callers receive the
 * cached object itself, so field changes they make are seen by later loads of the same URL until
 * removeCache drops the entry.
 */
package com.ralbetec.android.protocollibrary.pojo;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 封装跳转的信息
 * 
 */
@Keep
public class TurnToInfo {

    /**
     * 解析出来数据的缓存
     */
    private static Map<String, WeakReference<TurnToInfo>> cacheMap = new HashMap<String, WeakReference<TurnToInfo>>();

    /**
     * 对应Client的值
     */
    public String client = "";

    /**
     * 对应Type的值
     */
    public String type = "";

    /**
     * 对应Title的值
     */
    public String title = "";

    /**
     * 对应Describe的值
     */
    public String describe = "";

    /**
     * 对应Image的值
     */
    public String image = "";

    /**
     * 对应URL的值
     */
    public String url = "";

    /**
     * 对应appletwebpage的值
     */
    public String appletwebpage = "";

    /**
     * 对应appletpath的值
     */
    public String appletpath = "";

    /**
     * 对应appletid的值
     */
    public String appletid = "";

    /**
     * 对应AppletUsername的值
     */
    public String appletusername = "";

    /**
     * 对应PackageName的值
     */
    public String packagename = "";

    /**
     * 对应StatType的值
     */
    public String stattype = "";

    /**
     * 对应StatKey的值
     */
    public String statkey = "";

    /**
     * 对应StatArg的值
     */
    public String statarg = "";

    /**
     * 对应clickurl的值
     */
    public String clickurl = "";

    /**
     * 对应IsHeader的值
     */
    public String isheader = "";

    /**
     * 对应IsConfirm的值
     */
    public String isconfirm = "";

    /**
     * 对应packageid的值
     */
    public String packageid = "";

    /**
     * 对应processid的值
     */
    public String processid = "";

    /**
     * 对应processobjectid的值
     */
    public String processobjectid = "";

    /**
     * 对应 parentchecktype 的值
     */
    public String parentchecktype = "";

    /**
     * 对应 parentchecktitle 的值
     */
    public String parentchecktitle = "";

    /**
     * 对应 isnewwindow 的值
     */
    public String isnewwindow = "";

    /**
     * 对应 openanimation 的值
     */
    public String openanimation = "";

    /**
     * OPPO包名
     */
    public String oppopackage = "";

    /**
     * 对应isbuy的值
     */
    public String isbuy = "";

    /**
     * 对应needbuy的值
     */
    public String needbuy = "";

    /**
     * 对应stageid的值
     */
    public String stageid = "";

    /**
     * 对应nonconsume的值
     */
    public String nonconsume = "";

    /**
     * 对应isremovenavigate的值
     */
    public String isremovenavigate;
    /**
     * 对应orderbean的值
     */
    public String orderbean;

    /**
     * 对应appname的值
     */
    public String appname;

    /**
     * 对应screentype的值
     */
    public String screentype;

    /**
     * 对应 callbackfun 的值
     */
    public String callbackfun;
    
    
    /**
     * 对应opentype的值
     */
    public String opentype;

    /**
     * 对应appkey的值
     */
    public String appkey;

    /**
     * 对应secretkey的值
     */
    public String secretkey;

    /**
     * 对应schemeurl的值
     */
    public String schemeurl;

    /**
     * 对应bottompageurl的值
     */
    public String bottompageurl;

    /**
     * 对应keyspecifyexitpage的值
     */
    public String keyspecifyexitpage;

    /**
     * 将map集合的键值对转化成Object对象
     *
     * @param map       map集合
     * @param beanClass 对象类型
     */
    private static Object mapToBean(Map<String, String> map, Class<?> beanClass) throws Exception {
        // newInstance needs the public no-argument constructor. With an empty or null map every
        // field keeps its initial value: "" for most, and null for those declared without one.
        Object bean = null;
        bean = beanClass.newInstance();
        if (map == null || map.size() <= 0) {
            return bean;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) { //遍历map
            String key = entry.getKey();    //获取map的key
            Object value = entry.getValue();
            // Keys without a matching field are ignored. Keys arrive lower-cased, so they can only
            // match all-lowercase field names, and "cachemap" never matches cacheMap.
            Field field = getClassField(beanClass, key);    //根据key获取filed
            if (field != null) {
                //注入值
                field.set(bean, value);
            }
        }
        return bean;
    }

    private static Field getClassField(Class<?> clazz, String fieldName) {
        // Stops the walk at Object; otherwise it searches the class's own declared fields of any
        // visibility, then recurses into the superclass.
        if (Object.class.getName().equals(clazz.getName())) {
            return null;
        }

        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }

        Class<?> superClass = clazz.getSuperclass();
        if (superClass != null) {
            return getClassField(superClass, fieldName);
        }

        return null;
    }

    /**
     * 传进来一个URL，并且进行键值对解析
     */
    public static TurnToInfo loadInfo(String tranUrl) {
        if (TextUtils.isEmpty(tranUrl)) {
            return null;
        }
        // This is a case-sensitive test anywhere in the URL, not only in the query.
        if (!tranUrl.contains("Client=")) {
            return null;
        }

        // Entries whose referent was collected stay in the map until the put below replaces them
        // or removeCache deletes them.
        Reference<TurnToInfo> infoRef = cacheMap.get(tranUrl);
        if (infoRef != null && infoRef.get() != null) {
            return infoRef.get();
        }

        TurnToInfo info = parsingUrl(tranUrl);
        if (info != null) {
            WeakReference<TurnToInfo> ref = new WeakReference<TurnToInfo>(info);
            // Only successful parses are cached, so a failing URL is parsed again on every call.
            cacheMap.put(tranUrl, ref);
        }
        return info;
    }

    /*************************
     * URL解析操作
     ****************************/

    /**
     * 传进来一个URL， 解析，非法返回null，合法返回值，设置值
     */
    private static TurnToInfo parsingUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (!url.contains("Client=")) {
            return null;
        }
        try {
            Map<String, String> map = new HashMap<String, String>();
            // A URL without '?' makes k[1] throw; the catch below turns that into null.
            String[] k = url.split("\\?");
            String sort = k[1];
            String[] keyv = sort.split("&");
            for (int i = 0; i < keyv.length; i++) {
                // The limit of 2 keeps '=' inside a value: "url=a=b" gives key "url" and value
                // "a=b".
                String[] d = keyv[i].split("=", 2);
                // Lower-casing lets "Client", "CLIENT" and "client" all set the client field.
                String key = d[0].toLowerCase();
                if (d.length > 1 && !d[1].isEmpty()) {
                    String value = Uri.decode(d[1]);
                    switch (key) {
                        case "client":
                        case "type":
                            // Client and type values are lower-cased as well, so the dispatch
                            // switch compares them against lowercase literals.
                            map.put(key, value.toLowerCase());
                            break;
                        case "package":
                            // package is stored under packagename to match the field name.
                            map.put("packagename", Uri.decode(d[1]));
                            break;
                        default:
                            map.put(key, value);
                            break;
                    }
                } else {
                    // A key with no '=' or with an empty value is stored as "default", so
                    // "Client=" gives client "default".
                    map.put(key, "default");
                }
            }

            TurnToInfo turnToInfo = (TurnToInfo) mapToBean(map, TurnToInfo.class);
            // client stays "" only when no client key was parsed, for example when "Client="
            // occurs only before the '?'.
            if (turnToInfo.client.equals("")) {
                return null;
            }

            return turnToInfo;
        } catch (Exception e) {
            // Any split, decode or reflection failure yields null instead of propagating.
            e.printStackTrace();
            return null;
        }
    }

    /********************************
     * 其他
     ***********************************/

    /**
     * 清除缓存的value
     */
    public static void removeCache(String tranUrl) {
        // Called after a passed parent check, so the next load of this URL parses it again and
        // gets its original parentchecktype back.
        cacheMap.remove(tranUrl);
    }

}
