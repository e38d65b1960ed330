/*
 * Shows a full-screen, cancelable request explaining why storage permission is needed, with one
 * confirm button. Confirm calls the host's ConfirmListener, records the running app version code
 * in shared preferences under a fixed key, and then dismisses. A tap on the root layout dismisses
 * without doing either of those. Only confirm writes the version code, so back press or an outside
 * tap leaves the stored value untouched. The listener is cleared when the view is destroyed.
 */
package com.ralbetec.jalnoren.base.dialog;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ralbetec.android.modulebase.library.BaseApplication;
import com.ralbetec.android.mvp.pageload.dialog.BaseDialogFragment;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.jalnoren.base.R;

import common.SharedPrefsHelper;

/**
 * Super JoJo小程序读写权限提示弹窗
 *
 */
public class LiteAppStoragePermissionsTipDialog extends BaseDialogFragment {
    /**
     * Called on confirm only. It is null after onDestroyView until setListener is called again.
     */
    private ConfirmListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Same window setup as the permissions-off dialog: no title, transparent background,
        // match-parent size and layout under the status bar. It is all applied before the view is
        // returned.
        if (getDialog() != null && getDialog().getWindow() != null) {
            final Window window = getDialog().getWindow();
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        View rootView = LayoutInflater.from(getAttachedActivity()).inflate(R.layout.common_dialog_permissions_request, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        TextView tvConfirm = rootView.findViewById(R.id.tv_confirm);
        TextView tvInfo = rootView.findViewById(R.id.tv_info);

        String tis = "请允许SuperJoJo获取本地存储空间权限！仅用于正常运行小程序，在线学习，即点即用〜";
        tvInfo.setText(tis);

        tvConfirm.setOnClickListener(this::onConfirmClick);
        rootView.findViewById(R.id.fl_root).setOnClickListener(this::onOutsideClick);
    }

    @Override
    public void onDestroyView() {
        setListener(null);

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Point outSize = new Point();
                getAttachedActivity().getWindowManager().getDefaultDisplay().getRealSize(outSize);
            getDialog().getWindow().setLayout(outSize.x, outSize.y);
        }
    }

    /**
     * The steps run in order: listener, then the preference write, then dismissal. The version
     * code is written even when no listener is set.
     */
    private void onConfirmClick(View view) {
        if (listener != null) {
            listener.onConfirm();
        }
        // A new helper is created over the application context on each confirm. The value stored
        // is the running app's version code from AppUtils.
        new SharedPrefsHelper(BaseApplication.getContext()).put("sp_key_swan_storage_permissions_tip_version", AppUtils.getAppVersionCode());
        dismissAllowingStateLoss();
    }

    /**
     * Dismisses without calling the listener or recording the version code.
     */
    private void onOutsideClick(View view) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
