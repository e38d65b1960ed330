/*
 * Binds each DeveloperDeviceInitInfoBean to a row inflated from the layout passed to the
 * constructor, putting the bean's title in the name view and its description in the info view.
 */
package com.ralbetec.android.develop.adapter;

import androidx.annotation.Nullable;

import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.develop.R;
import com.ralbetec.android.develop.bean.DeveloperDeviceInitInfoBean;

import java.util.List;

public class DeveloperDeviceInitInfoAdapter extends BaseQuickAdapter<DeveloperDeviceInitInfoBean, BaseViewHolder> {



    public DeveloperDeviceInitInfoAdapter(int layoutResId, @Nullable List<DeveloperDeviceInitInfoBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, DeveloperDeviceInitInfoBean deviceInitInfoBean) {
        // Both texts are set on every bind, so a recycled row never keeps the previous bean's
        // values.
        baseViewHolder.setText(R.id.developer_tv_name, deviceInitInfoBean.getTitle());
        baseViewHolder.setText(R.id.developer_et_info, deviceInitInfoBean.getDescription());
    }



}
