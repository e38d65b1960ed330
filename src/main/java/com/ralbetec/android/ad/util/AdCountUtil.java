/*
 * Keeps per-ad exposure and click tallies in a local table and uploads them in batches. An ad's
 * row is keyed by five ids (fill plan, slot, ad, material, fill platform); each public post method
 * first checks the ad's validity window, looks the row up with queryAdVisitInfoBean, then inserts
 * a new row or adds to the existing one. Every counted click also calls postAdCount, which
 * snapshots all rows into a list and uploads it on the io scheduler. The static
 * postAdCountDisposable is the one piece of shared state: it blocks a second upload while one is
 * in flight. After the server answers, removeUploadedCount subtracts the snapshot from the stored
 * rows.
 */
package com.ralbetec.android.ad.util;

import com.ralbetec.android.base.util.L;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ralbetec.android.ad.db.AdDatabaseHelper;
import com.ralbetec.android.ad.bean.AdConfigBean;
import com.ralbetec.android.ad.bean.AdInfoBean;
import com.ralbetec.android.ad.bean.AdMediaBean;
import com.ralbetec.android.ad.bean.AdVisitInfoBean;
import com.ralbetec.android.ad.mvp.AdAnalyseUploader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告统计计算工具类
 */
public class AdCountUtil {

    //记录广告统计计数数据上传接口Disposable
    private static Disposable postAdCountDisposable;

    //----------------------------------------------------------------------------------------------

    /**
     * 新增广告曝光和点击统计记录
     *
     * @param context    上下文
     * @param adInfoBean 广告相关数据实体类
     * @param type       统计计数类型
     * @param count      计数——只在曝光次数的时候用上
     */
    private static void insertAdVisitInfoBean(Context context, AdInfoBean adInfoBean, String type, int count) {
        // Builds a fresh row from adInfoBean. For type "show" with count 3 this gives viewCount 3
        // and clickCount 0; any other type gives viewCount 0 and clickCount 1 and also fills the
        // click detail columns (fillKey, fillPlaceID, albumID, singleID), which a "show" insert
        // leaves unset.
        ContentValues values = new ContentValues();
        //广告投放计划id
        values.put("adFillID", adInfoBean.getAdFillID());
        //广告位id
        values.put("placeID", adInfoBean.getPlaceID());
        //广告id
        values.put("adID", adInfoBean.getAdID());
        //广告素材id
        values.put("materielID", adInfoBean.getMaterielID());
        //广告曝光数
        values.put("viewCount", "show".equals(type) ? count : 0);
        //广告点击数
        values.put("clickCount", "show".equals(type) ? 0 : 1);
        //点击统计时
        if (!"show".equals(type)) {
            //广告投放key
            values.put("fillKey", adInfoBean.getFillKey());
            //广告投放平台位id
            values.put("fillPlaceID", adInfoBean.getFillPlaceID());
            //专辑id
            values.put("albumID", adInfoBean.getAlbumID());
            //单集id
            values.put("singleID", adInfoBean.getSingleID());
        }
        //广告投放平台id
        values.put("fillCompanyID", adInfoBean.getFillCompanyID());
        // Passing the application context means the helper singleton never holds the caller's own
        // context.
        AdDatabaseHelper.getInstance(context.getApplicationContext()).insert(AdVisitInfoBean.class, values);
    }

