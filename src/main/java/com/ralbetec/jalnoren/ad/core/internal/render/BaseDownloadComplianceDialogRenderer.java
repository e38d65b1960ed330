package com.ralbetec.jalnoren.ad.core.internal.render;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbetec.jalnoren.ad.core.internal.IDownloadComplianceDialogView;

import java.util.List;

/**
 * 把应用六要素填进确认框，并把确认、关闭、隐私和权限的点击交给子类处理
 */
public abstract class BaseDownloadComplianceDialogRenderer {
    protected final IDownloadComplianceDialogView.AppComplianceInfo mComplianceInfo;

    public BaseDownloadComplianceDialogRenderer(IDownloadComplianceDialogView.AppComplianceInfo complianceInfo) {
        mComplianceInfo = complianceInfo;
    }

    /**
     * 确认框视图准备好后调用
     */
    public void prepare(IDownloadComplianceDialogView dialogView) {
        if (dialogView == null || mComplianceInfo == null) {
            return;
        }
        setText(dialogView.getTitleView(), mComplianceInfo.appName);
        setText(dialogView.getDescView(), mComplianceInfo.functionDesc);
        setText(dialogView.getVersionView(), mComplianceInfo.version);
        setText(dialogView.getDeveloperNameView(), mComplianceInfo.developerName);
        setImageByUrl(dialogView.getAppIconView(), mComplianceInfo.iconUrl, dialogView.getAppIconFallbackRes());
        bindUrl(dialogView.getPrivacyView(), mComplianceInfo.privacyUrl, true);
        bindUrl(dialogView.getPermissionsView(), mComplianceInfo.permissionsUrl, false);
        setClick(dialogView.getActionViews(), this::onActionClicked);
        setClick(dialogView.getCloseViews(), this::onCloseClicked);
    }

    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    private void bindUrl(View view, String url, boolean privacy) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(v -> {
            if (privacy) {
                onPrivacyClicked(url);
            } else {
                onPermissionsClicked(url);
            }
        });
    }

    private static void setClick(List<View> views, View.OnClickListener listener) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /** 点击确认下载 */
    protected abstract void onActionClicked(View view);

    /** 点击关闭 */
    protected abstract void onCloseClicked(View view);

    protected abstract void onPrivacyClicked(String url);

    protected abstract void onPermissionsClicked(String url);

    protected abstract void setImageByUrl(ImageView imageView, String url, int placeholderResId);
}
