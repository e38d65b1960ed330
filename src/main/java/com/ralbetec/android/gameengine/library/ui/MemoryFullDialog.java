/*
 * Shows a full-screen dialog with a transparent background and a cancel and a confirm button, and
 * tells a caller-set MemoryDialogClickListener which one was tapped. onCreateView picks a phone or
 * pad layout, autosizes and wires the buttons, and hides the system bars. onActivityCreated, which
 * the fragment lifecycle runs after onCreateView, then clears the window frame and stretches it to
 * match the parent. The bars are hidden again on every resume.
 */
package com.ralbetec.android.gameengine.library.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;

import com.ralbetec.android.gameengine.library.R;
import com.ralbetec.android.mvp.pageload.dialog.BaseDialogFragment;
import com.ralbetec.android.util.PhoneOrPadCheckUtils;
import com.ralbetec.jalnoren.ad.apibase.util.VirtualKeyUtil;

import java.util.Objects;

/**
 * 内存已满提示弹窗
 */
public class MemoryFullDialog extends BaseDialogFragment {
    /**
     * Does nothing until the fragment has a dialog. The flags lay content out behind the status
     * and navigation bars and hide both; IMMERSIVE_STICKY lets a swipe show the bars for a moment,
     * after which they hide again by themselves.
     */
    private void hideSystemUi() {
        if (getDialog() != null) {
            View decorView = getDialog().getWindow().getDecorView();
            if (decorView != null) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
            VirtualKeyUtil.hideVirtualKey(decorView);
        }
    }

    private int getLayoutId() {
        if (PhoneOrPadCheckUtils.isPad()) {
            return R.layout.memory_full_dialog_fragment_hd;
        } else {
            return R.layout.memory_full_dialog_fragment_m;
        }
    }

    private void initView(View view) {
        final View cancelBtn = view.findViewById(R.id.memory_dialog_cancel_btn);
        final View confirmBtn = view.findViewById(R.id.memory_dialog_confirm_btn);
        if (cancelBtn instanceof TextView) {
            // Uniform autosize from 12 to 17 in steps of 2. Unit 2 is TypedValue.COMPLEX_UNIT_SP,
            // so the label shrinks to 16, 14 or 12 sp as needed to fit the button.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration((TextView) cancelBtn
                    , 12, 17, 2, 2);
        }
        if (confirmBtn instanceof TextView) {
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration((TextView) confirmBtn
                    , 12, 17, 2, 2);
        }
        // While no listener is set, a tap is ignored and the dialog stays open. Otherwise the
        // dialog is dismissed before the callback runs. Cancel uses dismissAllowingStateLoss,
        // which does not throw after state has been saved; confirm uses plain dismiss.
        cancelBtn.setOnClickListener(view1 -> {
            if (clickListener != null) {
                dismissAllowingStateLoss();
                clickListener.onCancel();
            }
        });
        confirmBtn.setOnClickListener(view1 -> {
            if (clickListener != null) {
                dismiss();
                clickListener.onConfirm();
            }
        });
    }

    public interface MemoryDialogClickListener {
        void onCancel();

        void onConfirm();
    }

    private MemoryDialogClickListener clickListener;

    public void setClickListener(MemoryDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The dialog window exists by now. The transparent background and zero decor padding remove
     * the default dialog frame, so the MATCH_PARENT window covers the whole screen.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 背景透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置是全屏的弹窗
        getDialog().getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT
                , WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container
            , @Nullable Bundle savedInstanceState) {
        // This must run before the dialog gets its content, which DialogFragment sets after
        // onCreateView returns; calling requestFeature after content is set throws.
        Objects.requireNonNull(getDialog().getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        // attachToRoot is false because DialogFragment puts the returned view into the dialog
        // itself.
        View view = LayoutInflater.from(getActivity()).inflate(getLayoutId(), container, false);
        initView(view);
        // 隐藏系统栏，全屏显示
        hideSystemUi();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flags are applied again on each resume, so the dialog is immersive again after
        // coming back from the background.
        hideSystemUi();
    }
}
