/*
 * Records each ad impression as a row holding placeId and the date string from
 * DateUtil.timeToDate, counts a place's rows for the current date, and deletes rows from other
 * dates. All three methods use the same date string, so the count and the purge agree on which
 * rows belong to today.
 */
package com.ralbetec.android.ad.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ralbetec.android.ad.db.AdDatabaseHelper;
import com.ralbetec.android.ad.bean.AdShowBean;

public class AdShowUtil {


    /**
     * 插入一条记录，记录广告已经显示的数据
     */
    public static void insertAdShowBean(Context context, int placeId){
        ContentValues contentValues = new ContentValues();
        contentValues.put("placeId",placeId);
        contentValues.put("showDate", DateUtil.timeToDate());
        AdDatabaseHelper.getInstance(context.getApplicationContext()).insert(AdShowBean.class,contentValues);
    }


    /**
     * 删除非当天的广告展现记录
     */
    public static void deleteAdShowBean(Context context){
        String showDateSelection = "showDate <> ?";
        String[] showDateSelectionArgs = {DateUtil.timeToDate()};
        // Rows whose showDate text differs from today's string in any way are deleted, so only
        // today's rows remain.
        AdDatabaseHelper.getInstance(context.getApplicationContext()).delete(AdShowBean.class,showDateSelection,showDateSelectionArgs);
    }

    /**
     * 查询广告当天的曝光次数
     * @param placeId 广告位
     */
    public static int queryAdShowCount(Context context, int placeId){
        int count = 0;
        Cursor cursor = null;
        String selection = "placeId like ? and showDate like ?";
        // Both arguments are matched with LIKE; placeId digits contain no wildcards, so only rows
        // for this place dated today are counted.
        String[] selectionArgs = {String.valueOf(placeId),DateUtil.timeToDate()};
        try {
            cursor = AdDatabaseHelper.getInstance(context.getApplicationContext()).query(AdShowBean.class,selection,selectionArgs);
            if (cursor != null && cursor.moveToFirst()) {
                // The count comes from stepping through the cursor one row at a time; no rows, or
                // a failed query, gives 0.
                do {
                    count ++;
                }while (cursor.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

}
