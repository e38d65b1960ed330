package com.ralbetec.android.db.crud;

import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.db.DatabaseSupportAccess;
import com.ralbetec.android.db.IDatabase;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 实体基类：对象自己保存、更新、删除。保存过的对象带有主键 baseObjId。
 */
public abstract class DBSupport {

    private long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public void assignBaseObjId(long id) {
        this.baseObjId = id;
    }

    /** 已存进数据库（有主键）。 */
    public boolean isSaved() {
        return baseObjId > 0;
    }

    private IDatabase database() {
        return DatabaseManager.getInstance().getIDatabaseForClass(getClass());
    }

    /**
     * 未保存过则插入，保存过则按主键更新。
     */
    public boolean save() {
        if (isSaved()) {
            return update(baseObjId) > 0;
        }
        return DatabaseSupportAccess.insert(database(), this) != -1;
    }

    public AsyncExecutor saveAsync() {
        return new AsyncExecutor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return save();
            }
        });
    }

    /** 按主键更新为本对象的值，返回行数。 */
    public int update(long id) {
        return DatabaseSupportAccess.updateById(database(), this, id);
    }

    /** 把满足条件的行都更新为本对象的值，返回行数。 */
    public int updateAll(String... conditions) {
        return DatabaseSupportAccess.updateAll(database(), this, conditions);
    }

    /**
     * 有满足条件的行则全部更新为本对象的值（本对象取第一行的主键），否则插入。
     */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        List<? extends DBSupport> rows = DatabaseManager.where(conditions).find(getClass());
        if (rows.isEmpty()) {
            return save();
        }
        assignBaseObjId(rows.get(0).getBaseObjId());
        return updateAll(conditions) > 0;
    }

    /** 删除本对象对应的行，返回行数；未保存过为 0。 */
    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        int rows = database().deleteAll(getClass(), "id = ?", String.valueOf(baseObjId));
        baseObjId = 0;
        return rows;
    }

    public AsyncExecutor deleteAsync() {
        return new AsyncExecutor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return delete() > 0;
            }
        });
    }
}
