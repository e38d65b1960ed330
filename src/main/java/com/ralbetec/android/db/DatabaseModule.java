package com.ralbetec.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralbetec.android.db.crud.AsyncExecutor;
import com.ralbetec.android.db.crud.DBSupport;
import com.ralbetec.android.db.table.port.IDatabaseListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * 一个数据库文件。实体的表在第一次用到时建立（或补列）。
 */
final class DatabaseModule extends SQLiteOpenHelper implements IDatabase {

    final String dbName;
    private final IDatabaseListener listener;
    private final Set<String> readyTables = new HashSet<>();

    DatabaseModule(Context context, String dbName, int version, IDatabaseListener listener) {
        super(context, dbName + ".db", null, version);
        this.dbName = dbName;
        this.listener = listener;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (listener != null) {
            listener.onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (listener != null) {
            listener.onUpgrade(oldVersion, newVersion);
        }
    }

    synchronized SQLiteDatabase db(Class<?> modelClass) {
        SQLiteDatabase db = getWritableDatabase();
        TableMapper mapper = TableMapper.of(modelClass);
        if (readyTables.add(mapper.table)) {
            mapper.createOrUpgrade(db);
        }
        return db;
    }

    private static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 || conditions[0] == null
                || conditions[0].trim().isEmpty() ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length <= 1 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy, String limit) {
        TableMapper mapper = TableMapper.of(modelClass);
        List<T> list = new ArrayList<>();
        try (Cursor cursor = db(modelClass).query(mapper.table, null, where(conditions), args(conditions),
                null, null, orderBy, limit)) {
            while (cursor.moveToNext()) {
                list.add(mapper.fromCursor(cursor, modelClass));
            }
        }
        return list;
    }

    long insert(Object model) {
        TableMapper mapper = TableMapper.of(model.getClass());
        long id = db(model.getClass()).insert(mapper.table, null, mapper.toValues(model));
        if (id != -1) {
            mapper.setId(model, id);
        }
        return id;
    }

    int updateById(Object model, long id) {
        TableMapper mapper = TableMapper.of(model.getClass());
        return db(model.getClass()).update(mapper.table, mapper.toValues(model), TableMapper.ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    int updateModel(Object model, String[] conditions) {
        TableMapper mapper = TableMapper.of(model.getClass());
        return db(model.getClass()).update(mapper.table, mapper.toValues(model), where(conditions), args(conditions));
    }

    @Override
    public <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, TableMapper.ID, null);
    }

    @Override
    public boolean saveAll(Collection<? extends DBSupport> models) {
        boolean all = true;
        for (DBSupport model : models) {
            all &= model.save();
        }
        return all;
    }

    @Override
    public AsyncExecutor saveAllAsync(final Collection<? extends DBSupport> models) {
        return new AsyncExecutor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return saveAll(models);
            }
        });
    }

    @Override
    public int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return db(modelClass).update(TableMapper.of(modelClass).table, values, where(conditions), args(conditions));
    }

    @Override
    public AsyncExecutor updateAllAsync(final Class<?> modelClass, final ContentValues values, final String... conditions) {
        return new AsyncExecutor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return updateAll(modelClass, values, conditions) > 0;
            }
        });
    }

    @Override
    public int deleteAll(Class<?> modelClass, String... conditions) {
        return db(modelClass).delete(TableMapper.of(modelClass).table, where(conditions), args(conditions));
    }

    @Override
    public AsyncExecutor deleteAsync(final Class<?> modelClass, final long id) {
        return new AsyncExecutor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return deleteAll(modelClass, TableMapper.ID + " = ?", String.valueOf(id)) > 0;
            }
        });
    }
}
