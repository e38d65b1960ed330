/*
 * Shows the detail page for one app and drives its download buttons. initWidget binds the views,
 * reads AppDetailParam from the intent (finishing when it is absent) and registers on EventBus.
 * loadData then asks the presenter for details by app key. showAppDetail fills the header and adds
 * a single AppDetailFragment. It also refreshes both download bars, may start a download at once,
 * and decides whether the download-manager entry with its badge appears. APK download events for
 * the same package and each onResume refresh the bars again. onDestroy unregisters from EventBus
 * and removes the download-count listener.
 */
package com.ralbetec.jalnoren.android.appdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.android.base.AppContext;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.ToolbarUtil;
import com.ralbetec.jalnoren.android.appdetail.base.AppDetailParam;
import com.ralbetec.jalnoren.android.appdetail.bean.AppDetailBean;
import com.ralbetec.jalnoren.android.appdetail.mvp.AppDetailContract$Presenter;
import com.ralbetec.jalnoren.android.appdetail.mvp.AppDetailContract$View;
import com.ralbetec.jalnoren.android.appdetail.mvp.AppDetailPresenter;
import com.ralbetec.jalnoren.android.appdetail.widgets.BadgeHelper;
import com.ralbetec.jalnoren.android.appdetail.widgets.BadgeView;
import com.ralbetec.jalnoren.android.appdetail.widgets.DownloadBadgeState;
import com.ralbetec.jalnoren.android.appdetail.widgets.HeaderScrollView;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.event.DownloadEvent;
import com.ralbetec.jalnoren.android.download.ifs.IBBDownload;
import com.ralbetec.jalnoren.core.service.ModuleRouter;
import com.ralbetec.jalnoren.core.service.download.AppDownloadHelper;
import com.ralbetec.jalnoren.core.service.download.DownloadCallback;
import com.ralbetec.jalnoren.core.service.util.SoundEffectUtil;
import com.ralbetec.jalnoren.core.service.widget.progressbar.AppDownloadProgressBar;
import com.ralbetec.jalnoren.core.service.widget.progressbar.SmallAppDownloadProgressBar;
import com.ralbetec.jalnoren.core.ui.BaseActivity;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/appdetail/main")
public class AppDetailActivity extends BaseActivity<AppDetailContract$Presenter, AppDetailContract$View> implements AppDetailContract$View {

    public RelativeLayout rl_content;
    public TextView iv_download_manager;

    ImageView
            appLogoView;

    TextView titleView,
            appNameView,
            appSizeView,
            ageView;


    LinearLayout tagLayout;


    HeaderScrollView headerScrollView;
    AppDownloadProgressBar downloadProgressBar;
    private SmallAppDownloadProgressBar smallDownloadProgressBar;
    RelativeLayout appDetailLayout;
    LinearLayout errorView;
    TextView globalErrorView;
    View backButton;


    /**
     * showAppDetail appends one fragment per successful load and always switches to index 0.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private AppDetailParam detailParam;    //业务逻辑所需要的参数
    /**
     * Created only when updateDownloadManagerEntry shows the entry, so it may still be null when
     * onDestroy removes it.
     */
    private IBBDownload.DownloadCountChangeListener downloadListener;
    private BadgeView downloadBadgeView;    //下载管理小红点
    /**
     * Null until showAppDetail receives details; startLowBarDownload, onResume and the event
     * handler all check it before use.
     */
    private AppDetailBean appDetailBean;


    protected int setCustomToolbarLayout() {
        return R.layout.appdetail_actionbar_common;
    }

