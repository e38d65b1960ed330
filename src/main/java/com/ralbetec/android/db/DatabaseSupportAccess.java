package com.ralbetec.android.db;

/**
 * DBSupport 写单个对象时用到的模块操作。
 */
public final class DatabaseSupportAccess {

    private DatabaseSupportAccess() {
    }

    /** 插入并写回主键，失败为 -1。 */
    public static long insert(IDatabase database, Object model) {
        return ((DatabaseModule) database).insert(model);
    }

    public static int updateById(IDatabase database, Object model, long id) {
        return ((DatabaseModule) database).updateById(model, id);
    }

    public static int updateAll(IDatabase database, Object model, String... conditions) {
        return ((DatabaseModule) database).updateModel(model, conditions);
    }
}
