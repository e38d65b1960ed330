package com.ralbetec.android.db;

import android.content.ContentValues;

import com.ralbetec.android.db.crud.AsyncExecutor;
import com.ralbetec.android.db.crud.DBSupport;

import java.util.Collection;
import java.util.List;

/**
 * 一个数据库模块。conditions 的第一个元素为 where 子句（"" 为不限），其余为 ? 的参数。
 */
public interface IDatabase {

    <T> List<T> findAll(Class<T> modelClass);

    /** 逐个保存，全部成功为 true。 */
    boolean saveAll(Collection<? extends DBSupport> models);

    AsyncExecutor saveAllAsync(Collection<? extends DBSupport> models);

    /** 返回更新的行数。 */
    int updateAll(Class<?> modelClass, ContentValues values, String... conditions);

    AsyncExecutor updateAllAsync(Class<?> modelClass, ContentValues values, String... conditions);

    /** 返回删除的行数。 */
    int deleteAll(Class<?> modelClass, String... conditions);

    AsyncExecutor deleteAsync(Class<?> modelClass, long id);
}
