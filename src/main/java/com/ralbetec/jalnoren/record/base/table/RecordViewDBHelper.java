/*
 * Static access to RecordViewBean rows through DatabaseManager: lookups by album and type, by
 * album, type and language, or by type alone, plus saving and trimming. A save first looks up the
 * row matching album, type and language. It updates that row only when the incoming playTime is
 * higher or the caller forces it, inserts when no row exists, and then trims that type to
 * MAX_RECORD_COUNT rows. Each database call sits in a try that prints any Exception and returns
 * null or nothing.
 */
package com.ralbetec.jalnoren.record.base.table;

import android.text.TextUtils;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.util.CollectionUtils;
import com.ralbetec.jalnoren.core.service.video.VideoRecordBean;
import com.ralbetec.jalnoren.record.base.model.extradata.Data;
import com.ralbetec.jalnoren.record.base.model.extradata.PageExtraData;

import java.util.List;

public class RecordViewDBHelper {

    /**
     * 彻底清除
     */
    public static void deleteAll4() {
        // Removes every RecordViewBean row regardless of type; a failure is printed and ignored.
        try {
            DatabaseManager
                    .getInstance()
                    .deleteAll(RecordViewBean.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 播放记录中同专辑id最近的一条
     */
    public static RecordViewBean findLatestByAlbum(String albumID, int type) {
        try {
            L.log("RecordViewDBHelper->播放记录中同专辑id最近的一条>>>开始 ");
            // type is passed as a String bind argument (1 becomes "1"); sorting playTime
            // descending makes findFirst return the newest row.
            RecordViewBean recordViewDBHelper = DatabaseManager.where("albumID = ? and type = ?", albumID, "" + type)
                    .order("playTime desc").findFirst(RecordViewBean.class);
            L.log("RecordViewDBHelper->播放记录中同专辑id最近的一条>>>结束 : " + recordViewDBHelper);
            return recordViewDBHelper;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    //根据语言查找对应播放记录
    public static RecordViewBean findByAlbumAndLang(String albumID, int type, String lang) {
        try {
            L.log("RecordViewDBHelper->根据语言查找对应播放记录>>>开始 : " + lang);
            // Empty lang matches rows whose lang is empty or NULL, so both count as the default;
            // with no ORDER BY, findLast picks by the database's own row order.
            if (TextUtils.isEmpty(lang)) {
                //默认专辑
                return DatabaseManager.where("albumID = ? and type = ? and  (lang = '' or lang is null)", albumID, "" + type)
                        .findLast(RecordViewBean.class);
            } else {
                return DatabaseManager.where("albumID = ? and type = ? and lang = ?", albumID, "" + type, lang)
                        .findLast(RecordViewBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 根据播放类型"播放记录页面"排序查询全部播放记录
     */
    public static List findByType(int type) {
        try {
            return DatabaseManager.where("type = ?", "" + type)
                    .order("playTime desc").find(RecordViewBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    public static void save(RecordViewBean recordViewBean) {
        saveIfNewer(recordViewBean, false);
    }

    /**
     * 保存播放记录
     *
     * @param ifNewer 为true时不比较播放时间，直接更新已有记录
     */
    public static void saveIfNewer(RecordViewBean recordViewBean, boolean ifNewer) {
        try {
            // The lookup uses the incoming lang, so local's lang is empty exactly when the
            // incoming one is, and the update clause below targets the same row.
            RecordViewBean local = findByAlbumAndLang(recordViewBean.getAlbumID(), recordViewBean.getType(), recordViewBean.getLang());
            if (local != null) {
                // Example: with 100 stored, an incoming 120 updates the row, while an incoming 100
                // or 90 is skipped unless ifNewer is true. A skipped write still runs the trim.
                boolean needSave = recordViewBean.getPlayTime() > local.getPlayTime();
                if (needSave || ifNewer) {
                    if (TextUtils.isEmpty(local.getLang())) {
                        recordViewBean.saveOrUpdate("albumID = ? and type = ? and  (lang = '' or lang is null)", recordViewBean.getAlbumID(),
                                String.valueOf(recordViewBean.getType()));
                    } else {
                        recordViewBean.saveOrUpdate("albumID = ? and type = ? and lang = ?", recordViewBean.getAlbumID(),
                                String.valueOf(recordViewBean.getType()), recordViewBean.getLang());
                    }
                }
            } else {
                // No row exists yet for this album, type and language, so a new row is inserted.
                recordViewBean.save();
            }

            //同一播放类型数据最多保存30条，超过的话删除最早的一条
            trimByType(recordViewBean.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveFromVideo(VideoRecordBean videoRecordBean, PageExtraData pageExtraData) {
        String extraData="";
        if(pageExtraData != null){
            // playLen is always 0 here; only fromType comes from the page.
            extraData = Data.create(0,pageExtraData.getFromType()).toJson();
        }

        // Record type is fixed at 1; the date is divided by 1000 and truncated to an int, so
        // 5,400,999 becomes 5,400.
        save(new RecordViewBean(1, videoRecordBean.getTopicId() + "", videoRecordBean.getVideoId() + "", (int)(videoRecordBean.getDate() / 1000L),
                videoRecordBean.getAlbumName(), videoRecordBean.getAlbumImage(),
                videoRecordBean.getVideoName(), videoRecordBean.getVideoImg(),
                videoRecordBean.getNo(), videoRecordBean.getMediaCount(),videoRecordBean.getSortType(),videoRecordBean.getPublishType(),
                videoRecordBean.getPrice(), videoRecordBean.getVipPrice(), videoRecordBean.getPriceInfoJson(),
                videoRecordBean.getAlbumPrice(), videoRecordBean.getAlbumPriceInfoJson(),
                videoRecordBean.isFreeLimit(), videoRecordBean.isVip(), videoRecordBean.getLanguage(), extraData));
    }


    /**
     * 最大同播放类型数据只保存MAX_RECORD_COUNT条，超过这个数的话，删除最早的一条
     */
    private static void trimByType(int type) {
        try {
            // findByType sorts newest first, so the last element is the oldest by playTime. For
            // example, 31 rows remove index 30; only one row is removed per call, and 30 or fewer
            // rows remove nothing.
            List local=findByType(type);
            if(CollectionUtils.isNotEmpty(local)){
                if(local.size()>MAX_RECORD_COUNT){
                    int index=local.size()-1;
                    RecordViewBean lastRecord=(RecordViewBean)local.get(index);
                    lastRecord.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final int MAX_RECORD_COUNT=30;


}
