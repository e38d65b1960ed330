package com.ralbetec.android.mvp.pageload.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * 页面的对话框：加载进度框，以及对话框事件接收方（按类名随页面状态保存，重建后由 restoreDialogListener 接回）。
 */
public class DialogFactory {

    private static final String PROGRESS_TAG = "DialogFactory.progress";

    public final ListenerHolder mListenerHolder;
    private final FragmentManager fragmentManager;
    private ProgressDialogFragment pendingProgress;

    public DialogFactory(FragmentManager fragmentManager, Bundle savedInstanceState) {
        this.fragmentManager = fragmentManager;
        this.mListenerHolder = new ListenerHolder(savedInstanceState);
    }

    /**
     * 保存时的接收方与 host 同类时，把 host 接回为接收方。
     */
    public void restoreDialogListener(Object host) {
        if (host instanceof BaseDialogFragment.BaseDialogListener
                && host.getClass().getName().equals(mListenerHolder.savedKey)) {
            mListenerHolder.setDialogListener((BaseDialogFragment.BaseDialogListener) host);
        }
    }

    public void showProgressDialog(String message, boolean cancelable) {
        if (fragmentManager.isStateSaved()) {
            return;
        }
        Fragment shown = fragmentManager.findFragmentByTag(PROGRESS_TAG);
        if (shown instanceof ProgressDialogFragment) {
            ((ProgressDialogFragment) shown).update(message, cancelable);
            return;
        }
        ProgressDialogFragment dialog = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putBoolean("cancelable", cancelable);
        dialog.setArguments(args);
        dialog.show(fragmentManager, PROGRESS_TAG);
        pendingProgress = dialog;
    }

    public void dismissProgressDialog() {
        Fragment shown = fragmentManager.findFragmentByTag(PROGRESS_TAG);
        if (shown == null) {
            shown = pendingProgress;
        }
        pendingProgress = null;
        if (shown instanceof ProgressDialogFragment) {
            ((ProgressDialogFragment) shown).dismissAllowingStateLoss();
        }
    }

    public static class ListenerHolder {
        private static final String KEY = "DialogFactory.listener";

        private final String savedKey;
        private BaseDialogFragment.BaseDialogListener dialogListener;

        ListenerHolder(Bundle savedInstanceState) {
            savedKey = savedInstanceState == null ? null : savedInstanceState.getString(KEY);
        }

        public void saveDialogListenerKey(Bundle outState) {
            if (outState != null && dialogListener != null) {
                outState.putString(KEY, dialogListener.getClass().getName());
            }
        }

        public void setDialogListener(BaseDialogFragment.BaseDialogListener listener) {
            dialogListener = listener;
        }

        public BaseDialogFragment.BaseDialogListener getDialogListener() {
            return dialogListener;
        }
    }

    public static class ProgressDialogFragment extends BaseDialogFragment {

        @NonNull
        @Override
        @SuppressWarnings("deprecation")
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ProgressDialog dialog = new ProgressDialog(requireContext());
            dialog.setMessage(requireArguments().getString("message"));
            dialog.setIndeterminate(true);
            setCancelable(requireArguments().getBoolean("cancelable"));
            return dialog;
        }

        @SuppressWarnings("deprecation")
        void update(String message, boolean cancelable) {
            requireArguments().putString("message", message);
            requireArguments().putBoolean("cancelable", cancelable);
            setCancelable(cancelable);
            if (getDialog() instanceof ProgressDialog) {
                ((ProgressDialog) getDialog()).setMessage(message);
            }
        }
    }
}
