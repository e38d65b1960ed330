/*
 * Lets the user switch night and midday rest periods on or off and pick each period's start and
 * end time, saving every choice through SettingHelper. Tapping a time row refills the shared
 * timeOptions list and calls showTimePicker. That records the row in timeType and shows a single
 * bottom PopupWindow, which is built on first use and reused after that. The popup's confirm
 * handler reads timeType and the wheel's selected index into timeOptions, then updates the label,
 * saves the value and clears the cue-tone played flags. onResume reloads switches and labels from
 * settings, so initView must already have found every view and fetched SettingHelper.
 */
package com.ralbetec.jalnoren.android.mytab;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.core.service.common.CueToneBean;
import com.ralbetec.jalnoren.core.service.common.CueToneManager;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;
import com.ralbetec.android.modulebase.library.widget.SwitchView;
import com.ralbetec.android.business1.loopview.LoopView;

import java.util.ArrayList;
import java.util.List;

public class SleepFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Null until the first showTimePicker call builds the popup. After that it is kept and reshown
     * for every row.
     */
    private PopupWindow mPw;
    SwitchView nightSwitch;
    SwitchView daySwitch;
    TextView nightSleepText;
    TextView nightRiseText;
    TextView daySleepText;
    TextView dayRiseText;
    private TextView cancelText;
    private TextView okText;
    private TextView titleText;
    private LoopView timeWheel;

    private SettingHelper settingsManager;
    /**
     * Holds the eight choices for the row tapped last. Both the wheel and the confirm handler
     * index into it, so its contents decide which time an index means.
     */
    private List<String> timeOptions = new ArrayList<>();
    /**
     * Set to night_sleep, night_rise, day_sleep or day_rise when a row is tapped. While it is
     * still empty, the confirm and dismiss switches match no case.
     */
    private String timeType = "";

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_fragment_sleep;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView(View container, Bundle savedInstanceState) {
        nightSwitch = (SwitchView) container.findViewById(R.id.setting_sv_sleep_night);
        RelativeLayout nightSleepLayout = (RelativeLayout) container.findViewById(R.id.setting_rl_sleep_night_sleep);
        nightSleepText = (TextView) container.findViewById(R.id.setting_tv_sleep_night_sleep);
        RelativeLayout nightRiseLayout = (RelativeLayout) container.findViewById(R.id.setting_rl_sleep_night_rise);
        nightRiseText = (TextView) container.findViewById(R.id.setting_tv_sleep_night_rise);
        daySwitch = (SwitchView) container.findViewById(R.id.setting_sv_sleep_day);
        RelativeLayout daySleepLayout = (RelativeLayout) container.findViewById(R.id.setting_rl_sleep_day_sleep);
        daySleepText = (TextView) container.findViewById(R.id.setting_tv_sleep_day_sleep);
        RelativeLayout dayRiseLayout = (RelativeLayout) container.findViewById(R.id.setting_rl_sleep_day_rise);
        dayRiseText = (TextView) container.findViewById(R.id.setting_tv_sleep_day_rise);

        bindClickListeners(container);

        // Must be assigned before onResume runs, because onResume reads every switch and time from
        // it.
        settingsManager = SettingHelper.getInstance();

        setSwitchListeners();
    }

    @Override
    public void loadData() {

    }

    /**
     * Each row handler returns early when its period's switch is off, so taps on a disabled
     * period's rows do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.setting_rl_sleep_night_sleep) { // 夜间休息睡觉
            onNightSleepClicked();
        } else if (v.getId() == R.id.setting_rl_sleep_night_rise) { // 夜间休息起床
            onNightRiseClicked();
        } else if (v.getId() == R.id.setting_rl_sleep_day_sleep) { // 午间休息睡觉
            onDaySleepClicked();
        } else if (v.getId() == R.id.setting_rl_sleep_day_rise) { // 午间休息起床
            onDayRiseClicked();
        }
    }

    private void bindClickListeners(View container) {
        container.findViewById(R.id.setting_rl_sleep_night_sleep).setOnClickListener(this);
        container.findViewById(R.id.setting_rl_sleep_night_rise).setOnClickListener(this);
        container.findViewById(R.id.setting_rl_sleep_day_sleep).setOnClickListener(this);
        container.findViewById(R.id.setting_rl_sleep_day_rise).setOnClickListener(this);
    }

    /**
     * Called from each switch listener and from onResume, so both labels of a pair are recoloured
     * together from the period's state.
     */
    private void setTimeTextColors(boolean isEnabled, TextView fromTimeText, TextView toTimeText) {
        if (isEnabled) {
            fromTimeText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_gray_99));
            toTimeText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_gray_99));
        } else {
            fromTimeText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_gray_99));
            toTimeText.setTextColor(ContextCompat.getColor(mActivity, R.color.common_gray_99));
        }
    }

    private void setSwitchListeners() {
        // Each listener logs the change, mirrors the new state onto the switch, recolours the pair
        // and saves the flag. Only switching a period on also calls resetCueTones.
        nightSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() { // 夜间休息开关监听
            @Override
            public void toggleToOff(SwitchView s) {
                logEvent("禁止观看时间页-晚间休息-切换到关闭");

                nightSwitch.toggleSwitch(false);
                setTimeTextColors(false, nightSleepText, nightRiseText);
                settingsManager.setCanSleepNight(false);
            }

            @Override
            public void toggleToOn(SwitchView s) {
                logEvent("禁止观看时间页-晚间休息-切换到开启");

                nightSwitch.toggleSwitch(true);
                setTimeTextColors(true, nightSleepText, nightRiseText);
                settingsManager.setCanSleepNight(true);

                resetCueTones();
            }
        });

        daySwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() { // 午间休息开关监听
            @Override
            public void toggleToOff(SwitchView s) {
                logEvent("禁止观看时间页-午间休息-切换到关闭");

                daySwitch.toggleSwitch(false);
                setTimeTextColors(false, daySleepText, dayRiseText);
                settingsManager.setCanSleepDay(false);

            }

            @Override
            public void toggleToOn(SwitchView s) {
                logEvent("禁止观看时间页-午间休息-切换到开启");

                daySwitch.toggleSwitch(true);
                setTimeTextColors(true, daySleepText, dayRiseText);
                settingsManager.setCanSleepDay(true);

                resetCueTones();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reapplied on every resume, so switches and labels follow the stored settings even if
        // these changed while the fragment was hidden.
        nightSwitch.setOpened(settingsManager.isCanSleepNight());
        nightSwitch.toggleSwitch(settingsManager.isCanSleepNight());
        String sleepTime = settingsManager.getSleepNightSleepTime();
        // Midnight is saved as 24:00 by the confirm handler but shown as 00:00. For example, a
        // stored 24:00 appears as 00:00 here.
        if ("24:00".equals(sleepTime)) {
            sleepTime = "00:00";
        }
        nightSleepText.setText(sleepTime);
        nightRiseText.setText(settingsManager.getSleepNightRiseTime());
        setTimeTextColors(settingsManager.isCanSleepNight(), nightSleepText, nightRiseText);

        daySwitch.setOpened(settingsManager.isCanSleepDay());
        daySwitch.toggleSwitch(settingsManager.isCanSleepDay());
        daySleepText.setText(settingsManager.getSleepDaySleepTime());
        dayRiseText.setText(settingsManager.getSleepDayRiseTime());
        setTimeTextColors(settingsManager.isCanSleepDay(), daySleepText, dayRiseText);

    }

    /**
     * The options run from 20:00 to 23:00 in half-hour steps, then 00:00. The confirm handler
     * saves that last choice as 24:00.
     */
    void onNightSleepClicked() {
        if (!nightSwitch.isOpened()) {
            return;
        }

        timeOptions.clear();
        timeOptions.add("20:00");
        timeOptions.add("20:30");
        timeOptions.add("21:00");
        timeOptions.add("21:30");
        timeOptions.add("22:00");
        timeOptions.add("22:30");
        timeOptions.add("23:00");
        timeOptions.add("00:00");
        logEvent("禁止观看时间页-晚间休息-睡觉时间弹窗-出现");
        showTimePicker("night_sleep");
    }

    void onNightRiseClicked() {
        if (!nightSwitch.isOpened()) {
            return;
        }
        timeOptions.clear();
        timeOptions.add("05:00");
        timeOptions.add("06:00");
        timeOptions.add("06:30");
        timeOptions.add("07:00");
        timeOptions.add("07:30");
        timeOptions.add("08:00");
        timeOptions.add("08:30");
        timeOptions.add("09:00");
        logEvent("禁止观看时间页-晚间休息-起床时间弹窗-出现");
        showTimePicker("night_rise");
    }

    /**
     * The day sleep and day rise lists overlap from 12:30 to 15:00, so a pick can land at or past
     * the other end of the period. The confirm handler rejects such a pick.
     */
    void onDaySleepClicked() {
        if (!daySwitch.isOpened()) {
            return;
        }
        timeOptions.clear();
        timeOptions.add("11:30");
        timeOptions.add("12:00");
        timeOptions.add("12:30");
        timeOptions.add("13:00");
        timeOptions.add("13:30");
        timeOptions.add("14:00");
        timeOptions.add("14:30");
        timeOptions.add("15:00");
        logEvent("禁止观看时间页-午间休息-睡觉时间弹窗-出现");
        showTimePicker("day_sleep");
    }

    void onDayRiseClicked() {
        if (!daySwitch.isOpened()) {
            return;
        }
        timeOptions.clear();
        timeOptions.add("12:30");
        timeOptions.add("13:00");
        timeOptions.add("13:30");
        timeOptions.add("14:00");
        timeOptions.add("14:30");
        timeOptions.add("15:00");
        timeOptions.add("15:30");
        timeOptions.add("16:00");
        logEvent("禁止观看时间页-午间休息-起床时间弹窗-出现");
        showTimePicker("day_rise");
    }

    private void logEvent(String s) {
        SharjahUtils.reportFamilyCenterClick(s);
    }


    /**
     * Builds the popup once. It inflates the layout, keeps the title, buttons and wheel in fields
     * for updatePopupSelection to reuse, wires confirm and cancel, and shows the window at the
     * bottom of the activity window.
     */
    private void showTimePopup() {
        // 利用layoutInflater获得View
        View pop = LayoutInflater.from(mActivity).inflate(R.layout.my_tab_view_pop, null);

        okText = (TextView) pop.findViewById(R.id.setting_tv_ok);
        titleText = (TextView) pop.findViewById(R.id.setting_tv_title);
        cancelText = (TextView) pop.findViewById(R.id.setting_tv_cancel);
        timeWheel = (LoopView) pop.findViewById(R.id.setting_wv);

        //确定
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String time = "";
                switch (timeType) {
                    case "night_sleep": {
                        // The wheel's selected index points into timeOptions as filled by the last
                        // row tapped. With eight options, index 7 on the night sleep list gives
                        // 00:00.
                        time = timeOptions.get(timeWheel.getSelectedItem());
                        if (!nightSleepText.getText().toString().equals(time)) {
                            // The event is logged only when the pick differs from the label, but
                            // the label and the setting are written either way.
                            logEvent(String.format("禁止观看时间页-晚间休息-睡觉时间弹窗-确定%s", time));
                        }
                        nightSleepText.setText(time);
                        // For example, picking 00:00 leaves the label at 00:00 but saves 24:00,
                        // and onResume converts it back for display.
                        if (time.equals("00:00")) {
                            time = "24:00";
                        }
                        settingsManager.setSleepNightSleepTime(time);
                        break;
                    }
                    case "night_rise": {
                        time = timeOptions.get(timeWheel.getSelectedItem());
                        if (!nightRiseText.getText().toString().equals(time)) {
                            logEvent(String.format("禁止观看时间页-晚间休息-起床时间弹窗-确定%s", time));
                        }
                        nightRiseText.setText(time);
                        settingsManager.setSleepNightRiseTime(time);
                        break;
                    }
                    case "day_sleep": {
                        time = timeOptions.get(timeWheel.getSelectedItem());
                        // Plain string comparison is enough here because every option is
                        // zero-padded HH:MM. For example, sleep 14:00 against rise 13:30 compares
                        // greater, so a toast is shown and the handler returns. The popup stays
                        // open, nothing is saved and the cue tones are left untouched.
                        if (time.compareTo(dayRiseText.getText().toString()) >= 0) {
                            ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_sleep_should_early_getup));
                            return;
                        }
                        if (!daySleepText.getText().toString().equals(time)) {
                            logEvent(String.format("禁止观看时间页-午间休息-睡觉时间弹窗-确定%s", time));
                        }
                        daySleepText.setText(time);
                        settingsManager.setSleepDaySleepTime(time);
                        break;
                    }
                    case "day_rise": {
                        time = timeOptions.get(timeWheel.getSelectedItem());
                        // The same check runs from the other side. For example, rise 13:00 against
                        // sleep 13:00 compares equal and is rejected.
                        if (time.compareTo(daySleepText.getText().toString()) <= 0) {
                            ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_getup_should_latter_sleep));
                            return;
                        }
                        if (!dayRiseText.getText().toString().equals(time)) {
                            logEvent(String.format("禁止观看时间页-午间休息-起床时间弹窗-确定%s", time));
                        }
                        dayRiseText.setText(time);
                        settingsManager.setSleepDayRiseTime(time);
                        break;
                    }
                }

                // Runs after every accepted pick, even one equal to the old value, so the played
                // flags are cleared each time a time is confirmed.
                resetCueTones();

                // 隐藏弹出窗口
                dismissTimePopup();
            }
        });
        //取消
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏弹出窗口
                dismissTimePopup();
            }
        });

        updatePopupSelection();
        // Passing true makes the window focusable, so it receives key input such as back while
        // shown.
        mPw = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 弹出窗体动画效果
        mPw.setAnimationStyle(R.style.my_tab_pop_anim);
        mPw.setTouchable(true);
        mPw.setOutsideTouchable(true);
        // PopupWindow needs a background drawable for setOutsideTouchable to dismiss it on touches
        // outside the content. Here the drawable wraps a null bitmap.
        mPw.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));
        // 显示窗口
        mPw.showAtLocation(mActivity.getWindow().getDecorView(),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
        // 弹框消失监听
        mPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onPopupDismissed();
            }
        });
    }

    /**
     * Clears the settings flag and both the day and night flags on the CueToneBean, whichever
     * period changed, then saves the bean.
     */
    private void resetCueTones() {
        // 恢复提示音
        settingsManager.setSleepCuePlayed(false);
        CueToneBean cueToneBean = CueToneManager.getCueToneBean();
        cueToneBean.setPlayedSleepDay(false);
        cueToneBean.setPlayedSleepNight(false);
        cueToneBean.save();
    }

    /**
     * The null and showing checks let confirm and cancel call this at any time.
     */
    private void dismissTimePopup() {
        if (mPw != null && mPw.isShowing()) {
            mPw.dismiss();
        }
    }

    /**
     * Runs on the first build and on every reuse, before the window is shown. It loads the current
     * options, sets the title for sleep or rise, and moves the wheel to the row's current label.
     */
    private void updatePopupSelection() {
        timeWheel.setItems(timeOptions);
        timeWheel.refreshItems();
        timeWheel.setTextSize(18);

        String timeString = "";
        String titleString = "";
        switch (timeType) {
            case "night_sleep":
                titleString = getString(R.string.my_tab_sleep_time);
                timeString = nightSleepText.getText().toString();
                // A 24:00 label is matched as 00:00, the last entry in the night sleep list.
                if ("24:00".equals(timeString)) {
                    timeString = "00:00";
                }
                break;
            case "night_rise":
                titleString = getString(R.string.my_tab_getup_time);
                timeString = nightRiseText.getText().toString();
                break;
            case "day_sleep":
                titleString = getString(R.string.my_tab_sleep_time);
                timeString = daySleepText.getText().toString();
                break;
            case "day_rise":
                titleString = getString(R.string.my_tab_getup_time);
                timeString = dayRiseText.getText().toString();
                break;
        }

        titleText.setText(titleString);
        // If the label is not among the options, the loop finds nothing and setCurrentPosition is
        // never called.
        for (int i = 0; i < timeOptions.size(); i++) {
            if (timeString.equals(timeOptions.get(i))) {
                timeWheel.setCurrentPosition(i);
                break;
            }
        }
    }

    /**
     * Night types map to the night close event and day types to the midday one. An empty type logs
     * nothing.
     */
    private void onPopupDismissed() {
        switch (timeType) {
            case "night_sleep":
            case "night_rise":
                logEvent("禁止观看时间页-晚间休息-关闭");
                break;
            case "day_sleep":
            case "day_rise":
                logEvent("禁止观看时间页-午间休息-关闭");
                break;
        }
    }

    /**
     * timeType is set first because both the build and the refresh path read it. On reuse, the
     * existing window is refilled by updatePopupSelection and shown again at the same bottom
     * position.
     */
    private void showTimePicker(String type) {
        timeType = type;

        if (mPw == null) {
            showTimePopup();
        } else {
            updatePopupSelection();
            mPw.showAtLocation(mActivity.getWindow().getDecorView(),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

        }
    }
}
