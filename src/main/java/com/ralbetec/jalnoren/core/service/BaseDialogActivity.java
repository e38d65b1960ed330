/*
 * Base for activities shown as a full-screen dialog, with a dimmed root view around an animated
 * dialog panel. initWidget finds the two views, sizes the panel, plays the enter animation and, if
 * cancelable, lets a tap on the root close it. finish() always goes through finish(true), which
 * plays the exit animation once and hands a DismissAnimationListener the real finish. The
 * dismissing flag stops repeat taps or calls from starting a second exit animation.
 */
package com.ralbetec.jalnoren.core.service;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.android.util.DensityUtils;
import com.ralbetec.android.util.ScreenUtils;

/**
 * Dialog 对话框的弹窗 Activity
 *
 */
abstract public class BaseDialogActivity<P extends IPresenter<V>, V extends IBaseView> extends BaseActivity<P, V> {
    public static final String TAG = "BaseDialogActivity";
    /**
     * 是否正在 Dismiss
     */
    private boolean dismissing;
    /**
     * Outer full-screen area; when cancelable, a tap on it closes the dialog.
     */
    protected ConstraintLayout rootView;
    /**
     * Panel that carries the enter and exit animations; finish(true) expects it to be non-null.
     */
    protected ConstraintLayout dialogView;

    @Override
    public void finish() {
        finish(true);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        rootView = (ConstraintLayout) findViewById(R.id.root_view);
        dialogView = (ConstraintLayout) findViewById(R.id.dialog_view);
        if (dialogView != null) {
            // With the default design size of 0, dp2px gives 0, which is never larger than the
            // screen, so this branch leaves the size unchanged and never divides by zero.
            if (isSquare()) {
                int minScreen = Math.min(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                if (DensityUtils.dp2px(mActivity, getDesignWidth()) > minScreen) {
                    dialogView.getLayoutParams().width = minScreen;
                    // Keeps the design aspect ratio with integer math: for a 300x400 design whose
                    // 300 dp exceeds a 720 px short side, width becomes 720 and height 720*400/300
                    // = 960.
                    dialogView.getLayoutParams().height = minScreen * getDesignHeight() / getDesignWidth();
                }
            } else {
                dialogView.setMaxHeight(ScreenUtils.getAppScreenHeight());
                dialogView.setMaxWidth(ScreenUtils.getAppScreenWidth());
            }
            //dialog 可点击
            if (isCancelable()) {
                // A clickable panel takes taps itself, so taps inside it do not reach the root
                // listener and close the dialog.
                dialogView.setClickable(true);
            }
            Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.default_dialog_enter);
            dialogView.startAnimation(animation);
        }
        if (rootView != null && isCancelable()) {
            rootView.setOnClickListener(this::dismissOnClick);
        }

    }

    /**
     * onDismissed runs right after the exit animation starts, not after the activity has finished.
     */
    private void dismissOnClick(final View v) {
        finish();
        onDismissed();
    }

    /**
     * 点击弹窗外部区域是否关闭弹窗
     *
     * @return true 关闭，false 则不处理
     */
    protected boolean isCancelable() {
        return true;
    }

    protected void onDismissed() {
    }

    /**
     * @return 设计稿的宽
     */
    protected int getDesignWidth() {
        return 0;
    }

    /**
     * @return 设计稿的高
     */
    protected int getDesignHeight() {
        return 0;
    }

    /**
     * 是否按设计稿尺寸缩放到屏幕短边以内
     *
     * @return true 进行缩放，false 则只限制最大宽高为屏幕宽高
     */
    protected boolean isSquare() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stretches the window so the root view can cover the whole screen as the tap-outside
        // area.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (rootView != null && rootView.getLayoutParams() != null) {
            rootView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            rootView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

    }

    @Override
    protected boolean isUseFragment() {
        return true;
    }

    @Override
    protected boolean isUseToolbar() {
        return false;
    }

    /**
     * false finishes at once; true plays the exit animation and finishes when it ends.
     */
    public void finish(boolean withAnim) {
        if (!withAnim) {
            super.finish();
            return;
        }
        // A second call made while the exit animation runs is ignored.
        if (dismissing) {
            return;
        }
        dismissing = true;

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.default_dialog_out);
        // Keeps the panel in its end state so it does not flash back before the activity closes.
        animation.setFillAfter(true);
        animation.setAnimationListener(new DismissAnimationListener(this));
        dialogView.startAnimation(animation);
    }
}
