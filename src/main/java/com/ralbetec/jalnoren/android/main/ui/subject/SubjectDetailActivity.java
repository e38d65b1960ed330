/*
 * Shows a page-engine topic detail screen, opened through the "/main/subject" route, whose data
 * comes from a SubjectDetailPresenter built with the inherited pageId. On the first load it shows
 * a transition view and starts the base load 1000 ms later. It also skips the base loading view
 * once, then hides the transition view when content or an error arrives. When page 0 data is about
 * to be shown, it reinstalls the top item decoration and loads the back button icon from the
 * "Header" module. Every finish reports a back-click event with the page title and id.
 */
package com.ralbetec.jalnoren.android.main.ui.subject;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import callback.CallbackResult;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.overseas.superjojo.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.ClickUtils;
import com.ralbetec.android.util.CollectionUtils;
import com.ralbetec.android.util.StringUtils;
import com.ralbetec.android.util.Utils;
import com.ralbetec.jalnoren.android.main.ui.subject.widget.SubjectDetailTopDecoration;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.mvp.BasePEActivity;
import com.ralbetec.jalnoren.base.pageengine.mvp.BasePEPresenter;
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils;
import com.ralbetec.jalnoren.base.widget.transition.SubjectDetailActTransitionView;

import feedback.ClickFeedback;

import java.util.HashMap;
import java.util.List;

import function.ZeroArgFunction;

import pagestate.PageStateReporter;

@Route(path = "/main/subject")
public class SubjectDetailActivity extends BasePEActivity {

    private ImageView backButton;
    private ViewGroup refreshLayout2;
    private ViewGroup rootLayout;

    /**
     * Kept as a field so the previous instance can be removed before a new one is added, leaving
     * one decoration after each page 0 load.
     */
    private SubjectDetailTopDecoration topDecoration;

    /**
     * Stays true until the first showLoadingView call. While true, loadData takes the delayed
     * transition path and the base loading view is suppressed.
     */
    private boolean firstLoad = true;

    /**
     * Non-null only from showTransition until the next showContentView or showErrorView. While it
     * is set, showContentView hides it instead of calling the base content view.
     */
    private SubjectDetailActTransitionView transitionView;

    /**
     * The placeholder and the error image are both the local back icon, so the button shows an
     * icon while the remote one loads or if it fails.
     */
    private RequestOptions glideOptions = new RequestOptions()
            .placeholder(R.drawable.common_icon_back)
            .error(R.drawable.common_icon_back);

    private void bindViews() {
        backButton = findViewById(R.id.iv_back);
        refreshLayout2 = findViewById(R.id.common_pe_refresh_layout);
        rootLayout = findViewById(R.id.cl_root);
    }

    /**
     * Uses the first bean whose module code is "Header" and whose field data is non-null. If there
     * is none, it returns without setting the title or the icon.
     */
    private void loadBackButton(List<DataBean<MainFieldDataBean>> dataBeans) {
        // 找到需要绑定的数据
        DataBean<MainFieldDataBean> topBean = null;
        for (DataBean<MainFieldDataBean> bean : dataBeans) {
            if (StringUtils.equals(bean.getModuleCode(), "Header") && bean.getFieldData() != null) {
                topBean = bean;
                break;
            }
        }
        if (topBean == null) {
            return;
        }
        // 获取返回按钮图标的地址
        String backBtnImgUrl = "";
        if (StringUtils.equals(topBean.getModuleCode(), "Header") && topBean.getFieldData() != null) {
            backBtnImgUrl = topBean.getFieldData().getBackBtnImgUrl();
            // Copies the activity's inherited title onto the header bean before the adapter shows
            // it.
            topBean.setTitle(title);
        }
        // An empty URL keeps the placeholder-free default image. The alive check matters because
        // Glide.with throws for a destroyed activity.
        if (!TextUtils.isEmpty(backBtnImgUrl) && ActivityUtils.isActivityAlive(this)) {
            Glide.with(this)
                    .load(backBtnImgUrl)
                    .apply(glideOptions)
                    .into(backButton);
        }
    }

    @Override
    protected void onWidgetsInitialized(Bundle savedInstanceState) {
        bindViews();
        initExtras();
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        // Debounced so that rapid taps do not call finish and report the event more than once.
        ClickUtils.applyGlobalDebouncing(backButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickFeedback.onBackClick();
                finish();
            }
        });
    }


    @Override
    public void doBeforeShowData(List<DataBean<MainFieldDataBean>> dataBeans, int pageIndex, boolean isLoadMore, boolean isNoMoreData) {
        // Only the first page rebuilds the decoration and the header. Load-more pages leave both
        // as they are.
        if (pageIndex != 0) {
            return;
        }
        if (CollectionUtils.isEmpty(dataBeans)) {
            return;
        }

        // 添加分割线
        if (recyclerView != null) {
            // The old decoration is removed before the new one is added. Without this, each page 0
            // refresh would stack another decoration.
            recyclerView.removeItemDecoration(topDecoration);
            topDecoration = new SubjectDetailTopDecoration();
            recyclerView.addItemDecoration(topDecoration);
        }

        // 设置标题栏
        loadBackButton(dataBeans);
    }

    @Override
    public void finish() {
        // The event is reported on every finish, not only after a back button tap. The map
        // capacity of 6 holds the three entries.
        super.finish();
        HashMap<String, String> info = new HashMap<>(6);
        info.put("PageName", title);
        info.put("PageID", pageId);
        info.put("Operation", "点击返回");
        SharjahUtils.reportEvent("专题详情页点击", info);
    }

    @Override
    public void loadData() {
        if (firstLoad) {
            // The callback returns null, so the transition view gets no result from it.
            transitionView = com.ralbetec.jalnoren.base.transition.TransitionHelper.INSTANCE.showTransition(this, new ZeroArgFunction<CallbackResult>() {
                @Override
                public CallbackResult invoke() {
                    return null;
                }
            });
            // SubjectDetailActivity.super is needed inside the anonymous Runnable to reach the
            // base loadData after the 1000 ms delay on the UI thread.
            Utils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    SubjectDetailActivity.super.loadData();
                }
            }, 1000);
        } else {
            super.loadData();
        }
    }

    /**
     * 显示内容
     */
    @Override
    public void showContentView() {
        // The root is forced fully opaque whichever branch runs below.
        if (rootLayout != null) {
            rootLayout.setAlpha(1);
        }
        // While a transition view is up, hiding it replaces the base content view for that one
        // call.
        if (transitionView != null) {
            transitionView.hide();
            transitionView = null;
        } else {
            super.showContentView();
        }
    }

    /**
     * 显示错误视图
     */
    @Override
    public void showErrorView() {
        if (rootLayout != null) {
            rootLayout.setAlpha(1);
        }
        // Unlike showContentView, the base error view always runs here, even after hiding the
        // transition.
        if (transitionView != null) {
            transitionView.hide();
            transitionView = null;
        }
        super.showErrorView();
        // Reports an "error" page state against the refresh layout.
        PageStateReporter.INSTANCE.report(refreshLayout2, "error");
    }

    @Override
    public void showLoadingView() {
        // The first call only clears the flag, because the transition view stands in for the
        // loading view.
        if (firstLoad) {
            firstLoad = false;
        } else {
            super.showLoadingView();
        }
    }

    private void initExtras() {
    }

    @Override
    protected BasePEPresenter createPresenter() {
        return new SubjectDetailPresenter(pageId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_subject_detail_activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int setLoadingLayoutId() {
        return R.id.load_sir;
    }

    @Override
    protected String getSourceTag() {
        return super.getSourceTag();
    }

}
