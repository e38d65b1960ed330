package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按小时和自然日计数的存储（展示次数、失败次数等），保存在 SharedPreferences，内存里另有一份。
 * 一条记录的值为 "日期小时,当天次数,当小时次数,最后一次时间"，跨小时或跨天读出时相应计数归零。
 */
class CountStore {

    static final class Count {
        int dayCount;
        int hourCount;
        long lastTime;
    }

    private final SharedPreferences mSp;
    private final ConcurrentHashMap<String, String> mMemory = new ConcurrentHashMap<>();

    CountStore(Context context, String name) {
        mSp = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static String hourStamp(long time) {
        return new SimpleDateFormat("yyyyMMddHH", Locale.US).format(new Date(time));
    }

    /**
     * Counts for the current hour and day; stored counts from an earlier hour or day read as 0.
     */
    static Count parse(String raw, long now) {
        Count count = new Count();
        if (raw == null) {
            return count;
        }
        String[] parts = raw.split(",");
        if (parts.length != 4) {
            return count;
        }
        try {
            String stamp = parts[0];
            String nowStamp = hourStamp(now);
            count.lastTime = Long.parseLong(parts[3]);
            if (stamp.regionMatches(0, nowStamp, 0, 8)) {
                count.dayCount = Integer.parseInt(parts[1]);
                if (stamp.equals(nowStamp)) {
                    count.hourCount = Integer.parseInt(parts[2]);
                }
            }
        } catch (NumberFormatException e) {
            return new Count();
        }
        return count;
    }

    Count get(String key) {
        String raw = mMemory.get(key);
        if (raw == null) {
            raw = mSp.getString(key, null);
            if (raw != null) {
                mMemory.put(key, raw);
            }
        }
        return parse(raw, System.currentTimeMillis());
    }

    /**
     * Memory only: keys not read or written in this process count as 0.
     */
    Count getFromCache(String key) {
        return parse(mMemory.get(key), System.currentTimeMillis());
    }

    /**
     * Counts of every stored key that starts with the prefix, keyed by the rest of the key.
     */
    Map<String, Count> getByPrefix(String prefix, boolean cacheOnly) {
        Map<String, String> raw = new HashMap<>();
        if (!cacheOnly) {
            for (Map.Entry<String, ?> entry : mSp.getAll().entrySet()) {
                if (entry.getKey().startsWith(prefix) && entry.getValue() instanceof String) {
                    raw.put(entry.getKey(), (String) entry.getValue());
                }
            }
        }
        for (Map.Entry<String, String> entry : mMemory.entrySet()) {
            if (entry.getKey().startsWith(prefix)) {
                raw.put(entry.getKey(), entry.getValue());
            }
        }
        long now = System.currentTimeMillis();
        Map<String, Count> result = new HashMap<>();
        for (Map.Entry<String, String> entry : raw.entrySet()) {
            result.put(entry.getKey().substring(prefix.length()), parse(entry.getValue(), now));
        }
        return result;
    }

    synchronized void add(String key) {
        long now = System.currentTimeMillis();
        Count count = get(key);
        String raw = hourStamp(now) + "," + (count.dayCount + 1) + "," + (count.hourCount + 1) + "," + now;
        mMemory.put(key, raw);
        mSp.edit().putString(key, raw).apply();
    }
}
