/*
 * Shows a full-screen guide dialog with a transparent window and a target image placed from
 * targetPosition. newInstance stores the position in the arguments and attaches an optional
 * GuideListener; onCreate reads the position back, inflateContentView places the image from it,
 * and onStart stretches the window and calls the listener's onShow. Tapping the root, the
 * experience text or the close icon dismisses, which reaches onDismiss and the listener's
 * onDismiss. The quit text switches the app language and leaves the dialog open.
 */
package com.ralbetec.jalnoren.base.newfunctionguide;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.service.widget.basedialog.BaseDialogFragment;

import guide.GuideListener;

import language.LanguageManager;

import util.DensityUtils;
import util.StatusBarUtils;

public class NewFunctionGuideDialog extends BaseDialogFragment {

  private int[] targetPosition;
  /**
   * Held only in this field, not in the arguments, so a dialog recreated by the framework has no
   * listener and both callbacks are skipped.
   */
  private GuideListener dismissListener;

  /**
   * The framework needs this public no-argument constructor to recreate the fragment; state then
   * comes from the arguments.
   */
  public NewFunctionGuideDialog() {
  }

  private NewFunctionGuideDialog(int[] targetPosition) {
    // Kept in the arguments, so a dialog rebuilt from saved state has its position too.
    Bundle args = new Bundle();
    args.putIntArray("targetPosition", targetPosition);
    setArguments(args);
  }

  public static NewFunctionGuideDialog newInstance(int[] targetPosition,
      GuideListener listener) {
    NewFunctionGuideDialog guideDialog = new NewFunctionGuideDialog(targetPosition);
    if(listener != null) {
      guideDialog.setDismissListener(listener);
    }
    return guideDialog;
  }

  @Override
  protected View inflateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.recommend_dialog_new_function_guide, null);
    ConstraintLayout rootLayout = rootView.findViewById(R.id.recommend_newfun_cl_root);
    ImageView ivTarget = rootView.findViewById(R.id.recommend_newfun_iv_target);
    TextView tvContent = rootView.findViewById(R.id.recommend_newfun_tv_content);
    TextView tvExperience = rootView.findViewById(R.id.recommend_newfun_tv_experience);
    TextView tvQuit = rootView.findViewById(R.id.recommend_newfun_tv_quit);
    ImageView ivClose = rootView.findViewById(R.id.recommend_newfun_iv_close);
    TextView tvTips = rootView.findViewById(R.id.recommend_newfun_tv_tips);

    int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
    ViewGroup.MarginLayoutParams targetParams =
        (ViewGroup.MarginLayoutParams) ivTarget.getLayoutParams();
    // Example: a 72-pixel status bar and a DensityUtils.dp(3f) of 9 give a top margin of 81; the
    // left margin subtracts dp(6f) from targetPosition[0], so 200 and 18 give 182.
    targetParams.topMargin = statusBarHeight + DensityUtils.dp(3f);
    targetParams.leftMargin = targetPosition[0] - DensityUtils.dp(6f);
    // Paint.setFlags replaces the paint's whole flag set with UNDERLINE_TEXT_FLAG rather than
    // adding that flag to the existing ones.
    tvTips.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

    tvContent.setText(getString(R.string.dialog_new_feature_content_main,
        LanguageManager.INSTANCE.getAppName()));

    rootLayout.setOnClickListener(this::onRootClick);
    tvExperience.setOnClickListener(this::onExperienceClick);
    tvQuit.setOnClickListener(this::onQuitClick);
    ivClose.setOnClickListener(this::onCloseClick);
    return rootView;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // Restores the position saved by the private constructor; without arguments it stays null.
      targetPosition = getArguments().getIntArray("targetPosition");
    }
    int style = STYLE_NO_TITLE;
    // setStyle has to be called before the dialog is created, which is why it sits in onCreate.
    setStyle(style, R.style.AppTheme);
  }

  @Override
  public void onDismiss(@NonNull DialogInterface dialog) {
    super.onDismiss(dialog);
    if(dismissListener != null) {
      dismissListener.onDismiss();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null) {
      Window window = dialog.getWindow();
      if (window != null) {
        // Stretching the window to full size and clearing its background is done in onStart, once
        // the dialog window exists.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      }
    }
    if(dismissListener != null) {
      // onStart runs each time the fragment starts again, so returning to the app while the dialog
      // is up calls onShow once more.
      dismissListener.onShow();
    }
  }

  private void dismissDialog() {
    dismissAllowingStateLoss();
  }

  private void onRootClick(View view) {
    dismissDialog();
  }

  private void onExperienceClick(View view) {
    dismissDialog();
  }

  private void onQuitClick(View view) {
    // Switches the language through LanguageManager without dismissing the dialog.
    LanguageManager.INSTANCE.setLanguage("en", getContext());
  }

  private void onCloseClick(View view) {
    dismissDialog();
  }

  public void setDismissListener(GuideListener dismissListener) {
    this.dismissListener = dismissListener;
  }
}
