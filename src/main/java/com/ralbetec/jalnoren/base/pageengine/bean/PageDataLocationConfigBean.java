/*
 * Holds a row count, a column count and a data size with no accessors, so toString is the only way
 * this class shows them. Nothing here assigns the fields, so they print 0 unless something sets
 * them directly. The text puts a Chinese unit word after the row and column values.
 */
package com.ralbetec.jalnoren.base.pageengine.bean;

public class PageDataLocationConfigBean {
    private int row;
    private int column;
    private int dataSize;

    @Override
    public String toString() {
        return "PageDataLocationConfigBean{" +
                "row=" + row + "行" +
                ", column=" + column + "列" +
                ", dataSize=" + dataSize +
                '}';
    }
}
