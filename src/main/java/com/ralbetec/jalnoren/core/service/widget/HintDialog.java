/*
 * A dialog with an optional header image, a title, scrollable content, and either a single confirm
 * text view or a confirm/cancel button row, configured from fields that are read when the dialog
 * is created. onCreate runs initWindow before initViews. initWindow caches the context, the window
 * and its layout params, and initViews reuses them in a posted runnable that shifts a full-width
 * window sideways. Clicks, back-key releases and touches outside are forwarded to a
 * ClickListenerInterface when one is present. show marks the window non-focusable while showing it
 * and hiding the virtual keys, then clears that flag.
 */
package com.ralbetec.jalnoren.core.service.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.ralbetec.android.business1.compoent.classbase.R;
import com.ralbetec.jalnoren.ad.apibase.util.VirtualKeyUtil;

public class HintDialog extends Dialog implements View.OnClickListener {

    /**
     * Every callback is guarded by a null check. With no listener, clicks on the sure, confirm,
     * cancel and close views do nothing at all, not even dismiss.
     */
    private ClickListenerInterface listener;
    private ImageView closeButton;
    protected HintDialog(Context context) {
        super(context);
    }
    /**
     * Order of callbacks: confirm gives onConfirm, then dismiss. Cancel gives dismiss, then
     * onCancel. Close gives dismiss, onCancel, then onClose. An outside touch gives onCancel, then
     * onTouchOutside.
     */
    public interface ClickListenerInterface {
        void onConfirm();
        void onBack();
        void onClose();
        void onCancel();
        void dismiss();
        void onTouchOutside();
    }
    private boolean headerVisible;
    private boolean touchCancelable;
    private boolean fullWidth;
    private boolean transparent;
    private LinearLayout buttonLayout;
    private Button confirmButton, cancelButton;
    private TextView sureView;
    private String titleText;
    private boolean titleBold;
    /**
     * Boxed, so null counts as false through Boolean.TRUE.equals and the title is set as plain
     * text.
     */
    private Boolean htmlTitle;
    private int titleColor;
    private int titleTextSize;
    private TextView titleView;
    private TextView contentView;
    private String contentText;
    private String confirmText;
    private Context context;
    private boolean backPressed;
    private Window dialogWindow;
    /**
     * The window's own attributes object, captured in initWindow; it stays null when getWindow
     * returned null, which the posted runnable checks.
     */
    private WindowManager.LayoutParams lp;
    private boolean closeVisible;
    /**
     * True hides the single sure view and shows the two-button row; false does the reverse.
     */
    private boolean singleButtonMode;
    private int titleMaxLines;
    private NestedScrollView scrollView;
    private int contentHeight;
    private int headerImageRes;
    private int contentGravity;
    private int titleGravity;

    private int getLayoutRes() {
        int layoutId=transparent? R.layout.common_hint_dialog_transparent:R.layout.common_hint_dialog;
        return layoutId;

    }

    /**
     * Must run after initWindow, because the posted runnable reads context, lp and dialogWindow
     * set there.
     */
    private void initViews() {
        setContentView(getLayoutRes());
        titleView = (TextView) findViewById(R.id.hint_tv_title);
        contentView = (TextView) findViewById(R.id.hint_tv_content);
        scrollView = (NestedScrollView) findViewById(R.id.hint_nsv_content);
        sureView = (TextView) findViewById(R.id.hint_btn_sure);
        buttonLayout = (LinearLayout) findViewById(R.id.common_ll_btn);
        confirmButton = (Button) findViewById(R.id.common_btn_confirm);
        cancelButton=(Button)findViewById(R.id.common_btn_cancel);

        closeButton = (ImageView) findViewById(R.id.iv_close);
        ImageView iv_header = (ImageView) findViewById(R.id.iv_header);
        iv_header.setImageResource(headerImageRes);
        if (Boolean.TRUE.equals(htmlTitle)) {
            titleView.setText(Html.fromHtml(titleText));
        } else {
            titleView.setText(titleText);
        }
        // Zero or negative values for max lines, size and gravity, and a zero colour, keep the
        // layout's defaults. The text size is applied in pixels, not sp.
        if (titleMaxLines > 0) {
            titleView.setMaxLines(titleMaxLines);
        }
        if (titleTextSize > 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }
        if (titleColor != 0) {
            titleView.setTextColor(titleColor);
        }
        if (titleBold) {
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // findViewById returns null when the layout has no iv_close, so the close button is
        // optional here and where its listener is set.
        if (closeButton != null) {
            closeButton.setVisibility(closeVisible ? View.VISIBLE : View.GONE);
        }
        // Null or empty content hides the whole scroll view, not just the text.
        if (!TextUtils.isEmpty(contentText)) {
            contentView.setText(contentText);
            scrollView.setVisibility(View.VISIBLE);
        } else {
            scrollView.setVisibility(View.GONE);
        }

        // An empty confirmText keeps whatever label the layout gives the sure view.
        if (!TextUtils.isEmpty(confirmText)) {
            sureView.setText(confirmText);
        }

        // Gravity.NO_GRAVITY is 0, so an unset gravity leaves the layout's alignment in place.
        if (contentGravity > 0) {
            contentView.setGravity(contentGravity);
        }
        if (titleGravity > 0) {
            titleView.setGravity(titleGravity);
        }

        if (headerVisible) {
            findViewById(R.id.iv_header).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_header).setVisibility(View.GONE);
        }
        if (contentHeight > 0) {
            ViewGroup.LayoutParams scrollViewParams = scrollView.getLayoutParams();
            scrollViewParams.height = contentHeight;
            scrollView.setLayoutParams(scrollViewParams);
        }

        sureView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }

