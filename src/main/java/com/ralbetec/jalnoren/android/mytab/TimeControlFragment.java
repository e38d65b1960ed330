/*
 * Lets the user pick two per-session time limits from one scroll-wheel popup: video watch time and
 * app use time. initView loads the list of choices, fills both rows from the values stored in
 * SettingHelper, and onResume fills them again. Tapping a row stores which limit is being edited
 * in timeType, then opens a popup that is built on first use and reused after that. Its OK button
 * turns the wheel index into minutes and saves it through applyVideoTime or applyLiteAppTime.
 * Entering, leaving, opening, closing and confirming a changed value are each reported as
 * analytics events.
 */
package com.ralbetec.jalnoren.android.mytab;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbetec.android.develop.BBDeveloper;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.base.aiolos.LiteAppAiolos;
import com.ralbetec.jalnoren.base.liteapp.LiteAppManager;
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.android.business1.loopview.LoopView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.ralbetec.jalnoren.core.service.setting.SettingHelper;

/**
 * 时间控制
 */
public class TimeControlFragment extends BaseFragment {
    // 视频观看时长
    private RelativeLayout videoLayout;
    // 应用使用时长
    private RelativeLayout liteAppLayout;
    // 视频观看时长
    private TextView videoTimeView;
    // 应用使用时长
    private TextView liteAppTimeView;

    /**
     * Holds the app-time row; it is shown only when LiteAppManager reports it is enabled.
     */
    private LinearLayout liteAppContainer;

    // 一个弹出窗口
    private PopupWindow popupWindow;
    /**
     * Wheel inside the popup, created on first showPopup and reused; its positions are indices
     * into timeDataStrings.
     */
    private LoopView loopView;
    // 时间数据集
    private List<String> timeDataStrings = new ArrayList<>();
    // 应用使用时长当前选中值
    private String selectedString;
    // 视频观看时长当前选中值
    private String videoSelectedString;
    // 不限制的表示
    private String UNLIMITED = "Unlimited";
    // 控制类
    private SettingHelper mControlManager;

