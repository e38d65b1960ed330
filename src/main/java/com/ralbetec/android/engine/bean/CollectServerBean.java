package com.ralbetec.android.engine.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 合集数据
 */
@Keep
public class CollectServerBean<T extends FieldDataBean> {

    private List<DataBean<T>> data;

    public List<DataBean<T>> getData() {
        return data;
    }

    public void setData(List<DataBean<T>> data) {
        this.data = data;
    }

}
