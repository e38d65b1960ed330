/*
 * Binds each value bean to a row with a title, a unit, a switch and a numeric text field. Both the
 * switch and text edits write back to the bean and pass it to the BBDeveloper singleton. Rows are
 * recycled, so the text watcher from the previous bind is kept in the field's tag and removed
 * before new text is set.
 */
package com.ralbetec.android.develop.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.develop.BBDeveloper;
import com.ralbetec.android.develop.R;
import com.ralbetec.android.develop.bean.DeveloperValueBean;
import com.ralbetec.android.modulebase.library.widget.SwitchView;
import com.ralbetec.android.util.ToastUtil;

import java.util.List;

public class DeveloperValueAdapter extends BaseQuickAdapter<DeveloperValueBean, BaseViewHolder> {


    public DeveloperValueAdapter(int layoutResId, @Nullable List<DeveloperValueBean> data) {
        super(layoutResId, data);
    }



    @Override
    protected void convert(BaseViewHolder baseViewHolder, final DeveloperValueBean developerValueBean) {

        baseViewHolder.setText(R.id.developer_tv_value_title, developerValueBean.getDetail());
        baseViewHolder.setText(R.id.developer_tv_unit, developerValueBean.getUnit());
        final SwitchView switchView = baseViewHolder.getView(R.id.developer_sv_value);
        // Both calls take the bean's flag so a recycled row reflects this bean's state.
        switchView.setOpened(developerValueBean.isOpened());
        switchView.toggleSwitch(developerValueBean.isOpened());
        switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // Stores the new state on the bean and passes it to BBDeveloper; the off branch
                // mirrors this with false.
                switchView.toggleSwitch(true);
                developerValueBean.setOpened(true);
                BBDeveloper.getInstance().setDeveloperValueBean(developerValueBean);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                switchView.toggleSwitch(false);
                developerValueBean.setOpened(false);
                BBDeveloper.getInstance().setDeveloperValueBean(developerValueBean);
            }
        });

        EditText valueEditText = baseViewHolder.getView(R.id.developer_et_value);
        // The tag, keyed by the field's own id, holds the watcher from the previous bind. Removing
        // it before setText stops that watcher from firing on the new text and writing it into the
        // previously bound bean.
        Object oldWatcher = valueEditText.getTag(R.id.developer_et_value);
        if (oldWatcher instanceof TextWatcher) {
            valueEditText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // The text is set while no watcher is attached, so binding itself never writes back or
        // raises a toast.
        valueEditText.setText(developerValueBean.getValue() + "");

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //根据字符串输入框中输入的内容修改数据集中的数据
                try {
                    // The whole text must parse as a long. "42" sets 42 and pushes the bean, while
                    // empty text or "4a" throws, so the bean keeps its old value and a toast asks
                    // for a number.
                    developerValueBean.setValue(Long.parseLong(s.toString()));
                    BBDeveloper.getInstance().setDeveloperValueBean(developerValueBean);
                } catch (NumberFormatException nfe) {
                    ToastUtil.showToast(mContext, "请输入数值型");

                }
            }
        };
        valueEditText.addTextChangedListener(textWatcher);
        // The watcher is saved in the tag so the next bind of this row can remove it.
        valueEditText.setTag(R.id.developer_et_value, textWatcher);


    }




}
