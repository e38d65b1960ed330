/*
 * Shows a full-screen rating dialog that asks for a star rating and then routes the user by score:
 * four or five stars swap in a panel with a button that goes to the app store, while three or
 * fewer swap in a text feedback form that is posted to the server. The show method adds the dialog
 * to the activity's fragment manager. Inflation reads the server comment config, finds the views
 * and wires them, and then binds the config's texts and buttons. Every exit path goes through
 * handleButtonAction or onCloseClick. Both dismiss the dialog, and onDismiss uses the clickedClose
 * and skipCoverStat flags to pick which close event is tracked.
 */
package com.ralbetec.jalnoren.base.dialog.comment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import callback.MarketCommentListener;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.CommentConfigBean;
import com.ralbetec.android.config.library.bean.ServerButtonBean;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.ClickUtils;
import com.ralbetec.android.util.KeyboardUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.Utils;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils;
import com.ralbetec.jalnoren.core.service.widget.BaseFullDialogFragment;

import feedback.FeedbackObserver;
import feedback.FeedbackRequest;
import feedback.FeedbackResponse;

import java.util.List;

import locale.LocaleUtils;

import network.ApiException;

import prefs.PrefsStore;

import scheduler.BackgroundSchedulers;

import tips.AppRateUtils;
import com.ralbetec.android.util.ToastUtil;

import uischeduler.UiSchedulers;

import utils.TextFilterUtils;
import utils.WindowUtils;

public class MarketCommentDialog extends BaseFullDialogFragment {
    private static String TAG = MarketCommentDialog.class.getSimpleName();

    /**
     * Receives dismiss, close and button-action callbacks. It may be null, so every use is
     * null-checked.
     */
    private MarketCommentListener listener;
    /**
     * When true, onViewCreated keeps the window unfocusable until the dialog is shown.
     */
    private boolean windowFlagEnabled;

    /**
     * Entry point code such as "Index3". It picks the close button view and is mapped by
     * getSourceName into every tracked event.
     */
    private String source;
    /**
     * Last star value chosen. It stays 0 until the user taps a star, which getCurrentPageName uses
     * to tell the two pages apart.
     */
    private int starCount;
    /**
     * Set only by the config-driven close button, so onDismiss can track a close-button event
     * rather than a mask event. It is reset at the end of onDismiss.
     */
    private boolean clickedClose = false;

    // 封面关闭时上报的统计由于 (1)评分反馈 或 (2)点击前往应用商店修改，此时对应的关闭属于内部事件，则跳过封面关闭时对应的统计
    private boolean skipCoverStat = false;

    private CommentConfigBean commentConfig;

    private View rootView;

    private ImageView headImage;
    private ImageView closeButton;

    private View contentLayout;
    private View starLayout;
    private TextView starTitle;
    private StarWidget starWidget;
    private TextView starTips;
    private View feedbackLayout;
    private StarWidget feedbackStarWidget;
    private EditText feedbackInput;
    private TextView feedbackCommitButton;
    private View gotoMarketLayout;
    private StarWidget gotoMarketStarWidget;
    private TextView gotoMarketButton;

    /**
     * If a MarketCommentDialog is already attached under TAG, that instance is returned unchanged:
     * the new listener, source and flag are not applied to it, and no appear event is tracked.
     * Otherwise the fields are set directly on a new instance before it is added. They are not put
     * in a Bundle, so they live only in this instance.
     */
    public static MarketCommentDialog show(FragmentActivity activity, String source, boolean windowFlagEnabled, MarketCommentListener listener){
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        DialogFragment prevDialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (prevDialog instanceof MarketCommentDialog){
            return (MarketCommentDialog)prevDialog;
        }
        MarketCommentDialog dialog = new MarketCommentDialog();
        dialog.listener = listener;
        dialog.windowFlagEnabled = windowFlagEnabled;
        dialog.source = source;
        fragmentTransaction.add(dialog, TAG);
        // Allowing state loss lets the dialog be added even after the activity has saved its
        // state.
        fragmentTransaction.commitAllowingStateLoss();

        SharjahUtils.track(
                "引导好评弹窗",
                "引导好评弹窗-出现",
                null,
                getSourceName(source)
        );

        return dialog;
    }