        setCanceledOnTouchOutside(true);
        // Called after setCanceledOnTouchOutside so that touchCancelable alone decides whether
        // back or an outside touch cancels; the platform only closes on an outside touch while the
        // dialog is cancelable.
        setCancelable(touchCancelable);

        // The root is shown only from this runnable, after layout, so layout.getWidth() holds a
        // measured value.
        final RelativeLayout layout = findViewById(R.id.rl_layout);
        layout.post(new Runnable() {
            @Override
            public void run() { //铺满屏幕时以屏幕宽度的 3/4 计算水平偏移
                if (fullWidth && null != lp) {
                    float widthPixels = context.getResources().getDisplayMetrics().widthPixels * 0.75f;
                    // Example: a 1920 px screen gives 1440; a layout 800 px wide gives lp.x = 320.
                    // With the right gravity set in initWindow, x is measured from the right edge.
                    lp.x = (int) ((widthPixels - layout.getWidth()) / 2);
                    Log.i("HintDialog", " widthPixels = " + widthPixels + " width = " + lp.x);
                    lp.y = 0;
                    dialogWindow.setAttributes(lp);
                    // Shown 300 ms after the new attributes are applied.
                    layout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layout.setVisibility(View.VISIBLE);
                        }
                    }, 300);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }
            }
        });
        if (singleButtonMode) {
            sureView.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.VISIBLE);
        } else {
            sureView.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.GONE);
        }
        initKeyListener();
    }

    /**
     * Only a landscape, full-width dialog is pinned right and stretched to the whole window; alpha
     * is forced to opaque in every case.
     */
    private void initWindow() {
        context = getContext();
        int screenOrientation = context.getResources().getConfiguration().orientation;
        dialogWindow = getWindow();
        if (null != dialogWindow) {
            lp = dialogWindow.getAttributes();
            if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE &&
                    fullWidth) { //横屏并且铺满屏幕
                lp.gravity = Gravity.RIGHT;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            }
            lp.alpha = 1.0f;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * A back release fires onBack only if this dialog saw the matching press. Returning false lets
     * the dialog's normal back handling follow.
     */
    private void initKeyListener() {
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        backPressed = true;
                    } else if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (backPressed) {
                            if (listener != null) {
                                listener.onBack();
                            }
                        }
                    }
                }
                return false;
            }
        });
    }



    /**
     * Event coordinates are relative to the window, so a touch counts as outside only beyond the
     * decor view's bounds plus the touch slop. With a slop of 16 and a width of 600, x = -20 is
     * outside and x = 610 is not.
     */
    private boolean isTouchOutside(Context context, MotionEvent event) {
        int x = (int) event.getX(), y = (int) event.getY();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    /**
     * Every dismissal notifies the listener, including those made from onClick.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == sureView && listener != null) {
            listener.onConfirm();
            dismiss();
        }
        if (v == confirmButton && listener != null) {
            listener.onConfirm();
            dismiss();
        }
        // Unlike confirm, cancel and close dismiss before calling the listener.
        if ((v == cancelButton || v == closeButton) && listener != null) {
            dismiss();
            listener.onCancel();
            if (v == closeButton) {
                listener.onClose();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        initViews();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This only reports the touch, and only when touchCancelable; super.onTouchEvent still
        // does the actual cancelling.
        if (event.getAction() == MotionEvent.ACTION_UP) {//点击弹框之外的区域
            if (isTouchOutside(getContext(), event)) {
                if(touchCancelable && listener != null){
                    listener.onCancel();
                    listener.onTouchOutside();
                }
            }

        }
        return super.onTouchEvent(event);
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window == null) {
            super.show();
            return;
        }
        // The window is non-focusable during super.show and the virtual-key hiding, and becomes
        // focusable again right after.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        //隐藏虚拟按键
        VirtualKeyUtil.hideVirtualKeyWindow(window);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }


}
