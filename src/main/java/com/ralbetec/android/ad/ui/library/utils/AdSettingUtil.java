/*
 * Keeps one database row of accumulated viewing time for ad placement statistics. The row has a
 * running current total and a rolled-up last total. Reads are synchronous. The two setters queue
 * their read-modify-write work through ThreadUtils.executeBySingle, and each task reads the row
 * and updates it within the same task. setCurrentTotalTime adds to the current total.
 * setLastTotalTime folds the current total into the last total. deleteCurrentPlaceTotalTime
 * removes every row directly on the calling thread.
 */
package com.ralbetec.android.ad.ui.library.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ralbetec.android.ad.ui.library.BbAdShowManager;
import com.ralbetec.android.ad.bean.AdSettingBean;
import com.ralbetec.android.ad.db.AdDatabaseHelper;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.ThreadUtils;

public class AdSettingUtil {

    /**
     * 获取当前展位统计时间
     */
    public static AdSettingBean getAdSettingBean(Context context) {
        // Returns null when the table is empty or the query throws; callers treat null as "no row
        // yet".
        AdSettingBean adSettingBean = null;
        Cursor cursor = null;
        try {
            cursor = AdDatabaseHelper.getInstance(context.getApplicationContext()).query(AdSettingBean.class, null,null);
            // Reads only the last row the cursor returns, so any extra rows are ignored.
            if (cursor != null && cursor.moveToLast()) {
                adSettingBean = new AdSettingBean();
                adSettingBean.setSettingId(cursor.getInt(cursor.getColumnIndex("_id")));
                adSettingBean.setLastTotalTime(cursor.getInt(cursor.getColumnIndex("lastTotalTime")));
                adSettingBean.setCurrentTotalTime(cursor.getInt(cursor.getColumnIndex("currentTotalTime")));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Closes the cursor on every path, including when the query throws.
            if (null != cursor)
                cursor.close();
        }
        return adSettingBean;
    }

    public static void setCurrentTotalTime(Context context, int currentTotalTime) {
        // Keeps a copy of the argument because the inner method declares its own local named
        // currentTotalTime, which hides the parameter inside the task.
        int tempCurrentTotalTime = currentTotalTime;
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                AdSettingBean adSettingBean = getAdSettingBean(context.getApplicationContext());
                if (adSettingBean != null) {
                    //更新数据
                    int lastTotalTime = adSettingBean.getLastTotalTime();
                    // Adds the new amount to the stored amount: stored 120 plus 30 gives 150.
                    int currentTotalTime = tempCurrentTotalTime + adSettingBean.getCurrentTotalTime();
                    ContentValues contentValues = new ContentValues();
                    // Both columns are clamped at zero, so negative inputs or sums are saved as 0.
                    contentValues.put("lastTotalTime", Math.max(0, lastTotalTime));
                    contentValues.put("currentTotalTime", Math.max(0, currentTotalTime));
                    // Matches the row by the _id read just above, so only that row is updated.
                    String whereClause = "_id like ?";
                    String[] whereArgs = new String[]{String.valueOf(adSettingBean.getSettingId())};
                    AdDatabaseHelper.getInstance(context.getApplicationContext()).update(AdSettingBean.class, contentValues, whereClause, whereArgs);
                } else {
                    //添加数据
                    ContentValues contentValues = new ContentValues();
                    // The first row starts with no last total and the given amount as the current
                    // total.
                    contentValues.put("lastTotalTime", Math.max(0, 0));
                    contentValues.put("currentTotalTime", Math.max(0, tempCurrentTotalTime));
                    AdDatabaseHelper.getInstance(context.getApplicationContext()).insert(AdSettingBean.class, contentValues);
                }
                if (BbAdShowManager.getInstance().isShowLog()) {
                    L.debugWithTag("JalnoRenAd_BbAd", "Setting_onPause: " + tempCurrentTotalTime);
                }
                return null;
            }

            @Override
            public void onSuccess(Object result) {

            }
        });
    }

    public static void setLastTotalTime(Context context) {
        //将本次观看时间累加到上次观看时间，并清零本次观看时间
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                // Stays 0 when no row exists; in that case nothing is written and only the log
                // shows 0.
                int lastTotalTime = 0;
                AdSettingBean adSettingBean = getAdSettingBean(context.getApplicationContext());
                if (adSettingBean != null) {
                    lastTotalTime = adSettingBean.getLastTotalTime();
                    int currentTotalTime = adSettingBean.getCurrentTotalTime();
                    // Moves the current total into the last total: last 100 and current 50 become
                    // last 150 and current 0.
                    lastTotalTime = lastTotalTime + currentTotalTime;
                    //更新数据
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("lastTotalTime", Math.max(0, lastTotalTime));
                    contentValues.put("currentTotalTime", Math.max(0, 0));
                    String whereClause = "_id like ?";
                    String[] whereArgs = new String[]{String.valueOf(adSettingBean.getSettingId())};
                    AdDatabaseHelper.getInstance(context.getApplicationContext()).update(AdSettingBean.class, contentValues, whereClause, whereArgs);
                }
                if (BbAdShowManager.getInstance().isShowLog()) {
                    L.debugWithTag("JalnoRenAd_BbAd", "Setting_init: " + lastTotalTime);
                }
                return null;
            }

            @Override
            public void onSuccess(Object result) {

            }
        });
    }

    /**
     * 删除广告展位统计数据
     */
    public static void deleteCurrentPlaceTotalTime(Context context) {
        // Passing null for the where clause and its arguments deletes every row in the table.
        AdDatabaseHelper.getInstance(context.getApplicationContext()).delete(AdSettingBean.class, null, null);
    }

}
