/*
 * Lets the user turn a night rest period and a day rest period on or off, and pick each period's
 * start and end time from a bottom wheel popup. onResume loads switch states and times from
 * SettingHelper into the rows. Tapping a row fills the shared timeOptions list, records the row
 * being edited in currentType, and shows one PopupWindow that is built on first use. Confirming
 * writes the chosen time to both the row and SettingHelper, then clears the played-cue flags
 * through resetPlayedCues. A night bedtime of midnight is shown as 00:00 but stored as 24:00, and
 * each day bedtime must stay before its rise time.
 */
package com.ralbetec.jalnoren.android.mytab;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.business1.loopview.LoopView;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.core.service.common.CueToneBean;
import com.ralbetec.android.modulebase.library.widget.SwitchView;

import com.ralbetec.jalnoren.core.service.setting.SettingHelper;

import java.util.ArrayList;
import java.util.List;

import com.ralbetec.jalnoren.core.service.util.ToastUtil;

import com.ralbetec.jalnoren.android.widget.AnimationFactory;
import com.ralbetec.jalnoren.base.itfs.IAnimationListenerAdapter;
import com.ralbetec.jalnoren.core.service.common.CueToneManager;
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil;

/**
 * Screen for the day and night rest times. Times are "HH:mm" strings read from and written to
 * SettingHelper. Each section's times can only be picked while that section's switch is on.
 */