    // 记录当前打开的时间类型
    private String timeType = "";
    // 指定退出页
    private boolean hasSpecifyExitPage = false;

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_fragment_time_control;
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        // Each row sets timeType before opening the popup, because the shared OK button and
        // dismiss listener read it to decide which limit to handle.
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeControlFragment.this.timeType = "video_time";
                showTimePopup(videoTimeView);
                trackEvent("视频观看时长弹窗-出现");
            }
        });

        liteAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeControlFragment.this.timeType = "liteapp_time";
                showTimePopup(liteAppTimeView);
                trackEvent("应用使用时长弹窗-出现");
            }
        });
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        videoLayout = view.findViewById(R.id.setting_rl_video);
        liteAppLayout = view.findViewById(R.id.setting_rl_liteapp);

        videoTimeView = view.findViewById(R.id.setting_tv_video);
        liteAppTimeView = view.findViewById(R.id.setting_tv_lite_app);
        liteAppContainer = view.findViewById(R.id.setting_ll_lite_app);


        mControlManager = SettingHelper.getInstance();
        // The order of this list defines the index that indexToMinutes and minutesToIndex use, and
        // index 0 is also what an unlimited app time shows.
        timeDataStrings = Arrays.asList(getResources().getStringArray(R.array.my_tab_watch_time_list));

        // Only affects the analytics prefix built in applyLiteAppTime.
        if (getArguments() != null) {
            hasSpecifyExitPage = !TextUtils.isEmpty(getArguments().getString("SpecifyExitPage", ""));
        }
        // The views are filled first so that the two selected values copied next start as the
        // stored choices.
        refreshTimeViews();
        selectedString = liteAppTimeView.getText().toString();
        videoSelectedString = videoTimeView.getText().toString();

        // 应用观看时长
        int visibility = LiteAppManager.getInstance().isEnabled() ? View.VISIBLE : View.GONE;
        liteAppContainer.setVisibility(visibility);

        trackEvent("观看时长-进入");
    }

    @Override
    public void loadData() {

    }

    /**
     * Builds the label used in the analytics event: text containing "min" has it replaced, so
     * "10min" becomes "10分钟"; any other non-null text is reported as 不限制, and null as empty.
     */
    private String formatTimeLabel(String timeText) {
        if (timeText == null) {
            return "";
        }
        if (timeText.contains("min")) {
            return timeText.replace("min", "分钟");
        }
        return "不限制";
    }

    /**
     * Reports leaving the page when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        trackEvent("观看时长-返回");
    }

    /**
     * The rows are read again from SettingHelper on each resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshTimeViews();
    }

    void showTimePopup(TextView timeView) {
        // Sent on every opening, on top of the row-specific event the click handler sends.
        SharjahUtils.reportFamilyCenterClick("每次观看时长");
        // The first call builds and shows the popup; later calls reuse it and move the wheel to
        // the row's current text before showing it again at the bottom.
        if (popupWindow == null) {
            showPopup(timeView);
        } else {
            // 选中当前显示的时长
            String shownTime = timeView.getText().toString();
            // If the shown text matches no entry, the wheel keeps its last position.
            for (int i = 0; i < timeDataStrings.size(); i++) {
                if (shownTime.equals(timeDataStrings.get(i))) {
                    loopView.setCurrentPosition(i);
                }
            }
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Builds the popup once; tapping the root view or cancel dismisses it, and every dismissal
     * fires the listener that reports closing.
     */
    private void showPopup(TextView timeView) {
        //创建弹出层
        View timeChoiceView = LayoutInflater.from(mActivity).inflate(R.layout.my_tab_view_pop, null);
        //获取控件
        TextView ok = timeChoiceView.findViewById(R.id.setting_tv_ok);
        TextView title = timeChoiceView.findViewById(R.id.setting_tv_title);
        TextView cancel = timeChoiceView.findViewById(R.id.setting_tv_cancel);
        loopView = timeChoiceView.findViewById(R.id.setting_wv);
        timeChoiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = loopView.getSelectedItem();
                // Only indices 0 to 7 are applied; for any other index the click does nothing and
                // the popup stays open.
                if (index >= 0 && index < 8) {
                    if ("video_time".equals(timeType)) {
                        applyVideoTime(index);
                    } else if ("liteapp_time".equals(timeType)) {
                        applyLiteAppTime(index);
                    }
                    dismissPopup();
                }
            }

        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
        title.setText(R.string.my_tab_per_watch_time);
        //设置数据
        initLoopView(timeView);
        //new出PopupWindow
        popupWindow = new PopupWindow(timeChoiceView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置属性
        popupWindow.setAnimationStyle(R.style.my_tab_pop_anim);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        //设置空背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        //在底部显示
        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Set once, so it fires on every later dismissal of the reused window as well.
        popupWindow.setOnDismissListener(() -> reportPopupClosed());
    }

    /**
     * Runs only when the popup is first built; later openings rely on showTimePopup to select the
     * current entry.
     */
    private void initLoopView(TextView timeView) {
        //设置数据
        loopView.setItems(timeDataStrings);
        loopView.refreshItems();
        //设置字体大小
        loopView.setTextSize(18.0F);
        // 选中当前显示的时长
        String shownTime = timeView.getText().toString();
        for (int i = 0; i < timeDataStrings.size(); i++) {
            if (shownTime.equals(timeDataStrings.get(i))) {
                loopView.setCurrentPosition(i);
            }
        }
    }

    /**
     * Skips dismissal when the popup was never created or is already hidden.
     */
    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void reportPopupClosed() {
        if ("video_time".equals(timeType)) {
            trackEvent("视频观看时长弹窗-关闭");
        } else if ("liteapp_time".equals(timeType)) {
            trackEvent("应用使用时长弹窗-关闭");
        }
    }

    /**
     * Returns without reporting or saving when the choice equals the current one. Otherwise it
     * reports "1_" or "2_" plus the label (a specified exit page with "10min" gives "1_10分钟"). It
     * then saves the minutes, updates the row and has LiteAppManager reload the limit and restart
     * its check.
     */
    private void applyLiteAppTime(int index) {
        String chosenTime = timeDataStrings.get(index);
        if (selectedString.equals(chosenTime)) {
            return;
        }
        trackEvent(String.format("应用使用时长弹窗-确定%s", timeDataStrings.get(index)));
        this.selectedString = chosenTime;

        String exitPageFlag = hasSpecifyExitPage ? "1" : "2";
        String timeLabel = formatTimeLabel(chosenTime);
        LiteAppAiolos.liteAppTimeControl(String.format("%s_%s", exitPageFlag, timeLabel));

        int minutes = indexToMinutes(index);
        // Minutes are stored as text, so index 3 saves "20"; index 0 saves "0", which
        // refreshTimeViews maps back to index 0.
        mControlManager.setAppOnceUseTimeWeekday(String.valueOf(minutes));
        liteAppTimeView.setText(selectedString);
        LiteAppManager.getInstance().refreshTimeLimit();
        LiteAppManager.getInstance().restartTimeCheck();
    }

    /**
     * Uses the same unchanged-choice check. The limit is saved in milliseconds, so index 2 gives
     * 15 min and 900000 ms, after passing through BBDeveloper.translate under "res_time". The
     * watch timer is then set to 0.
     */
    private void applyVideoTime(int index) {
        String chosenTime = timeDataStrings.get(index);
        if (videoSelectedString.equals(chosenTime)) {
            return;
        }
        trackEvent(String.format("视频观看时长弹窗-确定%s", timeDataStrings.get(index)));
        this.videoSelectedString = chosenTime;
        videoTimeView.setText(chosenTime);
        int videoTime = indexToMinutes(index) * 60 * 1000;
        videoTime = BBDeveloper.getInstance().translate("res_time", videoTime);
        mControlManager.setWatchTime(videoTime);
        mControlManager.setWatchTimer(0);
    }

    private void refreshTimeViews() {
        int currentVideoTime = mControlManager.getWatchTime();
        int videoMinutes;
        // Turns the stored video time back into minutes, so 900000 gives 15 and then index 2;
        // values below 600000 are divided by 100 rather than 1000 before dividing by 60.
        if (currentVideoTime >= 10 * 60 * 1000) {
            videoMinutes = (currentVideoTime / 1000) / 60;
        } else {
            videoMinutes = (currentVideoTime / 100) / 60;
        }
        videoTimeView.setText(timeDataStrings.get(minutesToIndex(videoMinutes)));

        String appDurationText = mControlManager.getAppOnceUseTimeWeekday();
        // UNLIMITED shows index 0; any other stored text is parsed as an integer number of
        // minutes.
        if (UNLIMITED.equals(appDurationText)) {
            liteAppTimeView.setText(timeDataStrings.get(0));
        } else {
            int appMinutes = Integer.parseInt(appDurationText);
            liteAppTimeView.setText(timeDataStrings.get(minutesToIndex(appMinutes)));
        }
    }

    /**
     * Index 0 and any index outside 1 to 7 mean 0 minutes; minutesToIndex reverses this, and any
     * minute count without a case falls back to index 0.
     */
    private int indexToMinutes(int index) {
        switch (index) {
            case 1:
                return 10;
            case 2:
                return 15;
            case 3:
                return 20;
            case 4:
                return 30;
            case 5:
                return 40;
            case 6:
                return 50;
            case 7:
                return 60;
            default:
                return 0;
        }
    }

    private int minutesToIndex(int minutes) {
        switch (minutes) {
            case 10:
                return 1;
            case 15:
                return 2;
            case 20:
                return 3;
            case 30:
                return 4;
            case 40:
                return 5;
            case 50:
                return 6;
            case 60:
                return 7;
            default:
                return 0;
        }
    }

    /**
     * 埋点上报
     */
    private void trackEvent(String eventName) {
        SharjahUtils.reportFamilyCenterClick(eventName);
    }

}
