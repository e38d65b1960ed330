/*
 * Builds a full-screen, undimmed, transparent dialog with a title, a message and a column of
 * buttons made from the DialogButton entries in buttons. onCreate picks the full-screen style,
 * onCreateView sets up the window and calls initView, onStart removes the dim and onResume sizes
 * the window to the real display. forceUpdate is shared by the back-key and outside-tap handlers:
 * when it is set they never dismiss, and instead pass the back key to G() or show a toast. The
 * dismiss listener runs from onDismiss unless skipDismissCallback is set.
 */
package com.ralbetec.jalnoren.core.service.widget.commondialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ralbetec.android.util.DensityUtils;
import com.ralbetec.jalnoren.core.service.R;

import toast.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import dialogbutton.DialogButton;

/**
 * Description:通用插屏弹框
 */
@Deprecated
public class CommonDialog extends DialogFragment {

    private String title;
    private String message;
    boolean forceUpdate;
    private DialogInterface.OnDismissListener dismissListener;
    TextView titleView;
    TextView messageView;
    LinearLayout rootLayout;
    LinearLayout buttonLayout;
    LinearLayout dialogLayout;
    /**
     * When positive, this count replaces buttons.size() as the number of buttons built, so it must
     * not exceed the list size or buttons.get throws.
     */
    private int buttonCount = 0;
    private List<DialogButton> buttons = new ArrayList<>();
    private boolean skipDismissCallback = false;

    private void initView(View view) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the release is consumed, which keeps the dialog's default back
                    // handling, acting on release, from also running; other keys and the press
                    // return false and pass through.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        if (forceUpdate) {
                            G().onKeyDown(KeyEvent.KEYCODE_BACK, event);
                        } else {
                            dismiss();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
        titleView = view.findViewById(R.id.common_dialog_tv_title);
        titleView.setText(title);
        messageView = view.findViewById(R.id.common_dialog_tv_msg);
        messageView.setText(message);
        rootLayout = view.findViewById(R.id.common_dialog_ll_root);
        buttonLayout = view.findViewById(R.id.common_dialog_ll_btn);
        dialogLayout = view.findViewById(R.id.common_dialog_ll_dialog);
        // Setting even a null listener makes the card clickable, so taps on it are consumed and do
        // not reach rootLayout's dismiss handler.
        dialogLayout.setOnClickListener(null);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the area around the card; with forceUpdate it only shows a toast, so
                // the dialog stays up.
                if (forceUpdate) {
                    ToastHelper.show(G(), getString(R.string.common_dialog_force_update));
                } else {
                    dismiss();
                }
            }
        });

        int count = buttons.size();
        if (buttonCount > 0) {
            count = buttonCount;
        }
        for (int i = 0; i < count; i++) {
            DialogButton dialogButton = buttons.get(i);
            Button btn = new Button(G());
            // Each button's id is its index in the list, so the first button gets id 0.
            btn.setId(i);
            btn.setText(dialogButton.getText());
            btn.setOnClickListener(dialogButton.getListener());
            btn.setGravity(Gravity.CENTER);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            btn.setTextColor(dialogButton.getTextColor());
            btn.setIncludeFontPadding(false);
            btn.setBackgroundDrawable(dialogButton.getBackground());
            // Without a context the button keeps its default layout params; with one it is 190dp
            // by 35dp with a 7dp top margin.
            if (getContext() != null) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 190f), DensityUtils.dp2px(getContext(), 35f));
                layoutParams.setMargins(0, DensityUtils.dp2px(getContext(), 7f), 0, 0);
                btn.setLayoutParams(layoutParams);
            }
            buttonLayout.addView(btn);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is created, for the style to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // 加载布局文件
        View v = inflater.inflate(R.layout.common_dialog, container, false);
        // getDialog() is non-null here because DialogFragment builds the dialog before
        // onCreateView; initView also needs it to attach the key listener.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        initView(v);
        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null && !skipDismissCallback) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Point point = new Point();
        // getRealSize includes the system bars, so this replaces the MATCH_PARENT layout from
        // onCreateView with the full physical screen size on each resume.
        G().getWindowManager().getDefaultDisplay().getRealSize(point);
        getDialog().getWindow().setLayout(point.x, point.y);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of 0 leaves the content behind the window undarkened; the transparent
        // layout supplies any backdrop.
        params.dimAmount = 0f;
        window.setAttributes(params);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
