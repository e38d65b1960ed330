/*
 * Shows a full-screen dialog whose content image and one or two action buttons come from the
 * config that TableScreenConfigManager holds when the view is created. createContentView inflates
 * the layout, then initView finds the views and wires the click handlers. Next, updateButtons
 * loads the image and picks the button layout, and finally the shown buttons are reported to the
 * listener field when it is non-null. Button taps pass the matching config entry to
 * TableScreenActionHelper.handleButton. The close icon records an event, dismisses the dialog, and
 * turns reminders off when the no-remind box is checked.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.distance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.R;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils.TableScreenConfigBean;
import com.ralbetec.jalnoren.core.service.widget.BaseFullDialogFragment;

import java.util.List;

import statistics.EventRecorder;
import tableaction.TableScreenActionHelper;
import tableconfig.TableScreenConfigManager;
import tableshow.TableScreenShowHelper;

public class DistanceDialogFragment extends BaseFullDialogFragment {

    private TableScreenConfigBean config;
    private List<TableScreenConfigBean.ButtonListBean> buttonList;
    ImageView contentImage;

    TextView button1;
    TextView button2;
    TextView button3;

    private TableScreenConfigBean.ButtonListBean singleButton;
    private TableScreenConfigBean.ButtonListBean firstButton;
    private TableScreenConfigBean.ButtonListBean secondButton;

    ImageView closeImage;
    FrameLayout frameRoot;
    RelativeLayout relativeRoot;
    CheckBox noRemindCheck;
    TextView noRemindText;

    private TableScreenShowHelper.ShowListener listener;
    private RequestOptions requestOptions;

    public DistanceDialogFragment() {
        super();
        // Built once per instance so every image load shows the same default drawable while
        // loading and when the load fails.
        requestOptions = new RequestOptions()
                .error(R.drawable.replaceable_drawable_table_screen_content_default)
                .placeholder(R.drawable.replaceable_drawable_table_screen_content_default);
    }

    /**
     * Reads the current config each time it runs and stores the chosen entries in fields that the
     * click handlers read later. With one entry only button1 shows. With two or more, button2 and
     * button3 show the first two entries and further entries are ignored. With zero entries no
     * visibility changes and no entry field is set, so taps do nothing.
     */
    private void updateButtons() {
        config = TableScreenConfigManager.getInstance().getConfig();
        buttonList = config.getButtonList();
        // The config's background picture goes into contentImage through Glide with the shared
        // default-drawable options.
        Glide.with(getHostContext()).load(config.getTableBgPic()).apply(requestOptions).into(contentImage);

        if (buttonList.size() == 1) {
            button2.setVisibility(View.GONE);
            button3.setVisibility(View.GONE);
            button1.setVisibility(View.VISIBLE);
            singleButton = buttonList.get(0);
            button1.setText(singleButton.getButtonTitle());
            // An entry whose action code is CloseDialog gets the cancel drawable and gray text;
            // any other code, including null, gets the enter drawable and white text.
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

    /**
     * Must run before updateButtons, which writes into these views; every click handler set here
     * reads the button fields that updateButtons fills.
     */
    private void initView(View view) {
        contentImage = view.findViewById(R.id.common_iv_table_screen_content);
        button1 = view.findViewById(R.id.common_tv_button_1);
        button2 = view.findViewById(R.id.common_tv_button_2);
        button3 = view.findViewById(R.id.common_tv_button_3);
        closeImage = view.findViewById(R.id.common_iv_table_screen_close);
        frameRoot = view.findViewById(R.id.common_fl_root);
        relativeRoot = view.findViewById(R.id.common_rl_root);
        noRemindCheck = view.findViewById(R.id.distance_dialog_cb);
        noRemindText = view.findViewById(R.id.distance_dialog_no_remaind);

        // 消费点击事件，不做处理
        frameRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Passing null still marks the view clickable, so taps on the dialog body are consumed
        // here instead of reaching frameRoot.
        relativeRoot.setOnClickListener(null);

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventRecorder.record(BaseApplication.getContext().getString(R.string.modulebase_analyse_table_screen), "offline_table_click", "关闭");
                dismissAllowingStateLoss();
                // Reading the box after dismissing still works, because isNoRemindChecked only
                // uses the CheckBox reference held in the field.
                if (isNoRemindChecked()) {
                    TableScreenActionHelper.disableRemind();
                }
            }
        });

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null until updateButtons has chosen the single-entry layout, so a tap before
                // that does nothing.
                if (singleButton != null) {
                    TableScreenActionHelper.handleButton(DistanceDialogFragment.this, singleButton, listener);
                }
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstButton != null) {
                    TableScreenActionHelper.handleButton(DistanceDialogFragment.this, firstButton, listener);
                }
            }
        });

        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secondButton != null) {
                    TableScreenActionHelper.handleButton(DistanceDialogFragment.this, secondButton, listener);
                }
            }
        });

        noRemindText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the label toggle the box the same way a tap on the box does.
                noRemindCheck.setChecked(!noRemindCheck.isChecked());
            }
        });

        contentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventRecorder.record(BaseApplication.getContext().getString(R.string.modulebase_analyse_table_screen), "offline_table_click", "点击图片");
                // A tap on the image acts as the first of two buttons; with a single-entry config
                // updateButtons does not set firstButton, so the tap only records the event.
                if (firstButton != null) {
                    TableScreenActionHelper.handleButton(DistanceDialogFragment.this, firstButton, listener);
                }
            }
        });
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_dialog_distance, container, false);

        initView(view);

        updateButtons();

        if (listener != null) {
            // Reports type 3 with the list and config read by updateButtons, so this call must
            // stay after it.
            listener.onShow(3,buttonList,config);
        }
        return view;
    }

    public boolean isNoRemindChecked() {
        // Returns false before the view exists, since noRemindCheck is only assigned in initView.
        return noRemindCheck != null && noRemindCheck.isChecked();
    }
}