    /**
     * 更新广告曝光和点击统计记录
     *
     * @param context    上下文
     * @param adInfoBean 广告相关数据实体类
     * @param type       统计计数类型
     * @param data       统计数据
     * @param count      计数——只在曝光次数的时候用上
     */
    private static void updateAdVisitInfoBean(Context context, AdInfoBean adInfoBean, String type, AdVisitInfoBean data, int count) {
        // The new totals are computed in Java from data, not incremented in SQL, so data must be
        // the row just read for this same adInfoBean. For example, data.viewCount 5 and count 2
        // writes 7; a click always adds exactly 1 and ignores count.
        ContentValues values = new ContentValues();
        if ("show".equals(type)) {
            //广告曝光数
            values.put("viewCount", data.getViewCount() + count);
        } else {
            //广告点击数
            values.put("clickCount", data.getClickCount() + 1);
            //广告投放key
            values.put("fillKey", adInfoBean.getFillKey());
            //广告投放平台位id
            values.put("fillPlaceID", adInfoBean.getFillPlaceID());
            //专辑id
            values.put("albumID", adInfoBean.getAlbumID());
            //单集id
            values.put("singleID", adInfoBean.getSingleID());
        }
        // Same five-id key as queryAdVisitInfoBean and removeUploadedCount, with the int ids
        // turned into strings as like arguments. Every row matching all five ids receives these
        // values.
        String where = "adFillID like ? and placeID like ? and adID like ? and materielID like ? and fillCompanyID like ?";
        String[] whereArgs = {
                String.valueOf(adInfoBean.getAdFillID()),
                String.valueOf(adInfoBean.getPlaceID()),
                String.valueOf(adInfoBean.getAdID()),
                String.valueOf(adInfoBean.getMaterielID()),
                String.valueOf(adInfoBean.getFillCompanyID())
        };
        // On a click the detail columns are overwritten, so the row keeps only the details of the
        // most recent click.
        AdDatabaseHelper.getInstance(context.getApplicationContext()).update(AdVisitInfoBean.class, values, where, whereArgs);
    }

