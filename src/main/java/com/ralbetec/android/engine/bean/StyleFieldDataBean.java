package com.ralbetec.android.engine.bean;

import androidx.annotation.Keep;

/**
 * 区域样式的业务字段，各业务在子类中扩展
 */
@Keep
public class StyleFieldDataBean {

    /**
     * 是否弹出确认框
     */
    private String hasComfirmDialog;
    /**
     * 是否进入详情
     */
    private String isGotoDetail;

    public String getHasComfirmDialog() {
        return hasComfirmDialog;
    }

    public void setHasComfirmDialog(String hasComfirmDialog) {
        this.hasComfirmDialog = hasComfirmDialog;
    }

    public String getIsGotoDetail() {
        return isGotoDetail;
    }

    public void setIsGotoDetail(String isGotoDetail) {
        this.isGotoDetail = isGotoDetail;
    }

}
