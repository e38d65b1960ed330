/*
 * Shows a usage report screen with a seven-day bar chart of daily use, today's listen and watch
 * times, an average-break line, a pass rating from check and mask counts, favourite videos and the
 * top audio album. When logged in, loadData asks the presenter for the report. showUserReport
 * stores it in reportData and drives updateUsageChart, updateChartView and the favourite cards.
 * When logged out, setupSampleChart fills the chart and list with fixed sample data. A login tap
 * sets pendingLogin so onResume reloads and refreshes the header on return, and loading, error and
 * content states swap by toggling view visibility.
 */
package com.ralbetec.jalnoren.android.mytab.growth;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralbetec.jalnoren.core.service.widget.loadingdialog.LoadingDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.mikephil.charting.data.BarEntry;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.analysis.sharjah.bean.UserAudioEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserReportDataEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserUsageEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserVideoEntry;
import com.ralbetec.jalnoren.account.AccountCentre;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.android.mytab.growth.mvp.UserReportContract;
import com.ralbetec.jalnoren.android.mytab.growth.mvp.UserReportPresenter;
import com.ralbetec.jalnoren.base.widget.ObservableScrollView;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.core.service.login.LoginService;

import java.util.ArrayList;
import java.util.List;

import com.ralbetec.jalnoren.base.DistanceSwitchManager;

import com.ralbetec.android.util.DensityUtils;
import com.ralbetec.jalnoren.core.service.util.SoundEffectUtil;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.model.GradientColor;


import com.ralbetec.android.base.util.L;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;

/**
 * Registers the activity with the router under this path; it serves as both the presenter's view
 * and the click listener for every bound control.
 */
@Route(path = "/mytab/growth")
public class GrowthReportActivity extends BaseActivity<UserReportContract.Presenter, UserReportContract.View> implements UserReportContract.View, View.OnClickListener {

    /**
     * Fragment tag for the explanation dialog; onExplanationClicked looks it up to remove an
     * earlier copy before showing a new one.
     */
    public static String DIALOG_EXPLANATION = "explanation";

    /**
     * These views are bound in initWidget and stay null before it runs, so no other method may
     * touch them earlier.
     */
    ConstraintLayout clNoLogin;
    ImageView ivUserIcon;
    TextView tvName;
    ConstraintLayout clLogin;
    TextView tvChartDate;
    TextView tvChartSleepTime;
    TextView tvChartDistance;
    ImageView ivChartExplanation;
    RadiusBarChart barChart;
    TextView tvChartWatchBar;
    TextView tvChartWatch;
    LinearLayout llChartWatch;
    TextView tvChartListenBar;
    TextView tvChartListen;
    LinearLayout llChartListen;
    ImageView ivBack;
    TextView tvNoLoginTip;
    ImageView ivUserTop;
    WatchRecyclerView favoriteRecyclerView;
    ConstraintLayout clFavoriteListen;
    ConstraintLayout clFavoriteWatch;
    ConstraintLayout clFavoriteWatchEmpty;
    RelativeLayout rlFavoriteWatchContent;
    ImageView ivListenIcon;
    TextView tvListenName;
    TextView tvListenDesc;
    TextView tvListenTimes;
    ConstraintLayout clChartDistance;
    ObservableScrollView scrollLayout;
    RelativeLayout rlToolbar;
    TextView tvChartNoData;
    ConstraintLayout clErrorView;
    ConstraintLayout clLoadingView;
    ImageView ivStateIcon;
    //今天收听、观看
    LinearLayout llChartToday;

    /**
     * setupSampleChart always creates a new adapter, while updateUsageChart creates one only when
     * none exists and otherwise just notifies it.
     */
    private FavoriteVideoAdapter favoriteAdapter;
    /**
     * Created on the first showLoginLoading and then reused; the isAdded checks keep it from being
     * shown twice or dismissed while not shown.
     */
    private LoadingDialog loginLoadingDialog;

