/*
 * Records ad show and click events as rows in a local table and uploads them in batches. A show
 * always adds a new row with viewCount 1. A click looks up the last row matching the ad's fields
 * and raises its clickCount, and inserts a click row only when none matches. postAdAnalyse reads
 * every row, sends the list on IO threads and, on success, deletes rows up to the highest _id it
 * read. A static disposable keeps a second upload from starting while one is subscribed.
 */
package com.ralbetec.android.ad.util;

import com.ralbetec.android.base.util.L;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ralbetec.android.ad.db.AdDatabaseHelper;
import com.ralbetec.android.ad.bean.AdAnalyseBean;
import com.ralbetec.android.ad.bean.AdConfigBean;
import com.ralbetec.android.ad.mvp.AdAnalyseUploader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据分析工具类（点击/曝光）
 */
public class AdAnalyseUtil {
    /**
     * Holds the subscription of the upload in flight; while it is set and not disposed,
     * postAdAnalyse starts no new upload. It is assigned in onSubscribe and cleared in onError and
     * onComplete.
     */
    private static Disposable postAdAnalyseDisposable;

    /**
     * Adds one new row for a single event: action "show" records viewCount 1 and clickCount 0, and
     * any other action, null included, records a click. CreateDate is the current time in
     * milliseconds.
     */
    public static void insertAdAnalyseBean(Context context, AdAnalyseBean adAnalyseBean, String action) {
        ContentValues values = new ContentValues();
        values.put("placeID", adAnalyseBean.getPlaceID());
        values.put("PlaceName", adAnalyseBean.getPlaceName());
        values.put("fillCompanyID", adAnalyseBean.getFillCompanyID());
        values.put("fillAdType", adAnalyseBean.getFillAdType());
        values.put("Brand", adAnalyseBean.getBrand());
        values.put("Title", adAnalyseBean.getTitle());
        values.put("DescribeInfo", adAnalyseBean.getDescribeInfo());
        values.put("ImageUrl", adAnalyseBean.getImageUrl());

        if ("show".equals(action)) {
            values.put("viewCount", 1);
            values.put("clickCount", 0);
        } else {
            values.put("viewCount", 0);
            values.put("clickCount", 1);
        }
        values.put("CreateDate", System.currentTimeMillis());

        AdDatabaseHelper.getInstance(context.getApplicationContext()).insert(AdAnalyseBean.class, values);
    }

