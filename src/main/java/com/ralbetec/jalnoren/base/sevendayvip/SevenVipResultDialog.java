/*
 * Shows the result of a seven-day VIP claim, driven by a serializable DialogConfig read in
 * onCreate from the "key_dialog_config" argument. inflateContentView picks the success,
 * new-users-only or failure layout by dialog type. It fills in the message or a default text,
 * lowers the card when isHorizon is set, and wires the mask and confirm to dismiss. For type 1
 * only, a tip link opens a parent check and then goes to the member center. onDestroyView reports
 * onDismiss before tearing down the view.
 */
package com.ralbetec.jalnoren.base.sevendayvip;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import navigation.MediaListNavigator;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.service.widget.basedialog.BaseDialogFragment;

import java.io.Serializable;

import listener.ConfirmDialogListener;
import ui.ParentCheckDialog;

public class SevenVipResultDialog extends BaseDialogFragment {

    /**
     * Used when no arguments are set: type 0, a null msg and isHorizon false, which gives the
     * failure layout with its default text.
     */
    private DialogConfig dialogConfig = new DialogConfig();

    private DismissCallback callback;

    public interface DismissCallback {
        void onDismiss();
    }

    /**
     * Serializable so it can travel in the arguments Bundle. The setters return this for chaining,
     * and the fields are read through the static accessors below.
     */
    public static class DialogConfig implements Serializable {
        private int dialogType;
        private boolean isHorizon;
        private String msg;

        public DialogConfig() {
        }

        public DialogConfig(int dialogType, String msg, boolean isHorizon) {
            this.dialogType = dialogType;
            this.msg = msg;
            this.isHorizon = isHorizon;
        }

        /**
         * Types 1 and 2 select the success layout, 4 the new-users-only layout, and any other
         * value the failure layout.
         */
        public DialogConfig setDialogType(int dialogType) {
            this.dialogType = dialogType;
            return this;
        }

        public DialogConfig setMsg(String msg) {
            this.msg = msg;
            return this;
        }
        public DialogConfig setHorizon(boolean horizon) {
            this.isHorizon = horizon;
            return this;
        }

        static int getDialogType(DialogConfig dialogConfig) {
            return dialogConfig.dialogType;
        }

        static String getMsg(DialogConfig dialogConfig) {
            return dialogConfig.msg;
        }

        static boolean isHorizon(DialogConfig dialogConfig) {
            return dialogConfig.isHorizon;
        }
    }

    private void bindLayoutBias(View view) {
        ConstraintLayout cl_seven_vip_bg = view.findViewById(R.id.cl_seven_vip_bg);

        // In horizontal mode a vertical bias of 0.67 places the card below centre; otherwise the
        // layout's own bias is kept.
        if (DialogConfig.isHorizon(dialogConfig)) {
            ConstraintLayout.LayoutParams  layoutParams = (ConstraintLayout.LayoutParams) cl_seven_vip_bg.getLayoutParams();
            layoutParams.verticalBias = 0.67f;
            cl_seven_vip_bg.setLayoutParams(layoutParams);
        }
    }

    private void bindClickListeners(View view) {
        View cl_seven_vip_mask = view.findViewById(R.id.cl_seven_vip_mask);
        // A mask tap dismisses the dialog even though it is set non-cancelable, because this
        // listener calls dismiss directly.
        cl_seven_vip_mask.setOnClickListener(this::onMaskClick);

        TextView tv_seven_vip_confirm = view.findViewById(R.id.tv_seven_vip_confirm);
        tv_seven_vip_confirm.setOnClickListener(this::onConfirmClick);
    }

