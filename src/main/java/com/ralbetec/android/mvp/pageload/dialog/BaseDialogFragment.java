package com.ralbetec.android.mvp.pageload.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * 对话框基类。宿主页面可实现 BaseDialogListener 接收对话框事件，页面重建后由 DialogFactory 重新接上。
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * 对话框事件的接收方。
     */
    public interface BaseDialogListener {
    }
}
