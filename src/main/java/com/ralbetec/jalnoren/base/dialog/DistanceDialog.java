/*
 * Shows a non-cancelable dialog explaining the distance reminder, with a confirm button, a close
 * icon and an underlined privacy link. Confirm and close clicks go to an ActionListener set by the
 * host, and each logs an analytics event only when a listener is present. The privacy link is
 * throttled by a fast-click check and reads its URL from global config. It then opens that URL in
 * the in-app browser, but only while the network is connected. The listener is cleared in
 * onDestroyView, so a recreated view needs setActionListener called again.
 */
package com.ralbetec.jalnoren.base.dialog;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.android.browser.BBBrowserManager;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.service.widget.basedialog.BaseDialogFragment;

import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider;

import com.ralbetec.android.util.ToastUtil;
import com.ralbetec.android.protocolagent.utils.ClickUtil;

import com.ralbetec.android.base.util.L;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;

/**
 * 距离提醒说明弹窗
 *
 */
public class DistanceDialog extends BaseDialogFragment {
    /**
     * Receives confirm and close clicks. While it is null those clicks do nothing and log no
     * event.
     */
    private ActionListener actionListener;

    @Override
    protected View inflateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.video_dialog_distance, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press and outside taps don't dismiss. The click handlers here don't dismiss either,
        // so closing the dialog is left to the listener's callbacks.
        setCancelable(false);
    }

    @Override
    public void onDestroyView() {
        // Once cleared, the buttons stay inert until the host sets a listener again.
        setActionListener(null);

        super.onDestroyView();
    }

    private void initView(View rootView) {
        TextView tvConfirm = rootView.findViewById(R.id.tv_distance_confirm);
        TextView tvPrivateInfo = rootView.findViewById(R.id.tv_private_info);
        // setFlags overwrites the paint's whole flag set with only the underline bit.
        tvPrivateInfo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPrivateInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacyPage();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged after the callback, so a tap with no listener leaves no
                // analytics record.
                if (actionListener != null) {
                    actionListener.onConfirm();
                    UmengAssistHelper.eventPot("c024", "camera_permission_window", "好的");
                }
            }
        });

        rootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onClose();
                    UmengAssistHelper.eventPot("c024", "camera_permission_window", "关闭");
                }
            }
        });
    }

    /**
     * 打开隐私协议页面
     */
    private void openPrivacyPage() {
        // Repeated taps inside ClickUtil's interval return here, before any event is logged or the
        // browser opens.
        if (ClickUtil.isFastClick()) {
            return;
        }
        UmengAssistHelper.eventPot("c024", "camera_permission_window", "隐私详情");
        String privacyUrl = "";
        // If reading the config throws, the error is only printed and the page is not opened.
        try {
            privacyUrl = GlobalConfigDataProvider.getInstance().getDistanceConfig().getPrivacyUrl();
            L.log("DistanceDialog","url----"+privacyUrl);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The network check runs after the config read. A failing config read therefore returns
        // silently, while an offline device gets a toast.
        if (!NetworkUtils.isConnected(getActivity())) {
            ToastUtil.showToast(getActivity(), getActivity().getString(R.string.common_no_net));
            return;
        }
        // The URL is passed exactly as read from config, together with the privacy page title from
        // resources.
        BBBrowserManager.open(privacyUrl, getResources().getString(R.string.base_parent_private_info));
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface ActionListener {
        void onConfirm();

        void onClose();
    }
}
