/*
 * Shows the new-arrivals list for the collection ID taken from the fragment arguments, inside a
 * SmartRefreshLayout with pull-to-refresh off and load-more on. loadData sends the first request
 * with a full loading view. The presenter answers through showNewArrivals, showEmptyView or
 * showErrorView. The adapter is created on the first result over the shared dataList. Tapping a
 * media row logs an event and routes to the video player with that item's IDs.
 */
package com.ralbetec.jalnoren.android.recommend.newarrivals;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;
import com.ralbetec.jalnoren.android.recommend.R;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.core.service.ModuleRouter;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.jalnoren.core.service.util.NumberParseUtil;
import com.ralbetec.jalnoren.core.widget.CommonFooter;

import java.util.ArrayList;
import java.util.List;

public class NewArrivalsFragment extends BaseFragment<NewArrivalsPresenterContract, NewArrivalsViewContract> implements NewArrivalsViewContract {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * The adapter is built over this same list, so updateAdapterData changes the rows by mutating
     * it in place.
     */
    protected List<DataBean<MainFieldDataBean>> dataList = new ArrayList<>();
    protected NewArrivalsAdapter adapter;
    private CommonFooter footer;

    /**
     * Set when a request is sent and cleared in showNewArrivals and showErrorView. While it is
     * set, requestData sends nothing.
     */
    private boolean isLoading = false;
    /**
     * 是否可以加载更多
     */
    private boolean canLoadMore = true;

    private String collectId;

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected NewArrivalsPresenterContract initPresenter() {
        return new NewArrivalsPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.song_fragment_new_arrivals;
    }

    @Override
    protected void unDataBinding() {

    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Without a network connection the footer is closed at once, so it does not keep
                // spinning.
                if (!NetworkUtils.isConnected(mActivity)) {
                    ToastUtil.showShortToast(mActivity, getResources().getString(R.string.common_no_net));
                    refreshLayout.finishLoadMore();
                    return;
                }
                if (!canLoadMore) {
                    refreshLayout.finishLoadMore(200);
                    return;
                }
                footer.onStartAnimator(refreshLayout, 0, 0);
                refreshLayout.setEnableAutoLoadMore(false);
                refreshLayout.setFooterMaxDragRate(2f);
                // Load-more passes false, so no full-screen loading view appears. The presenter
                // still asks for page 0 with 30 items, so the result replaces the list rather than
                // appending to it.
                requestData(false);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh is turned off in initView, so this only runs if refresh is enabled
                // again. It resets the footer's no-more state and ends the refresh.
                if (footer != null) {
                    footer.setNoMoreData(false);
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    @Override
    protected void initDataBinding() {
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh_layout_new_arrivals);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_new_arrivals);

        footer = (CommonFooter) rootView.findViewById(R.id.footer_new_arrivals);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.getString("page");
            bundle.getString("dataCode");
            // Only collectID is kept. While it is null, requestData sends nothing and isLoading
            // stays false.
            collectId = bundle.getString("collectID");
        }

        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setReboundDuration(500);
        refreshLayout.setEnableOverScrollDrag(true);

    }

    @Override
    public void loadData() {
        // The toast only informs the user, and the first request is sent anyway with the full
        // loading view.
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtil.showShortToast(mActivity, getResources().getString(R.string.common_no_net));
        }
        requestData(true);
    }

    @Override
    public void showContentView() {
        super.showContentView();
    }

    @Override
    public void showEmptyView(int errorCode) {
        // The error code is ignored, so every empty result shows the same message.
        showEmptyViewDefault("无最近上新", false);
    }

    private void openVideoPlayer(int topicId, int videoId, String albumName, String picUrl, String sjbx, String markTag) {
        Bundle bundle = new Bundle(16);
        bundle.putInt("video_id", videoId);
        bundle.putInt("topic_id", topicId);
        bundle.putString("album_name", albumName);
        bundle.putString("album_recommend_url", picUrl);
        bundle.putString("sharjah_analysis_tag", sjbx);
        // A mark tag containing "提前" adds publishType 2, and any other tag leaves that key out.
        if(!TextUtils.isEmpty(markTag) && markTag.contains("提前")) {
            bundle.putInt("publishType", 2);
        }
        ModuleRouter.getInstance().build("/videoplay/main").with(bundle).navigation();
    }

    private void applyData(List<DataBean<MainFieldDataBean>> list) {
        updateAdapterData(list);

    }

    /**
     * A non-empty list replaces dataList's contents, an empty list keeps the previous rows, and
     * null clears them after the adapter is updated. Example: with 5 rows shown, an empty list
     * leaves 5 rows and null leaves none. In every case the footer's load-more animation ends
     * after 300 ms.
     */
    private void updateAdapterData(List<DataBean<MainFieldDataBean>> list) {
        if (list != null && list.size() > 0) {
            dataList.clear();
            dataList.addAll(list);
        }
        adapter.setNewData(dataList);
        refreshLayout.finishLoadMore(300);
        if (list == null && dataList != null && !dataList.isEmpty()) {
            dataList.clear();
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void showErrorView() {
        super.showErrorView();
        isLoading = false;
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
    }

    @Override
    public void showNewArrivals(List<DataBean<MainFieldDataBean>> list, boolean showLoading) {
        // The adapter must exist before applyData runs, because applyData calls setNewData on it.
        initAdapter();
        isLoading = false;
        applyData(list);
    }

    private void initAdapter() {
        // Only the first result creates the adapter, its click listener and the layout manager,
        // and later calls reuse them.
        if (adapter == null) {
            adapter = new NewArrivalsAdapter(dataList);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes dataList, which is the list the adapter shows, so it
                    // matches the tapped row.
                    DataBean<MainFieldDataBean> data = dataList.get(position);
                    MainFieldDataBean mainFieldDataBean = data.getFieldData();
                    // Items without field data are ignored, so nothing is logged or opened for
                    // them.
                    if (mainFieldDataBean != null) {
                        UmengAssistHelper.eventPot(BaseApplication.getContext().getString(R.string.recommend_analyse_new_arrivals_click), "new_arrival", mainFieldDataBean.getMediaID() + "_" + data.getTitle());
                        openVideoPlayer(NumberParseUtil.parseInt(data.getRefID()),mainFieldDataBean.getMediaID(), mainFieldDataBean.getAlbumName(), data.getPicUrl(), "场景位_最新上架", data.getMarkTag());
                    }
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
    }

    protected void requestData(boolean showLoading) {
        if (isLoading) {
            return;
        }
        if (collectId != null) {
            isLoading = true;
            mPresenter.requestData(collectId, showLoading);
        }
    }
}
