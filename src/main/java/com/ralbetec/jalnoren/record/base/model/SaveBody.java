/*
 * Carries a list of RecordServerBean entries; the setter stores the caller's list itself rather
 * than a copy, so later changes show through, and it returns this.
 */
package com.ralbetec.jalnoren.record.base.model;

import com.ralbetec.android.mvp.BaseModel;

import java.util.List;

public class SaveBody extends BaseModel {

    private List<RecordServerBean> serverBeanList;

    public List<RecordServerBean> getServerBeanList() {
        return serverBeanList;
    }

    public SaveBody setServerBeanList(List<RecordServerBean> serverBeanList) {
        this.serverBeanList = serverBeanList;
        return this;
    }
}
