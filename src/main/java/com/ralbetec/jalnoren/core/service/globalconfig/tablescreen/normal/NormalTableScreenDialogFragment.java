/*
 * Shows a full-screen promotional dialog with a background image and one or two action buttons,
 * all built from a serialized config bean. newInstance stores the bean in the arguments and
 * attaches the controller. inflateContentView then wires up the views in initView, and afterwards
 * bindData reads the bean, starts the image load and styles the buttons. Button taps go to the
 * controller together with the matching config entry, and each dismissal through dismiss or
 * dismissAllowingStateLoss is reported back to it via onDismissed. The button list and the chosen
 * entries are shared between bindData and the click listeners.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.normal;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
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
public class NormalTableScreenDialogFragment extends BaseFullDialogFragment {
    private TableScreenConfigBean tableScreenConfig;
    private List<TableScreenConfigBean.ButtonListBean> buttonList;
    private ITableScreenController controller;
    /**
     * The same default drawable is shown while the background loads and stays in place if the load
     * fails.
     */
    private RequestOptions requestOptions = new RequestOptions().error(R.drawable.replaceable_drawable_table_screen_content_default)
            .placeholder(R.drawable.replaceable_drawable_table_screen_content_default);
    private ImageView contentImageView, closeImageView;
    private TextView button1, button2, button3;
    private FrameLayout rootLayout;
    /**
     * Set only in the one-button branch of bindData; until then the button1 click listener ignores
     * taps.
     */
    private TableScreenConfigBean.ButtonListBean singleButton;
    /**
     * secondButton and firstButton are set only when the list holds two or more entries; they back
     * button3 and button2 respectively.
     */
    private TableScreenConfigBean.ButtonListBean secondButton;
    private TableScreenConfigBean.ButtonListBean firstButton;

    /**
     * Must run after initView, because it writes into the views found there, and it assumes the
     * fragment was built through newInstance. A list of exactly one entry shows only button1. Two
     * or more entries show button2 and button3 with the first two entries, so a third entry is
     * never shown. An empty list matches neither branch and leaves all three buttons as the layout
     * declares them.
     */
    private void bindData() {
        tableScreenConfig = (TableScreenConfigBean) getArguments().getSerializable("tableScreenConfigBean");
        buttonList = tableScreenConfig.getButtonList();
        callGlide();

        if (buttonList.size() == 1) {
            button2.setVisibility(View.GONE);
            button3.setVisibility(View.GONE);
            button1.setVisibility(View.VISIBLE);
            singleButton = buttonList.get(0);
            button1.setText(singleButton.getButtonTitle());
            // A CloseDialog action gets the cancel style with gray text. Any other code, including
            // a null one, gets the enter style with white text.
            if ("CloseDialog".equals(singleButton.getActionCode())) {
                button1.setBackgroundResource(R.drawable.common_table_screen_btn_cacel);
                button1.setTextColor(getResources().getColor(R.color.common_gray_66));
            } else {
                button1.setTextColor(getResources().getColor(R.color.common_white));
                button1.setBackgroundResource(R.drawable.common_table_screen_btn_enter);
            }
        } else if (buttonList.size() >= 2) {
            button1.setVisibility(View.GONE);
            button2.setVisibility(View.VISIBLE);
            button3.setVisibility(View.VISIBLE);
            firstButton = buttonList.get(0);
            secondButton = buttonList.get(1);
            button2.setText(firstButton.getButtonTitle());
            // Same styling rule as the single-button case, applied to each of the two buttons in
            // turn.
            if ("CloseDialog".equals(firstButton.getActionCode())) {
                button2.setBackgroundResource(R.drawable.common_table_screen_btn_cacel);
                button2.setTextColor(getResources().getColor(R.color.common_gray_66));
            } else {
                button2.setBackgroundResource(R.drawable.common_table_screen_btn_enter);
                button2.setTextColor(getResources().getColor(R.color.common_white));
            }

            button3.setText(secondButton.getButtonTitle());
            if ("CloseDialog".equals(secondButton.getActionCode())) {
                button3.setBackgroundResource(R.drawable.common_table_screen_btn_cacel);
                button3.setTextColor(getResources().getColor(R.color.common_gray_66));
            } else {
                button3.setBackgroundResource(R.drawable.common_table_screen_btn_enter);
                button3.setTextColor(getResources().getColor(R.color.common_white));
            }
        }


    }

    private void callGlide() {
        // The load targets contentImageView, so initView must already have found it.
        Glide.with(getActivity()).load(tableScreenConfig.getTableBgPic()).apply(requestOptions).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false leaves failure handling to Glide, which then shows the error
                // drawable from requestOptions.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                //加载成功后，检查下载按钮
                onTableBgLoaded();
                // Returning false lets Glide still set the drawable on the image view after this
                // callback.
                return false;
            }
        }).into(contentImageView);

    }

    /**
     * 图片加载成功后检查按钮中的下载任务
     */
    private void onTableBgLoaded() {
        handleAppDownload();
    }


    /**
     * 查找首个带有包名的 appdown 跳转按钮
     */
    private void handleAppDownload() {
        // Guards calls made before bindData has filled buttonList.
        if (buttonList == null) return;
        for (TableScreenConfigBean.ButtonListBean btn : buttonList) {
            TurnToInfo turnToInfo = TurnToInfo.loadInfo(btn.getArg1());
            if (turnToInfo == null) continue;
            if (!"appdown".equals(turnToInfo.client)) continue;
            if (TextUtils.isEmpty(turnToInfo.packagename)) continue;
            return;
        }
    }

    /**
     * The config travels in the arguments Bundle so bindData can read it back; the controller is
     * held only in a field.
     */
    public static NormalTableScreenDialogFragment newInstance(TableScreenConfigBean bean, ITableScreenController controller) {
        Bundle args = new Bundle();
        args.putSerializable("tableScreenConfigBean", bean);
        NormalTableScreenDialogFragment fragment = new NormalTableScreenDialogFragment();
        fragment.setArguments(args);
        fragment.setController(controller);
        return fragment;
    }

    private void initView(View view) {
        // The key listener is attached only if the dialog already exists when the view is built.
        if (getDialog() != null) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Acts only on key-up, so one press dismisses once, and returns true to
                    // consume the event; all other keys fall through to default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        dismissAllowingStateLoss();
                        return true;
                    }
                    return false;
                }
            });
        }
        contentImageView = (ImageView) view.findViewById(R.id.common_iv_table_screen_content);
        button1 = (TextView) view.findViewById(R.id.common_tv_button_1);
        button2 = (TextView) view.findViewById(R.id.common_tv_button_2);
        button3 = (TextView) view.findViewById(R.id.common_tv_button_3);
        closeImageView = (ImageView) view.findViewById(R.id.common_iv_table_screen_close);
        rootLayout = (FrameLayout) view.findViewById(R.id.common_fl_root);
        // 点击关闭按钮回调
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getString(R.string.modulebase_analyse_table_screen);
                dismissAllowingStateLoss();
            }
        });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null unless bindData chose the one-button layout; a missing controller also
                // makes the tap do nothing.
                if (singleButton == null) return;
                if (controller == null) return;
                controller.onButtonClick(NormalTableScreenDialogFragment.this, singleButton);
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstButton == null) return;
                if (controller == null) return;
                controller.onButtonClick(NormalTableScreenDialogFragment.this, firstButton);
            }
        });
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secondButton == null) return;
                if (controller == null) return;
                controller.onButtonClick(NormalTableScreenDialogFragment.this, secondButton);
            }
        });
    }

    @Override
    public View inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.common_dialog_table_screen, container, false);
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
        if (controller == null) return;
        controller.onDismissed();
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        if (controller == null) return;
        controller.onDismissed();
    }

    @Override
    public void onResume() {
        super.onResume();
        //切回前台检查一遍下载按钮
        handleAppDownload();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
