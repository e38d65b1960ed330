/*
 * Maintains the watch-history table: saving either updates the existing row for a topic and video
 * pair or inserts a new one, then runs a hook and trims the table. Lookups read the last row
 * matching the pair, or all rows newest first, and return null when the query throws.
 */
package com.ralbetec.jalnoren.core.service.video;

import android.content.ContentValues;

import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.db.IDatabase;
import com.ralbetec.android.util.CollectionUtils;

import java.util.List;

public class VideoRecordHelper {

    public static void save(VideoRecordBean model) {
        saveRecord(model, true);
    }

    /**
     * save passes true here; passing false leaves stored prices and price JSON unchanged while
     * still refreshing names, image, order, counts and date.
     */
    public static void saveRecord(VideoRecordBean model, boolean isUpdatePrice) {
        try {
            VideoRecordBean modelFind = findByTopicAndVideo(model.getTopicId(), model.getVideoId());
            if (modelFind != null) {
                ContentValues values = new ContentValues();
                values.put("albumName", model.getAlbumName());
                values.put("videoName", model.getVideoName());
                values.put("albumImage", model.getAlbumImage());
                // Stamping the current time moves this record to the front of the date desc list,
                // so it is the last to be trimmed.
                values.put("date", System.currentTimeMillis());
                values.put("no", model.getNo());
                values.put("sortType", model.getSortType());
                values.put("mediaCount", model.getMediaCount());
                if (isUpdatePrice) {
                    values.put("price", model.getPrice());//更新为最新的价格
                    values.put("vipPrice", model.getVipPrice());
                    values.put("albumPrice", model.getAlbumPrice());
                    values.put("priceInfoJson", model.getPriceInfoJson());
                    values.put("albumPriceInfoJson", model.getAlbumPriceInfoJson());
                }
                // If no database is found for the class the update is skipped silently, yet the
                // hook and trim below still run.
                if (DatabaseManager.getInstance().getIDatabaseForClass(VideoRecordBean.class) != null) {
                    //更新
                    IDatabase database = DatabaseManager.getInstance().getIDatabaseForClass(VideoRecordBean.class);
                    database.updateAll(VideoRecordBean.class, values, "topicId = ? and videoId = ?",
                            model.getTopicId() + "", model.getVideoId() + "");
                }
            } else {
                // New records are written through saveAsync rather than save.
                model.saveAsync().execute();
            }

            onRecordSaved(model.getVideoId(), model.getPublishType());
            trimRecords();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //预留扩展方法
    private static void onRecordSaved(int videoId, int publishType) {
    }

    // 记录超过30条时删除最早的一条
    private static void trimRecords() {
        try {
            List<VideoRecordBean> models = findAllOrderedByDate();
            if (CollectionUtils.isNotEmpty(models) && models.size() > 30) {
                // The list is newest first, so the last element is the oldest; only one row goes
                // per call, so 35 rows drop to 34.
                VideoRecordBean worstBean = models.get(models.size() - 1);
                worstBean.deleteAsync().execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List findAllOrderedByDate() {
        try {
            return DatabaseManager.order("date desc").find(VideoRecordBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static VideoRecordBean findByTopicAndVideo(int topicId, int videoId) {
        try {
            return DatabaseManager.where("topicId = ? and videoId = ?", topicId + "", videoId + "")
                    .findLast(VideoRecordBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
