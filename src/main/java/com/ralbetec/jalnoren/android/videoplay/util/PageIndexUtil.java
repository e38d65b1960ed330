/*
 * Tracks the contiguous range of pages already loaded, pageStart to pageEnd, within pages 0 to
 * pageCount - 1. Callers widen the range with expandPageRange as pages arrive. getNextPage and
 * getPrePage give the page just past either end, or -1 at a boundary. resetPage collapses the
 * range to one page and leaves pageCount unchanged.
 */
package com.ralbetec.jalnoren.android.videoplay.util;

import com.ralbetec.android.base.util.L;

public class PageIndexUtil {

    private String tag = PageIndexUtil.class.getSimpleName();

    private int pageStart;
    private int pageEnd;
    //记录起始页码，结束页码, 总页码
    public PageIndexUtil(int startPageNo, int pageCount) {
        // The range begins as the single page startPageNo.
        this.pageStart = startPageNo;
        this.pageEnd = startPageNo;
        this.pageCount = pageCount;
        logPageState();
    }
    //记录页码范围扩展
    public void expandPageRange(int pageNo) {
        // The range only widens, and a page inside it changes nothing. A jump is not filled in:
        // range 2..3 followed by pageNo 6 sets pageEnd to 6, though 4 and 5 were never recorded.
        if (pageNo < pageStart) {
            this.pageStart = pageNo;
        }

        if (pageNo > pageEnd) {
            this.pageEnd = pageNo;
        }
        logPageState();
    }


    private int computeNextPage() {
        int ret = -1;
        // With pageCount 5, pageEnd 4 gives -1 and pageEnd 2 gives 3.
        if (pageEnd >= (pageCount - 1)) {
            return ret;
        }
        int nextPage = pageEnd + 1;
        return nextPage;
    }
    //根据当前页码是否是位于起始页面，计算上一页页码
    private int computePrePage() {
        int ret = -1;
        // pageStart 0 gives -1, and pageStart 3 gives 2.
        if (pageStart == 0) {
            return ret;
        }
        int nextPage = pageStart - 1;
        return nextPage;
    }

    private void logPageState() {
        L.debug(tag,"pageStart: " + pageStart + " , pageEnd: " + pageEnd);
    }
    public int getNextPage() {
        L.debug(tag,"getNextPage");
        logPageState();
        return computeNextPage();
    }

    public int getPrePage() {
        L.debug(tag,"getPrePage");
        logPageState();
        return computePrePage();
    }
    //判断是否前进范围到达末尾
    public boolean hasNextPage() {
        // Calls getNextPage, so each check also logs the current range.
        int nextPage = getNextPage();
        return !(nextPage == -1);
    }

    public int getPageStart() {
        return pageStart;
    }
    //重置起始页码，用于切换进入页码
    public void resetPage(int startPage) {
        this.pageStart = startPage;
        this.pageEnd = startPage;
        logPageState();
    }

    /**
     * Defaults to page 0 of 1, so hasNextPage is false from the start.
     */
    public PageIndexUtil() {
        this.pageStart = 0;
        this.pageEnd = 0;
        this.pageCount = 1;
        logPageState();
    }

    /**
     * Set only by the constructors, and only computeNextPage reads it.
     */
    private int pageCount;
}
