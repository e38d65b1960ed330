/*
 * Wraps one MMKV store and exposes typed SharedPreferences-style reads and writes on it. The store
 * stays null until obtainPersist opens it by name in multi-process mode. Before that point, every
 * write returns false, every read returns its default, has returns false, and delete and clear do
 * nothing. Calling obtainPersist again rebinds the wrapper to another store. Callers that migrate
 * data reach the raw store through getMmkv.
 */
package com.ralbetec.android.spavatars.library;

import android.os.Parcelable;
import android.text.TextUtils;

import com.ralbetec.android.base.module.IPersistAvatars;
import com.tencent.mmkv.MMKV;

import java.util.Set;

public class BBSpAvatarsImpl implements IPersistAvatars {
    private MMKV mmkv;
    /**
     * Returns null until obtainPersist has run, so callers must check the result before using it.
     */
    public MMKV getMmkv(){
        return mmkv;
    }
    @Override
    public IPersistAvatars obtainPersist(String name) {
        if (TextUtils.isEmpty(name)) {
            // A null or empty name falls back to the same default store that BBSpAvatars uses.
            name = "cache_data";
        }
        // Multi-process mode lets other processes of the app open the same store by this ID.
        mmkv = MMKV.mmkvWithID(name,MMKV.MULTI_PROCESS_MODE);
        return this;
    }

    @Override
    public void delete(String key) {
        if (mmkv != null) {
            mmkv.removeValueForKey(key);
        }
    }

    @Override
    public boolean set(String key, int value) {
        if (mmkv != null) {
            return mmkv.encode(key,value);
        }
        return false;
    }

    @Override
    public int get(String key, int defValue) {
        return mmkv != null ? mmkv.decodeInt(key,defValue) : defValue;
    }

    @Override
    public boolean set(String key, long value) {
        if (mmkv != null) {
            return mmkv.encode(key,value);
        }
        return false;
    }

    @Override
    public long get(String key, long defValue) {
        return mmkv != null ? mmkv.decodeLong(key,defValue) : defValue;
    }

    @Override
    public boolean set(String key, float value) {
        if (mmkv != null) {
            return mmkv.encode(key,value);
        }
        return false;
    }

    @Override
    public float get(String key, float defValue) {
        return mmkv != null ? mmkv.decodeFloat(key,defValue) : defValue;
    }

    @Override
    public boolean set(String key, boolean value) {
        if (mmkv != null) {
            return mmkv.encode(key,value);
        }
        return false;
    }

    @Override
    public boolean get(String key, boolean defValue) {
        return mmkv != null ? mmkv.decodeBool(key,defValue) : defValue;
    }

    @Override
    public boolean set(String key, double value) {
        if (mmkv != null) {
            return mmkv.encode(key,value);
        }
        return false;
    }

    @Override
    public double get(String key, double defValue) {
        return mmkv != null ? mmkv.decodeDouble(key,defValue) : defValue;
    }

    @Override
    public boolean set(String key, String value) {
        if (mmkv != null) {
            return mmkv.encode(key,value);
        }
        return false;
    }

    @Override
    public String get(String key, String defValue) {
        return mmkv != null ? mmkv.decodeString(key,defValue) : defValue;
    }

    @Override
    public boolean set(String key, Set value) {
        if (mmkv != null) {
            return mmkv.encode(key,value);
        }
        return false;
    }

    @Override
    public Set get(String key, Set defValue) {
        return mmkv != null ? mmkv.decodeStringSet(key,defValue) : defValue;
    }

    public boolean setBytes(String key, byte[] value) {
        if (mmkv != null) {
            return mmkv.encode(key,value);
        }
        return false;
    }

    public byte[] getBytes(String key, byte[] defValue) {
        return mmkv != null ? mmkv.decodeBytes(key,defValue) : defValue;
    }

    public boolean setParcelable(String key, Parcelable value) {
        if (mmkv != null) {
            return mmkv.encode(key,value);
        }
        return false;
    }

    public Parcelable getParcelable(String key, Parcelable defValue) {
        // The class of defValue tells MMKV which Parcelable type to rebuild. When defValue is
        // null, a null class is passed and null is the fallback value.
        return mmkv != null ? mmkv.decodeParcelable(key,defValue != null ? (Class<Parcelable>) defValue.getClass() : null,defValue) : defValue;
    }

    @Override
    public boolean has(String key) {
        return mmkv != null ? mmkv.contains(key) : false;
    }

    @Override
    public String[] allKeys() {
        if (mmkv != null) {
            String[] keys = mmkv.allKeys();
            // A null key list from MMKV is turned into an empty array, so callers can always
            // iterate over the result.
            return keys != null ? keys : new String[]{};
        } else {
            return new String[]{};
        }
    }

    @Override
    public void clear() {
        if (mmkv != null) {
            // Removes every key in this store only, and leaves other named stores untouched.
            mmkv.clearAll();
        }
    }
}
