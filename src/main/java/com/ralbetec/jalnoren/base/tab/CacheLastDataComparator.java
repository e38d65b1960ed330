/*
 * Orders VideoCacheBean items by their date, so an ascending sort puts the smallest date first.
 */
package com.ralbetec.jalnoren.base.tab;

import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheBean;

import java.util.Comparator;

class CacheLastDataComparator implements Comparator<VideoCacheBean> {
    /**
     * Returns -1, 0 or 1 without subtracting, so a large gap between two longs cannot overflow an
     * int result; for example, 5 against 9 gives -1.
     */
    private int compareLong(long x, long y) {
        return x < y ? -1 : ((x == y) ? 0 : 1);
    }

    @Override
    public int compare(VideoCacheBean item1, VideoCacheBean item2) {
        return compareLong(item1.getDate(), item2.getDate());
    }
}
