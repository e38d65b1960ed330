/*
 * Binds each extra-option bean to a row holding a label and a switch. Flipping the switch updates
 * the bean's opened flag and hands the bean to the BBDeveloper singleton, so the choice lives
 * beyond the list.
 */
package com.ralbetec.android.develop.adapter;

import androidx.annotation.Nullable;

import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.develop.BBDeveloper;
import com.ralbetec.android.develop.R;
import com.ralbetec.android.develop.bean.DeveloperExtraBean;
import com.ralbetec.android.modulebase.library.widget.SwitchView;

import java.util.List;

public class DeveloperExtraAdapter extends BaseQuickAdapter<DeveloperExtraBean, BaseViewHolder> {


    public DeveloperExtraAdapter(int layoutResId, @Nullable List<DeveloperExtraBean> data) {
        super(layoutResId, data);
    }



    @Override
    protected void convert(BaseViewHolder baseViewHolder, DeveloperExtraBean developerExtraBean) {

        baseViewHolder.setText(R.id.developer_tv_extra, developerExtraBean.getDetail());

        final SwitchView switchView = baseViewHolder.getView(R.id.developer_sv_extra);
        // Both the opened state and the toggled visual come from the bean, so a recycled row shows
        // this bean's state rather than the one it last displayed.
        switchView.setOpened(developerExtraBean.isOpened());
        switchView.toggleSwitch(developerExtraBean.isOpened());
        // A fresh listener replaces the old one on every bind, so it always writes to the bean
        // currently bound to this row.
        switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // The switch is moved to match the new state, the flag is stored on the bean, and
                // the whole bean is passed to BBDeveloper.
                switchView.toggleSwitch(true);
                developerExtraBean.setOpened(true);
                BBDeveloper.getInstance().setDeveloperExtraBean(developerExtraBean);

            }

            @Override
            public void toggleToOff(SwitchView view) {
                switchView.toggleSwitch(false);
                developerExtraBean.setOpened(false);
                BBDeveloper.getInstance().setDeveloperExtraBean(developerExtraBean);

            }
        });


    }

}