    /**
     * Avatar loads are circle-cropped, and the default head image is shown while loading and on
     * failure.
     */
    private RequestOptions avatarOptions = RequestOptions.circleCropTransform().placeholder(R.drawable.account_head_default_old)
            .error(R.drawable.account_head_default_old);
    private RequestOptions albumOptions = new RequestOptions().placeholder(R.drawable.common_audio_album_default)   //专辑默认
            .error(R.drawable.common_audio_album_default);                  //加载出错默认
    /**
     * Last report given to showUserReport, null until then; hasValidAverageUsage, updateChartView
     * and updateAudioFavorite check for null, but updateUsageChart and hasTodayPlayTime assume it
     * is set.
     */
    private UserReportDataEntry reportData = null;
    /**
     * Backing list for the favourite-video adapter; updateUsageChart clears and refills it in
     * place.
     */
    private List<FavoriteVideo> favoriteList = new ArrayList<>();
    /**
     * Set when the login page is opened and cleared in onResume, so the reload there runs once per
     * login attempt.
     */
    private boolean pendingLogin = false;
    /**
     * Recomputed by updateUsageChart and left true when every listed video is filtered out as too
     * short, so showUserReport can show the empty card even with a non-empty video list.
     */
    private boolean noFavorites = true;//没有喜欢的视频

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_activity_growth_report;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        // Every view is bound first because the chart setup and refreshLoginState below write to
        // these fields.
        clNoLogin = findViewById(R.id.cl_no_login);
        ivUserIcon = findViewById(R.id.iv_user_ico);
        tvName = findViewById(R.id.tv_name);
        clLogin =  findViewById(R.id.cl_login);
        tvChartDate =  findViewById(R.id.tv_chart_date);
        tvChartSleepTime = findViewById(R.id.tv_chart_sleep_time);
        tvChartDistance =  findViewById(R.id.tv_chart_distance);
        ivChartExplanation = findViewById(R.id.iv_chart_explanation);
        barChart =  findViewById(R.id.bc_chart);
        tvChartWatchBar =  findViewById(R.id.tv_chart_watch_bar);
        tvChartWatch =  findViewById(R.id.tv_chart_watch);
        llChartWatch =  findViewById(R.id.ll_chart_watch);
        tvChartListenBar =  findViewById(R.id.tv_chart_listen_bar);
        tvChartListen =  findViewById(R.id.tv_chart_listen);
        llChartListen =  findViewById(R.id.ll_chart_listen);
        ivBack =  findViewById(R.id.iv_back);
        tvNoLoginTip =  findViewById(R.id.tv_no_login_tip);
        ivUserTop =  findViewById(R.id.iv_user_top);
        favoriteRecyclerView =  findViewById(R.id.recycler_view);
        clFavoriteListen =  findViewById(R.id.cl_favorite_listen);
        clFavoriteWatch =  findViewById(R.id.cl_favorite_watch);
        clFavoriteWatchEmpty = findViewById(R.id.cl_favorite_watch_empty);
        rlFavoriteWatchContent =  findViewById(R.id.rl_favorite_watch_content);
        ivListenIcon = findViewById(R.id.iv_listen_ico);
        tvListenName =  findViewById(R.id.tv_listen_name);
        tvListenDesc = findViewById(R.id.tv_listen_desc);
        tvListenTimes = findViewById(R.id.tv_listen_times);
        clChartDistance = findViewById(R.id.cl_chart_distance);
        scrollLayout = findViewById(R.id.scroll_layout);
        rlToolbar =  findViewById(R.id.rl_toolbar);
        tvChartNoData = findViewById(R.id.tv_chart_no_data);
        clErrorView =  findViewById(R.id.cl_error_view);
        clLoadingView = findViewById(R.id.cl_loading_view);
        ivStateIcon = findViewById(R.id.common_iv_state);
        llChartToday = findViewById(R.id.ll_chart_today);
        bindClickListeners();
        ChartHelper.setupChart(this, barChart);//设置图表的通用接口
        refreshLoginState();
        // listen to scroll changes
        scrollLayout.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(ObservableScrollView view, boolean firstScroll, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The toolbar fades in over the first 76dp of scroll: beyond that it takes the
                // full title colour, between 0 and 76dp its alpha scales with distance, and
                // negative positions give transparent.
                if (scrollY > DensityUtils.dp2px(76f)) {
                    rlToolbar.setBackgroundColor(getResources().getColor(R.color.my_tab_growth_report_title_bg));
                } else if (scrollY >= 0) {
                    float value = scrollY / (float) DensityUtils.dp2px(76f);
                    // The alpha byte times 0x1000000 moves it into the top byte, with the fixed
                    // RGB part added below; at half of 76dp, value is 0.5, alpha 127, colour
                    // 0x7F4F57CF.
                    rlToolbar.setBackgroundColor((int) (0xFF * value) *
                            0x1000000 + 0x4f57cf);
                } else {
                    rlToolbar.setBackgroundColor(Color.TRANSPARENT);
                }
            }

