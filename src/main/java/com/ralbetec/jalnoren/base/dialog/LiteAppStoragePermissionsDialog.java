/*
 * Shows a full-screen, transparent-backed dialog saying storage permission for the mini program is
 * off and where to turn it on. The permission request in the message is highlighted in color.
 * Confirm opens the app's system settings page and then dismisses, while cancel or a tap on the
 * root layout only dismisses. The view is built directly in onCreateView rather than through
 * inflateContentView. There is no listener, so the host is never told which choice was made.
 */
package com.ralbetec.jalnoren.base.dialog;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.ralbetec.android.mvp.pageload.dialog.BaseDialogFragment;
import com.ralbetec.jalnoren.base.R;

import com.ralbetec.android.protocolagent.implementation.base.permission.PermissionUtil;

/**
 * Super JoJo小程序读写权限被关闭弹窗
 *
 */
public class LiteAppStoragePermissionsDialog extends BaseDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
        // Unlike the distance dialogs, this one can be dismissed by back press and outside taps.
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature must run before any content is added to the window, so all window setup
        // happens before the view is returned. The null checks skip that setup when there is no
        // dialog or window.
        if (getDialog() != null && getDialog().getWindow() != null) {
            final Window window = getDialog().getWindow();
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Match-parent size plus these flags let the content lay out under the status bar with
            // stable insets.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window
                    .getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        View rootView = LayoutInflater.from(getAttachedActivity()).inflate(R.layout.common_dialog_permissions_setting, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        TextView tvConfirm = rootView.findViewById(R.id.tv_confirm);
        TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
        TextView tvInfo = rootView.findViewById(R.id.tv_info);

        SpannableStringBuilder spannableString = new SpannableStringBuilder("为了正常运营课程小程序，请开启手机本地存储权限；\n可在[设置]-[应用管理]-[Super JoJo]中开启");
        // The colored range is worked out from the lengths of two literal prefixes, so changing
        // the message means changing both prefixes to match. Example: the first prefix is 12
        // characters and the longer one is 24, so indices 12 through 23 are colored.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireActivity(), R.color.sd_color)),
                "为了正常运营课程小程序，".length(),
                "为了正常运营课程小程序，请开启手机本地存储权限；".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        tvInfo.setText(spannableString);

        tvConfirm.setOnClickListener(this::onConfirmClick);
        tvCancel.setOnClickListener(this::onCancelClick);
        // A tap on the root layout that no child handles dismisses the dialog.
        rootView.findViewById(R.id.fl_root).setOnClickListener(this::onOutsideClick);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Below API 23 the window takes the display's real pixel size, the same as in the settings
        // guide dialog.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Point outSize = new Point();
                getAttachedActivity().getWindowManager().getDefaultDisplay().getRealSize(outSize);
            getDialog().getWindow().setLayout(outSize.x, outSize.y);
        }
    }

    private void onConfirmClick(View view) {
        // The settings page is opened first, then the dialog is dismissed. The state-loss variant
        // lets that dismissal go ahead even after the host has saved its state.
        PermissionUtil.openSettings(getAttachedActivity());
        dismissAllowingStateLoss();
    }

    private void onCancelClick(View view) {
        dismissAllowingStateLoss();
    }

    private void onOutsideClick(View view) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