    /**
     * 查询广告曝光和点击统计记录
     *
     * @param context    上下文
     * @param adInfoBean 广告相关数据实体类
     * @return AdVisitInfoBean 广告访问统计实体类
     */
    public static AdVisitInfoBean queryAdVisitInfoBean(Context context, AdInfoBean adInfoBean) {
        // Looks a row up by the five-id key. Only the ids and the two counts are read back; the
        // click detail columns are not, because callers only need the counts to add to.
        String where = "adFillID like ? and placeID like ? and adID like ? and materielID like ? and fillCompanyID like ?";
        String[] whereArgs = {
                String.valueOf(adInfoBean.getAdFillID()),
                String.valueOf(adInfoBean.getPlaceID()),
                String.valueOf(adInfoBean.getAdID()),
                String.valueOf(adInfoBean.getMaterielID()),
                String.valueOf(adInfoBean.getFillCompanyID())
        };

        Cursor cursor = null;
        AdVisitInfoBean data = null;
        try {
            // The helper is always reached through the application context, as in the other
            // methods.
            cursor = AdDatabaseHelper.getInstance(context.getApplicationContext()).query(AdVisitInfoBean.class, where, whereArgs);
            // An empty cursor makes moveToLast false, so data stays null, which callers read as
            // "insert a new row". If several rows match, the last one the cursor returns is used.
            if (cursor != null && cursor.moveToLast()) {
                data = new AdVisitInfoBean();
                //广告投放计划id
                data.setAdFillID(cursor.getInt(cursor.getColumnIndex("adFillID")));
                //广告位id
                data.setPlaceID(cursor.getInt(cursor.getColumnIndex("placeID")));
                //广告id
                data.setAdID(cursor.getInt(cursor.getColumnIndex("adID")));
                //广告素材id
                data.setMaterielID(cursor.getInt(cursor.getColumnIndex("materielID")));
                //广告曝光数
                data.setViewCount(cursor.getInt(cursor.getColumnIndex("viewCount")));
                //广告点击数
                data.setClickCount(cursor.getInt(cursor.getColumnIndex("clickCount")));
                //广告投放平台id
                data.setFillCompanyID(cursor.getInt(cursor.getColumnIndex("fillCompanyID")));
            }
        } catch (Exception e) {
            // The exception is printed and swallowed, so a failed query looks the same as a
            // missing row and leads the caller to insert.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                // Closed in finally so the cursor is released on both the normal and the exception
                // path.
                cursor.close();
            }
        }
        // Null when nothing matched or the query failed.
        return data;
    }

    /**
     * 记录广告曝光次数
     *
     * @param context    上下文
     * @param adInfoBean 广告相关数据实体类
     * @param count      曝光次数
     */
    public static void postAdViewCount(Context context, AdInfoBean adInfoBean, int count) {
        //获取当前时间
        long currentTimeMillis = System.currentTimeMillis();
        //开始时间为0时不区分生效时间，开始时间不为0时区分生效时间
        if (0L == adInfoBean.getStartDate() || (currentTimeMillis >= adInfoBean.getStartDate() && currentTimeMillis < adInfoBean.getEndDate())) {
            //查询广告数据
            AdVisitInfoBean data = AdCountUtil.queryAdVisitInfoBean(context, adInfoBean);
            //广告数据库数据为空则新增，否则更新
            if (null == data) {
                // The window check above lets the ad count when startDate is 0, or when now falls
                // in [startDate, endDate). For example, start 1000 and end 2000 counts at 1999 but
                // not at 2000. Outside the window nothing is stored.
                AdCountUtil.insertAdVisitInfoBean(context, adInfoBean, "show", count);
            } else {
                // The existing row's viewCount grows by count.
                AdCountUtil.updateAdVisitInfoBean(context, adInfoBean, "show", data, count);
            }
        }
    }

    /**
     * 新增广告曝光统计记录
     *
     * @param context    上下文
     * @param adInfoBean 广告相关数据实体类
     */
    public static void postAdViewCount(Context context, AdInfoBean adInfoBean) {
        //获取当前时间
        long currentTimeMillis = System.currentTimeMillis();
        //开始时间为0时不区分生效时间，开始时间不为0时区分生效时间
        if (0L == adInfoBean.getStartDate() || (currentTimeMillis >= adInfoBean.getStartDate() && currentTimeMillis < adInfoBean.getEndDate())) {
            //查询广告数据
            AdVisitInfoBean data = AdCountUtil.queryAdVisitInfoBean(context, adInfoBean);
            //广告数据库数据为空则新增，否则更新
            if (null == data) {
                // Same flow as the overload above, with count fixed at 1.
                AdCountUtil.insertAdVisitInfoBean(context, adInfoBean, "show", 1);
            } else {
                // Adds exactly one view to the existing row.
                AdCountUtil.updateAdVisitInfoBean(context, adInfoBean, "show", data, 1);
            }
        }
    }

    /**
     * 记录广告点击次数和点击的媒资详情
     *
     * @param context    上下文
     * @param adInfoBean 广告相关数据实体类
     * @param adMediaBean 媒资详情
     */
    public static void postAdClickCount(Context context, AdInfoBean adInfoBean, AdMediaBean adMediaBean){
        //获取当前时间
        long currentTimeMillis = System.currentTimeMillis();
        //开始时间为0时不区分生效时间，开始时间不为0时区分生效时间
        if (0L == adInfoBean.getStartDate() || (currentTimeMillis >= adInfoBean.getStartDate() && currentTimeMillis < adInfoBean.getEndDate())) {
            //设置点击的媒资详情
            if (null != adMediaBean) {
                // When media details are given, their album and single ids are copied onto the
                // caller's adInfoBean before the lookup. The insert or update below then writes
                // them into the click detail columns.
                int placeID = adInfoBean.getPlaceID();
                String albumID = adMediaBean.getAlbumId();
                String albumName = adMediaBean.getAlbumName();
                String singleID = adMediaBean.getSingleId();
                String singleName = adMediaBean.getSingleName();
                // Logs the slot and the media being played for tracing only; nothing reads these
                // strings back.
                L.i("AdTest", placeID + "_播放的视频是: " + albumID + "_" + albumName + "_" + singleID + "_" + singleName);
                L.i("AdTest", "------------------------------------------------------------");
                L.e("BbAd", "postAdClickCount: " + placeID + "_播放的视频是: " + albumID + "_" + albumName + "_" + singleID + "_" + singleName);
                // This changes the caller's own bean, so the ids stay on it after this call
                // returns.
                adInfoBean.setAlbumID(albumID);
                adInfoBean.setSingleID(singleID);
            }
            //查询广告数据
            AdVisitInfoBean data = AdCountUtil.queryAdVisitInfoBean(context, adInfoBean);
            //广告数据库数据为空则新增，否则更新
            if (null == data) {
                // Clicks pass 0 for count because the click path always adds exactly one click.
                AdCountUtil.insertAdVisitInfoBean(context, adInfoBean, "click", 0);
            } else {
                // Adds one click and refreshes the click details on the existing row.
                AdCountUtil.updateAdVisitInfoBean(context, adInfoBean, "click", data, 0);
            }
            //上传数据
            AdCountUtil.postAdCount(context);
        }
    }

    /**
     * 新增广告点击统计记录
     *
     * @param context    上下文
     * @param adInfoBean 广告相关数据实体类
     */
    public static void postAdClickCount(Context context, AdInfoBean adInfoBean) {
        //获取当前时间
        long currentTimeMillis = System.currentTimeMillis();
        //开始时间为0时不区分生效时间，开始时间不为0时区分生效时间
        if (0L == adInfoBean.getStartDate() || (currentTimeMillis >= adInfoBean.getStartDate() && currentTimeMillis < adInfoBean.getEndDate())) {
            //查询广告数据
            AdVisitInfoBean data = AdCountUtil.queryAdVisitInfoBean(context, adInfoBean);
            //广告数据库数据为空则新增，否则更新
            if (null == data) {
                // Same as the overload with media details, except albumID and singleID are
                // whatever adInfoBean already holds.
                AdCountUtil.insertAdVisitInfoBean(context, adInfoBean, "click", 0);
            } else {
                // An upload follows every counted click, so stored view counts are sent when a
                // click happens or when postAdCount is called directly.
                AdCountUtil.updateAdVisitInfoBean(context, adInfoBean, "click", data, 0);
            }
            //上传数据
            AdCountUtil.postAdCount(context);
        }
    }

    /**
     * 上传广告统计数据
     */
    public static void postAdCount(Context context) {
        // Snapshot of every stored row. It is kept after the upload so removeUploadedCount can
        // subtract exactly what was sent.
        List<AdVisitInfoBean> list = new ArrayList<>();
        AdDatabaseHelper helper = AdDatabaseHelper.getInstance(context.getApplicationContext());
        Cursor cursor = null;
        try {
            // A null selection and null args read the whole table.
            cursor = helper.query(AdVisitInfoBean.class, null, null);
            // An empty table leaves the list empty, and no upload starts.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AdVisitInfoBean bean = new AdVisitInfoBean();
                    //广告投放计划id
                    bean.setAdFillID(cursor.getInt(cursor.getColumnIndex("adFillID")));
                    //广告位id
                    bean.setPlaceID(cursor.getInt(cursor.getColumnIndex("placeID")));
                    //广告id
                    bean.setAdID(cursor.getInt(cursor.getColumnIndex("adID")));
                    //广告素材id
                    bean.setMaterielID(cursor.getInt(cursor.getColumnIndex("materielID")));
                    //广告曝光数
                    bean.setViewCount(cursor.getInt(cursor.getColumnIndex("viewCount")));
                    //广告点击数
                    bean.setClickCount(cursor.getInt(cursor.getColumnIndex("clickCount")));
                    //广告投放平台id
                    bean.setFillCompanyID(cursor.getInt(cursor.getColumnIndex("fillCompanyID")));
                    //广告投放key
                    bean.setFillKey(cursor.getString(cursor.getColumnIndex("fillKey")));
                    //广告投放平台位id
                    bean.setFillPlaceID(cursor.getString(cursor.getColumnIndex("fillPlaceID")));
                    //专辑id
                    bean.setAlbumID(cursor.getString(cursor.getColumnIndex("albumID")));
                    //单集id
                    bean.setSingleID(cursor.getString(cursor.getColumnIndex("singleID")));
                    // Rows are added one at a time, so if reading fails partway, the rows read so
                    // far are still uploaded.
                    list.add(bean);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Read errors are printed and swallowed; any partial list is still used below.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        //集合数据不为空且接口没有上传时，上传数据
        if (!list.isEmpty() && (null == postAdCountDisposable || postAdCountDisposable.isDisposed())) {
            // The upload starts only when the list is non-empty and no Disposable is held, or the
            // held one is already disposed. Subscribing, unsubscribing and observing all run on
            // the io scheduler, so the callbacks below, including the database cleanup, run off
            // the caller's thread.
            new AdAnalyseUploader().uploadAdCount(list)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Observer<AdConfigBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            L.e("BbAd", "postAdCount_onSubscribe: ");
                            // Storing the Disposable closes the guard above for later calls until
                            // onError or onComplete clears it.
                            postAdCountDisposable = d;
                        }

                        // Once the server answers, the uploaded counts are taken off the stored
                        // rows, and a row is removed only when nothing was added after the snapshot.
                        @Override
                        public void onNext(AdConfigBean adConfigBean) {
                            L.i("AdTest", "广告统计数据上传成功");
                            L.i("AdTest", "------------------------------------------------------------");
                            L.e("BbAd", "postAdCount_onNext: ");
                            //清除广告统计数据
                            for (AdVisitInfoBean bean : list) {
                                // Subtracts each snapshot row from the stored row with the same
                                // five ids.
                                removeUploadedCount(helper, bean);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the stored rows are left as they are, so the next
                            // postAdCount sends the full totals again.
                            L.i("AdTest", "广告统计数据上传失败");
                            L.i("AdTest", "------------------------------------------------------------");
                            L.e("BbAd", "postAdCount_onError: " + e.getMessage());
                            e.printStackTrace();
                            // Clearing the field reopens the guard, so the next call can start a
                            // new upload.
                            if (postAdCountDisposable != null && !postAdCountDisposable.isDisposed()) {
                                postAdCountDisposable.isDisposed();
                                postAdCountDisposable = null;
                            }
                        }

                        @Override
                        public void onComplete() {
                            // Completion clears the guard the same way, so later calls can upload
                            // again.
                            L.e("BbAd", "postAdCount_onComplete: ");
                            if (postAdCountDisposable != null && !postAdCountDisposable.isDisposed()) {
                                postAdCountDisposable.isDisposed();
                                postAdCountDisposable = null;
                            }
                        }
                    });
        }
    }

    /**
     * 扣除已上传的统计计数
     */
    private static void removeUploadedCount(AdDatabaseHelper helper, AdVisitInfoBean bean) {
        // Looks up the stored row again, because counts may have grown since the snapshot was
        // taken.
        String where = "adFillID like ? and placeID like ? and adID like ? and materielID like ? and fillCompanyID like ?";
        String[] whereArgs = {
                String.valueOf(bean.getAdFillID()),
                String.valueOf(bean.getPlaceID()),
                String.valueOf(bean.getAdID()),
                String.valueOf(bean.getMaterielID()),
                String.valueOf(bean.getFillCompanyID())
        };
        Cursor cursor = null;
        try {
            cursor = helper.query(AdVisitInfoBean.class, where, whereArgs);
            // If the row is already gone, nothing happens.
            if (cursor != null && cursor.moveToLast()) {
                // Example: stored viewCount 10 and clickCount 2, uploaded 7 and 2, gives 3 and 0,
                // so the row is kept with viewCount 3 and clickCount 0. With stored 7 and 2 the
                // result is 0 and 0, and the row is deleted.
                int viewCount = cursor.getInt(cursor.getColumnIndex("viewCount")) - bean.getViewCount();
                int clickCount = cursor.getInt(cursor.getColumnIndex("clickCount")) - bean.getClickCount();
                // The row is deleted only when neither count has anything left over. Otherwise
                // negative leftovers are clamped to 0 below; for example, -1 becomes 0.
                if (viewCount <= 0 && clickCount <= 0) {
                    helper.delete(AdVisitInfoBean.class, where, whereArgs);
                } else {
                    ContentValues values = new ContentValues();
                    values.put("viewCount", Math.max(viewCount, 0));
                    values.put("clickCount", Math.max(clickCount, 0));
                    // Only the two counts change here; the ids and the click detail columns stay
                    // as stored.
                    helper.update(AdVisitInfoBean.class, values, where, whereArgs);
                }
            }
        } catch (Exception e) {
            // On failure the row keeps its full counts, so they are sent again on the next upload.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    //----------------------------------------------------------------------------------------------

}
