// Stand-in for Unity Ads' MetaData (com.unity3d.ads.metadata, not served): key/value settings
// (privacy, consent) handed to the SDK. commit() keeps the entries for the rest of the process.
package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MetaData {

    private static final Map<String, Object> COMMITTED = new HashMap<>();

    private final Map<String, Object> entries = new HashMap<>();

    public MetaData(Context context) {
    }

    public boolean set(String key, Object value) {
        entries.put(key, value);
        return true;
    }

    public void commit() {
        synchronized (COMMITTED) {
            COMMITTED.putAll(entries);
        }
    }
}
