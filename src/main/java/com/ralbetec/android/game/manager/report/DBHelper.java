/*
 * Keeps an in-memory list of GameErrorBean records mirrored in an xUtils SQLite database named
 * db_game_err. init must run first: it opens the database, loads every stored row into
 * cacheGameErrorList and returns that same live list. Until that list exists, the other list
 * methods do nothing. addAll and cache merge incoming records into the list, save writes records
 * with saveOrUpdate, and the clear methods delete matching rows from both the database and the
 * list. Database errors are printed and swallowed, so callers never receive a DbException.
 */
package com.ralbetec.android.game.manager.report;

import android.content.Context;

import com.ralbetec.android.game.bean.GameErrorBean;
import com.ralbetec.android.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.ralbetec.android.base.util.L;

import android.app.Application;

import org.xutils.DbManager;
import org.xutils.x;

import org.xutils.ex.DbException;

public class DBHelper {
    private static final String TAG = "自研--DBHelper";
    private DbManager db;
    private List<GameErrorBean> cacheGameErrorList;
    /**
     * Declared volatile so the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile DBHelper instance;
    private boolean isFirstClear;//第一次清除

    public static DBHelper getInstance() {
        if (instance == null) {
            synchronized (DBHelper.class) {
                if (instance == null) {
                    instance = new DBHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 把列表中的日志添加到缓存，重复的先从缓存中移除
     */
    public void addAll(List<GameErrorBean> members) {
        // Returns early when init has not run or when the cache already holds every incoming
        // record, as compared by equals.
        if (members == null || members.size() <= 0
                || cacheGameErrorList == null
                || cacheGameErrorList.containsAll(members)) {
            return;
        }
        List<GameErrorBean> newList = new ArrayList<>();
        // Collections.copy needs a destination at least as long as the source, so the new list is
        // first padded to members.size() entries, which the copy then overwrites.
        CollectionUtils.addAll(newList, new GameErrorBean[members.size()]);
        Collections.copy(newList, members);
        List<GameErrorBean> newList2 = new ArrayList<>();
        newList2.addAll(newList);
        // newList2 ends up holding the incoming records that are already cached. Removing them and
        // then appending newList moves them to the end instead of storing them twice, e.g. cache
        // [A,B] plus members [B,C] gives [A,B,C].
        newList2.retainAll(cacheGameErrorList);
        //从cacheGameErrorList表中删除重复的数据
        if (newList2.size() > 0) {
            cacheGameErrorList.removeAll(newList2);
        }
        L.info(TAG, "cache " + cacheGameErrorList.size() + "new list " + newList.size());
        cacheGameErrorList.addAll(newList);
    }

    public void cache(List<GameErrorBean> members) {
        if (members == null || members.size() <= 0
                || cacheGameErrorList == null) {
            return;
        }

        // Records are appended only when the cache is empty, or when it holds fewer than 7 records
        // and members lacks at least one of them. Example: cache [A,B] with members [A,B,C] is
        // skipped, while members [C] is appended without removing duplicates.
        if (cacheGameErrorList.size() == 0
                || (cacheGameErrorList.size() < 7 && !members.containsAll(cacheGameErrorList))) {
            List<GameErrorBean> newList = new ArrayList<>();
            CollectionUtils.addAll(newList, new GameErrorBean[members.size()]);
            Collections.copy(newList, members);
            L.info(TAG, "添加日志到缓存cache 不超过7条. cache " + cacheGameErrorList.size() + "new list " + newList.size());
            cacheGameErrorList.addAll(newList);
        } else {
            L.debug(TAG, "已缓存,不需要重新添加");
        }
    }

    /**
     * 清除数据库和缓存中的所有数据
     */
    public void clear() {
        if (cacheGameErrorList != null && cacheGameErrorList.size() > 0) {
            try {
                if (db != null) {
                    // The list is cleared even when the delete fails, so rows can remain in the
                    // database after a DbException.
                    db.delete(cacheGameErrorList);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
            cacheGameErrorList.clear();
        }
    }

    /**
     * 清除数据库和缓存中与列表相同的日志，列表为空时清除全部
     */
    public void clear(List<GameErrorBean> members) {
        if (cacheGameErrorList == null
                || cacheGameErrorList.size() <= 0
                || members == null || members.size() <= 0) {

            // A null or empty members list means everything cached is deleted, from both the
            // database and the list.
            if (cacheGameErrorList != null && cacheGameErrorList.size() > 0) {
                try {
                    if (db != null) {
                        db.delete(cacheGameErrorList);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                cacheGameErrorList.clear();
                L.info(TAG, "cache " + cacheGameErrorList.size());
            }
            return;
        }

        // Narrows the caller's own list in place to the records that are also cached, so the
        // caller sees this change.
        members.retainAll(cacheGameErrorList);
        if (members.size() > 0) {
            try {
                if (db != null) {
                    db.delete(members);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
            //从cacheGameErrorList表中删除重复的数据
            cacheGameErrorList.removeAll(members);
            L.info(TAG, "cache " + cacheGameErrorList.size() + "clear list " + members.size());
        } else {
            L.info(TAG, "无缓存,无需清除");
        }
    }

    /**
     * 是否已经初始化
     */
    public boolean isInit() {
        return db != null && cacheGameErrorList != null;
    }

    /**
     * Synchronized so that two concurrent first calls cannot both open the database. Later calls
     * return the same live list.
     */
    public synchronized List<GameErrorBean> init(Context context) {
        if (isInit()) {
            return cacheGameErrorList;
        }

        // The application context must be an Application instance, or this cast throws.
        x.Ext.init((Application) context.getApplicationContext());
        try {
            DbManager.DaoConfig builder = new DbManager.DaoConfig()
                    .setDbName("db_game_err")
                    .setDbVersion(2)
                    .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

                            // An upgrade from version 1 drops the GameErrorBean table, discarding
                            // its stored rows.
                            if (oldVersion == 1) {
                                try {
                                    db.dropTable(GameErrorBean.class);
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                            }
                            L.info(TAG, "db oldversion " + oldVersion + " newversion" + newVersion);
                        }
                    });
            db = x.getDb(builder);
            cacheGameErrorList = db
                    .selector(GameErrorBean.class)
                    .findAll();
            isFirstClear = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // findAll may yield null, or an exception may skip the assignment; an empty list is used
        // so later methods still work. isInit then depends on whether db was assigned.
        if (cacheGameErrorList == null) {
            cacheGameErrorList = new ArrayList<>();
        }

        return cacheGameErrorList;
    }


    public void save() {
        L.info(TAG, "缓存cacheGameErrorList");
        // Passes the live cache list, so the in-place deduplication in save(members) also reorders
        // the cache.
        save(cacheGameErrorList);
    }

    public void save(List<GameErrorBean> members) {
        L.info(TAG, "缓存List");
        if (cacheGameErrorList != null && members != null && members.size() > 0) {
            try {
                //去除重复的元素
                Set<GameErrorBean> set = new HashSet<GameErrorBean>(members);
                members.clear();
                members.addAll(set);
                L.info(TAG, "list " + members.size());
                if (db != null) {
                    db.saveOrUpdate(members);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
}
