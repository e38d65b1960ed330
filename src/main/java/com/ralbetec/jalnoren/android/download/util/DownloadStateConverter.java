package com.ralbetec.jalnoren.android.download.util;

import android.database.Cursor;

import com.ralbetec.jalnoren.android.download.state.DownloadState;

import org.xutils.db.converter.ColumnConverter;
import org.xutils.db.sqlite.ColumnDbType;

/**
 * 下载状态按 value() 存为整数列，读出时用 valueOf(int) 还原
 */
public class DownloadStateConverter implements ColumnConverter<DownloadState> {

    @Override
    public DownloadState getFieldValue(Cursor cursor, int index) {
        return DownloadState.valueOf(cursor.getInt(index));
    }

    @Override
    public Object fieldValue2DbValue(DownloadState value) {
        return value.value();
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }
}