            @Override
            public void onScrollStateChanged(ObservableScrollView view, int scrollState) {

            }
        });
    }

    @Override
    public void loadData() {
        // Logged in, the presenter fetches the report and returns it through showUserReport;
        // logged out, the chart and favourites show fixed sample data instead.
        if (AccountCentre.getInstance().isLogin()) {
            mPresenter.getUserReport();
        } else {
            setupSampleChart();
        }
    }

    /**
     * 是否使用 fragment
     */
    @Override
    protected boolean isUseFragment() {
        return false;
    }

    /**
     * 是否使用 Toolbar
     */
    @Override
    protected boolean isUseToolbar() {
        return false;
    }

    @Override
    protected UserReportContract.Presenter initPresenter() {
        return new UserReportPresenter(mActivity);
    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    public void onBackClicked() {
        SoundEffectUtil.INSTANCE.playClickSound();
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The explanation icon and the rating text open the same dialog, and the back buttons on
        // the content, loading and error screens share one handler.
        if (v.getId() == R.id.cl_no_login) {
            onNoLoginClicked();
        } else if(v.getId() == R.id.iv_chart_explanation || v.getId() == R.id.tv_chart_distance){
            onExplanationClicked();
        } else if(v.getId() == R.id.iv_back
                || v.getId() == R.id.iv_loading_back
                || v.getId() == R.id.iv_error_back){
            onBackClicked();
        } else if(v.getId() == R.id.common_ll_net_error){
            onErrorReload();
        }
    }

    public void onExplanationClicked() {
        // An earlier dialog under the same tag is removed in its own transaction before the new
        // one is shown, so only one copy stays attached.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag(DIALOG_EXPLANATION);
        if (prev != null) {
            transaction.remove(prev).commitAllowingStateLoss();
        }
        ExplanationDialog dialog = ExplanationDialog.newInstance();
        dialog.show(getSupportFragmentManager(), DIALOG_EXPLANATION);
        // Forces the pending show transaction to run at once, before the close listener is
        // attached; that listener dismisses with state loss allowed.
        getSupportFragmentManager().executePendingTransactions();
        dialog.setListener(new ExplanationDialog.OnCloseListener() {
            @Override
            public void onClose() {
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    public void onNoLoginClicked() {
        //点击登录打开登录页
        UmengAssistHelper.eventPot("c050", "play_report", "点击登录");
        Bundle bundle = new Bundle();
        bundle.putString("login_from_source", "宝宝成长报告");
        LoginService.getInstance().startLogin(bundle, this, null);
        pendingLogin = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after a login attempt from this screen. The success event is logged only if
        // the account is now logged in, but data and header are refreshed either way, so a
        // cancelled login redraws the sample chart.
        if (pendingLogin) {//处理登录成功逻辑
            if (AccountCentre.getInstance().isLogin()) {
                UmengAssistHelper.eventPot("c050", "play_report", "登录成功");
            }
            pendingLogin = false;
            loadData();
            refreshLoginState();
        }
    }

    @Override
    public void showContentView() {
        // After each of these three methods exactly one of content, loading and error is visible,
        // and the toolbar follows the content.
        rlToolbar.setVisibility(View.VISIBLE);
        scrollLayout.setVisibility(View.VISIBLE);
        clLoadingView.setVisibility(View.GONE);
        clErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView() {
        rlToolbar.setVisibility(View.GONE);
        scrollLayout.setVisibility(View.GONE);
        clLoadingView.setVisibility(View.GONE);
        clErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingView() {
        rlToolbar.setVisibility(View.GONE);
        scrollLayout.setVisibility(View.GONE);
        clLoadingView.setVisibility(View.VISIBLE);
        clErrorView.setVisibility(View.GONE);
        // The state icon's drawable is cast to a frame animation and started while the loading
        // view is shown.
        AnimationDrawable animation = (AnimationDrawable) ivStateIcon.getDrawable();
        if (animation != null) {
            animation.start();
        }
    }

    public void showLoginLoading() {
        if (loginLoadingDialog == null) {
            loginLoadingDialog = new LoadingDialog();
        }
        if (!loginLoadingDialog.isAdded()) {
            loginLoadingDialog.show(getSupportFragmentManager(), LoadingDialog.TAG);
        }
    }

    public void dismissLoginLoading() {
        if (loginLoadingDialog != null && loginLoadingDialog.isAdded()) {
            loginLoadingDialog.dismiss();
        }
    }

    @Override
    public void showUserReport(UserReportDataEntry reportData) {
        // A null report is ignored and the previous display is kept.
        if (reportData == null) {
            return;
        }
        L.d("GrowthReport_TEST", "showUserReport");
        this.reportData = reportData;

        // updateUsageChart must run before the favourite-video check below, because it refills
        // favoriteList and recomputes noFavorites from this report.
        updateUsageChart();
        updateChartView();

        // The video card needs both a non-empty album list and at least one entry that passed the
        // too-short filter.
        if (this.reportData.getVideoAlbumUsageList().size() > 0 && !noFavorites) {
            rlFavoriteWatchContent.setVisibility(View.VISIBLE);
            clFavoriteWatchEmpty.setVisibility(View.GONE);
        } else {
            rlFavoriteWatchContent.setVisibility(View.GONE);
            clFavoriteWatchEmpty.setVisibility(View.VISIBLE);
        }

        // Only the first audio album is shown, filled in by updateAudioFavorite.
        if (this.reportData.getAudioAlbumUsageList().size() > 0) {
            clFavoriteListen.setVisibility(View.VISIBLE);
            updateAudioFavorite();
        } else {
            clFavoriteListen.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUserReportError() {

    }

    public void onErrorReload() {//出错时点击重新加载
        loadData();
    }

    /**
     * Each control routes to onClick, which dispatches by view id.
     */
    private void bindClickListeners(){
        findViewById(R.id.cl_no_login).setOnClickListener(this);
        findViewById(R.id.iv_chart_explanation).setOnClickListener(this);
        findViewById(R.id.tv_chart_distance).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_loading_back).setOnClickListener(this);
        findViewById(R.id.iv_error_back).setOnClickListener(this);
        findViewById(R.id.common_ll_net_error).setOnClickListener(this);
    }

    /**
     * True when today's audio or today's video time is positive and not judged too short by
     * DurationUtil; the same tests decide which row updateChartView fills.
     */
    private boolean hasTodayPlayTime() {
        return (reportData.getTodayAudioPlayTime() > 0 && !DurationUtil.isTooShort(reportData.getTodayAudioPlayTime())
                || reportData.getTodayVideoPlayTime() > 0 && !DurationUtil.isTooShort(reportData.getTodayVideoPlayTime()));
    }

    /**
     * Switches the header between the user card and the login prompt. When logged out, the top
     * image is lifted by 16dp, the rating text gets the grey background and the audio favourite
     * card is hidden.
     */
    private void refreshLoginState() {
        L.d("GrowthReport_TEST", "updateView");
        if (AccountCentre.getInstance().isLogin()) {
            clNoLogin.setVisibility(View.GONE);
            clLogin.setVisibility(View.VISIBLE);
            tvNoLoginTip.setVisibility(View.GONE);
            ivUserTop.setTranslationY(0);
            tvChartDistance.setBackgroundResource(R.drawable.shape_growth_report_explanation_bg);

            UserBean bean = AccountCentre.getInstance().getUser();
            tvName.setText(bean.getNickName());
            // An empty avatar URL shows the default header image without calling Glide.
            if (TextUtils.isEmpty(bean.getAvatarUrl())) {
                ivUserIcon.setImageResource(R.drawable.account_default_login_header);
            } else {
                Glide.with(this).load(bean.getAvatarUrl()).apply(avatarOptions).into(ivUserIcon);
            }
        } else {
            clNoLogin.setVisibility(View.VISIBLE);
            clLogin.setVisibility(View.GONE);
            tvNoLoginTip.setVisibility(View.VISIBLE);
            clFavoriteListen.setVisibility(View.GONE); // 登录状态才显示喜欢内容
            ivUserTop.setTranslationY(DensityUtils.dp2px(-16f));
            tvChartDistance.setBackgroundResource(R.drawable.shape_growth_report_explanation_bg_gray);
        }
    }

    private void updateAudioFavorite() {
        // Needs at least one audio album; only the first entry is used, and its play count is
        // shown as a plain number.
        if (reportData == null || reportData.getAudioAlbumUsageList().size() < 1) {
            return;
        }
        UserAudioEntry audioUsage = reportData.getAudioAlbumUsageList().get(0);
        Glide.with(this).load(audioUsage.getImg()).apply(albumOptions).into(ivListenIcon);
        tvListenName.setText(audioUsage.getAlbumName());
        tvListenDesc.setText(audioUsage.getSubTitle());
        tvListenTimes.setText(String.valueOf(audioUsage.getPlayCount()));
    }


    /**
     * Draws seven fixed bars at x 1 to 7 in one colour with the week labels, plus sample
     * favourites from DurationUtil; loadData calls it when logged out, and each call builds a new
     * adapter on the new list.
     */
    private void setupSampleChart() {
        int color0 = ContextCompat.getColor(this, R.color.my_tab_growth_report_bar_0);
        //数据表示颜色的二元属性
        List<GradientColor> barColors = new ArrayList<>();

        //画柱状图放入的数据
        ArrayList<BarEntry> values = new ArrayList<>();
        values.add(new BarEntry(1, 14f));   //在x轴的坐标位置，对应数值
        barColors.add(new GradientColor(color0, color0));
        values.add(new BarEntry(2, 18f));
        barColors.add(new GradientColor(color0, color0));
        values.add(new BarEntry(3, 14f));
        barColors.add(new GradientColor(color0, color0));
        values.add(new BarEntry(4, 32f));
        barColors.add(new GradientColor(color0, color0));
        values.add(new BarEntry(5, 5f));
        barColors.add(new GradientColor(color0, color0));
        values.add(new BarEntry(6, 22f));
        barColors.add(new GradientColor(color0, color0));
        values.add(new BarEntry(7, 32f));
        barColors.add(new GradientColor(color0, color0));

        //数据，数据组名
        BarDataSet set1 = new BarDataSet(values, "The year 2017");
        set1.setDrawValues(false);//设置图表上的的数据不显示
        set1.setGradientColors(barColors);//设置柱状图的颜色

        ArrayList dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        // A bar width of 0.6 x units leaves a 0.4 gap between neighbouring bars one unit apart.
        data.setBarWidth(0.6f);//设置柱状图的宽度

        barChart.setData(data);

        //设置X轴的数据对应的刻度格式
        barChart.getXAxis().setValueFormatter(new DayAxisValueFormatter(DurationUtil.getWeekLabels()));

        barChart.invalidate();//重塑图表

        favoriteList = DurationUtil.getFavoriteVideos();

        //喜欢的视频的列表展示
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        favoriteRecyclerView.setLayoutManager(linearLayoutManager);
        favoriteAdapter = new FavoriteVideoAdapter(favoriteList);
        favoriteRecyclerView.setAdapter(favoriteAdapter);
    }

    /**
     * Builds the seven daily bars from the report's usage list, which must hold at least seven
     * entries, and then rebuilds the favourite-video list.
     */
    private void updateUsageChart() {
        int color1 = ContextCompat.getColor(this, R.color.my_tab_growth_report_bar_1);
        int color2 = ContextCompat.getColor(this, R.color.my_tab_growth_report_bar_2);
        int color3 = ContextCompat.getColor(this, R.color.my_tab_growth_report_bar_3);
        int color4 = ContextCompat.getColor(this, R.color.my_tab_growth_report_bar_4);
        int color5 = ContextCompat.getColor(this, R.color.my_tab_growth_report_bar_5);
        int color6 = ContextCompat.getColor(this, R.color.my_tab_growth_report_bar_6);

        List<GradientColor> barColors = new ArrayList<>();
        ArrayList<BarEntry> values = new ArrayList<>();
        List<UserUsageEntry> usageList = reportData.getUsageList();
        for (int i = 0; i < 7; i++) {
            // Bars are capped at 80 minutes: a 95-minute day draws as 80 and a 45-minute day as
            // 45. The axis labels come from the full usage list.
            float time = DurationUtil.toMinutes(usageList.get(i).getUsageTime());
            if (time >= 80) {
                //图表展示高度超过80分钟后，就只显示80分钟的数据
                values.add(new BarEntry(i + 1, 80));
            } else {
                values.add(new BarEntry(i + 1, time));
            }
            // Colours are fixed by position: days 1 and 5 share colour 1, days 2 and 3 use colours
            // 2 and 3, day 4 colour 6, day 6 colour 4 and day 7 colour 5.
            if (i == 0 || i == 4) {
                barColors.add(new GradientColor(color1, color1));
            } else if (i == 1) {
                barColors.add(new GradientColor(color2, color2));
            } else if (i == 2) {
                barColors.add(new GradientColor(color3, color3));
            } else if (i == 3) {
                barColors.add(new GradientColor(color6, color6));
            } else if (i == 5) {
                barColors.add(new GradientColor(color4, color4));
            } else {
                barColors.add(new GradientColor(color5, color5));
            }
        }

        // If the chart already holds a data set, such as the sample set drawn while logged out,
        // its values and colours are replaced and the chart notified; otherwise a new set is built
        // with the same bar settings.
        if (barChart.getData() != null && barChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = barChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            set1.setGradientColors(barColors);
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
        } else {
            //数据，数据组名
            BarDataSet set1 = new BarDataSet(values, "report");
            set1.setDrawValues(false);//设置图表上的的数据不显示
            set1.setGradientColors(barColors);//设置柱状图的颜色

            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setBarWidth(0.6f);//设置柱状图的宽度
            barChart.setData(data);
        }
        //设置X轴的数据对应的刻度格式
        barChart.getXAxis().setValueFormatter(new DayAxisValueFormatter(usageList));
        barChart.invalidate();//重塑图表

        // Reset before the loop, so noFavorites ends true unless at least one video passes the
        // filter.
        favoriteList.clear();
        noFavorites = true;
        List<UserVideoEntry> videoList;
        //添加喜欢的视频的数据
        if (reportData.getVideoAlbumUsageList().size() > 7) {
            videoList = reportData.getVideoAlbumUsageList().subList(0, 7);
        } else {
            videoList = reportData.getVideoAlbumUsageList();
        }
        for (UserVideoEntry usage : videoList) {
            if (DurationUtil.isTooShort(usage.getPlayTime())){
                continue;
            }
            FavoriteVideo favorite = new FavoriteVideo();
            favorite.setType(1);
            favorite.setAlbumName(usage.getAlbumName());
            favorite.setPlayTime(usage.getPlayTime());
            favorite.setEditable(false);
            favoriteList.add(favorite);
            noFavorites = false;
        }
        // favoriteList was refilled in place, so an existing adapter is only notified, not
        // rebuilt.
        if (null == favoriteAdapter) {//第一次进入
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            favoriteRecyclerView.setLayoutManager(linearLayoutManager);
            favoriteAdapter = new FavoriteVideoAdapter(favoriteList);
            favoriteRecyclerView.setAdapter(favoriteAdapter);
        } else {//刷新喜欢的内容
            favoriteAdapter.notifyDataSetChanged();
        }
    }

    private void updateChartView() {
        if (reportData == null) {
            return;
        }
        L.d("GrowthReport_TEST", "updateChartView");
        //7天的统计棒图
        tvChartDate.setText(DurationUtil.formatDateRange(reportData.getUsageList()));

        if (hasValidAverageUsage()) {
            // Usage time divided by startup count; for example, 120 over 4 startups gives 30 per
            // startup, which formatMinutes turns into the break text.
            float averageUsageTime = reportData.getUsageTime() / (float) reportData.getStartupCount();
            tvChartSleepTime.setText("每" + DurationUtil.formatMinutes(averageUsageTime) + "分钟休息1次");
        } else {
            // INVISIBLE rather than GONE keeps the line's space in the layout.
            tvChartSleepTime.setVisibility(View.INVISIBLE);
        }

        //关闭防沉迷功能或者检测次数为零，不显示图标，不显示防沉迷优秀合格数据
        if (reportData.getDisReCheckCount() != 0 && DistanceSwitchManager.getInstance().isDistanceOpen()) {
            // The non-zero check count guards this division. For example, 10 checks with 3 masks
            // gives 0.7, between 0.6 and 0.78, so "良好". With 1 mask it gives 0.9, so "优秀", and
            // with 5 masks it gives 0.5, so the block is hidden.
            float passPercent = 1 - (float) reportData.getDisReMaskCount() / reportData.getDisReCheckCount();
            if (passPercent < 0.6f) {
                //小于60%为 都不合格,都不显示
                clChartDistance.setVisibility(View.INVISIBLE);
            } else if (passPercent == 0.6f) {
                //等于60%，"合格"
                clChartDistance.setVisibility(View.VISIBLE);
                tvChartDistance.setText("合格");
            } else if (passPercent < 0.78f) {
                //大于60%小于78%，"良好"
                clChartDistance.setVisibility(View.VISIBLE);
                tvChartDistance.setText("良好");
            } else {
                //不小于78%，"优秀"
                clChartDistance.setVisibility(View.VISIBLE);
                tvChartDistance.setText("优秀");
            }
        } else {
            clChartDistance.setVisibility(View.INVISIBLE);
        }

        // Each of today's rows is coloured and filled only when its time is positive and not too
        // short; otherwise that row is removed from the layout.
        if (reportData.getTodayAudioPlayTime() > 0 && !DurationUtil.isTooShort(reportData.getTodayAudioPlayTime())) {
            tvChartListenBar.setBackgroundResource(R.drawable.shape_growth_report_chart_listen);
            tvChartListen.setText(DurationUtil.formatMinutes(reportData.getTodayAudioPlayTime()) + "分钟");
        } else {
            llChartListen.setVisibility(View.GONE);
        }

        if (reportData.getTodayVideoPlayTime() > 0 && !DurationUtil.isTooShort(reportData.getTodayVideoPlayTime())) {
            tvChartWatchBar.setBackgroundResource(R.drawable.shape_growth_report_chart_watch);
            tvChartWatch.setText(DurationUtil.formatMinutes(reportData.getTodayVideoPlayTime()) + "分钟");
        } else {
            llChartWatch.setVisibility(View.GONE);
        }

        // Either today's rows or the no-data text is shown, as decided by hasTodayPlayTime.
        if (hasTodayPlayTime()) { // 今天收听、观看
            tvChartNoData.setVisibility(View.GONE);
            llChartToday.setVisibility(View.VISIBLE);
        } else {
            tvChartNoData.setVisibility(View.VISIBLE);
            llChartToday.setVisibility(View.GONE);
        }
    }

    /**
     * Requires a report, a non-zero startup count, non-zero usage time and an average that
     * DurationUtil does not judge too short; the startup check keeps the division in
     * updateChartView from dividing by zero.
     */
    private boolean hasValidAverageUsage() {
        if (reportData == null) {
            return false;
        }
        if (reportData.getStartupCount() == 0) {
            return false;
        }
        if (reportData.getUsageTime() == 0) {
            return false;
        }
        return !DurationUtil.isTooShort(reportData.getUsageTime() / (float) reportData.getStartupCount());
    }

}
