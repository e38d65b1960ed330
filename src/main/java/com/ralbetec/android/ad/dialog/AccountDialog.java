/*
 * Dialog offering confirm and cancel actions under a title, with an optional image loaded through
 * Glide. Whether the image url is empty selects both the layout and the sizes that resetLayoutSize
 * applies in code. Clicking the image, title or confirm calls onConfirm; the cancel button calls
 * onCancel; a back press or outside touch calls onDismiss. Each path then dismisses the dialog.
 * Views are looked up in onCreate, which Dialog runs on the first show. show() can also hide the
 * system virtual keys.
 */
package com.ralbetec.android.ad.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.android.ad.R;
import com.ralbetec.android.ad.base.BbAd;
import com.ralbetec.android.ad.interfaces.CommonDialogInterface;
import com.ralbetec.android.util.DensityUtils;
import com.ralbetec.android.ad.util.VirtualKeyUtil;
import com.ralbetec.android.ad.widget.GlideRoundedTransform;

public class AccountDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private RelativeLayout rl_bg;
    private LinearLayout ll_action;
    private ImageView iv_account;
    private TextView tv_title;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private View line_vertical;
    private View line_horizontal;
    private String image;
    private String title;
    private CommonDialogInterface commonDialogInterface;
    /**
     * When true, show() adds the window unfocusable and then hides the virtual keys.
     */
    private boolean isHideVirtualKey;

    /**
     * Only stores the arguments; no view work happens until onCreate runs.
     */
    public AccountDialog(@NonNull Context context, String image, String title, CommonDialogInterface commonDialogInterface, boolean isHideVirtualKey) {
        super(context, R.style.AccountDialog);
        this.context = context;
        this.image = image;
        this.title = title;
        this.commonDialogInterface = commonDialogInterface;
        this.isHideVirtualKey = isHideVirtualKey;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen keeps the status bar hidden while the dialog covers the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Null or empty image picks the text-only layout; resetLayoutSize applies the same test,
        // so the two must stay in step.
        if(!TextUtils.isEmpty(image)) {
            setContentView(R.layout.ad_view_dialog_account_image);
        } else {
            setContentView(R.layout.ad_view_dialog_account);
        }
        // Outside touches and the back key cancel the dialog, which runs the OnCancelListener set
        // in initViews.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initViews();
    }

    @SuppressLint("CheckResult")
    private void initViews() {
        rl_bg = (RelativeLayout) findViewById(R.id.ad_account_rl_bg);
        ll_action = (LinearLayout) findViewById(R.id.ad_account_ll_action);
        iv_account = (ImageView) findViewById(R.id.ad_account_iv);
        tv_title = (TextView) findViewById(R.id.ad_account_tv_title);
        tv_cancel = (TextView) findViewById(R.id.ad_account_tv_cancel);
        tv_confirm = (TextView) findViewById(R.id.ad_account_tv_confirm);
        line_vertical = findViewById(R.id.ad_account_line_vertical);
        line_horizontal = findViewById(R.id.ad_account_line_horizontal);

        // Must follow the findViewById calls, since it reads the view fields set just above.
        resetLayoutSize();
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, such as one
        // without a leading # for hex.
        String mainColor = BbAd.Builder.getDefault().getMainColor();
        tv_confirm.setTextColor(Color.parseColor(mainColor));

        if (!TextUtils.isEmpty(image)) {
            //配置图片加载选项
            RequestOptions loadAdvertOptions = new RequestOptions().priority(Priority.IMMEDIATE).placeholder(R.drawable.ad_image_default);
            //圆角及对应的角
            GlideRoundedTransform roundedTransform = new GlideRoundedTransform(context, DensityUtils.dp2px(20));
            roundedTransform.setNeedCorner(true, true, false, false);
            loadAdvertOptions.transforms(roundedTransform);
            //开始加载图片
            Glide.with(context.getApplicationContext()).load(image).apply(loadAdvertOptions).into(iv_account);
        }
        tv_title.setText(title);

        // Cancellation reports onDismiss, so callers can tell a back press or outside touch from
        // the cancel button, which reports onCancel.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                commonDialogInterface.onDismiss();
                dismiss();
            }
        });

        iv_account.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    /**
     * Null checks let one method serve both layouts. Heights add up: with an image 160 + 45 = 205
     * dp; without, the 80 dp title + 45 dp action row = 125 dp.
     */
    private void resetLayoutSize() {
        if (rl_bg != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_bg.getLayoutParams();
            params.width = DensityUtils.dp2px(300);
            if(!TextUtils.isEmpty(image)) {
                params.height = DensityUtils.dp2px(205);
            } else {
                params.height = DensityUtils.dp2px(125);
            }
        }
        if (ll_action != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_action.getLayoutParams();
            params.height = DensityUtils.dp2px(45);
        }
        if (iv_account != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_account.getLayoutParams();
            params.height = DensityUtils.dp2px(160);
        }
        if (tv_title != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_title.getLayoutParams();
            params.height = DensityUtils.dp2px(80);
            // Sizes are converted from sp to pixels here and set as COMPLEX_UNIT_PX so they are
            // not scaled a second time.
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(16));
        }
        if (tv_cancel != null) {
            tv_cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(15));
        }
        if (tv_confirm != null) {
            tv_confirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(15));
        }
        if (line_vertical != null) {
            // The vertical divider's parent is a LinearLayout, unlike the others, so casting its
            // params to another type would throw ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) line_vertical.getLayoutParams();
            params.width = DensityUtils.dp2px(0.5f);
        }
        if (line_horizontal != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) line_horizontal.getLayoutParams();
            params.height = DensityUtils.dp2px(0.5f);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The image, title and confirm button all count as confirmation.
        if (viewId == R.id.ad_account_iv || viewId == R.id.ad_account_tv_title || viewId == R.id.ad_account_tv_confirm) {
            commonDialogInterface.onConfirm();
            dismiss();
        } else if (viewId == R.id.ad_account_tv_cancel) {
            commonDialogInterface.onCancel();
            dismiss();
        }
    }

    @Override
    public void show() {
        Window window = null;
        // The flag is set before super.show() so the window is added without taking focus; once
        // hideVirtualKeyWindow has run, it is cleared so the buttons can take input.
        if (isHideVirtualKey) {
            window = getWindow();
            if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }
        super.show();
        // window stays null when hiding is off, so this step runs only after the flag was set
        // above.
        if (isHideVirtualKey && window != null) {
            VirtualKeyUtil.hideVirtualKeyWindow(window);
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }
}