    /**
     * Reads every stored row into beans, remembering the highest _id seen, then uploads the list
     * once; success deletes what was read, and failure leaves the rows for the next call.
     */
    public static void postAdAnalyse(Context context) {
        List<AdAnalyseBean> beanList = new ArrayList<>();
        AdDatabaseHelper adDatabaseHelper = AdDatabaseHelper.getInstance(context.getApplicationContext());
        // Starts below any real row id. Example: rows with ids 3, 5 and 9 are read, so the value
        // ends as 9 and the delete after the upload removes ids up to 9.
        long maxReadId = -1;

        Cursor cursor = null;
        try {
            cursor = adDatabaseHelper.query(AdAnalyseBean.class, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AdAnalyseBean adAnalyseBean = new AdAnalyseBean();

                    int rowIdIndex = cursor.getColumnIndex("_id");
                    maxReadId = Math.max(maxReadId, cursor.getLong(rowIdIndex));

                    int placeIDIndex = cursor.getColumnIndex("placeID");
                    adAnalyseBean.setPlaceID(cursor.getInt(placeIDIndex));

                    int placeNameIndex = cursor.getColumnIndex("PlaceName");
                    adAnalyseBean.setPlaceName(cursor.getString(placeNameIndex));

                    int fillCompanyIDIndex = cursor.getColumnIndex("fillCompanyID");
                    adAnalyseBean.setFillCompanyID(cursor.getInt(fillCompanyIDIndex));

                    int fillAdTypeIndex = cursor.getColumnIndex("fillAdType");
                    adAnalyseBean.setFillAdType(cursor.getInt(fillAdTypeIndex));

                    int brandIndex = cursor.getColumnIndex("Brand");
                    adAnalyseBean.setBrand(cursor.getString(brandIndex));

                    int titleIndex = cursor.getColumnIndex("Title");
                    adAnalyseBean.setTitle(cursor.getString(titleIndex));

                    int descriptionIndex = cursor.getColumnIndex("DescribeInfo");
                    adAnalyseBean.setDescribeInfo(cursor.getString(descriptionIndex));

                    int imgUrlIndex = cursor.getColumnIndex("ImageUrl");
                    adAnalyseBean.setImageUrl(cursor.getString(imgUrlIndex));

                    int viewCountIndex = cursor.getColumnIndex("viewCount");
                    adAnalyseBean.setViewCount(cursor.getInt(viewCountIndex));

                    int clickCountIndex = cursor.getColumnIndex("clickCount");
                    adAnalyseBean.setClickCount(cursor.getInt(clickCountIndex));

                    int createDateIndex = cursor.getColumnIndex("CreateDate");
                    adAnalyseBean.setCreateDate(cursor.getLong(createDateIndex));

                    // Each row becomes its own bean, so several rows for one ad are sent
                    // separately rather than summed.
                    beanList.add(adAnalyseBean);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // When the table is empty, or the read failed before any row, the method only logs and
        // returns, and nothing is uploaded.
        if (beanList.isEmpty()) {
            L.i("AdTest", "\u5e7f\u544a\u5206\u6790\u6570\u636e\u4e3a\u7a7a: ");
            L.i("AdTest", "1\u3001\u4f4d\u7f6e\u7ba1\u7406\u672a\u5f00\u542f\u63d0\u4ea4\u67e5\u770b\u6570\u636e");
            L.i("AdTest", "2\u3001\u65e0\u5e7f\u544a\u5206\u6790\u6570\u636e");
            L.i("AdTest", "------------------------------------------------------------");
            return;
        }
        // A call made while an earlier upload is still subscribed does nothing; its rows stay in
        // the table for a later call.
        if (postAdAnalyseDisposable == null || postAdAnalyseDisposable.isDisposed()) {
            AdAnalyseUploader adAnalyseInterface = new AdAnalyseUploader();
            // Captured now, so the delete in onNext uses the bound from this read and not rows
            // added since.
            final String lastReadId = String.valueOf(maxReadId);
            // The request, its result and the delete in onNext all run on IO scheduler threads,
            // not on the caller's thread.
            adAnalyseInterface.upload(beanList)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Observer<AdConfigBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            L.e("BbAd", "postAdAnalyse_onSubscribe: ");
                            // Storing the disposable here is what makes the guard above skip
                            // overlapping calls.
                            postAdAnalyseDisposable = d;
                        }

                        @Override
                        public void onNext(AdConfigBean adConfigBean) {
                            L.i("AdTest", "\u5e7f\u544a\u5206\u6790\u6570\u636e\u4e0a\u4f20\u6210\u529f");
                            L.i("AdTest", "------------------------------------------------------------");

                            L.e("BbAd", "postAdAnalyse_onNext: ");
                            // Deletes only the rows up to the last id read above; rows inserted
                            // after the read stay for a later upload.
                            adDatabaseHelper.delete(AdAnalyseBean.class, "_id <= ?", new String[]{lastReadId});
                        }

                        @Override
                        public void onError(Throwable e) {
                            // No rows are deleted on failure, so the same rows, plus any new ones,
                            // are sent again on the next call.
                            L.i("AdTest", "\u5e7f\u544a\u5206\u6790\u6570\u636e\u4e0a\u4f20\u5931\u8d25");
                            L.i("AdTest", "------------------------------------------------------------");

                            L.e("BbAd", "postAdAnalyse_onError: " + e.getMessage());
                            e.printStackTrace();
                            // Clearing the field lets the next call pass the guard and start a new
                            // upload.
                            if (postAdAnalyseDisposable != null && !postAdAnalyseDisposable.isDisposed()) {
                                postAdAnalyseDisposable.isDisposed();
                                postAdAnalyseDisposable = null;
                            }
                        }

                        @Override
                        public void onComplete() {
                            L.e("BbAd", "postAdAnalyse_onComplete: ");
                            // Completion also clears the field, reopening the guard after a
                            // successful upload.
                            if (postAdAnalyseDisposable != null && !postAdAnalyseDisposable.isDisposed()) {
                                postAdAnalyseDisposable.isDisposed();
                                postAdAnalyseDisposable = null;
                            }
                        }
                    });
        }
    }

    /**
     * Merges a click into the last stored row that matches the ad's fields. With no match (key 0)
     * it inserts a fresh click row; otherwise it writes back that row's clickCount plus one.
     * Example: an ad shown once has a row with clickCount 0, so its first click turns that row's
     * clickCount into 1 rather than adding a row.
     */
    public static void postAdClickCount(Context context, AdAnalyseBean adAnalyseBean) {
        Map<Integer, AdAnalyseBean> beanMap = queryAdAnalyseBean(context, adAnalyseBean);
        // The map from queryAdAnalyseBean always holds exactly one entry, so this loop runs once.
        for (Map.Entry<Integer, AdAnalyseBean> map : beanMap.entrySet()) {
            int id = map.getKey();
            if (id == 0) {
                insertAdAnalyseBean(context, adAnalyseBean, "click");
            } else {
                AdAnalyseBean bean = map.getValue();
                updateAdAnalyseBean(context, id, bean, "click");
            }
        }
    }

    /**
     * Each show is a new row; shows are never merged, unlike clicks.
     */
    public static void postAdViewCount(Context context, AdAnalyseBean adAnalyseBean) {
        insertAdAnalyseBean(context, adAnalyseBean, "show");
    }

    /**
     * 查询AdAnalyseBean
     */
    public static Map<Integer, AdAnalyseBean> queryAdAnalyseBean(Context context, AdAnalyseBean adAnalyseBean) {
        // Stays 0, and the bean stays null, when nothing matches or the query fails; callers read
        // 0 as no match.
        int id = 0;
        AdAnalyseBean bean = null;

        // Every field but the image URL is compared with LIKE as text. A '%' or '_' in a stored or
        // passed value acts as a wildcard, so a match can be looser than strict equality.
        String selection = "placeID like ? and PlaceName like ? and fillCompanyID like ? and fillAdType like ? and Brand like ? and Title like ? and DescribeInfo like ? and ImageUrl = ?";
        // Numeric fields are bound as their decimal strings to fill the placeholders.
        String[] selectionArgs = {String.valueOf(adAnalyseBean.getPlaceID()),
                adAnalyseBean.getPlaceName(),
                String.valueOf(adAnalyseBean.getFillCompanyID()),
                String.valueOf(adAnalyseBean.getFillAdType()),
                adAnalyseBean.getBrand(),
                adAnalyseBean.getTitle(),
                adAnalyseBean.getDescribeInfo(),
                adAnalyseBean.getImageUrl()};

        Cursor cursor = null;
        try {
            cursor = AdDatabaseHelper.getInstance(context.getApplicationContext()).query(AdAnalyseBean.class, selection, selectionArgs);
            // Only the last row the cursor yields is read, so when several rows match, the click
            // goes to that one; CreateDate is not copied into the bean.
            if (cursor != null && cursor.moveToLast()) {
                bean = new AdAnalyseBean();

                int idIndex = cursor.getColumnIndex("_id");
                id = cursor.getInt(idIndex);

                int placeIDIndex = cursor.getColumnIndex("placeID");
                bean.setPlaceID(cursor.getInt(placeIDIndex));

                int placeNameIndex = cursor.getColumnIndex("PlaceName");
                bean.setPlaceName(cursor.getString(placeNameIndex));

                int fillCompanyIDIndex = cursor.getColumnIndex("fillCompanyID");
                bean.setFillCompanyID(cursor.getInt(fillCompanyIDIndex));

                int fillAdTypeIndex = cursor.getColumnIndex("fillAdType");
                bean.setFillAdType(cursor.getInt(fillAdTypeIndex));

                int brandIndex = cursor.getColumnIndex("Brand");
                bean.setBrand(cursor.getString(brandIndex));

                int titleIndex = cursor.getColumnIndex("Title");
                bean.setTitle(cursor.getString(titleIndex));

                int descriptionIndex = cursor.getColumnIndex("DescribeInfo");
                bean.setDescribeInfo(cursor.getString(descriptionIndex));

                int imgUrlIndex = cursor.getColumnIndex("ImageUrl");
                bean.setImageUrl(cursor.getString(imgUrlIndex));

                int viewCountIndex = cursor.getColumnIndex("viewCount");
                bean.setViewCount(cursor.getInt(viewCountIndex));

                int clickCountIndex = cursor.getColumnIndex("clickCount");
                bean.setClickCount(cursor.getInt(clickCountIndex));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        Map<Integer, AdAnalyseBean> beanMap = new HashMap<>();
        // A one-entry map pairs the row id with its bean, e.g. {7: bean} for a match at id 7, or
        // {0: null} for none.
        beanMap.put(id, bean);
        return beanMap;
    }

    /**
     * 更新AdAnalyseBean
     */
    public static void updateAdAnalyseBean(Context context, int id, AdAnalyseBean adAnalyseBean, String action) {
        ContentValues adAnalyseValues = new ContentValues();
        if ("show".equals(action)) {
            adAnalyseValues.put("viewCount", adAnalyseBean.getViewCount() + 1);
        } else {
            adAnalyseValues.put("clickCount", adAnalyseBean.getClickCount() + 1);
        }

        // Matching on _id limits the update to at most one row; the other fields must also match
        // under LIKE, as in the query.
        String selection = "_id like ? and placeID like ? and PlaceName like ? and fillCompanyID like ? and fillAdType like ? and Brand like ? and Title like ? and DescribeInfo like ? and ImageUrl like ?";

        String[] selectionArgs = {String.valueOf(id),
                String.valueOf(adAnalyseBean.getPlaceID()),
                adAnalyseBean.getPlaceName(),
                String.valueOf(adAnalyseBean.getFillCompanyID()),
                String.valueOf(adAnalyseBean.getFillAdType()),
                adAnalyseBean.getBrand(),
                adAnalyseBean.getTitle(),
                adAnalyseBean.getDescribeInfo(),
                adAnalyseBean.getImageUrl()};

        AdDatabaseHelper.getInstance(context.getApplicationContext()).update(AdAnalyseBean.class, adAnalyseValues, selection, selectionArgs);
    }
}
