/*
 * Shows one collection of mini-program items as a grid with three items per row, which supports
 * pull-to-refresh and paging. initWidget reads the title, collection id and module from the
 * launching intent. loadData then asks the presenter for page 0, and the presenter answers through
 * showData, showEmptyView, showErr or showErrorView. The loading flag makes requestData ignore new
 * calls while a request is pending, and refreshing records whether the pending answer is a
 * load-more, which decides how showData closes the refresh layout. dataList is the list the
 * adapter is built on: it is cleared when page 0 arrives and appended to for later pages.
 */
package com.ralbetec.jalnoren.android.play.more;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.ToastUtil;
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil;
import com.ralbetec.jalnoren.android.play.R;
import com.ralbetec.jalnoren.base.aiolos.LiteAppAiolos;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.pageitem.decoration.PlayGridItemDecoration;
import com.ralbetec.jalnoren.base.widget.MainPageFooter;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.core.service.util.SoundEffectUtil;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pagehelper.ItemRouter;

/**
 * 小程序集合Activity
 */
@Route(path = "/play/collectinfo")
public class LiteAppCollectActivity extends BaseActivity<ILiteAppCollectPresenter, ILiteAppCollectView> implements ILiteAppCollectView {

    /**
     * Toolbar view used as the back button; initWidget takes it from the right or left side
     * depending on layout direction.
     */
    private TextView backView;
    private TextView titleView;
    /**
     * Filled from the intent extras "title", "collectID" and "module". The module is passed to
     * ItemRouter on every item click, and no request reaches the presenter while collectId is
     * null.
     */
    private String title;
    private String collectId;
    private String module;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MainPageFooter footer;
    /**
     * Created by initAdapter on top of dataList, so changes to dataList show up after the adapter
     * is notified.
     */
    protected LiteAppCollectAdapter adapter;

    //记录当前列表数据
    protected List<DataBean<MainFieldDataBean>> dataList = new ArrayList<>();
    /**
     * Index of the last page passed to showData; a load-more asks for pageIndex + 1.
     */
    private int pageIndex = 0;
    //防止用户快速点击加载数据
    private boolean loading = false;

    //当前请求是否为加载更多
    private boolean refreshing = false;
    //是否有更多
    private boolean hasMore = true;

