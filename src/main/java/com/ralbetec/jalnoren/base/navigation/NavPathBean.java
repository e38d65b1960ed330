/*
 * Holds three private strings: a tab type, a column id and a column name. toString joins them with
 * each value quoted, so a null field prints as null.
 */
package com.ralbetec.jalnoren.base.navigation;

public class NavPathBean {
    private String tabType;
    private String columnId;
    private String columnName;

    @Override
    public String toString() {
        return "NavPathBean{" +
                "tabType='" + tabType + '\'' +
                ", columnID='" + columnId + '\'' +
                ", columnName='" + columnName + '\'' +
                '}';
    }
}
