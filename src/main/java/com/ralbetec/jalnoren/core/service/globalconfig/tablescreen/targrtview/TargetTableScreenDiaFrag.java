/*
 * Shows a full-screen dialog whose background image acts as the single action button for a
 * targeted table screen. bindData loads the image, makes the close icon visible once the image
 * arrives, and picks the last RouteURL or UrlInfo entry as clickButton. A tap on the image sends
 * that entry to the controller. The back key, the close icon and taps on the surrounding root
 * layout all go through closeWithCallback, which reports a CloseDialog action to the controller
 * rather than dismissing directly whenever it can. Unlike the normal dialog, dismissals here are
 * not reported to the controller's onDismissed.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.targrtview;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralbetec.android.apt_annotation.Analyse;
import com.ralbetec.android.protocollibrary.pojo.TurnToInfo;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.base.ITableScreenController;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils.TableScreenConfigBean;
import com.ralbetec.jalnoren.core.service.widget.BaseFullDialogFragment;

import java.util.List;

@Analyse
public class TargetTableScreenDiaFrag extends BaseFullDialogFragment {
    private TableScreenConfigBean tableScreenConfig;
    private List<TableScreenConfigBean.ButtonListBean> buttonList;
    private ITableScreenController controller;
    /**
     * Sent to the controller on image taps, and its arg1 is copied into the synthetic close
     * action; stays null if no entry has a RouteURL or UrlInfo action.
     */
    private TableScreenConfigBean.ButtonListBean clickButton;

    ImageView contentImageView;
    ViewGroup rootLayout;
    ImageView closeImageView;

    private void loadClickInfo() {
        // 图片加载完成（关闭按钮可见）后才解析跳转信息
        if (closeImageView != null && closeImageView.getVisibility() == View.VISIBLE && clickButton != null) {
            TurnToInfo.loadInfo(clickButton.getArg1());
        }
    }

    private void bindData() {
        tableScreenConfig = (TableScreenConfigBean) getArguments().getSerializable("tableScreenConfigBean");
        buttonList = tableScreenConfig.getButtonList();
        // The background request runs at immediate priority and, with DiskCacheStrategy.ALL,
        // caches both the source and the transformed image on disk.
        Glide.with(getActivity())
                .load(tableScreenConfig.getTableBgPic())
                .apply(new RequestOptions().priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.ALL))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The close icon becomes visible only after a successful load, and
                        // returning false still lets Glide set the drawable. On failure the icon
                        // stays as the layout sets it, which leaves the back key and root-layout
                        // taps as ways out.
                        closeImageView.setVisibility(View.VISIBLE);
                        loadClickInfo();
                        return false;
                    }
                }).into(contentImageView);
        // Later entries overwrite earlier ones; with a UrlInfo entry followed by a RouteURL entry,
        // the RouteURL entry becomes clickButton.
        for (TableScreenConfigBean.ButtonListBean bean : buttonList) {
            if ("RouteURL".equals(bean.getActionCode())) {
                clickButton = bean;
            } else if ("UrlInfo".equals(bean.getActionCode())) {
                clickButton = bean;
            }
        }
        contentImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickButton may be null here; TargetTableScreenController returns early on a
                // null button.
                if (controller == null) return;
                controller.onButtonClick(TargetTableScreenDiaFrag.this, clickButton);
            }
        });
    }

    public static TargetTableScreenDiaFrag newInstance(TableScreenConfigBean bean, ITableScreenController controller) {
        Bundle args = new Bundle();
        args.putSerializable("tableScreenConfigBean", bean);
        TargetTableScreenDiaFrag fragment = new TargetTableScreenDiaFrag();
        fragment.setArguments(args);
        fragment.setController(controller);
        return fragment;
    }

    private void initView(View view) {
        if (getDialog() != null) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        closeWithCallback();
                        return true;
                    }
                    return false;
                }
            });
        }
        rootLayout = (ViewGroup) view.findViewById(R.id.common_fl_root);
        contentImageView = (ImageView) view.findViewById(R.id.common_iv_table_screen_content);
        closeImageView = (ImageView) view.findViewById(R.id.common_iv_table_screen_close);
        // Taps on the backdrop close the dialog, while taps on the image itself go to the image's
        // own listener.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWithCallback();
            }
        });
        // 点击关闭按钮回调
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWithCallback();
            }
        });
    }


    @Override
    public View inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses a different layout from the normal dialog; initView must run before bindData, which
        // writes into the views it finds.
        View inflate = inflater.inflate(R.layout.common_dialog_table_screen_ab, container, false);
        initView(inflate);
        bindData();
        return inflate;
    }

    public void setController(ITableScreenController controller) {
        this.controller = controller;
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        //切回前台检查一遍Info可用性
        loadClickInfo();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void closeWithCallback() {
        // Without a controller or a chosen button there is nothing to report, so the dialog just
        // closes.
        if (controller == null || clickButton == null) {
            dismissAllowingStateLoss();
            return;
        }
        // A synthetic CloseDialog entry carries the chosen button's arg1, so it passes the
        // controller's empty-arg1 check whenever that button has one, and the listener can see
        // which target was closed.
        TableScreenConfigBean.ButtonListBean buttonListBean = new TableScreenConfigBean.ButtonListBean();
        buttonListBean.setActionCode("CloseDialog");
        buttonListBean.setArg1(clickButton.getArg1());
        controller.onButtonClick(TargetTableScreenDiaFrag.this, buttonListBean);
    }
}
