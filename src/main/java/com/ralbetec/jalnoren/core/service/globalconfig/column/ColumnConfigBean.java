package com.ralbetec.jalnoren.core.service.globalconfig.column;

import com.ralbetec.android.mvp.BaseModel;

/**
 * 首页栏目配置（columnConfig）中的一项：栏目名、栏目动作码和选中/未选中图标
 */
public class ColumnConfigBean extends BaseModel {
    private String columnName;
    private String columnActionCode;
    private String columSelectIcon;
    private String columUnSelectIcon;
    private String columnSelectDynamicIcon;
    private int isUiAB;
    private String abValue;

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnActionCode() {
        return columnActionCode;
    }

    public void setColumnActionCode(String columnActionCode) {
        this.columnActionCode = columnActionCode;
    }

    public String getColumSelectIcon() {
        return columSelectIcon;
    }

    public String getColumUnSelectIcon() {
        return columUnSelectIcon;
    }

    public String getColumnSelectDynamicIcon() {
        return columnSelectDynamicIcon;
    }

    public int getIsUiAB() {
        return isUiAB;
    }

    public void setIsUiAB(int isUiAB) {
        this.isUiAB = isUiAB;
    }

    public String getAbValue() {
        return abValue;
    }

    public void setAbValue(String abValue) {
        this.abValue = abValue;
    }
}
