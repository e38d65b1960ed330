/*
 * Shows the cache size and download size as two clickable rows and clears either one after the
 * user confirms in a dialog. A row is hidden when its size reads as zero, and the fragment
 * switches to an empty view once both are hidden. Clicking a row builds a ConfirmCallback whose
 * message quotes the live size and whose confirm clears the data, toasts and refreshes that row.
 * The dialog is kept so it can be dismissed with the view.
 */
package com.ralbetec.jalnoren.android.mytab;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.core.service.BaseFragment;


import com.ralbetec.jalnoren.core.service.util.ToastUtil;

import com.ralbetec.jalnoren.ad.apibase.util.VirtualKeyUtil;
import com.ralbetec.jalnoren.base.utils.ClearCacheUtil;
import com.ralbetec.jalnoren.core.widget.dialog.CommonDialog;
import com.ralbetec.jalnoren.core.widget.dialog.DialogClickListener;

/**
 * 我的页面-清除缓存
 */
public class ClearCacheFragment extends BaseFragment {
    private TextView cacheSizeView;
    private TextView downloadSizeView;
    private RelativeLayout clearCacheLayout;
    private RelativeLayout clearDownloadLayout;
    private String cacheSize;
    private String downloadSize;
    /**
     * Holds the most recent dialog, replaced on each click, so onDestroyView can dismiss it.
     */
    private CommonDialog clearDialog;

    /**
     * Item 0 is the general cache and item 1 the downloads; any other value returns null, and the
     * click handlers pass only 0 or 1.
     */
    private ConfirmCallback createClearCallback(final int clearItem) {
        if (clearItem == 0) {
            return new ConfirmCallback() {
                @Override
                public String getMessage() {
                    // The size is read again when the dialog is built rather than taken from the
                    // cacheSize field.
                    return mActivity.getResources().getString(R.string.my_tab_local_cache) + ClearCacheUtil.getTotalCacheSize() + "）?";
                }

                @Override
                public void onConfirm() {
                    //自己更新UI
                    ClearCacheUtil.clearAllCache();
                    ToastUtil.showShortToast(AppContextHolder.getContext(), "缓存清除成功");
                    // Refreshing this row also re-checks whether both rows are hidden and the
                    // empty view should show.
                    refreshCacheSize();
                }
            };
        } else if (clearItem == 1) {
            return new ConfirmCallback() {
                @Override
                public String getMessage() {
                    return mActivity.getResources().getString(R.string.my_tab_local_download) + ClearCacheUtil.getDownloadSize() + "）?";
                }

                @Override
                public void onConfirm() {
                    //自己更新UI
                    ClearCacheUtil.clearDownloads();
                    ToastUtil.showShortToast(AppContextHolder.getContext(), "下载清除成功");
                    refreshDownloadSize();
                }
            };
        }
        return null;
    }

    private void showClearDialog(int index, boolean shouldHideStatusBar) {
        ConfirmCallback callback = createClearCallback(index);
        // The message is built once here, so it stays the same while the dialog is open.
        clearDialog = new CommonDialog(mActivity, getString(R.string.common_cancel), getString(R.string.common_confirm),
                callback.getMessage(), new DialogClickListener() {
            @Override
            public void onConfirm() {
                callback.onConfirm();
            }

            @Override
            public void onDismiss(boolean clicked) {
            }

            @Override
            public void onCancel() {
            }
        }, true, true, false, false, 0.8f);
        Window dialogWindow = null;
        // When requested, the window is made non-focusable before show, virtual keys are hidden
        // afterwards, and the flag is then cleared so the dialog takes input again.
        if (shouldHideStatusBar) {
            dialogWindow = clearDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }
        clearDialog.show();
        if (shouldHideStatusBar) {
            VirtualKeyUtil.hideVirtualKeyWindow(dialogWindow);
            if (dialogWindow != null) {
                dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_fragment_clear_cache;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // 获取缓存和下载信息
        cacheSizeView = (TextView) rootView.findViewById(R.id.my_tab_tv_cache_size);
        downloadSizeView = (TextView) rootView.findViewById(R.id.my_tab_tv_download_size);
        clearCacheLayout = (RelativeLayout) rootView.findViewById(R.id.my_tab_rl_clear_cache);
        clearDownloadLayout = (RelativeLayout) rootView.findViewById(R.id.my_tab_rl_clear_download);

        // Each refresh checks both rows for the empty view, and the second one settles it because
        // by then both rows' visibility has been set.
        refreshCacheSize();
        refreshDownloadSize();
        bindClickListeners();
    }

    private void bindClickListeners() {
        clearCacheLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearDialog(0,false);
            }
        });
        clearDownloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearDialog(1,false);
            }
        });
    }

    /**
     * Shows the cache row with its size, or hides it when ClearCacheUtil reports zero; the empty
     * view appears only when both rows are gone, otherwise the content view shows.
     */
    private void refreshCacheSize() {
        cacheSize = ClearCacheUtil.getTotalCacheSize();
        if (!ClearCacheUtil.isZeroSize(cacheSize)) {
            clearCacheLayout.setVisibility(View.VISIBLE);
            cacheSizeView.setText(cacheSize);
        } else {
            clearCacheLayout.setVisibility(View.GONE);
        }
        if(clearCacheLayout.getVisibility() == View.GONE&&clearDownloadLayout.getVisibility() == View.GONE){
            showEmptyViewDefault("暂无缓存",false);
        }else{
            showContentView();
        }
    }

    /**
     * Mirror of refreshCacheSize for the download row, with the same shared empty-view check.
     */
    private void refreshDownloadSize() {
        downloadSize = ClearCacheUtil.getDownloadSize();
        if (!ClearCacheUtil.isZeroSize(downloadSize)) {
            clearDownloadLayout.setVisibility(View.VISIBLE);
            downloadSizeView.setText(downloadSize);
        } else {
            clearDownloadLayout.setVisibility(View.GONE);
        }
        if(clearCacheLayout.getVisibility() == View.GONE&&clearDownloadLayout.getVisibility() == View.GONE){
            showEmptyViewDefault("暂无缓存",false);
        }else{
            showContentView();
        }
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog exists only after a row was clicked; dismissing it here keeps it from
        // outliving the fragment's views.
        if (clearDialog != null) {
            clearDialog.dismiss();
        }
    }
}
