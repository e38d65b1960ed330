/*
 * Builds ColumnBean objects from global column config and chooses the title shown for a column. A
 * fixed action code gets a fixed page title, and any other column keeps its own name.
 */
package com.ralbetec.jalnoren.base.column;

import com.ralbetec.jalnoren.core.service.globalconfig.column.ColumnConfigBean;

public class ColumnConvertHelper {

    /**
     * Copies only the name and the action code; every other field keeps its default. A null config
     * gives an empty bean rather than null, so callers do not need a null check.
     */
    public static ColumnBean fromConfig(ColumnConfigBean configBean) {
        ColumnBean columnBean = new ColumnBean();
        if (configBean == null) {
            return columnBean;
        }
        columnBean.setColumnName(configBean.getColumnName());
        columnBean.setColumnActionCode(configBean.getColumnActionCode());
        return columnBean;
    }


    /**
     * Returns "" for a null bean or a null action code. Otherwise it returns a fixed title for the
     * four known codes, or the column's own name, which may itself be null.
     */
    public static String getActionTitle(ColumnBean columnBean) {
        if (columnBean == null) {
            return "";
        }
        String code = columnBean.getColumnActionCode();
        if (code == null) {
            return "";
        }
        // A String switch uses equals, so matching is case-sensitive: "History" does not match
        // "history" and falls through to the column name.
        switch (code) {
            case "Index":
                return "推荐页";
            case "BabySee":
                return "视频页";
            case "BabyPlay":
                return "游戏页";
            case "history":
                return "历史页";
            default:
                return columnBean.getColumnName();
        }
    }

}
