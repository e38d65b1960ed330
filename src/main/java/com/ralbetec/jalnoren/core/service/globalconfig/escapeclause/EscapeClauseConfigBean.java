/*
 * Plain data holder on BaseModel with two int clause fields and their getters and setters; nothing
 * is validated, and either field reads as 0 until it is set.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.escapeclause;

import com.ralbetec.android.mvp.BaseModel;

/**
 * description：免责声明内容配置
 */
public class EscapeClauseConfigBean extends BaseModel {

    /**
     * 资源登录、启动协议版本
     */
    private int clauseType;

    /**
     * 用户协议、隐私声明版本
     */
    private int clauseType2;

    public int getClauseType() {
        return clauseType;
    }

    public int getClauseType2() {
        return clauseType2;
    }

    public void setClauseType(int clauseType) {
        this.clauseType = clauseType;
    }

    public void setClauseType2(int clauseType2) {
        this.clauseType2 = clauseType2;
    }
}
