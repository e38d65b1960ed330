/*
 * Records which fill id has been used for an ad slot, under a key built as DateUtil.timeToDate() +
 * "_" + timeStampMd5. A record therefore matches only while timeToDate() returns the same value.
 * Insert checks for an existing record first, and delete removes the slot's records stored under
 * any other key.
 */
package com.ralbetec.android.ad.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ralbetec.android.ad.db.AdDatabaseHelper;
import com.ralbetec.android.ad.bean.AdFillRecordBean;

/**
 * 广告投放记录工具类
 */
public class AdFillRecordUtil {

    //----------------------------------------------------------------------------------------------

    /**
     * 不存在记录时新增广告投放记录
     *
     * @param context        上下文
     * @param placeId        广告位id
     * @param timeStampMd5   投放标识，拼接在当天日期之后
     * @param fillId         广告投放id
     */
    public static void insertAdFillRecordBean(Context context, int placeId, String timeStampMd5, int fillId) {
        // queryAdFillRecordBean returns true when no record exists, so the insert runs only then.
        // A second call with the same slot, key and fill id adds nothing.
        if (queryAdFillRecordBean(context, placeId, timeStampMd5, fillId)) {
            ContentValues values = new ContentValues();
            values.put("placeId", placeId);
            values.put("timeStampMd5", DateUtil.timeToDate() + "_" + timeStampMd5);
            values.put("fillId", fillId);
            AdDatabaseHelper.getInstance(context.getApplicationContext()).insert(AdFillRecordBean.class, values);
        }
    }

    /**
     * 删除相同广告位但标识不是当天当前标识的广告投放记录
     *
     * @param context        上下文
     * @param placeId        广告位id
     * @param timeStampMd5   投放标识，拼接在当天日期之后
     */
    public static void deleteAdFillRecordBean(Context context, int placeId, String timeStampMd5) {
        // The <> keeps only rows under the current key for this slot; rows from earlier dates or
        // other stamps are removed.
        String where = "placeId like ? and timeStampMd5 <> ?";
        String[] whereArgs = {String.valueOf(placeId), DateUtil.timeToDate() + "_" + timeStampMd5};
        AdDatabaseHelper.getInstance(context.getApplicationContext()).delete(AdFillRecordBean.class, where, whereArgs);
    }

    /**
     * 查询广告投放记录是否不存在
     *
     * @param context        上下文
     * @param placeId        广告位id
     * @param timeStampMd5   投放标识，拼接在当天日期之后
     * @param fillId         广告投放id
     */
    public static boolean queryAdFillRecordBean(Context context, int placeId, String timeStampMd5, int fillId) {
        // isSuccess means a matching row was found. It is inverted on return, so true means "not
        // found".
        boolean isSuccess = false;
        String where = "placeId like ? and timeStampMd5 like ? and fillId like ?";
        String[] whereArgs = {String.valueOf(placeId), DateUtil.timeToDate() + "_" + timeStampMd5, String.valueOf(fillId)};

        Cursor cursor = null;
        try {
            cursor = AdDatabaseHelper.getInstance(context.getApplicationContext()).query(AdFillRecordBean.class, where, whereArgs);
            if (cursor != null && cursor.moveToFirst()) {
                isSuccess = true;
            }
        } catch (Exception e) {
            // A failed query leaves isSuccess false, so the method reports "not found" and the
            // caller inserts.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        //未查到记录时返回true
        return !isSuccess;
    }

    //----------------------------------------------------------------------------------------------

}
