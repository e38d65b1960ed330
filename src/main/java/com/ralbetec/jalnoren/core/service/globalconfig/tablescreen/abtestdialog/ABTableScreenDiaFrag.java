/*
 * Shows one full-screen image popup described by a serialized TableScreenConfigBean. It reports
 * clicks and dismissals to an ITableScreenController. newInstance must be used: it puts the config
 * into the arguments that bindData reads and sets the controller. Tapping the image forwards one
 * chosen button to the controller. Tapping the background, the close icon or releasing Back
 * dismisses the popup and marks the user as not new. Both dismiss overrides call onDismissed, so
 * the controller hears of every dismissal. The controller lives only in a field, not in the
 * arguments, so a fragment rebuilt from its arguments alone has none, and the null checks then
 * skip clicks and dismissal callbacks.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.abtestdialog;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.service.abtest.userguide.UserGuideABTestLocalController;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.base.ITableScreenController;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils.TableScreenConfigBean;
import com.ralbetec.jalnoren.core.service.widget.BaseFullDialogFragment;

import java.util.List;

@Analyse
public class ABTableScreenDiaFrag extends BaseFullDialogFragment {
    FrameLayout rootLayout;//点击弹窗其他地方消失

    private TableScreenConfigBean tableScreenConfig;

    private List<TableScreenConfigBean.ButtonListBean> mButtonList;

    ImageView contentImage;//弹出窗图片
    ImageView closeImage;

    /**
     * Stays null when no button has a matching action code, and the null is then passed on a
     * click.
     */
    private TableScreenConfigBean.ButtonListBean clickButton;

    private ITableScreenController mController;
    /**
     * One default drawable serves as both placeholder and error image.
     */
    private RequestOptions requestOptions =
            new RequestOptions()
                    .error(R.drawable.replaceable_drawable_table_screen_content_default)
                    .placeholder(R.drawable.replaceable_drawable_table_screen_content_default);

    @Override
    public View inflateContentView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_dialog_table_screen_ab, container, false);
        // Views must be looked up before bindData, which attaches listeners to contentImage and
        // closeImage.
        initView(view);
        bindData();
        return view;
    }

    private void bindData() {
        // Requires arguments set by newInstance; without them this line throws.
        tableScreenConfig = (TableScreenConfigBean) getArguments().getSerializable("tableScreenConfigBean");
        // The loop below iterates this list directly, so a null button list would throw.
        mButtonList = tableScreenConfig.getButtonList();
        //绑定数据
        Glide.with(getActivity()).load(tableScreenConfig.getTableBgPic()).apply(requestOptions
                .priority(Priority.IMMEDIATE)
                .diskCacheStrategy(DiskCacheStrategy.ALL)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                        boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                // The close icon is made visible only on a successful load; on failure this
                // listener leaves it as it was.
                closeImage.setVisibility(View.VISIBLE);
                return false;
            }
        }).into(contentImage);

        // Both branches do the same thing, so the last button whose code is RouteURL or UrlInfo
        // wins. For [RouteURL A, other B, UrlInfo C], C is chosen.
        for (TableScreenConfigBean.ButtonListBean buttonListBean : mButtonList
        ) {
            if ("RouteURL".equals(buttonListBean.getActionCode())) {
                clickButton = buttonListBean;
            } else if ("UrlInfo".equals(buttonListBean.getActionCode())) {
                clickButton = buttonListBean;
            }
        }

        contentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mController != null) {
                    mController.onButtonClick(ABTableScreenDiaFrag.this, clickButton);
                }
            }
        });
    }

    public static ABTableScreenDiaFrag newInstance(TableScreenConfigBean tableScreenConfigBean, ITableScreenController controller) {
        Bundle args = new Bundle();
        args.putSerializable("tableScreenConfigBean", tableScreenConfigBean);
        ABTableScreenDiaFrag fragment = new ABTableScreenDiaFrag();
        fragment.setArguments(args);
        fragment.setController(controller);
        return fragment;
    }

    private void initView(View view) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // No key handler is set if no dialog exists yet at this point.
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                // Back is consumed only on key release; the press event returns false and passes
                // through.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dismissAllowingStateLoss();
                    // Every user-driven close marks the user as not new; dismissals called from
                    // code do not.
                    UserGuideABTestLocalController.markNotNewUser();
                    return true;
                }
                return false;
            });
        }
        rootLayout = view.findViewById(R.id.common_fl_root);
        contentImage = view.findViewById(R.id.common_iv_table_screen_content);//弹出窗图片
        closeImage = view.findViewById(R.id.common_iv_table_screen_close);//弹窗关闭按钮

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
                UserGuideABTestLocalController.markNotNewUser();
            }
        });
        closeImage.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            UserGuideABTestLocalController.markNotNewUser();
        });
    }

    public void setController(ITableScreenController controller) {
        mController = controller;
    }

    /**
     * Calls super first, so the fragment is already dismissing when the controller is told.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mController != null) {
            mController.onDismissed();
        }
    }

    /**
     * Mirrors dismiss(), so the controller hears of the dismissal whichever call closes the popup.
     */
    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        if (mController != null) {
            mController.onDismissed();
        }
    }


}
