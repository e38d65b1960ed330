/*
 * Centered Dialog with a title and up to two buttons, built entirely from constructor arguments
 * and assembled in onCreate. onCreate picks the layout, sets the width to a fraction of the screen
 * width, applies highlight colours, and wires each visible button to the DialogClickListener. A
 * button is hidden when its flag is set or its text is empty. Each button click sets clicked
 * before dismissing. dismiss reports that value to onDismiss and then resets it, so a dismissal by
 * back press or outside touch reports false.
 */
package com.ralbetec.jalnoren.core.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbetec.android.apt_annotation.Analyse;
import com.ralbetec.android.business1.compoent.classbase.R;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

@Analyse
public class CommonDialog extends Dialog {
    private String title;

    private String cancelText;

    private String confirmText;

    private Context context;

    private boolean canceledOnTouchOutside;
    private boolean cancelable;
    private boolean hideConfirmButton;
    private boolean hideCancelButton;

    /**
     * Fraction of the screen width used for the dialog width; the constructor clamps it to at
     * least 0.9.
     */
    private float widthRatio;

    private TextView titleView;
    /**
     * Zero or negative selects the default common_view_dialog layout in onCreate.
     */
    private int layoutResId;
    /**
     * 1 colours the cancel button, 2 the confirm button, 3 both; any other value, including the
     * default 0, leaves both unchanged.
     */
    private int highlightMode = 0; // 高亮模式
    /**
     * Parsed with Color.parseColor; an empty string turns highlighting off.
     */
    private String highlightColor = "#40D8C2"; // 高亮颜色

    /**
     * 点击的是否是按钮
     */
    private boolean clicked = false;

    /**
     * May be null: the cancel path checks for null, and the confirm path calls it inside a try
     * block.
     */
    private DialogClickListener clickListener;

    /**
     * Holds a Context and a theme resource id that starts at 0.
     */
    public static class Builder {
        private Context context;
        private int themeResId = 0;

        public Builder(Context context) {
            this.context = context;
        }

    }


    /**
     * 通用弹窗
     *
     * @param context            所在的Activity
     * @param cancelText         取消按钮的文字，为空时隐藏取消按钮
     * @param confirmText        确认按钮的文字，为空时隐藏确认按钮
     * @param title              标题
     * @param clickListener      按钮点击回调
     * @param canceledTouch      点击外部是否关闭
     * @param cancelable         是否可取消
     * @param hideCancelButton   是否隐藏取消按钮
     * @param hideConfirmButton  是否隐藏确认按钮
     * @param widthWeight        弹窗宽度占屏幕宽度的比例，最小为0.9f
     */
    public CommonDialog(Context context, String cancelText,
                        String confirmText, String title,
                        DialogClickListener clickListener,
                        boolean canceledTouch, boolean cancelable,
                        boolean hideCancelButton, boolean hideConfirmButton,
                        float widthWeight) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.title = title;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.clickListener = clickListener;
        // For example, a widthWeight of 0.8 becomes 0.9, while 0.95 is kept.
        this.widthRatio = Math.max(0.9f, widthWeight);
        this.canceledOnTouchOutside = canceledTouch;
        this.cancelable = cancelable;
        this.hideCancelButton = hideCancelButton;
        this.hideConfirmButton = hideConfirmButton;
    }

    /**
     * Both buttons must be non-null, or no colour is applied.
     */
    private void applyButtonColor(Button cancelButton, Button confirmButton) {
        if (cancelButton != null && confirmButton != null) {
            // 判断是否需要高亮显示
            if (!TextUtils.isEmpty(highlightColor)) {
                int color = Color.parseColor(highlightColor);
                switch (highlightMode) {
                    case 1:
                        // 只高亮显示取消按钮
                        cancelButton.setTextColor(color);
                        break;
                    case 2:
                        // 只高亮显示确认按钮
                        confirmButton.setTextColor(color);
                        break;
                    case 3:
                        // 同时高亮显示确认按钮和取消按钮
                        cancelButton.setTextColor(color);
                        confirmButton.setTextColor(color);
                        break;
                }
            }
        }

    }

    /**
     * The listener is notified before the real dismiss, and clicked is reset so the next dismissal
     * starts from false.
     */
    @Override
    public void dismiss() {
        if (clickListener != null) {
            clickListener.onDismiss(clicked);
        }
        clicked = false;
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (layoutResId > 0) {
            setContentView(layoutResId);
        } else {
            setContentView(R.layout.common_view_dialog);
        }
        // The context must be an Activity or this cast throws. If the activity is finishing, the
        // content view is set but no text, sizing or listeners are applied.
        if (!((Activity)context).isFinishing()){
            // 设置window属性.
            getWindow().setGravity(Gravity.CENTER);
            setCanceledOnTouchOutside(canceledOnTouchOutside);
            setCancelable(cancelable);


            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);


            // For example, a 1080-pixel-wide screen with a ratio of 0.9 gives a width of 972.
            getWindow().getAttributes().width = (int) (displayMetrics.widthPixels * widthRatio);

            // 设置参数.
            titleView = (TextView) findViewById(R.id.common_tv_title);
            LinearLayout llButton = (LinearLayout) findViewById(R.id.common_ll_btn);
            LinearLayout llCancel = (LinearLayout) findViewById(R.id.common_ll_cancel);
            LinearLayout llConfirm = (LinearLayout) findViewById(R.id.common_ll_confirm);
            Button cancelButton = (Button) findViewById(R.id.common_btn_cancel);
            Button confirmButton = (Button) findViewById(R.id.common_btn_confirm);
            applyButtonColor(cancelButton, confirmButton);


            // 设置点击事件.
            if (hideConfirmButton) {
                confirmButton.setVisibility(View.GONE);
            } else {
                // clicked is set first so that the dismiss below reports true. An exception thrown
                // by onConfirm is caught, so the dialog still closes.
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clicked = true;
                        try {
                            clickListener.onConfirm();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 设置点击事件后，默认在dismiss
                        dismiss();
                    }
                });
            }
            if (hideCancelButton) {
                cancelButton.setVisibility(View.GONE);
            } else {
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clicked = true;
                        if (clickListener != null) {
                            clickListener.onCancel();
                        }
                        // 设置点击事件后，默认在dismiss
                        dismiss();
                    }
                });
            }

            // Hides the whole button row only when both buttons are hidden by their flags.
            if (hideCancelButton && hideConfirmButton) {
                llButton.setVisibility(View.GONE);
            }


            // 设置属性.
            if (!TextUtils.isEmpty(title)) {
                // A FixHeightTextView title is set through its own setter instead of setText.
                if (titleView instanceof FixHeightTextView) {
                    ((FixHeightTextView) titleView).setFixHeightText(title);
                } else {
                    titleView.setText(title);
                }
            }
            // An empty text hides the button's container layout, on top of whatever the hide flag
            // already did.
            if (!TextUtils.isEmpty(cancelText)) {
                cancelButton.setText(cancelText);
            } else {
                llCancel.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(confirmText)) {
                confirmButton.setText(confirmText);
            } else {
                llConfirm.setVisibility(View.GONE);
            }

        }

    }


}
