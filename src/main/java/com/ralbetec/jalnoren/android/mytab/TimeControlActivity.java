/*
 * Settings screen that lets a user pick a video watch-time limit and a lite-app use-time limit
 * from eight fixed choices, read from and saved to SettingHelper. initWidget builds the label list
 * and shows the stored values through refresh, which onResume repeats. Tapping either row records
 * which one in eventPage and opens a bottom popup with a LoopView wheel, built once and then
 * reused. Confirming routes the wheel index to the matching handler, which converts it to minutes
 * with indexToMinutes, saves it and reports events. Leaving by back key or toolbar goes through
 * finish, which can open a follow-up page named in the launch intent.
 */
package com.ralbetec.jalnoren.android.mytab;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.business1.loopview.LoopView;
import com.ralbetec.android.develop.BBDeveloper;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.android.util.StringUtils;
import com.ralbetec.jalnoren.base.aiolos.LiteAppAiolos;
import com.ralbetec.jalnoren.base.liteapp.LiteAppManager;
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils;
import com.ralbetec.jalnoren.core.service.BaseActivity;

import com.ralbetec.jalnoren.android.widget.AnimationFactory;
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil;
import com.ralbetec.jalnoren.base.itfs.IAnimationListenerAdapter;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mytab/time")
public class TimeControlActivity extends BaseActivity {
    /**
     * Display labels for the choices; minutesToIndex and indexToMinutes treat index 0 as no limit
     * and 1 to 7 as 10, 15, 20, 30, 40, 50 and 60 minutes, so the list order must follow those
     * tables.
     */
    private List<String> timeList = new ArrayList<>();

    /**
     * 退出时要启动的页面类名，为空时不跳转
     */
    private String exitPageClass;

    private SettingHelper playerManager;
    private TextView toolBarBackView;
    private TextView toolBarTitle;
    private LinearLayout liteAppLayout;
    private RelativeLayout videoTimeLayout;
    private RelativeLayout liteTimeLayout;
    private TextView videoTimeText;
    private TextView liteAppTimeText;
    private LoopView loopView;
    private PopupWindow popupWindow;
    private View contentView;
    /**
     * Stored lite-app value that refresh treats as no limit instead of parsing it as minutes.
     */
    private String unLimit = "Unlimited";

    /**
     * Which row opened the popup, "video_time" or "liteapp_time"; set before each showTimePopup
     * call and read by the shared confirm and dismiss handlers.
     */
    private String eventPage = "";
    /**
     * Labels last shown or confirmed per row; the selection handlers return early when the
     * confirmed label equals these, so an unchanged choice saves nothing and sends no event.
     */
    private String liteAppSelectTime;
    private String videoSelectTime;