    private void bindSuccessView(View view) {
        TextView tv_seven_vip_tip = view.findViewById(R.id.tv_seven_vip_tip);
        // Only type 1 shows the member-center tip; type 2 uses the same layout with the tip
        // hidden.
        if (DialogConfig.getDialogType(dialogConfig) == 1) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("会员权益及有效期可通过“【会员中心】”查看");
            // The colour span covers indices 12 to 18 of the text: 【 at 12 through the closing ”
            // at 18, so the bracketed 会员中心 label and its end quote are coloured.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF2991FD), 12, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_seven_vip_tip.setVisibility(View.VISIBLE);
            tv_seven_vip_tip.setText(spannableStringBuilder);

            tv_seven_vip_tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The parent check uses type "PARENTS_IDENTITY" and can be cancelled; only its
                    // onSuccess closes this dialog and opens the member center.
                    ParentCheckDialog.with(getContext())
                            .setCancelable(true).setCheckType("PARENTS_IDENTITY")
                            .setListener(new ConfirmDialogListener() {
                                @Override
                                public void onSuccess() {
                                    // The dismiss is requested before navigating, with "七天会员弹窗"
                                    // passed as the source label.
                                    dismissAllowingStateLoss();
                                    MediaListNavigator.toMemberCenter("七天会员弹窗");
                                }
                            })
                            .build().show();
                }
            });
        } else {
            tv_seven_vip_tip.setVisibility(View.GONE);
        }

        TextView tv_seven_vip_content = view.findViewById(R.id.tv_seven_vip_content);
        // A null or empty msg falls back to the default success string resource.
        if (!TextUtils.isEmpty(DialogConfig.getMsg(dialogConfig))) {
            tv_seven_vip_content.setText(DialogConfig.getMsg(dialogConfig));
        } else {
            tv_seven_vip_content.setText(getString(R.string.base_receive_vip_success_default_des));
        }
    }

    private void bindFailureContent(View view) {
        TextView tv_seven_vip_content = view.findViewById(R.id.tv_seven_vip_content);
        // A null or empty msg falls back to the built-in failure text.
        if (!TextUtils.isEmpty(DialogConfig.getMsg(dialogConfig))) {
            tv_seven_vip_content.setText(DialogConfig.getMsg(dialogConfig));
        } else {
            tv_seven_vip_content.setText("超级VIP领取失败\n请到【意见反馈】中联系客服");
        }
    }

    @Override
    protected View inflateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView;
        // 1、2 使用成功布局，4 使用仅限新用户布局，其余使用失败布局
        switch (DialogConfig.getDialogType(dialogConfig)) {
            case 1:
            case 2:
                contentView = LayoutInflater.from(getHostContext()).inflate(R.layout.common_dialog_seven_vip_success, container, false);
                bindSuccessView(contentView);
                break;
            case 4:
                // The new-users-only layout gets no content binding, so msg is ignored for type 4.
                contentView = LayoutInflater.from(getHostContext()).inflate(R.layout.common_dialog_seven_vip_only_new, container, false);
                break;
            default:
                contentView = LayoutInflater.from(getHostContext()).inflate(R.layout.common_dialog_seven_vip_failure, container, false);
                bindFailureContent(contentView);
        }
        // Bias and listeners are bound for every layout, so each of the three layouts must contain
        // cl_seven_vip_bg, cl_seven_vip_mask and tv_seven_vip_confirm, or these lookups return
        // null.
        bindLayoutBias(contentView);
        bindClickListeners(contentView);
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        if (getArguments() != null) {
            // Replaces the default config. When arguments are set they must carry
            // "key_dialog_config", since the accessors later read fields from the result.
            dialogConfig = (DialogConfig) getArguments().getSerializable("key_dialog_config");
        }
    }

    @Override
    public void onDestroyView() {
        // onDismiss is reported before super.onDestroyView, while the view still exists.
        if (callback != null) {
            callback.onDismiss();
        }
        super.onDestroyView();
    }

    /**
     * Both handlers just request a dismiss; onDismiss then follows through onDestroyView.
     */
    private void onMaskClick(View view) {
        dismissAllowingStateLoss();
    }

    private void onConfirmClick(View view) {
        dismissAllowingStateLoss();
    }
}
