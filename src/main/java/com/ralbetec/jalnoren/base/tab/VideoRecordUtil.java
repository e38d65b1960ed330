/*
 * Exposes one constant, recordSize, read once from SizeUtil when the class loads.
 */
package com.ralbetec.jalnoren.base.tab;

import com.ralbetec.jalnoren.base.utils.SizeUtil;

public class VideoRecordUtil {
    public static final int recordSize = SizeUtil.getRecordSize();
}