    /**
     * True when the launch intent carries a non-empty "SpecifyExitPage" extra; reportLiteAppTime
     * uses it to pick area code 1 rather than 2.
     */
    private boolean mExitPage = false;

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_fragment_time_control;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        videoTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // eventPage must be set before showTimePopup, because the popup's confirm handler
                // reads it to decide which setting to save.
                eventPage = "video_time";
                showTimePopup(videoTimeText);
                track("视频观看时长弹窗-出现");
            }
        });
        liteTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventPage = "liteapp_time";
                showTimePopup(liteAppTimeText);
                track("应用使用时长弹窗-出现");
            }
        });
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        getToolbar().setVisibility(View.VISIBLE);
        // In right-to-left layouts the back control sits in the right toolbar slot.
        if (AppLanguageUtil.INSTANCE.isRtlLayout()) {
            toolBarBackView = (TextView) getToolbarRightView();
        } else {
            toolBarBackView = (TextView) getToolbarLeftView();
        }
        toolBarTitle = (TextView) getToolbarTitleView();

        initToolbar();

        videoTimeLayout = findViewById(R.id.setting_rl_video);
        liteTimeLayout = findViewById(R.id.setting_rl_liteapp);
        videoTimeText = findViewById(R.id.setting_tv_video);
        liteAppTimeText = findViewById(R.id.setting_tv_lite_app);
        liteAppLayout = findViewById(R.id.setting_ll_lite_app);
        playerManager = SettingHelper.getInstance();
        timeList = new ArrayList<>();
        timeList.add(getString(R.string.my_tab_time_setting_nolimit));
        timeList.add(getString(R.string.my_tab_time_setting_10min));
        timeList.add(getString(R.string.my_tab_time_setting_15min));
        timeList.add(getString(R.string.my_tab_time_setting_20min));
        timeList.add(getString(R.string.my_tab_time_setting_30min));
        timeList.add(getString(R.string.my_tab_time_setting_40min));
        timeList.add(getString(R.string.my_tab_time_setting_50min));
        timeList.add(getString(R.string.my_tab_time_setting_60min));

        //退出页面默认为空，非空时关闭本页后进入退出页面
        mExitPage = !TextUtils.isEmpty(getIntent().getStringExtra("SpecifyExitPage"));

        // refresh runs before the two labels are captured so the unchanged-choice checks compare
        // against the stored values.
        refresh();
        liteAppSelectTime = liteAppTimeText.getText().toString();
        videoSelectTime = videoTimeText.getText().toString();
        // The lite-app row is hidden when LiteAppManager reports lite apps disabled.
        liteAppLayout.setVisibility(LiteAppManager.getInstance().isEnabled() ? View.VISIBLE : View.GONE);
        track("观看时长-进入");
    }

    @Override
    public void loadData() {
        // exitPageClass is read apart from mExitPage; an absent extra leaves it null and an empty
        // one gives "", and finish skips the exit page in both cases.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            exitPageClass = extras.getString("SpecifyExitPage", "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        track("观看时长-返回");
    }

    /**
     * 初始化标题栏
     */
    private void initToolbar() {
        //设置返回按钮
        if (toolBarBackView != null) {
            // Bounds are set explicitly because setCompoundDrawables draws a drawable only with
            // bounds already set.
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.replaceable_drawable_back);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            toolBarBackView.setCompoundDrawablePadding(12);
            toolBarBackView.setCompoundDrawables(drawable, null, null, null);
            toolBarBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Goes through finish, so the exit page is started from here as well.
                    finish();
                }
            });
        }
        //设置title
        if (this.toolBarTitle != null) {
            this.toolBarTitle.setText(getString(R.string.my_tab_watch_time_per));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume so the labels match the stored settings whenever the screen
        // returns to the front.
        refresh();
    }

    private void refresh() {
        int time;
        // At or above 600000 ms the stored watch time becomes whole minutes, e.g. 1200000 gives 20
        // and index 3; 0 gives 0 and the no-limit label. Any count not listed in minutesToIndex
        // also shows the no-limit label.
        if (playerManager.getWatchTime() >= 10 * 60 * 1000) {
            time = playerManager.getWatchTime() / 1000 / 60;
        } else {
            // 小于10分钟的值按100毫秒为单位换算
            time = playerManager.getWatchTime() / 100 / 60;
        }
        videoTimeText.setText(timeList.get(minutesToIndex(time)));

        String s = playerManager.getAppOnceUseTimeWeekday();

        // Any stored value other than "Unlimited" must be a decimal integer, as Integer.parseInt
        // throws NumberFormatException otherwise; onLiteAppTimeSelected stores "0" for no limit,
        // which parses and maps to index 0.
        if (unLimit.equals(s)) {
            liteAppTimeText.setText(timeList.get(0));
        } else {
            liteAppTimeText.setText(timeList.get(minutesToIndex(Integer.parseInt(s))));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here so it also goes through finish and its exit-page launch.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        finish();
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // The exit page starts after super.finish, with exitPageClass taken as a class name inside
        // this app's package.
        if (!TextUtils.isEmpty(exitPageClass)) {
            startExitPage();
        }
    }

    /**
     * 启动指定的退出页面
     */
    private void startExitPage() {
        Intent intent = new Intent();
        intent.setClassName(this, this.exitPageClass);
        startActivity(intent);
    }

    void showTimePopup(final TextView tarTexView) {
        // The popup and its wheel are built on the first call only; later calls move the wheel to
        // the tapped row's current label and show it again.
        if (popupWindow == null) {
            View customView = LayoutInflater.from(this).inflate(R.layout.my_tab_view_pop, null);
            TextView confirm = customView.findViewById(R.id.setting_tv_ok);
            TextView title = customView.findViewById(R.id.setting_tv_title);
            TextView cancel = customView.findViewById(R.id.setting_tv_cancel);
            loopView = customView.findViewById(R.id.setting_wv);
            contentView = customView.findViewById(R.id.llPopContent);
            customView.findViewById(R.id.llPopParent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissAnimation();
                }
            });
            customView.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View view) {

                    dismissAnimation();

                }

            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = loopView.getSelectedItem();
                    // Bounds 0 to 7 match the eight entries of timeList, so timeList.get and
                    // indexToMinutes only see valid indices.
                    if (pos < 0 || pos >= 8) {
                        return;
                    }
                    // An eventPage other than the two known values saves nothing but still closes
                    // the popup.
                    switch (eventPage) {
                        case "video_time":
                            onVideoTimeSelected(pos);
                            break;
                        case "liteapp_time":
                            onLiteAppTimeSelected(pos);
                            break;
                    }
                    dismissAnimation();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissAnimation();
                }
            });
            if (StringUtils.equals(AppLanguageUtil.INSTANCE.getLanguageCode(), "ru")) {
                title.setText("Параметр");
            } else {
                title.setText(R.string.my_tab_item_time_control);
            }
            setupLoopView(tarTexView);
            // Focusable full-screen popup; taps outside the content panel land on llPopParent or
            // the root view and close it with the hide animation.
            popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setClippingEnabled(false);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            Bitmap bmp = null;
            popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), bmp));
            showPopupWindow();
            // The dismiss listener runs on every close, including the animated ones, so the
            // matching close event is tracked per popup close.
            popupWindow.setOnDismissListener(this::trackPopupDismiss);
        } else {
            String time = tarTexView.getText().toString();
            // Selects the wheel entry whose label equals the row text; if none matches, the wheel
            // keeps its previous position.
            for (int i = 0; i < timeList.size(); i++) {
                if (time.equals(timeList.get(i))) {
                    loopView.setCurrentPosition(i);
                }
            }
            showPopupWindow();
        }
    }

    /**
     * Fills the wheel with timeList and selects the entry matching the tapped row's label; called
     * only on the first popup build.
     */
    private void setupLoopView(TextView tarTexView) {
        loopView.setItems(timeList);
        loopView.refreshItems();
        loopView.setOuterTextBgRadius(0);
        loopView.setCenterTextBgColor(ContextCompat.getColor(AppContextHolder.getAppContext(), R.color.my_tab_loop_view_center_bg));
        String time = tarTexView.getText().toString();
        for (int i = 0; i < timeList.size(); i++) {
            if (time.equals(timeList.get(i))) {
                loopView.setCurrentPosition(i);
            }
        }
    }

    private void trackPopupDismiss() {
        if ("video_time".equals(eventPage)) {
            track("视频观看时长弹窗-关闭");
        } else if ("liteapp_time".equals(eventPage)) {
            track("应用使用时长弹窗-关闭");
        }
    }

    /**
     * 应用使用时长弹窗选项
     */
    private void onLiteAppTimeSelected(int pos) {
        String curSelect = timeList.get(pos);
        // Returns early for an unchanged choice.
        if (liteAppSelectTime.equals(curSelect)) {
            return;
        }
        track(String.format("应用使用时长弹窗-确定%s", timeList.get(pos)));
        liteAppSelectTime = curSelect;
        // Reporting uses the label, while the setting stores minutes as a string, e.g. index 2
        // stores "15" and index 0 stores "0".
        reportLiteAppTime(curSelect);
        int minute = indexToMinutes(pos);
        playerManager.setAppOnceUseTimeWeekday(String.valueOf(minute));
        liteAppTimeText.setText(curSelect);
        // Refreshed after the save, so the lite-app side reads the value just saved.
        LiteAppManager.getInstance().refreshTimeLimit();
    }

    private void reportLiteAppTime(String minute) {
        String area;
        // Area code is 1 when the screen was opened with an exit page and 2 otherwise; e.g. a
        // "10min" label with no exit page reports "2_10分钟" via formatMinutes.
        if (mExitPage) {
            area = "1";
        } else {
            area = "2";
        }
        LiteAppAiolos.liteAppTimeControl(String.format("%s_%s", area, formatMinutes(minute)));
    }

    private void onVideoTimeSelected(int i) {
        String curSelect = timeList.get(i);
        if (videoSelectTime.equals(curSelect)) {
            return;
        }
        track(String.format("视频观看时长弹窗-确定%s", timeList.get(i)));
        videoSelectTime = curSelect;
        videoTimeText.setText(curSelect);
        // The index becomes milliseconds before the BBDeveloper translate call with key
        // "res_time"; e.g. index 3 gives 20 minutes, 1200000 ms.
        int timeMills = indexToMinutes(i) * 60 * 1000;
        int time = BBDeveloper.getInstance().translate("res_time", timeMills);
        playerManager.setWatchTime(time);
        // Also sets the watch timer to 0 whenever a new limit is saved.
        playerManager.setWatchTimer(0);
    }

    private String formatMinutes(String src) {
        if (src == null) {
            return "";
        }
        // Labels containing "min" have it replaced by the Chinese word for minutes; any other
        // non-null label, such as the no-limit entry, becomes "不限制".
        if (src.contains("min")) {
            return src.replace("min", "分钟");
        } else {
            return "不限制";
        }
    }

    private void dismissAnimation() {
        // Nothing happens when there is no popup, it is already hidden, or there is no panel to
        // animate.
        if (popupWindow == null || !popupWindow.isShowing() || contentView == null) {
            return;
        }
        TranslateAnimation animation = AnimationFactory.createHideAnimation();
        animation.setAnimationListener(new IAnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The popup is dismissed only after the hide animation ends, so the panel slides
                // out before the window goes away.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        contentView.startAnimation(animation);
    }

    private void showPopupWindow() {
        if (popupWindow == null) {
            return;
        }
        // Anchored to the decor view at bottom center; the content panel then plays the show
        // animation.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        if (contentView != null) {
            contentView.startAnimation(AnimationFactory.createShowAnimation());
        }
    }

    /**
     * 分钟 -> index
     */
    private int minutesToIndex(int time) {
        // Minute values other than 10, 15, 20, 30, 40, 50 and 60 fall to index 0, the no-limit
        // label.
        switch (time) {
            case 60:
                return 7;
            case 50:
                return 6;
            case 40:
                return 5;
            case 30:
                return 4;
            case 20:
                return 3;
            case 15:
                return 2;
            case 10:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * index -> 分钟
     */
    private int indexToMinutes(int index) {
        // Inverse of minutesToIndex; index 0 and any index outside 1 to 7 give 0 minutes.
        switch (index) {
            case 7:
                return 60;
            case 6:
                return 50;
            case 5:
                return 40;
            case 4:
                return 30;
            case 3:
                return 20;
            case 2:
                return 15;
            case 1:
                return 10;
            default:
                return 0;
        }
    }

    /**
     * Every screen event goes to SharjahUtils as a family-center click report.
     */
    private void track(String event) {
        SharjahUtils.reportFamilyCenterClick(event);
    }
}
