/*
 * Stores and manages LiteAppBean records in the local database. Records are identified by
 * liteAppId, type and specifyLang, with an empty or null specifyLang meaning no language;
 * findRecordByLang does the lookup that saveRecord and the package delete methods build on.
 * saveRecord updates an existing match or inserts a new record, and trimRecords then deletes the
 * record with the lowest playTime once the count passes MAX_RECORDS_SIZE. Every public method
 * catches exceptions, printing them and returning null where a value is expected.
 */
package com.ralbetec.android.business1.liteapp.base.bean;

import android.text.TextUtils;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.db.crud.AsyncExecutor;
import com.ralbetec.android.db.crud.DBSupport;
import com.ralbetec.android.util.CollectionUtils;

import java.util.List;

public class LiteAppRecordHelper {

    /**
     * trimRecords deletes at most one record per call, so the count stays at 120 only while each
     * insert is followed by a trim.
     */
    private static final int MAX_RECORDS_SIZE = 120; //最多保存120条记录

    /**
     * 删除小程序记录
     */
    public static void deleteRecord(LiteAppBean liteAppBean) {
        try {
            liteAppBean.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除包体的小程序记录
     */
    public static void deletePackageRecords(String liteAppId) {
        try {
            // The empty language selects only the package record saved without a language; records
            // with a specifyLang are left for deletePackageRecordsByLang, and only the single
            // record returned is deleted.
            DBSupport dbSupport = findRecordByLang(liteAppId, String.valueOf(LiteAppBean.TYPE_PACKAGE), "");
            if (dbSupport != null) {
                dbSupport.deleteAsync().execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deletePackageRecordsByLang(String liteAppId, String specifyLang) {
        try {
            DBSupport dbSupport = findRecordByLang(liteAppId, String.valueOf(LiteAppBean.TYPE_PACKAGE), specifyLang);
            if (dbSupport != null) {
                dbSupport.deleteAsync().execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除所有小程序记录
     */
    public static void deleteAllRecords() {
        try {
            DatabaseManager.getInstance().deleteAll(LiteAppBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取特定的小程序
     */
    public static LiteAppBean findRecord(String liteAppId, String type) {
        // An empty language restricts the match to records without a specifyLang; it does not mean
        // any language.
        return findRecordByLang(liteAppId, type, "");
    }

    public static LiteAppBean findRecordByLang(String liteAppId, String type, String specifyLang) {
        try {
            L.debug("LiteAppRecordHelper->getLiteAppBean>>>开始 : " + specifyLang);
            LiteAppBean liteAppBean;
            // TextUtils.isEmpty treats null and "" alike, and the first query matches both stored
            // forms, so a record saved with null is found by a lookup with "" and the reverse.
            if (TextUtils.isEmpty(specifyLang)) {
                liteAppBean = DatabaseManager
                        .where("liteAppId = ? and type = ? and  (specifyLang = '' or specifyLang is null)", liteAppId, type)
                        .findLast(LiteAppBean.class);
            } else {//有多语言指定就使用指定模式
                liteAppBean = DatabaseManager
                        .where("liteAppId = ? and type = ? and specifyLang = ?", liteAppId, type, specifyLang)
                        .findLast(LiteAppBean.class);
            }
            L.debug("LiteAppRecordHelper->getLiteAppBean>>>结束 : " + liteAppBean);
            return liteAppBean;
        } catch (Exception e) {
            e.printStackTrace();
            // Null here can mean either no matching record or a failed query.
            return null;
        }
    }

    public static List<LiteAppBean> getAllRecords() {
        try {
            // Sorted by playTime descending, so the oldest-played record comes last; trimRecords
            // relies on that order.
            return DatabaseManager.order("playTime desc")
                    .find(LiteAppBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List<LiteAppBean> getRecordsByType(String type) {
        try {
            return DatabaseManager
                    .where("type = ? ", type)
                    .order("playTime desc")
                    .find(LiteAppBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存一条小程序记录
     */
    public static void saveRecord(LiteAppBean liteAppBean) {
        saveRecord(liteAppBean, false);
    }

    /**
     * 保存一条小程序记录,允许指定调用无返回值异步方法
     */
    public static void saveRecord(LiteAppBean liteAppBean, Boolean isAsyncNoResult) {
        try {
            String lang = liteAppBean.getSpecifyLang();
            // The lookup uses the same id, type and language as the saveOrUpdate conditions below.
            // Example: id "a", type 3, specifyLang "en" updates the row matching liteAppId a, type
            // "3", specifyLang "en", and other languages of app a are untouched.
            LiteAppBean findRecord = findRecordByLang(liteAppBean.getLiteAppId(), String.valueOf(liteAppBean.getType()), lang);
            if (findRecord != null) {
                if (TextUtils.isEmpty(lang)) {
                    if (isAsyncNoResult) {
                        // Hands the update to AsyncExecutor instead of running it within this
                        // call.
                        new AsyncExecutor(() -> liteAppBean.saveOrUpdate(
                                "liteAppId = ? and type = ? and  (specifyLang = '' or specifyLang is null)",
                                liteAppBean.getLiteAppId(), String.valueOf(liteAppBean.getType()))).execute();
                    } else {
                        liteAppBean.saveOrUpdate(
                                "liteAppId = ? and type = ? and  (specifyLang = '' or specifyLang is null)",
                                liteAppBean.getLiteAppId(), String.valueOf(liteAppBean.getType()));
                    }
                } else {
                    if (isAsyncNoResult) {
                        new AsyncExecutor(() -> liteAppBean.saveOrUpdate("liteAppId = ? and type = ? and specifyLang = ?",
                                liteAppBean.getLiteAppId(), String.valueOf(liteAppBean.getType()), lang)).execute();
                    } else {
                        liteAppBean.saveOrUpdate("liteAppId = ? and type = ? and specifyLang = ?",
                                liteAppBean.getLiteAppId(), String.valueOf(liteAppBean.getType()), lang);
                    }
                }
            } else {
                if (isAsyncNoResult) {
                    new AsyncExecutor(() -> saveAndTrim(liteAppBean)).execute();
                } else {
                    liteAppBean.save();
                }
            }
            // Runs after every save attempt. An async insert trims again once the insert has
            // finished.
            trimRecords();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the insert and the trim in one task, so the trim counts the new record; the result is
     * always true.
     */
    private static boolean saveAndTrim(LiteAppBean liteAppBean) {
        liteAppBean.save();
        trimRecords();
        return true;
    }

    /**
     * 裁剪，使一次性保存的记录不至于过多
     */
    private static void trimRecords() {
        try {
            // Loads every record to count them; if the query fails getAllRecords returns null and
            // nothing is trimmed.
            List records = getAllRecords();
            if (CollectionUtils.isNotEmpty(records)) {
                // Example: with 121 records the last one, with the lowest playTime, is deleted,
                // leaving 120; with 125 only one is removed per call.
                if (records.size() > (MAX_RECORDS_SIZE)) {
                    ((LiteAppBean) records.get(records.size() - 1)).delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
