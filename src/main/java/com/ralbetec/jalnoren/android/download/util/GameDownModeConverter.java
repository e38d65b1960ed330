package com.ralbetec.jalnoren.android.download.util;

import android.database.Cursor;

import com.ralbetec.jalnoren.android.download.DownloadInfo;

import org.xutils.db.converter.ColumnConverter;
import org.xutils.db.sqlite.ColumnDbType;

/**
 * 游戏下载模式按 value() 存为整数列，读出时用 valueOf(int) 还原
 */
public class GameDownModeConverter implements ColumnConverter<DownloadInfo.GameDownMode> {

    @Override
    public DownloadInfo.GameDownMode getFieldValue(Cursor cursor, int index) {
        return DownloadInfo.GameDownMode.valueOf(cursor.getInt(index));
    }

    @Override
    public Object fieldValue2DbValue(DownloadInfo.GameDownMode value) {
        return value.value();
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }
}
