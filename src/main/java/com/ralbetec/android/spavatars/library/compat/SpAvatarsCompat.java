package com.ralbetec.android.spavatars.library.compat;

import android.os.Parcelable;

import com.ralbetec.android.spavatars.library.BBSpAvatars;

import java.util.Set;

/**
 * 旧的 set(key, Object) 写法：按值的类型存入对应的类型
 */
public final class SpAvatarsCompat {

    private SpAvatarsCompat() {
    }

    /**
     * null 删除该键；不支持的类型抛出 IllegalArgumentException
     */
    public static boolean setValue(BBSpAvatars target, String key, Object value) {
        if (value == null) {
            target.delete(key);
            return true;
        } else if (value instanceof Integer) {
            return target.set(key, (int) (Integer) value);
        } else if (value instanceof Long) {
            return target.set(key, (long) (Long) value);
        } else if (value instanceof Float) {
            return target.set(key, (float) (Float) value);
        } else if (value instanceof Double) {
            return target.set(key, (double) (Double) value);
        } else if (value instanceof Boolean) {
            return target.set(key, (boolean) (Boolean) value);
        } else if (value instanceof String) {
            return target.set(key, (String) value);
        } else if (value instanceof Set) {
            return target.set(key, (Set) value);
        } else if (value instanceof byte[]) {
            return target.set(key, (byte[]) value);
        } else if (value instanceof Parcelable) {
            return target.set(key, (Parcelable) value);
        }
        throw new IllegalArgumentException("unsupported value type: " + value.getClass().getName());
    }

    /**
     * oldIsDestroy 为 true 时先删除旧值（类型可能不同），再存入
     */
    public static boolean setValueWithFlag(BBSpAvatars target, String key, Object value, boolean oldIsDestroy) {
        if (oldIsDestroy) {
            target.delete(key);
        }
        return setValue(target, key, value);
    }
}
