/*
 * Persists ad play-time counters in two tables reached through AdDatabaseHelper: a settings row
 * holding a running total and a carried-over total, and rows keyed by placeId holding each place's
 * total. Readers turn a cursor row into a bean, or return null when no row is found or the query
 * throws. Writers call those readers first to choose between insert and update.
 * setCurrentTotalTime adds to the running total, and setLastTotalTime later folds it into the
 * carried-over total and resets it to zero, so the two work as a cycle. Every stored time is
 * clamped to zero or above.
 */
package com.ralbetec.android.ad.util;

import com.ralbetec.android.base.util.L;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ralbetec.android.ad.db.AdDatabaseHelper;
import com.ralbetec.android.ad.bean.AdSettingBean;
import com.ralbetec.android.ad.bean.AdSettingPlaceBean;

public class AdSettingUtil {


    /**
     * 获取设置的各种时长
     */
    public static AdSettingBean getAdSettingBean(Context context){
        // Stays null unless a row is read, so null means either that no settings are saved yet or
        // that the query failed.
        AdSettingBean adSettingBean = null;
        Cursor cursor = null;
        try {
            cursor = AdDatabaseHelper.getInstance(context.getApplicationContext()).query(AdSettingBean.class,null,null);
            // moveToLast reads the final row of the cursor, so if the table held several rows the
            // last one in query order is used; an empty table leaves the result null.
            if (cursor != null && cursor.moveToLast()) {
                adSettingBean = new AdSettingBean();
                adSettingBean.setSettingId(cursor.getInt(cursor.getColumnIndex("_id")));
                adSettingBean.setLastTotalTime(cursor.getInt(cursor.getColumnIndex("lastTotalTime")));
                adSettingBean.setCurrentTotalTime(cursor.getInt(cursor.getColumnIndex("currentTotalTime")));
            }
        }catch (Exception e){
            // Any failure, including a missing column, is only printed, and the method returns
            // null, which the writers treat as an absent row.
            e.printStackTrace();
        }finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return adSettingBean;
    }

