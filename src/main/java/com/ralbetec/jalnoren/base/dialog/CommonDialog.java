/*
 * Shows a full-screen dialog fragment with a title, a message and a row of buttons built from
 * IDialogButton items supplied before the view is created. The setters store the title, message,
 * buttons, type and flags. initView reads them once when the content view is inflated, so later
 * setter calls do not change a dialog that is already shown. Taps outside the card, the back key
 * and button clicks each end in a dismiss unless forceUpdate is set. onDismiss then reports to the
 * click listener, through onFirstChoice, whether a button click closed the dialog, using the
 * clicked flag that callers set.
 */
package com.ralbetec.jalnoren.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.ralbetec.android.config.library.interfaces.IDialogButton;
import com.ralbetec.android.config.library.interfaces.IDialogClickListener;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.jalnoren.ad.apibase.util.VirtualKeyUtil;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.android.util.DensityUtils;
import com.ralbetec.jalnoren.core.service.widget.BaseFullDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class CommonDialog extends BaseFullDialogFragment {

    private String message;
    private String title;
    private TextView titleView;
    private TextView messageView;

    private LinearLayout rootLayout;
    private ConstraintLayout dialogLayout;
    private ImageView topBgView;
    private TextView highlightButton;
    private LinearLayout buttonContainer;

    /**
     * When true, the back key and taps outside the card do not dismiss the dialog; the back key
     * goes to backListener or to the activity instead.
     */
    private boolean forceUpdate;
    private IBackListener backListener;
    private IDialogClickListener clickListener;
    private int type;
    /**
     * Set to true by a button click before dismissing; onDismiss reports it and then resets it, so
     * a back press or an outside tap reports false.
     */
    private boolean clicked = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host implementing IBackListener receives back-key releases while forceUpdate is set;
        // otherwise the activity's onKeyDown handles them.
        if (context instanceof IBackListener) {
            backListener = (IBackListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (clickListener != null) {
            clickListener.onFirstChoice(clicked);
        }
        clicked = false;
    }

    /**
     * Raw list; each element must implement IDialogButton, because initView casts every one of
     * them.
     */
    private List buttons = new ArrayList();


    /**
     * Zero or less means no cap on the number of buttons built.
     */
    private int maxButtons = 0;

    private boolean hideVirtualKeys;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (hideVirtualKeys && getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // The window stays not focusable until it is shown; the show listener then clears
                // the flag and hides the virtual key window.
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        VirtualKeyUtil.hideVirtualKeyWindow(window);
                    }
                });
            }
        }
    }

    @Override
    public View inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.config_common_dialog, container, false);
        initView(view);
        return view;
    }


    private void initView(View view) {
        //监听退出键
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    if (i == KeyEvent.KEYCODE_BACK) {
                        // Only the release of the back key is consumed; the key-down event returns
                        // false and passes on.
                        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                            if (isForceUpdate(CommonDialog.this)) {
                                if (getBackListener(CommonDialog.this) != null) {
                                    getBackListener(CommonDialog.this).onForceUpdateKeyBack();
                                } else {
                                    getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, keyEvent);
                                }
                            } else {
                                dismissAllowingStateLoss();
                            }
                            return true;
                        }
                    }
                    return false;
                }
            });
        }

        titleView = view.findViewById(R.id.common_dialog_tv_title);
        messageView = view.findViewById(R.id.common_dialog_tv_msg);
        rootLayout = view.findViewById(R.id.common_dialog_ll_root);
        topBgView = view.findViewById(R.id.common_dialog_iv_top_bg);
        buttonContainer = view.findViewById(R.id.common_dialog_ll_btn);
        dialogLayout = view.findViewById(R.id.common_dialog_cl_dialog);

        highlightButton = view.findViewById(R.id.common_tv_btn_highlight);
        highlightButton.setVisibility(View.GONE);

        titleView.setText(title);
        messageView.setText(message);

        //盖住事件
        dialogLayout.setOnClickListener(null);

        //设置第二选项
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rootLayout surrounds the card, and the null listener set on dialogLayout still
                // makes the card clickable, so taps inside the card stop there. Only outside taps
                // reach this handler, which reports forceUpdate and dismisses only when
                // forceUpdate is false.
                if (clickListener != null) clickListener.onSecondChoice(isForceUpdate(CommonDialog.this));
                if(!isForceUpdate(CommonDialog.this))dismissAllowingStateLoss();
            }
        });

        topBgView.setBackgroundResource(getDialogBackground());

        // A positive maxButtons caps the loop bound at that many of the buttons added.
        int len = buttons.size();
        // Example: with five buttons and maxButtons 3, only the first three are built; with
        // maxButtons 0, all five are built.
        if (maxButtons > 0) len = Math.min(len, maxButtons);
        int normalPadding = DensityUtils.dp2px(10);
        int normalDivider = DensityUtils.dp2px(12);

        //添加按钮
        boolean isDark = false;
        // Dark buttons get no new view; each one overwrites the single highlight button's text,
        // listener and colour, so with several dark buttons the last one in list order is shown.
        for (int i = 0; i < len; i++) {
            IDialogButton button = (IDialogButton) buttons.get(i);
            isDark = false;
            if (button instanceof DialogButton) {
                isDark = ((DialogButton) button).isDark();
            }
            if (isDark) {
                highlightButton.setVisibility(View.VISIBLE);
                highlightButton.setOnClickListener(button.getOnClickListener());
                highlightButton.setText(button.getButtonText());
                // getButtonId supplies the text colour here; for DialogButton it is an ARGB value.
                highlightButton.setTextColor(button.getButtonId());
            } else {
                TextView textView = new TextView(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // With weight 1, the light buttons share the container's width equally.
                params.weight = 1;
                textView.setLayoutParams(params);
                textView.setPadding(0, normalPadding, 0, normalPadding);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setGravity(Gravity.CENTER);
                // The view id is the button's index in the list, and that index also counts dark
                // buttons that get no view.
                textView.setId(i);
                textView.setText(button.getButtonText());
                textView.setOnClickListener(button.getOnClickListener());
                textView.setIncludeFontPadding(false);
                textView.setTextColor(button.getButtonId());
                textView.setMinHeight(0);
                // A divider goes before every light button except the first, so n light buttons
                // get n-1 dividers while the activity is alive.
                if (buttonContainer.getChildCount() > 0) addDivider(normalDivider);
                buttonContainer.addView(textView);
            }
        }
        // The row is hidden when only dark buttons, or none at all, were given.
        buttonContainer.setVisibility(buttonContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Static accessors that the anonymous listeners above use to read the fields.
     */
    static boolean isForceUpdate(CommonDialog commonDialog) {
        return commonDialog.forceUpdate;
    }

    static IBackListener getBackListener(CommonDialog commonDialog) {
        return commonDialog.backListener;
    }

    static IDialogClickListener getClickListener(CommonDialog commonDialog) {
        return commonDialog.clickListener;
    }

    private void addDivider(int height) {
        // Without a live activity no divider is added, because getActivity supplies both the
        // view's context and the colour.
        if (!ActivityUtils.isActivityAlive(getActivity())) {
            return;
        }
        View line = new View(getActivity());
        // The divider is 2 pixels wide and height pixels tall; initView passes 12dp converted to
        // pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(2, height);
        line.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.common_gray_99));
        line.setLayoutParams(params);
        buttonContainer.addView(line);
    }


    @DrawableRes
    private int getDialogBackground() {
        int id = R.drawable.config_replaceable_drawable_dialog_bg;

        // Every case leaves id unchanged, so each type value gets the replaceable dialog
        // background.
        switch (getType()) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            default:
                break;
        }
        return id;
    }

    public int getType() {
        return type;
    }


    /**
     * Appends to any buttons already added; a null list is ignored.
     */
    public void addButtons(List buttons) {
        if (buttons != null) this.buttons.addAll(buttons);
    }

    public void setMaxButtons(int maxButtons) {
        this.maxButtons = maxButtons;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setHideVirtualKeys(boolean hideVirtualKeys) {
        this.hideVirtualKeys = hideVirtualKeys;
    }

    /**
     * Must be called before the view is inflated, because initView reads the title and message
     * only once.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public void setClickListener(IDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public interface IBackListener {
        void onForceUpdateKeyBack();

    }
}
