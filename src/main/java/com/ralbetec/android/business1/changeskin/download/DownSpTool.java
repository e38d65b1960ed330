/*
 * Persists objects, here the download record maps, as Base64 text of their Java serialization
 * under string keys in an SPUtil store named SpTool. saveMap and getMap wrap the private serialize
 * and deserialize steps and print errors instead of throwing them.
 */
package com.ralbetec.android.business1.changeskin.download;

import android.text.TextUtils;
import android.util.Base64;

import com.ralbetec.android.util.SPUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

/**
 * 将对象序列化为Base64字符串后通过SPUtil存储的工具。
 */
public class DownSpTool {
    private static SPUtil spUtil;

    /**
     * A null object writes nothing, so the previously stored value stays.
     */
    private static void serialize(String key, Object object) throws IOException {
        if(object == null){
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(object);
        // Base64 turns the serialized bytes into text the string store can hold; every object in
        // the graph must be Serializable, as DownloadInfo is.
        String secObjectString = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        baos.close();
        oos.close();
        DownSpTool.putString(key, secObjectString);
    }

    /**
     * A missing value reads as the default empty string and gives null rather than an error.
     */
    private static Object deserialize(String key) throws IOException, ClassNotFoundException {
        String wordBase64 = getString(key);
        if(TextUtils.isEmpty(wordBase64)){
            return null;
        }
        byte[] objBytes = Base64.decode(wordBase64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(objBytes);
        ObjectInputStream ois = new ObjectInputStream(bais);
        Object object = ois.readObject();
        bais.close();
        ois.close();
        return object;
    }

    public static void putString(String key, String value) {
        getSpUtil().set(key, value);
    }

    public static String getString(String key) {
        return getSpUtil().get(key, "");
    }

    /**
     * Errors are printed, not rethrown, so a failed save leaves the prior value in place.
     */
    public static void saveMap(String key, Map map) {
        try {
            serialize(key, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any failure while decoding or casting is printed and gives null, so callers must handle
     * null.
     */
    public static Map getMap(String key) {
        try {
            return (Map) deserialize(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The store is opened lazily on first use.
     */
    private static SPUtil getSpUtil() {
        if (spUtil == null) {
            spUtil = SPUtil.getInstance("SpTool");
        }
        return spUtil;
    }
}