@Route(path = "/mytab/sleep")
public class SleepActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_activity_sleep;
    }

    /**
     * Values for currentType, naming the row the popup is editing; they select the branch in the
     * OK handler, updatePicker and onPopupDismissed. The showXPicker methods pass the same strings
     * as literals.
     */
    private final static String TYPE_NIGHT_SLEEP = "night_sleep";
    private final static String TYPE_NIGHT_RISE = "night_rise";
    private final static String TYPE_DAY_SLEEP = "day_sleep";
    private final static String TYPE_DAY_RISE = "day_rise";
    private TextView okText;
    private TextView cancelText;
    private LoopView loopView;
    private View popContent;
    RelativeLayout nightSleepLayout;
    RelativeLayout nightRiseLayout;
    RelativeLayout daySleepLayout;
    RelativeLayout dayRiseLayout;
    TextView nightSleepText;
    TextView nightRiseText;
    TextView daySleepText;
    TextView dayRiseText;
    SwitchView nightSwitch;
    SwitchView daySwitch;
    private TextView toolbarTitle, toolbarButton;
    /**
     * Settings instance holding the switch states and stored times, assigned in initWidget; the
     * handlers and onResume read and write settings through it.
     */
    private SettingHelper sleepConfig;
    //弹窗
    private PopupWindow popupWindow;
    //弹窗内容
    private List<String> timeOptions = new ArrayList<>();
    /**
     * Row being edited, one of the TYPE_ constants, set by showPicker before the popup is built or
     * refreshed. While it is empty, the switches in updatePicker and onPopupDismissed take their
     * default branch.
     */
    private String currentType = "";
    private String pendingValue = "";

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        // Analytics labels are passed to reportEvent as given; the matching label for leaving the
        // screen is reported in onDestroy.
        reportEvent("禁止观看时间页-进入");
        getToolbar().setVisibility(View.VISIBLE);
        // The back button goes on the toolbar side the layout direction selects. The other side is
        // left alone.
        if (AppLanguageUtil.INSTANCE.isRtlLayout()) {
            toolbarButton = (TextView) getToolbarRightView();
        } else {
            toolbarButton = (TextView) getToolbarLeftView();
        }
        toolbarTitle = (TextView) getToolbarTitleView();
        sleepConfig = SettingHelper.getInstance();
        initView();
        setupToolbar();
    }

    private void setupToolbar() {
        // Null when the chosen toolbar side view is absent, in which case the back button setup is
        // skipped.
        if (toolbarButton != null) {
            // setCompoundDrawables draws nothing unless bounds are set, so the bounds come from
            // the drawable's minimum size; the padding of 12 is in pixels.
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.replaceable_drawable_back);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            toolbarButton.setCompoundDrawablePadding(12);
            toolbarButton.setCompoundDrawables(drawable, null, null, null);
            toolbarButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (toolbarTitle != null) {
            toolbarTitle.setText(getString(R.string.my_tab_title_watch_time));
        }
    }

    private void reportEvent(String event) {
        SharjahUtils.reportFamilyCenterClick(event);
    }

    private void initView() {
        nightSwitch = findViewById(R.id.setting_sv_sleep_night);
        nightSleepLayout = findViewById(R.id.setting_rl_sleep_night_sleep);
        nightSleepText = findViewById(R.id.setting_tv_sleep_night_sleep);
        nightRiseLayout = findViewById(R.id.setting_rl_sleep_night_rise);
        nightRiseText = findViewById(R.id.setting_tv_sleep_night_rise);

        daySwitch = findViewById(R.id.setting_sv_sleep_day);
        daySleepLayout = findViewById(R.id.setting_rl_sleep_day_sleep);
        daySleepText = findViewById(R.id.setting_tv_sleep_day_sleep);
        dayRiseLayout = findViewById(R.id.setting_rl_sleep_day_rise);
        dayRiseText = findViewById(R.id.setting_tv_sleep_day_rise);
    }

    /**
     * Clears the sleep-cue played flag in SettingHelper and both the day and night flags in the
     * CueToneBean, then saves the bean. It runs when a switch turns on and after each accepted
     * time pick, so the played state starts over once the rest settings change.
     */
    private void resetPlayedCues() {
        sleepConfig.setSleepCuePlayed(false);
        CueToneBean cueToneBean = CueToneManager.getCueToneBean();
        cueToneBean.setPlayedSleepDay(false);
        cueToneBean.setPlayedSleepNight(false);
        cueToneBean.save();
    }

    @Override
    protected void bindEventListener() {
        findViewById(R.id.setting_rl_sleep_night_sleep).setOnClickListener(this);
        findViewById(R.id.setting_rl_sleep_night_rise).setOnClickListener(this);
        findViewById(R.id.setting_rl_sleep_day_sleep).setOnClickListener(this);
        findViewById(R.id.setting_rl_sleep_day_rise).setOnClickListener(this);

        // Each listener applies the new state to the switch itself with toggleSwitch, recolors
        // that section's two time texts and saves the flag; only turning a section on clears the
        // played-cue flags.
        nightSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView switchView) {
                reportEvent("禁止观看时间页-晚间休息-切换到开启");
                nightSwitch.toggleSwitch(true);                applyTextColors(true, nightSleepText, nightRiseText);
                sleepConfig.setCanSleepNight(true);
                resetPlayedCues();
            }

            @Override
            public void toggleToOff(SwitchView switchView) {
                reportEvent("禁止观看时间页-晚间休息-切换到关闭");
                nightSwitch.toggleSwitch(false);                applyTextColors(false, nightSleepText, nightRiseText);
                sleepConfig.setCanSleepNight(false);
            }
        });

        daySwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView switchView) {
                reportEvent("禁止观看时间页-午间休息-切换到开启");
                daySwitch.toggleSwitch(true);                applyTextColors(true, daySleepText, dayRiseText);
                sleepConfig.setCanSleepDay(true);
                resetPlayedCues();
            }

            @Override
            public void toggleToOff(SwitchView switchView) {
                reportEvent("禁止观看时间页-午间休息-切换到关闭");
                daySwitch.toggleSwitch(false);                applyTextColors(false, daySleepText, dayRiseText);
                sleepConfig.setCanSleepDay(false);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each row opens its own picker, and that picker method shows a toast instead while the
        // section's switch is off.
        if (view.getId() == R.id.setting_rl_sleep_night_sleep) {
            showNightSleepPicker();
        } else if (view.getId() == R.id.setting_rl_sleep_night_rise) {
            showNightRisePicker();
        } else if (view.getId() == R.id.setting_rl_sleep_day_sleep) {
            showDaySleepPicker();
        } else if (view.getId() == R.id.setting_rl_sleep_day_rise) {
            showDayRisePicker();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        reportEvent("禁止观看时间页-返回");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded from SettingHelper on every resume, not only on creation, so the rows match the
        // stored values each time the screen returns.
        nightSwitch.setOpened(sleepConfig.isCanSleepNight());
        nightSwitch.toggleSwitch(sleepConfig.isCanSleepNight());
        String sleepTime = sleepConfig.getSleepNightSleepTime();
        // Midnight is stored as 24:00, but the picker offers 00:00, so the stored value is shown
        // as 00:00; the OK handler maps it back before saving.
        if ("24:00".equals(sleepTime)) sleepTime = "00:00";
        nightSleepText.setText(sleepTime);
        nightRiseText.setText(sleepConfig.getSleepNightRiseTime());
        applyTextColors(sleepConfig.isCanSleepNight(), nightSleepText, nightRiseText);
        daySwitch.setOpened(sleepConfig.isCanSleepDay());
        daySwitch.toggleSwitch(sleepConfig.isCanSleepDay());
        daySleepText.setText(sleepConfig.getSleepDaySleepTime());
        dayRiseText.setText(sleepConfig.getSleepDayRiseTime());
        applyTextColors(sleepConfig.isCanSleepDay(), daySleepText, dayRiseText);
    }

    void showNightSleepPicker() {
        if (nightSwitch.isOpened()) {
            // timeOptions is shared by all four pickers, so it is cleared and refilled before
            // showPicker; the OK handler later indexes into this same list with the wheel's
            // selected position. Night bedtime options run from 20:00 to 23:00, then 00:00 for
            // midnight.
            timeOptions.clear();
            timeOptions.add("20:00");
            timeOptions.add("20:30");
            timeOptions.add("21:00");
            timeOptions.add("21:30");
            timeOptions.add("22:00");
            timeOptions.add("22:30");
            timeOptions.add("23:00");
            timeOptions.add("00:00");
            reportEvent("禁止观看时间页-晚间休息-睡觉时间弹窗-出现");
            showPicker("night_sleep");
        } else {
            ToastUtil.showShortToastRes(this, R.string.my_tab_rest_switch_tips);
        }
    }

    void showNightRisePicker() {
        // The OK handler applies no ordering check to night times, since the bedtimes are evening
        // values and these rise times are morning values.
        if (nightSwitch.isOpened()) {
            timeOptions.clear();
            timeOptions.add("05:00");
            timeOptions.add("06:00");
            timeOptions.add("06:30");
            timeOptions.add("07:00");
            timeOptions.add("07:30");
            timeOptions.add("08:00");
            timeOptions.add("08:30");
            timeOptions.add("09:00");
            reportEvent("禁止观看时间页-晚间休息-起床时间弹窗-出现");
            showPicker("night_rise");
        } else {
            ToastUtil.showShortToastRes(this, R.string.my_tab_rest_switch_tips);
        }
    }

    void showDaySleepPicker() {
        // Day bedtime options 11:30 to 15:00 overlap the rise options 12:30 to 16:00, so the OK
        // handler rejects a bedtime that is not earlier than the current rise time.
        if (daySwitch.isOpened()) {
            timeOptions.clear();
            timeOptions.add("11:30");
            timeOptions.add("12:00");
            timeOptions.add("12:30");
            timeOptions.add("13:00");
            timeOptions.add("13:30");
            timeOptions.add("14:00");
            timeOptions.add("14:30");
            timeOptions.add("15:00");
            reportEvent("禁止观看时间页-午间休息-睡觉时间弹窗-出现");
            showPicker("day_sleep");
        } else {
            ToastUtil.showShortToastRes(this, R.string.my_tab_rest_switch_tips);
        }
    }

    void showDayRisePicker() {
        // Rise options start at 12:30, after the earliest bedtime of 11:30, so a valid pair can
        // always be chosen.
        if (daySwitch.isOpened()) {
            timeOptions.clear();
            timeOptions.add("12:30");
            timeOptions.add("13:00");
            timeOptions.add("13:30");
            timeOptions.add("14:00");
            timeOptions.add("14:30");
            timeOptions.add("15:00");
            timeOptions.add("15:30");
            timeOptions.add("16:00");
            reportEvent("禁止观看时间页-午间休息-起床时间弹窗-出现");
            showPicker("day_rise");
        } else {
            ToastUtil.showShortToastRes(this, R.string.my_tab_rest_switch_tips);
        }
    }

    /**
     * Builds the popup from my_tab_view_pop and shows it; later openings reuse it through the else
     * branch in showPicker. currentType and timeOptions must be set first, because updatePicker
     * runs here before the window is shown.
     */
    private void createPopup() {
        //视图初始化
        View view = LayoutInflater.from(mActivity).inflate(R.layout.my_tab_view_pop, null);
        okText = view.findViewById(R.id.setting_tv_ok);
        loopView = view.findViewById(R.id.setting_wv);
        popContent = view.findViewById(R.id.llPopContent);
        // From here on, toolbarTitle points at the popup's title view; the toolbar's own title was
        // already set in setupToolbar.
        toolbarTitle = view.findViewById(R.id.setting_tv_title);
                cancelText = view.findViewById(R.id.setting_tv_cancel);
        View popParent = view.findViewById(R.id.llPopParent);
        // llPopParent spans the full-screen window, so a tap on it closes the popup with the hide
        // animation.
        popParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopup();
            }
        });
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (currentType) {
                    case TYPE_NIGHT_SLEEP: {
                        // getSelectedItem gives an index into timeOptions, which still holds the
                        // list filled for this row.
                        String time = timeOptions.get(loopView.getSelectedItem());
                        // The analytics event fires only when the time changed, but the text and
                        // the setting are written either way.
                        if (!nightSleepText.getText().toString().equals(time)) {
                            reportEvent(String.format("禁止观看时间页-晚间休息-睡觉时间弹窗-确定%s", time));
                        }
                        nightSleepText.setText(time);
                        // The text keeps 00:00 while the stored value becomes 24:00, the reverse
                        // of the conversion onResume performs on load.
                        if (time.equals("00:00")) time = "24:00";
                        sleepConfig.setSleepNightSleepTime(time);
                        break;
                    }
                    case TYPE_NIGHT_RISE: {
                        String time = timeOptions.get(loopView.getSelectedItem());
                        if (!nightRiseText.getText().toString().equals(time)) {
                            reportEvent(String.format("禁止观看时间页-晚间休息-起床时间弹窗-确定%s", time));
                        }
                        nightRiseText.setText(time);
                        sleepConfig.setSleepNightRiseTime(time);
                        break;
                    }
                    case TYPE_DAY_SLEEP: {
                        String time = timeOptions.get(loopView.getSelectedItem());
                        // HH:mm strings are zero padded, so string order equals time order. With a
                        // rise time of 13:30, a bedtime of 14:00 compares greater and is rejected,
                        // while 13:00 passes. The early return keeps the popup open and skips
                        // resetPlayedCues.
                        if (time.compareTo(dayRiseText.getText().toString()) >= 0) {
                            ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_sleep_should_early_getup));
                            return;
                        }
                        if (!daySleepText.getText().toString().equals(time)) {
                            reportEvent(String.format("禁止观看时间页-午间休息-睡觉时间弹窗-确定%s", time));
                        }
                        daySleepText.setText(time);
                        sleepConfig.setSleepDaySleepTime(time);
                        break;
                    }
                    case TYPE_DAY_RISE: {
                        String time = timeOptions.get(loopView.getSelectedItem());
                        // Mirror rule: the rise time must be strictly later than the bedtime. A
                        // bedtime of 13:00 rejects rise times of 13:00 and 12:30 but accepts
                        // 13:30.
                        if (time.compareTo(daySleepText.getText().toString()) <= 0) {
                            ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_getup_should_latter_sleep));
                            return;
                        }
                        if (!dayRiseText.getText().toString().equals(time)) {
                            reportEvent(String.format("禁止观看时间页-午间休息-起床时间弹窗-确定%s", time));
                        }
                        dayRiseText.setText(time);
                        sleepConfig.setSleepDayRiseTime(time);
                        break;
                    }
                    default:
                        break;
                }
                // Reached only for accepted picks, since rejected day picks return above.
                resetPlayedCues();
                hidePopup();
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopup();
            }
        });
        updatePicker();
        // -1 is MATCH_PARENT for both sizes, and true makes the window focusable, so the popup
        // covers the screen and its backdrop catches taps.
        popupWindow = new PopupWindow(view, -1, -1, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        // An empty bitmap drawable gives the window a transparent background, which PopupWindow
        // uses to handle outside touches and the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popContent.startAnimation(AnimationFactory.createShowAnimation());
        // The dismiss listener is attached once, on the first build, and stays in place while the
        // same window is reused.
        popupWindow.setOnDismissListener(this::onPopupDismissed);
    }

    private void updatePicker() {
        // Items are reset on every open, because timeOptions is refilled for each row.
        loopView.setItems(timeOptions);
        loopView.refreshItems();
        loopView.setOuterTextBgRadius(0);
        loopView.setCenterTextBgColor(ContextCompat.getColor(this, R.color.my_tab_loop_view_center_bg));
        String currentTime = "";
        switch (currentType) {
            case TYPE_NIGHT_SLEEP:
                currentTime = nightSleepText.getText().toString();
                // Maps a stored-style 24:00 to the 00:00 option, so the wheel can find it in
                // timeOptions.
                if ("24:00".equals(currentTime)) {
                    currentTime = "00:00";
                }
                toolbarTitle.setText(getString(R.string.my_tab_sleep_time));
                break;
            case TYPE_NIGHT_RISE:
                currentTime = nightRiseText.getText().toString();
                toolbarTitle.setText(getString(R.string.my_tab_getup_time));
                break;
            case TYPE_DAY_SLEEP:
                currentTime = daySleepText.getText().toString();
                toolbarTitle.setText(getString(R.string.my_tab_sleep_time));
                break;
            case TYPE_DAY_RISE:
                currentTime = dayRiseText.getText().toString();
                toolbarTitle.setText(getString(R.string.my_tab_getup_time));
                break;
            default:
                toolbarTitle.setText("");
                break;
        }
        // Moves the wheel to the row's current time; if the text matches no option,
        // setCurrentPosition is not called.
        for (int i = 0; i < timeOptions.size(); i++) {
            if (currentTime.equals(timeOptions.get(i))) {
                loopView.setCurrentPosition(i);
                break;
            }
        }
    }

    private void showPicker(String type) {
        currentType = type;
        // The first call builds the window; later calls refresh the same window and wheel and show
        // them again.
        if (popupWindow == null) {
            createPopup();
        } else {
            updatePicker();
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // popContent is assigned in createPopup, so it is set whenever the window exists.
            if (popContent != null) {
                popContent.startAnimation(AnimationFactory.createShowAnimation());
            }
        }
    }

    private void hidePopup() {
        // Does nothing unless the popup is showing. The window is dismissed only when the hide
        // animation ends, and that dismissal triggers onPopupDismissed.
        if (popupWindow != null && popupWindow.isShowing() && popContent != null) {
            TranslateAnimation anim = AnimationFactory.createHideAnimation();
            anim.setAnimationListener(new IAnimationListenerAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            });
            popContent.startAnimation(anim);
        }
    }

    /**
     * Runs on every dismissal, whether after OK, cancel or a backdrop tap, and reports a close
     * event for the section named by currentType.
     */
    private void onPopupDismissed() {
        switch (currentType) {
            case TYPE_NIGHT_SLEEP:
            case TYPE_NIGHT_RISE:
                reportEvent("禁止观看时间页-晚间休息-关闭");
                break;
            case TYPE_DAY_SLEEP:
            case TYPE_DAY_RISE:
                reportEvent("禁止观看时间页-午间休息-关闭");
                break;
            default:
                break;
        }
    }

    /**
     * The theme color marks an enabled section's two times and gray 99 a disabled one; called from
     * onResume and from both switch listeners.
     */
    private void applyTextColors(boolean isOpen, TextView first, TextView second) {
        if (isOpen) {
            first.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_theme));
            second.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_theme));
        } else {
            first.setTextColor(ContextCompat.getColor(mActivity, R.color.common_gray_99));
            second.setTextColor(ContextCompat.getColor(mActivity, R.color.common_gray_99));
        }
    }

}
