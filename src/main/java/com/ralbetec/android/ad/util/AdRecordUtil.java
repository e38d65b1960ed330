/*
 * Stores ad report records stamped with the current time in milliseconds, deletes those 24 hours
 * old or older, and finds the last record matching type, slot, platform and report URL. The lookup
 * returns only its show and click flags.
 */
package com.ralbetec.android.ad.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ralbetec.android.ad.db.AdDatabaseHelper;
import com.ralbetec.android.ad.bean.AdRecordBean;

/**
 * 广告上报记录工具类
 */
public class AdRecordUtil {

    //----------------------------------------------------------------------------------------------

    /**
     * 新增广告记录
     *
     * @param context    上下文
     * @param adRecordBean 广告记录数据实体类
     */
    public static void insertAdRecordBean(Context context, AdRecordBean adRecordBean) {
        ContentValues values = new ContentValues();
        values.put("type", adRecordBean.getType());
        values.put("placeId", adRecordBean.getPlaceId());
        values.put("platform", adRecordBean.getPlatform());
        values.put("recordUrl", adRecordBean.getRecordUrl());
        values.put("isShow", adRecordBean.getIsShow());
        values.put("isClick", adRecordBean.getIsClick());
        // The insert time in milliseconds is what deleteAdRecordBeanWith24hours compares against.
        values.put("recordTime", System.currentTimeMillis());
        AdDatabaseHelper.getInstance(context.getApplicationContext()).insert(AdRecordBean.class, values);
    }

    /**
     * 删除>=24小时的广告记录
     *
     * @param context    上下文
     */
    public static void deleteAdRecordBeanWith24hours(Context context) {
        String where = "recordTime <= ?";
        // 86400000 ms is 24 hours. A record stored at time T is removed by any call made at T +
        // 86400000 or later.
        String[] whereArgs = {String.valueOf(System.currentTimeMillis() - 86400000L)};
        AdDatabaseHelper.getInstance(context.getApplicationContext()).delete(AdRecordBean.class, where, whereArgs);
    }

    /**
     * 查询上报记录
     *
     * @param context        上下文
     * @param type           类型
     * @param placeId        广告位id
     * @param platform   广告平台id
     * @param recordUrl  上报地址
     */
    public static AdRecordBean queryAdRecordBean(Context context, int type, int placeId, int platform, String recordUrl) {
        String where = "type like ? and placeId like ? and platform like ? and recordUrl = ?";
        // String.valueOf turns a null recordUrl into the text "null", so the query still runs with
        // four arguments.
        String[] whereArgs = {String.valueOf(type), String.valueOf(placeId), String.valueOf(platform), String.valueOf(recordUrl)};

        Cursor cursor = null;
        AdRecordBean adRecordBean = null;
        try {
            cursor = AdDatabaseHelper.getInstance(context.getApplicationContext()).query(AdRecordBean.class, where, whereArgs);
            // The last matching row is used. Only isShow and isClick are filled; the bean's other
            // fields keep their defaults.
            if (cursor != null && cursor.moveToLast()) {
                adRecordBean = new AdRecordBean();
                //是否上报过曝光
                adRecordBean.setIsShow(cursor.getInt(cursor.getColumnIndex("isShow")));
                //是否上报过点击
                adRecordBean.setIsClick(cursor.getInt(cursor.getColumnIndex("isClick")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Null when no record matched or the query failed.
        return adRecordBean;
    }

    //----------------------------------------------------------------------------------------------

}
