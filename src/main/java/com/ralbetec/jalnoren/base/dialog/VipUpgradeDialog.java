/*
 * Shows a member-upgrade notice whose message comes from a string resource, with two character
 * ranges recolored. A tap on the confirm button or on the root layout logs an analytics event
 * naming which one was used, then dismisses the dialog. There is no listener, so the host is not
 * told which path closed it.
 */
package com.ralbetec.jalnoren.base.dialog;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralbetec.android.base.AppContextProvider;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.service.widget.basedialog.BaseDialogFragment;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;

/**
 * 会员升级弹框
 */
public class VipUpgradeDialog extends BaseDialogFragment {

    @Override
    protected View inflateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vip_upgrade_dialog, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // 文字颜色
        SpannableStringBuilder spannableString = new SpannableStringBuilder(
                getResources().getString(R.string.replaceable_string_vip_upgrade_tv_msg)
        );
        // 17 to 34 and 46 to 60 are fixed character indices with exclusive ends into the resource
        // text. Editing or translating that text shifts what they cover, and text shorter than 60
        // characters makes setSpan throw IndexOutOfBoundsException.
        spannableString.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(AppContextProvider.getAppContext(), R.color.replaceable_color_vip_upgrade_tv_msg_blue)),
                17,
                34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        spannableString.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(AppContextProvider.getAppContext(), R.color.replaceable_color_vip_upgrade_tv_msg_blue)),
                46,
                60,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        TextView vipUpgradeTvMsg = view.findViewById(R.id.vip_upgrade_tv_msg);
        vipUpgradeTvMsg.setText(spannableString);

        // 点击阴影部分关闭
        view.findViewById(R.id.vip_upgrade_ll_root).setOnClickListener(this::onShadowClick);

        // 点击【好的】按钮
        view.findViewById(R.id.vip_upgrade_tv_btn).setOnClickListener(this::onConfirmClick);
    }

    /**
     * Handles clicks on the root layout. A tap that lands on the button goes to onConfirmClick
     * instead, and both log before closing.
     */
    private void onShadowClick(View view) {
        UmengAssistHelper.eventPot("c134", "VIP_notice_click", "点击阴影部分关闭");
        // The state-loss variant closes the dialog even when the host has already saved its state,
        // but such a dismissal is not kept if that state is later restored.
        dismissAllowingStateLoss();
    }

    private void onConfirmClick(View view) {
        UmengAssistHelper.eventPot("c134", "VIP_notice_click", "点击【好的】");
        dismissAllowingStateLoss();
    }

}
