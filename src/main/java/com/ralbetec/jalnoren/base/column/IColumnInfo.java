/*
 * Interface for items that report a column name, plus a shared key string.
 */
package com.ralbetec.jalnoren.base.column;

public interface IColumnInfo {

    String KEY_COLUMN_BEAN = "column-bean";

    /**
     * 获取栏目名称
     *
     * @return 返回栏目名称
     */
    String getColumnName();
}