    /**
     * The page's own bar (back, title, download entry) takes the place of the base toolbar's
     * views, before initWidget looks them up.
     */
    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        mToolbar.removeAllViews();
        LayoutInflater.from(this).inflate(setCustomToolbarLayout(), mToolbar, true);
    }

    @Override
    protected boolean isUseFragment() {
        // The activity hosts its fragment itself through switchFragment.
        return false;
    }


    @Override
    protected AppDetailContract$Presenter initPresenter() {
        return new AppDetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.appdetail_activity_app_detail;
    }

    @Override
    protected void bindEventListener() {
    }


    /**
     * Needs appDetailBean to be set. The analysis page and position are copied from the param into
     * the bean first, so the bean later handed to AppDownloadHelper carries them.
     */
    private void updateAppInfo() {
        if (detailParam != null) {
            appDetailBean.setAppOwnAnalysisPage(detailParam.getOwnAnalysisPage());
            appDetailBean.setAppOwnAnalysisPosition4Page(detailParam.getOwnAnalysisPosition4Page());
        }
        String appIcon = appDetailBean.getAppLogo();
        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.common_app_logo_default).error(R.drawable.common_app_logo_default);
        // The image load is skipped when the activity is no longer alive.
        if (ActivityUtils.isActivityAlive(this)) {
            Glide.with(this).load(appIcon).apply(options).into(appLogoView);
        }
        appNameView.setText(appDetailBean.getAppName());
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(appDetailBean.getAppName());
        appSizeView.setText(appDetailBean.getAppSize());
        // An app age that is not an integer string leaves the age text empty.
        try {
            ageView.setText(AppDownloadHelper.getAgeText(Integer.parseInt(appDetailBean.getAppAge())));
        } catch (NumberFormatException e) {
            ageView.setText("");
        }
        // A null or empty tag list hides the row; otherwise addTagViews fills it.
        if (appDetailBean.getAppTagList() != null && appDetailBean.getAppTagList().size() > 0) {
            tagLayout.setVisibility(View.VISIBLE);
            addTagViews(appDetailBean.getAppTagList());
        } else {
            tagLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A missing intent or extra finishes the page, but initWidget still runs to the end; loadData
     * then sends an empty key.
     */
    private void loadParamFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            detailParam = (AppDetailParam) intent.getSerializableExtra("app_detail_param");
        }
        if (detailParam == null) {
            finish();
        }
    }

    private void addTagViews(List<String> tagList) {
        // At most three tags are shown: with five tags, indexes 0 to 2 get views and the rest are
        // skipped.
        for (int index = 0; index < tagList.size() && index < 3; index++) {
            TextView text = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.appdetail_tag_item_text, tagLayout, false);
            text.setText(tagList.get(index));
            tagLayout.addView(text);
        }
    }

    /**
     * A private overload, separate from initToolbar(Bundle). It runs at the end of initWidget,
     * styles the toolbar that now holds the custom bar, and sets it as the support action bar.
     */
    private void initToolbar() {
        ToolbarUtil.setToolbar(AppContext.get(), mToolbar);
        mToolbar.setBackgroundResource(R.drawable.replaceable_drawable_toolbar_bg);
        mToolbar.setFitsSystemWindows(true);
        setSupportActionBar(mToolbar);
    }

    /**
     * Views are looked up in the content and in the custom toolbar inflated by
     * initToolbar(Bundle), so the ids must exist in one of the two layouts.
     */
    @Override
    protected void initWidget(Bundle savedInstanceState) {
        rl_content = (RelativeLayout) this.findViewById(R.id.appdetail_rl_content);
        iv_download_manager = (TextView) this.findViewById(R.id.appdetail_iv_download_manager);
        titleView = (TextView) this.findViewById(R.id.appdetail_tv_title);
        appLogoView = (ImageView) this.findViewById(R.id.appdetail_iv_app_logo);
        appNameView = (TextView) this.findViewById(R.id.appdetail_tv_app_name);
        appSizeView = (TextView) this.findViewById(R.id.appdetail_tv_app_size);
        headerScrollView = (HeaderScrollView) this.findViewById(R.id.appdetail_hsv_app_detail);
        downloadProgressBar = (AppDownloadProgressBar) this.findViewById(R.id.appdetail_pb_app_download);
        smallDownloadProgressBar = (SmallAppDownloadProgressBar) this.findViewById(R.id.btn_app_install);
        appDetailLayout = (RelativeLayout) this.findViewById(R.id.appdetail_rl_app_detail);
        errorView = (LinearLayout) this.findViewById(R.id.appdetail_view_error);
        globalErrorView = (TextView) this.findViewById(R.id.appdetail_text_globalError);
        ageView = findViewById(R.id.appdetail_tv_app_age_sort);
        tagLayout = findViewById(R.id.appdetail_ll_tag);
        backButton = findViewById(R.id.appdetail_tv_back);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });

        iv_download_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDownloadManager();
            }
        });


        // Both the large bar and the small install bar start the same download.
        downloadProgressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLowBarDownload();
            }
        });

        // The small bar is checked for null here before a listener is set on it.
        if (smallDownloadProgressBar != null) {
            smallDownloadProgressBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLowBarDownload();
                }
            });
        }

        UmengAssistHelper.eventPot("应用详情页点击", "进入应用详情页");
        loadParamFromIntent();
        // Paired with the unregister in onDestroy; the subscriber below only acts after details
        // have loaded.
        EventBus.getDefault().register(this);
        // The entry stays hidden until updateDownloadManagerEntry decides after details load.
        iv_download_manager.setVisibility(View.GONE);
        initToolbar();

    }

    @Override
    public void loadData() {
        // A missing param yields an empty key, which is still passed to the presenter.
        String packageName = detailParam != null ? detailParam.getAppKey() : "";
        mPresenter.loadAppDetail(packageName);
    }


    /**
     * Does nothing before details arrive. It records two analysis events, then leaves the download
     * to AppDownloadHelper with a callback that ignores cancel and start.
     */
    void startLowBarDownload() {
        if (appDetailBean == null) {
            return;
        }
        UmengAssistHelper.eventPot("应用详情页点击", "低栏下载按钮", appDetailBean.getAppName());
        UmengAssistHelper.eventPot("应用分发", "低栏下载", appDetailBean.getAppName());
        AppDownloadHelper.startDownload(this, appDetailBean, new DownloadCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onStart(boolean fromNet) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first; then the subscription and the count listener are released.
        EventBus.getDefault().unregister(this);
        DownloadManager.removeDownloadCountChangeListener2(downloadListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadEvent event) {
        if (event != null) {
            // Only APK downloads count, and only when the package name equals this app's key. For
            // example, an event for the same key refreshes both bars, while an event for any other
            // package or type changes nothing.
            if (event.downloadInfo != null && event.downloadInfo.getType() == DownloadInfo.Type.APK) {
                if (appDetailBean != null && !TextUtils.isEmpty(appDetailBean.getAppKey())) {
                    String appName = event.downloadInfo.getPackageName();
                    if (appDetailBean.getAppKey().equals(appName)) {
                        AppDownloadHelper.refreshDownloadButton(this, appDetailBean, downloadProgressBar);
                        AppDownloadHelper.refreshDownloadButton(this, appDetailBean, smallDownloadProgressBar);
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key is recorded, then default handling proceeds.
            UmengAssistHelper.eventPot("应用详情页点击", "硬件返回");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Download state may change while the page is hidden, so both bars are redrawn on return.
        if (appDetailBean != null) {
            AppDownloadHelper.refreshDownloadButton(this, appDetailBean, downloadProgressBar);
            AppDownloadHelper.refreshDownloadButton(this, appDetailBean, smallDownloadProgressBar);
        }
    }

    @Override
    public void showAppDetail(AppDetailBean appDetail) {
        // A null result swaps the detail layout for the error view but keeps the default error
        // text.
        if (appDetail == null) {
            appDetailLayout.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        } else {
            this.appDetailBean = appDetail;
            updateAppInfo();
            fragments.add(AppDetailFragment.newInstance(appDetail, detailParam));
            // The new fragment becomes the header's scroll container before it is added and shown
            // by switchFragment.
            headerScrollView.setCurrentScrollableContainer((AppDetailFragment) fragments.get(0));
            switchFragment(0);
            AppDownloadHelper.refreshDownloadButton(this, appDetail, downloadProgressBar);
            AppDownloadHelper.refreshDownloadButton(this, appDetail, smallDownloadProgressBar);
            // The automatic download starts only after the bars have been refreshed with this
            // bean.
            if (detailParam != null && detailParam.isDirectlyDownload()) {
                startLowBarDownload();
            }
            String pageName = getString(R.string.appdetail_analyse_details_display);
            UmengAssistHelper.eventPot(pageName, "details_display", appDetail.getAppName());
        }
        // Runs in both branches, but returns at once when no bean has been stored.
        updateDownloadManagerEntry();
    }

    @Override
    public void showAppDetailError(ErrorEntity error) {
        // Only code "-1" shows the error view with the server message; any other code leaves the
        // page as it is.
        if ("-1".equals(error.code)) {
            appDetailLayout.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            globalErrorView.setText(error.message);
        }
    }


    /**
     * The fragment at index is shown, or added to the container if it is new, and every other
     * added fragment is hidden, all in one transaction.
     */
    public void switchFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == index) {
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    transaction.add(R.id.appdetail_fl_app_detail, fragment);
                }
            } else {
                if (fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
        }
        // commitAllowingStateLoss lets the switch go through even after state was saved.
        // executePendingTransactions then applies it at once instead of on a later loop.
        transaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
    }


    /**
     * 更新下载区域显示状态
     */
    private void updateDownloadManagerEntry() {
        if (appDetailBean == null) {
            return;
        }
        // The entry appears only when the param asks for it and this app already has a download
        // record.
        if (detailParam != null && detailParam.isShowDownloadManager() && DownloadManager.getDownloadInfoByPackageName2(appDetailBean.getAppKey()) != null) {
            // The badge sits on the entry view. It is refreshed now and again on each APK count
            // change reported to the listener below.
            downloadBadgeView = new BadgeView(this, iv_download_manager);
            BadgeHelper.refresh(this, downloadBadgeView);
            downloadListener = new IBBDownload.DownloadCountChangeListener() {
                @Override
                public void onDownloadCountChanged(DownloadInfo.Type type) {
                    if (type == DownloadInfo.Type.APK) {
                        BadgeHelper.refresh(mActivity, downloadBadgeView);
                    }
                }
            };
            // The listener stays registered until onDestroy removes it.
            DownloadManager.addDownloadCountChangeListener2(downloadListener);
            iv_download_manager.setVisibility(View.VISIBLE);
        } else {
            iv_download_manager.setVisibility(View.GONE);
        }
    }

    void back() {
        // The click sound plays before the normal back handling.
        SoundEffectUtil.INSTANCE.playClickSound();
        onBackPressed();
    }

    void openDownloadManager() {
        // The badge state is cleared before opening the download manager, with an analysis tag
        // naming this entry point.
        DownloadBadgeState.clear();
        ModuleRouter.getInstance().build("/appmanager/main").withString("sharjah_analysis_tag", "下载入口").navigation();
    }
}