    @Override
    protected View inflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        //配置弹窗
        View view = inflater.inflate(R.layout.config_market_comment_dialog, container, false);
        // The config must be loaded before bindData, which dismisses the dialog when it is null.
        // initViews must also run first, because bindData writes into the views it finds.
        commentConfig = BBConfig.getInstance().getCommentConfigBean();
        initViews(view);
        bindData();
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is told whether the dismissal came from the close button. Tracking then
        // picks one of two events, or none when skipCoverStat marks the dismissal as internal. For
        // example, after a 5-star rating and an app store click, no close event is sent.
        if (listener != null) {
            listener.onDismiss(clickedClose);
        }

        if (clickedClose) {
            SharjahUtils.track(
                    getCurrentPageName(),
                    String.format("%s-%d星-关闭", getFeedbackPageName(), starCount),
                    null,
                    getSourceName(source)
            );

        } else if (!skipCoverStat){
            SharjahUtils.track(
                    getCurrentPageName(),
                    String.format("%s-%d星-遮罩", getFeedbackPageName(), starCount),
                    null,
                    getSourceName(source)
            );
        }
        // Both flags are cleared so a later dismissal of the same instance starts from the default
        // mask case.
        clickedClose = false;
        skipCoverStat = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The window starts with FLAG_NOT_FOCUSABLE. The show listener clears it and calls
        // WindowUtils.restoreWindow once the dialog is visible, so focus can reach the window only
        // after it is shown.
        if(windowFlagEnabled && getDialog()!=null){
            Window window = getDialog().getWindow();
            if(window!=null){
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        WindowUtils.restoreWindow(window);
                    }
                });
            }
        }
    }

    private void bindData() {
        if(commentConfig == null){
            dismissAllowingStateLoss();
        }else{
            // A debounced click anywhere on the root view closes the dialog through onCloseClick.
            // That path leaves clickedClose false, so it is tracked as a mask close.
            ClickUtils.applyGlobalDebouncing(rootView, view -> onCloseClick(view));
            //设置标题
            if(starTitle !=null && !TextUtils.isEmpty(commentConfig.getCommentTitle())){
                starTitle.setText(commentConfig.getCommentTitle());
            }

            //设置提示语
            if(starTips !=null && !TextUtils.isEmpty(commentConfig.getCommentContent())){
                starTips.setText(commentConfig.getCommentContent());
            }

            //设置按钮
            List<ServerButtonBean> buttonList = commentConfig.getButtonList();
            if (buttonList != null) {

                // Walking the list from the end means that, when several shown entries share an
                // action code, the one nearest the front is tagged last and wins. For example, two
                // "Feedback" entries at index 1 and 4 leave index 1 on the button. Entries whose
                // isShow is not 1 are ignored, and codes other than the three listed are dropped.
                for (int i = buttonList.size() - 1; i >= 0; i--) {
                    ServerButtonBean buttonBean = buttonList.get(i);
                    if (buttonBean.getIsShow() == 1) {
                        if (buttonBean.getActionCode().equals("TargetComment")) {
                            gotoMarketButton.setTag(buttonBean);
                        } else if (buttonBean.getActionCode().equals("Feedback")) {
                            feedbackCommitButton.setTag(buttonBean);
                        } else if (buttonBean.getActionCode().equals("CloseDialog")) {
                            closeButton.setTag(buttonBean);
                        }
                    }
                }
                
                //设置关闭按钮
                if (closeButton != null) {
                    // The close button is visible only when the config supplied a shown
                    // "CloseDialog" entry. Its tag is the ServerButtonBean later passed to
                    // handleButtonAction.
                    if (closeButton.getTag() != null) {
                        closeButton.setVisibility(View.VISIBLE);
                        closeButton.setOnClickListener((view)-> onCloseButtonClick(view));
                    } else {
                        closeButton.setVisibility(View.GONE);
                    }
                }

                //设置头像
                if(headImage !=null){
                    headImage.setOnClickListener(MarketCommentDialog::onHeadClick);
                }

                if(contentLayout !=null){
                    contentLayout.setOnClickListener(MarketCommentDialog::onContentClick);
                }
                
                //提交反馈按钮
                if (feedbackCommitButton != null && feedbackCommitButton.getTag() != null) {
                    ServerButtonBean buttonBean = (ServerButtonBean) feedbackCommitButton.getTag();
                    if(!TextUtils.isEmpty(buttonBean.getButtonTitle())) {
                        feedbackCommitButton.setText(buttonBean.getButtonTitle());
                    }
                    feedbackCommitButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submitFeedback(buttonBean);
                            //三星及以下不再提醒
                            PrefsStore.of("appGlobalConfig").putBoolean("marketCommentIsRemind", false);
                        }
                    });
                }

                //跳转应用市场按钮
                if (gotoMarketButton != null && gotoMarketButton.getTag() != null) {
                    ServerButtonBean buttonBean = (ServerButtonBean) gotoMarketButton.getTag();

                    if(!TextUtils.isEmpty(buttonBean.getButtonTitle())) {
                        gotoMarketButton.setText(buttonBean.getButtonTitle());
                    }
                    gotoMarketButton.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v){
                            // This must be set before handleButtonAction, because that call
                            // dismisses the dialog and onDismiss reads the flag to skip the mask
                            // event.
                            MarketCommentDialog.this.skipCoverStat = true;
                            //前往应用商店
                            AppRateUtils.showTips(getHostActivity(), AppContextHolder.getContext().getString(R.string.common_app_no_market_tips));
                            // 四星及以上不再提醒
                            PrefsStore.of("appGlobalConfig").putBoolean("marketCommentIsRemind", false);
                            handleButtonAction(buttonBean);

                            // 跳转应用市场
                            SharjahUtils.track(
                                    getCurrentPageName(),
                                    String.format("评价反馈弹窗-%d星-点击前往应用商店", starCount),
                                    null,
                                    getSourceName(source)
                            );
                        }
                    });

                }
            }
        }
    }

    //获取跳转应用商店 反馈提交的页面名
    private String getFeedbackPageName(){
        // Either result panel, feedback or app store, yields the same name. The first page name is
        // used only while the star panel is still shown.
        if (this.feedbackLayout != null && this.feedbackLayout.getVisibility() == View.VISIBLE){
            return "评价反馈弹窗";
        } else if (this.gotoMarketLayout != null && this.gotoMarketLayout.getVisibility() == View.VISIBLE){
            return "评价反馈弹窗";
        } else {
            return "引导好评弹窗";
        }
    }

    private void initViews(View view) {
        // The "Index3" source uses a different close button view. Both lookups must find a view,
        // because it is used right away without a null check.
        if("Index3".equals(source)) {
            this.closeButton = view.findViewById(R.id.iv_close_index3);
        } else {
            this.closeButton = view.findViewById(R.id.iv_close);
        }

        this.closeButton.setVisibility(View.VISIBLE);
        this.rootView = view.findViewById(R.id.cl_root);
        this.headImage = view.findViewById(R.id.comment_dialog_head);
        this.contentLayout = view.findViewById(R.id.fl_content);
        this.starLayout = view.findViewById(R.id.layout_star);
        this.starTitle = view.findViewById(R.id.star_layout_tv_title);
        this.starWidget = view.findViewById(R.id.star_layout_starWidget);
        this.starTips = view.findViewById(R.id.star_layout_tv_tips);
        this.feedbackLayout = view.findViewById(R.id.layout_feedback);
        this.feedbackStarWidget = view.findViewById(R.id.feedback_layout_starWidget);
        this.feedbackInput = view.findViewById(R.id.feedback_layout_et_input);
        this.feedbackCommitButton = view.findViewById(R.id.feedback_layout_tv_btn_commit);
        // Disabled until afterTextChanged sees non-blank filtered text.
        this.feedbackCommitButton.setEnabled(false);
        this.gotoMarketLayout = view.findViewById(R.id.layout_goto_market);
        this.gotoMarketStarWidget = view.findViewById(R.id.goto_marget_layout_starWidget);
        this.gotoMarketButton = view.findViewById(R.id.goto_market_layout_tv_btn_goto_market);
        // Initial state: only the star panel is visible, and the star listener swaps it for one of
        // the two result panels.
        this.starLayout.setVisibility(View.VISIBLE);
        this.feedbackLayout.setVisibility(View.GONE);
        this.gotoMarketLayout.setVisibility(View.GONE);

        if(LocaleUtils.INSTANCE.isRtl()){
            this.feedbackInput.setGravity(Gravity.RIGHT);
            this.feedbackInput.setTextDirection(View.TEXT_DIRECTION_RTL);
        }
        this.feedbackInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, then filtered, then trimmed again before the check. If the
                // input holds only characters that TextFilterUtils removes, the button stays
                // disabled.
                String str = feedbackInput.getEditableText().toString().trim();
                str = TextFilterUtils.filterText(str);
                feedbackCommitButton.setEnabled(!TextUtils.isEmpty(str.trim()));
            }
        });

        this.feedbackInput.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                KeyboardUtils.showSoftInput(v);
            }
        });

        this.feedbackInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    KeyboardUtils.showSoftInput(v);
                }
            }
        });

        this.starWidget.setOnStarChangeListener(new StarWidget.OnStarChangeListener() {
            @Override
            public void onStarChanged(int selected, int total) {
                // The star count is stored at once so that the tracked events and onDismiss use
                // it. The panel swap waits 500 ms, which leaves the chosen stars visible briefly.
                starCount = selected;

                SharjahUtils.track(
                        "引导好评弹窗",
                        String.format("引导好评弹窗-%d星", selected),
                        null,
                        getSourceName(source)
                );

                Utils.runOnUiThreadDelayed(() -> updateLayout(selected), 500);
            }

            //如果大于三星展示去应用市场面板，否则展示输入框
            private void updateLayout(int selected) {
                // The threshold is strict. With 4 or 5 stars the app store panel opens, and with 0
                // to 3 the feedback form opens. In both cases the matching panel's star widget is
                // preset to the same count, and the header and star panel are hidden.
                if (selected > 3) {
                    // 大于或等于 4 星，引导去好评
                    gotoMarketStarWidget.setSelectedNum(selected);
                    headImage.setVisibility(View.GONE);
                    starLayout.setVisibility(View.GONE);
                    // 展示 引导去好评面板
                    gotoMarketLayout.setVisibility(View.VISIBLE);
                } else {
                    // 小于或等于 3 星时，评价反馈
                    feedbackStarWidget.setSelectedNum(selected);
                    headImage.setVisibility(View.GONE);
                    starLayout.setVisibility(View.GONE);
                    // 展示 评价反馈面板
                    feedbackLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private static void onHeadClick(View v){

    }

    private static void onContentClick(View v){

    }

    /**
     * Used for taps on the root view. It reports the close to the listener and to
     * MarketCommentStat, then dismisses. clickedClose is not set here.
     */
    private void onCloseClick(View v){
        if(listener != null){
            listener.onClose(false);
        }

        MarketCommentStat.reportClose(this.source);
        dismissAllowingStateLoss();
    }

    private void onCloseButtonClick(View view) {
        this.clickedClose = true;
        // The tag holds the CloseDialog config entry set in bindData. Its action code is then
        // reported and passed to the listener like any other button.
        ServerButtonBean buttonBean = (ServerButtonBean) view.getTag();
        handleButtonAction(buttonBean);
    }

    //反馈提交
    void submitFeedback(ServerButtonBean buttonBean){
        String content = feedbackInput.getEditableText().toString().trim();
        content = TextFilterUtils.filterText(content);

        // When offline, a toast is shown and the method returns before tracking or posting. The
        // dialog stays open so the user can retry.
        if(!NetworkUtils.isConnected(AppContextHolder.getContext())){
            ToastUtil.showToast(AppContextHolder.getContext(), AppContextHolder.getContext().getString(R.string.common_no_net));
            return;
        }
        SharjahUtils.track(
                "评价反馈弹窗",
                String.format("评价反馈弹窗-%d星-点击提交反馈", starCount),
                null,
                getSourceName(source)
        );
        // The request runs on the background IO scheduler, and its callbacks run on the main
        // thread, so they can touch views and show toasts.
        new FeedbackRequest().submit(content, "12345678", "好评弹窗")
                .subscribeOn(BackgroundSchedulers.io())
                .observeOn(UiSchedulers.mainThread())
                .subscribe(new FeedbackObserver() {
                    @Override
                    public void onSuccess(FeedbackResponse response) {
                        // skipCoverStat is set only when the host is still alive. It marks the
                        // coming dismissal as internal so that onDismiss skips the mask event.
                        if (ActivityUtils.isActivityAlive(getContext())) {
                            ToastUtil.showToast(getContext(), AppContextHolder.getContext().getString(R.string.my_tab_feedback_suc));
                            skipCoverStat = true;
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        //页面销毁时不弹toast
                        if(!ActivityUtils.isActivityAlive(getHostActivity())) return;

                        if(e.message != null && !TextUtils.isEmpty(e.message)){
                            // A server message containing the rate-limit text is replaced by a
                            // local string. Any other non-empty message is shown as is, and an
                            // empty or null message falls back to the generic failure string.
                            if (e.message.contains("反馈太频繁")) {
                                ToastUtil.showToast(getHostActivity(), AppContextHolder.getContext().getString(R.string.dialog_commend_tips_operation_too_fast));
                            } else {
                                ToastUtil.showToast(getHostActivity(), e.message);
                            }
                        }else{
                            ToastUtil.showToast(getHostActivity(), AppContextHolder.getContext().getString(R.string.my_tab_feedback_fail));
                        }
                    }

                    @Override
                    public void onAfter() {
                        // Dismissal happens here, in the after-callback of the request, not in the
                        // success or error branch.
                        handleButtonAction(buttonBean);
                    }
                });

    }

    /**
     * This is the single path shared by the close button, the app store button and feedback:
     * report the action, pass the code and both args to the listener with an empty fourth
     * argument, then dismiss.
     */
    private void handleButtonAction(ServerButtonBean buttonBean){
        MarketCommentStat.reportAction(source, buttonBean.getActionCode());
        if(listener !=null){
            listener.onAction(buttonBean.getActionCode(), buttonBean.getArg1(), buttonBean.getArg2(), "");
        }
        dismissAllowingStateLoss();
    }

    /**
     * Maps the five known source codes to tracking labels. A null, empty or unknown code gives "".
     * For example, "Index2" gives its label and "Index9" gives "".
     */
    private static String getSourceName(String source) {
        if (!TextUtils.isEmpty(source)) {
            switch (source) {
                case "Index1":
                    return "设置";
                case "Index2":
                    return "下载视频";
                case "Index3":
                    return "休息提醒";
                case "Index4":
                    return "离线观看";
                case "Index5":
                    return "位置5";
            }
        }
        return "";
    }

    /**
     * A starCount of 0 means no star was chosen yet, so events are named after the first page.
     */
    private String getCurrentPageName() {
        if (this.starCount == 0) {
            return "引导好评弹窗";
        } else {
            return "评价反馈弹窗";
        }
    }


}