    /**
     * 获取当前广告位的播放时长
     */
    public static AdSettingPlaceBean getAdSettingPlaceBean(Context context,int placeId){
        AdSettingPlaceBean adSettingPlaceBean = null;
        Cursor cursor = null;
        try {
            // LIKE compares against the decimal text of placeId; digits and a minus sign are not
            // LIKE wildcards, so this matches rows whose placeId text is equal.
            String placeIdSelection = "placeId like ?";
            String[] placeIdSelectionArgs = {String.valueOf(placeId)};
            cursor = AdDatabaseHelper.getInstance(context.getApplicationContext()).query(AdSettingPlaceBean.class,placeIdSelection,placeIdSelectionArgs);
            // Only the first matching row is read.
            if (cursor != null && cursor.moveToFirst()) {
                adSettingPlaceBean = new AdSettingPlaceBean();
                adSettingPlaceBean.setPlaceId(cursor.getInt(cursor.getColumnIndex("placeId")));
                adSettingPlaceBean.setCurrentPlaceTotalTime(cursor.getInt(cursor.getColumnIndex("currentPlaceTotalTime")));
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return adSettingPlaceBean;
    }

    /**
     * 设置当前广告位播放的时长，不存在记录时插入，否则更新
     * @param tempPlaceTotalTime 当前广告位播放的时长，小于0时按0保存
     */
    public static void setCurrentPlaceTotalTime(Context context, int placeId,int tempPlaceTotalTime){
        // A prior lookup chooses the branch, so repeat calls for the same placeId update the found
        // row rather than adding another; a failed lookup also returns null and leads to an
        // insert.
        AdSettingPlaceBean adSettingPlaceBean = getAdSettingPlaceBean(context, placeId);
        if (adSettingPlaceBean == null) {
            // insert
            ContentValues contentValues = new ContentValues();
            contentValues.put("placeId",placeId);
            // Negative input is stored as 0: -5 becomes 0, and 40 stays 40.
            contentValues.put("currentPlaceTotalTime",Math.max(0,tempPlaceTotalTime));
            AdDatabaseHelper.getInstance(context.getApplicationContext()).insert(AdSettingPlaceBean.class,contentValues);
        }else {
            // update
            ContentValues contentValues = new ContentValues();
            contentValues.put("currentPlaceTotalTime",Math.max(0,tempPlaceTotalTime));
            String placeIdSelection = "placeId like ?";
            String[] placeIdSelectionArgs = {String.valueOf(placeId)};
            AdDatabaseHelper.getInstance(context.getApplicationContext()).update(AdSettingPlaceBean.class,contentValues,placeIdSelection,placeIdSelectionArgs);
        }
    }

    /**
     * 删除AdSettingPlaceBean表所有数据
     */
    public static void deleteCurrentPlaceTotalTime(Context context){
        // A null selection and null args delete every row of the per-place table, which resets all
        // place totals at once.
        AdDatabaseHelper.getInstance(context.getApplicationContext()).delete(AdSettingPlaceBean.class,null,null);
    }

    /**
     * 设置总播放时长
     * @param time 累加到currentTotalTime的时长
     */
    public static void setCurrentTotalTime(Context context, int time){
        AdSettingBean adSettingBean = getAdSettingBean(context.getApplicationContext());
        if (adSettingBean != null) {
            // update
            int lastTotalTime = adSettingBean.getLastTotalTime();
            // time is an increment: with a stored currentTotalTime of 30 and time 20, time becomes
            // 50 and that value is written, while lastTotalTime is written back unchanged apart
            // from clamping.
            time += adSettingBean.getCurrentTotalTime();
            ContentValues contentValues = new ContentValues();
            contentValues.put("lastTotalTime",Math.max(0,lastTotalTime));
            // A sum below zero, for example a stored 10 plus -25, is saved as 0.
            contentValues.put("currentTotalTime",Math.max(0,time));
            // The row is matched by the _id that getAdSettingBean read, so only that settings row
            // changes.
            String settingIdSelection = "_id like ?";
            String[] settingIdSelectionArgs = {String.valueOf(adSettingBean.getSettingId())};
            AdDatabaseHelper.getInstance(context.getApplicationContext()).update(AdSettingBean.class,contentValues,settingIdSelection,settingIdSelectionArgs);
        }else {
            // insert
            int lastTotalTime = 0;
            int currentTotalTime = time;
            ContentValues contentValues = new ContentValues();
            contentValues.put("lastTotalTime",Math.max(0,lastTotalTime));
            contentValues.put("currentTotalTime",Math.max(0,currentTotalTime));
            AdDatabaseHelper.getInstance(context.getApplicationContext()).insert(AdSettingBean.class,contentValues);
        }
        // On update this logs the accumulated total, and on insert it logs the raw increment.
        L.e("BbAd", "Setting_onPause: " + time);
    }


    /**
     * 将currentTotalTime累加到lastTotalTime,并将currentTotalTime置为0
     */
    public static void setLastTotalTime(Context context){
        int time = 0;
        AdSettingBean adSettingBean = getAdSettingBean(context.getApplicationContext());
        if (adSettingBean != null) {
            // update
            time = adSettingBean.getLastTotalTime() + adSettingBean.getCurrentTotalTime();
            ContentValues contentValues = new ContentValues();
            contentValues.put("lastTotalTime",Math.max(0,time));
            contentValues.put("currentTotalTime",0);
            String settingIdSelection = "_id like ?";
            String[] settingIdSelectionArgs = {String.valueOf(adSettingBean.getSettingId())};
            AdDatabaseHelper.getInstance(context.getApplicationContext()).update(AdSettingBean.class,contentValues,settingIdSelection,settingIdSelectionArgs);
        }
        // With no settings row, nothing is written and the log shows 0.
        L.e("BbAd", "Setting_init: " +time );
    }

}