    /**
     * Builds the adapter, click handling, grid layout and decoration only once, because later
     * calls find adapter already set. Clicks are delivered as child clicks, which
     * LiteAppCollectAdapter registers on each item's image.
     */
    private void initAdapter() {
        //初始化适配器
        if (adapter == null) {
            adapter = new LiteAppCollectAdapter(dataList);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    SoundEffectUtil.INSTANCE.playClickSound();
                    //默认从0开始
                    DataBean<MainFieldDataBean> data = dataList.get(position);
                    // Null entries are skipped so no route or report is made for them.
                    if (data == null) {
                        return;
                    }
                    //字段统计
                    ItemRouter.openWithModule(data, module);
                    // The click is reported twice: once by the item's 1-based position, computed
                    // in the presenter, and once with id and title through reportItemClick.
                    LiteAppAiolos.reportPlayPageClick(String.valueOf(data.getPosition()));
                    reportItemClick(data);
                }
            });

            // Sixty spans with each item taking 20 gives three items per row, which matches the
            // column size of 3 the presenter sets on every item.
            GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 60);
            recyclerView.setLayoutManager(layoutManager);

            //设置item占屏幕宽度几分之
            adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                    return 20;
                }
            });

            recyclerView.addItemDecoration(new PlayGridItemDecoration());
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Requests the page after the last one shown, as a load-more. If the last answer said there
     * are no more pages, it only closes the footer in its no-more-data state.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        if (hasMore) {
            requestData(pageIndex + 1, false, true);
        } else {
            this.refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Sends a custom analytics event carrying the item's id, its title and a fixed position label;
     * a null item sends nothing.
     */
    private void reportItemClick(DataBean<MainFieldDataBean> item) {
        if (item == null) {
            return;
        }
        //字段统计
        Map<String, String> map = new HashMap<>();
        map.put("AppID", item.getId());
        map.put("Name", item.getTitle());
        map.put("Position", "更多");
        SharjahAssistHelper.customReport("好玩页点击", map);
    }


    /**
     * Shows the back button, which plays the click sound and then finishes the activity, and a
     * one-line title cut with an ellipsis. A boolean resource decides whether the title is bold or
     * normal.
     */
    private void initToolbar() {
        // 顶部栏默认显示返回键
        if (backView != null) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.replaceable_drawable_back);
            // A compound drawable needs bounds before it is drawn; here they are set to the
            // drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            backView.setCompoundDrawables(drawable, null, null, null);

            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundEffectUtil.INSTANCE.playClickSound();
                    finish();
                }
            });
            backView.setVisibility(View.VISIBLE);
        }
        if (titleView != null) {
            titleView.setMaxLines(1);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            // 顶部栏标题字是否加粗
            if (BaseApplication.getContext().getResources().getBoolean(R.bool.replaceable_bool_head_title_style_bold)) {
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    /**
     * 请求数据
     *
     * @param pageIndex
     * @param refreshing
     */
    protected void requestData(int pageIndex, boolean showProgress, boolean refreshing) {
        if (this.loading) {
            return;
        }
        this.loading = true;
        this.refreshing = refreshing;
        if (this.collectId != null) {
            this.loading = true;
            mPresenter.loadCollectData(collectId, pageIndex, showProgress);
        }
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // A pull-to-refresh first clears the footer's no-more-data state and its drag
                // rate, so load-more works again after a previous last page. It then reloads page
                // 0 without the loading view.
                footer.resetNoDataMore(refreshLayout);
                refreshLayout.setNoMoreData(false);
                refreshLayout.setFooterMaxDragRate(2.0F);
                requestData(0, false, false);
            }
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        // When scrolling stops and the last answer had no more pages, the footer is set back to
        // its no-more-data state.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }

                if (!hasMore) {
                    footer.setNoDataMore(refreshLayout);
                }
            }
        });
    }

    @Override
    protected ILiteAppCollectPresenter initPresenter() {
        return new LiteAppCollectPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.play_collect_info_activity_main;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        getToolbar().setVisibility(View.VISIBLE);
        // In right-to-left layouts the back button is the toolbar's right view, otherwise its left
        // view.
        if (AppLanguageUtil.INSTANCE.isRtlLayout()) {
            backView = (TextView) getToolbarRightView();
        } else {
            backView = (TextView) getToolbarLeftView();
        }
        refreshLayout = findViewById(R.id.refresh_layout_play_lite_app_collect);
        recyclerView = findViewById(R.id.recycler_view_play_lite_app_collect);
        footer = findViewById(R.id.footer_play_lite_app_collect);
        titleView = (TextView) getToolbarTitleView();

        title = getIntent().getStringExtra("title");
        collectId = getIntent().getStringExtra("collectID");
        module = getIntent().getStringExtra("module");

        initToolbar();
    }

    @Override
    public void loadData() {
        // Without a network only a toast is shown; the first request for page 0 with the loading
        // view is still made.
        if (!NetworkUtils.isConnected(mActivity)) {
            com.ralbetec.android.util.ToastUtil.showToast(mActivity, getResources().getString(R.string.common_no_net));
        }

        //获取收集页数据
        requestData(0, true, false);
    }

    @Override
    public void showEmptyView(int errorType) {
        // The presenter calls this only when page 0 comes back empty.
        super.showEmptyViewDefault("无最近上新", false);
    }


    @Override
    public void showData(List<DataBean<MainFieldDataBean>> result, int pageIndex, boolean hasMore) {
        this.hasMore = hasMore;
        this.pageIndex = pageIndex;
        if (!hasMore && adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtil.showToast(mActivity, mActivity.getString(com.ralbetec.jalnoren.base.R.string.common_no_net));
        }
        // Clearing happens before the new items are added, so a refresh never keeps rows from
        // earlier pages.
        if (pageIndex == 0) {
            dataList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        if (result != null && !result.isEmpty()) {
            dataList.addAll(result);
            if (adapter == null) {
                initAdapter();
            } else {
                adapter.setNewData(dataList);
            }
        }

        // A first load or a refresh closes the header after 300 ms. A load-more resets refreshing
        // and closes the footer, and marks no more data when hasMore is false.
        if (!refreshing) {
            refreshLayout.finishRefresh(300);
        } else {
            refreshing = false;
            refreshLayout.finishLoadMore(300, true, !hasMore);
            if (!hasMore) {
                refreshLayout.setFooterMaxDragRate(3.0F);
                footer.setNoDataMore(refreshLayout);
            }
        }
        // Builds the adapter if no page with items has arrived yet. Loading is cleared last, so no
        // new request can start until this page has been applied.
        initAdapter();
        loading = false;
    }

    @Override
    public void showErr(ErrorEntity errException) {
        ToastUtil.showToast(mActivity, getResources().getString(R.string.common_no_net));
        loading = false;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
        loading = false;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
    }

}
