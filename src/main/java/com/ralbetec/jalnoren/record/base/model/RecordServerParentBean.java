/*
 * Wraps a list of RecordServerBean entries; the setter keeps the caller's list reference, which
 * may be null, and returns this.
 */
package com.ralbetec.jalnoren.record.base.model;

import com.ralbetec.android.mvp.BaseModel;

import java.util.List;

public class RecordServerParentBean extends BaseModel {
    private List<RecordServerBean> dataList;

    public List<RecordServerBean> getDataList() {
        return dataList;
    }

    public RecordServerParentBean setDataList(List<RecordServerBean> dataList) {
        this.dataList = dataList;
        return this;
    }
}
