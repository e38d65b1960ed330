/*
 * Shows a pull-to-refresh, load-more grid of recommended audio items that AudioTodayPresenter
 * fetches for the study page id in the arguments. loadData starts the first request, and refresh
 * and load-more start later ones. All requests pass through requestPageData, which uses isLoading
 * as a lock. showErr releases the lock at once; after a result, showAudioList releases it 300ms
 * later. Tapping a row turns its item into an AlbumDetailItem, which is played, opened in the
 * player screen, sent to the VIP page or refused when offline. Taps on a more link open album
 * detail or the title's target.
 */
package com.ralbetec.jalnoren.android.recommend.recommend.audiotoday;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.media.AudioProviderUtil;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.utils.PageDataHelper;
import com.ralbetec.android.protocolagent.utils.ClickUtil;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.account.AccountCentre;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.analyse.AnalyseHelper;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.state.DownloadState;
import com.ralbetec.jalnoren.android.listen.albumdetail.AlbumDetailItem;
import com.ralbetec.jalnoren.android.listen.audio.cache.AudioCacheBean;
import com.ralbetec.jalnoren.android.listen.audio.cache.AudioCacheManager;
import com.ralbetec.jalnoren.android.recommend.R;
import com.ralbetec.jalnoren.android.recommend.recommend.audiotoday.mvp.AudioTodayContract$Presenter;
import com.ralbetec.jalnoren.android.recommend.recommend.audiotoday.mvp.AudioTodayContract$View;
import com.ralbetec.jalnoren.android.recommend.recommend.audiotoday.mvp.AudioTodayPresenter;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.core.service.ModuleRouter;
import com.ralbetec.jalnoren.core.service.audio.basefragment.BaseAudioFragment;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.core.service.util.navigation.ActivityLauncherCompat;
import com.ralbetec.jalnoren.core.widget.CommonFooter;

import com.ralbetec.jalnoren.core.widget.statusbar.StatusBarCompat;
import com.ralbetec.jalnoren.network.BaseSimpleObserver;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.ralbetec.android.base.util.L;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.ralbetec.jalnoren.core.service.util.ToastUtil;
import com.ralbetec.jalnoren.core.service.util.SoundEffectUtil;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;


public class AudioTodayFragment extends BaseAudioFragment<AudioTodayContract$Presenter, AudioTodayContract$View> implements AudioTodayContract$View {

    RelativeLayout contentLayout;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    View toolbarView;

    /**
     * The adapter shares this list, so showAudioList changes its contents in place and the
     * child-click handler reads from it.
     */
    private List<DataBean<MainFieldDataBean>> dataList = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    private AudioTodayAdapter adapter;
    /**
     * The item most recently tapped, set before a row or child click is handled.
     */
    private DataBean<MainFieldDataBean> currentBean;
    private String studyPageId = "";
    private String topicName = "";//主题名称
    private CommonFooter commonFooter;

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //重置footer 刷新状态
                commonFooter.reset();
                // Clears the no-more flag and restores the 2x footer drag rate, undoing what
                // showAudioList sets when the last page arrives.
                AudioTodayFragment.this.refreshLayout.setNoMoreData(false);
                AudioTodayFragment.this.refreshLayout.setFooterMaxDragRate(2f);
                // A refresh is a request that is neither the first load nor load more, so
                // showAudioList finishes it as a refresh.
                requestPageData(false, false);
            }
        });

        // A new page is requested only while the last result reported more data; otherwise the
        // footer closes at once with no-more-data.
        refreshLayout.setOnLoadMoreListener(layout -> {
            //加载或刷新数据加锁 防抖
            if (hasMore) {
                requestPageData(false, true);
            } else {
                //立即关闭loading动画
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                L.debug("AudioTodayFragment", "onScrollStateChanged = " + recyclerView.getScrollState() + ":" + newState);
                // The footer is put in its no-more state only after scrolling stops and no more
                // data remains.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                if (!hasMore) {
                    commonFooter.setNoMoreData(true);
                }
            }
        });
    }

    private void initToolbar() {
        // Adds the status-bar height to the top padding so the toolbar content sits below the
        // status bar.
        toolbarView.setPadding(toolbarView.getPaddingLeft(), toolbarView.getPaddingTop() + StatusBarCompat.getStatusBarHeight(), toolbarView.getPaddingRight(), toolbarView.getPaddingBottom());
        TextView tvLeftTitle = toolbarView.findViewById(R.id.common_main_toolbar_tv_left);
        TextView tvTitle = toolbarView.findViewById(R.id.common_main_toolbar_tv_title);

        if (tvLeftTitle != null) {
            Drawable rightDrawable = ContextCompat.getDrawable(mActivity, R.drawable.replaceable_drawable_back);
            // setCompoundDrawables does not size the drawable, so its bounds are set to its
            // minimum size first.
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            tvLeftTitle.setCompoundDrawablePadding(12);
            tvLeftTitle.setCompoundDrawables(rightDrawable, null, null, null);

            tvLeftTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back plays the click sound and then finishes the host activity.
                    SoundEffectUtil.INSTANCE.playClickSound();
                    mActivity.finish();
                }
            });
        }
        if (tvTitle != null) {
            // Shows null text if the topic-name argument was absent.
            tvTitle.setText(topicName);
        }
    }

    /**
     * Builds the playback item from raw fields. id and refID are parsed with parseSafeInt, and
     * refID becomes the album id. The audio token is the play-queue string followed by the audio
     * id; playSelectAudio compares it with the token now playing.
     */
    private AlbumDetailItem createAlbumDetailBean(String id, String name, String detailImg, int duration, int financeStatus, String refID, String coverImg,
                                                  String albumName, String bgMusic, int uploadTime, String originalLanguage) {
        AlbumDetailItem children = new AlbumDetailItem();
        children.setAudioId(PageDataHelper.parseSafeInt(id));
        children.setAudioName(name);
        children.setAudioCoverUrl(detailImg);
        children.setDuration(duration);
        children.setPublishType(financeStatus);
        children.setLang(originalLanguage);
        children.setAudioContentUrl(bgMusic);
        // The item's number comes from uploadTime, which getAlbumDetailBean fills with the item's
        // sort index.
        children.setNo(uploadTime);
        int albumId = PageDataHelper.parseSafeInt(refID);
        // getPageInfo is passed for both page arguments of the play-queue string.
        String audioBelongPlayQueueBean = AudioProviderUtil.createAudioBelongPlayQueueBeanString(getPageInfo(), getPageInfo(), albumId, true);
        children.setAudioBelongPlayQueueBeanString(audioBelongPlayQueueBean);
        children.setAudioToken(audioBelongPlayQueueBean + id);
        children.setAlbumId(albumId);
                children.setAlbumName(albumName);
        children.setAlbumImage(coverImg);
        return children;
    }

    /**
     * Row clicks go to onAlbumClick. Child clicks are debounced and store the item at that
     * position in the passed list before onChildClick runs.
     */
    private AudioTodayAdapter createAdapter(List<DataBean<MainFieldDataBean>> dataListBean) {
        AudioTodayAdapter adapter = new AudioTodayAdapter(dataListBean, (bean, page, attr) -> {
            onAlbumClick(bean, page, attr);
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                currentBean = dataListBean.get(position);
                onChildClick(view, position);
            }
        });
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Every row spans all 60 columns of the grid built in showAudioList, so the grid
                // shows one item per row.
                return 60;
            }
        });
        return adapter;
    }

    @Override
    protected int setLoadingLayoutId() {
        return R.id.audio_today_refreshLayout;
    }

    /**
     * Returns null when the item or its field data is missing, and playSelectAudio then does
     * nothing.
     */
    private AlbumDetailItem getAlbumDetailBean(DataBean<MainFieldDataBean> data) {
        if (data == null || data.getFieldData() == null) {
            return null;
        }
        return createAlbumDetailBean(
                data.getFieldData().getAudioID(),
                data.getTitle(),
                data.getPicUrl(),
                PageDataHelper.parseSafeInt(data.getFieldData().getDuration()),
                PageDataHelper.parseSafeInt(data.getFieldData().getPublishType()),
                data.getRefID(),
                data.getFieldData().getCoverUrl(),
                data.getFieldData().getAlbumName(),
                data.getFieldData().getContentUrl(),
                data.getSortIndex(),
                data.getFieldData().getInitPlayLang());
    }

    private void initArguments() {
        if (getArguments() != null) {
            // Either value is null when its key is absent from the arguments.
            studyPageId = getArguments().getString("bundle_key_study_page_id");
            topicName = getArguments().getString("bundle_key_topic_name");
        }
    }

    private void onAlbumClick(DataBean bean, int page, View attr) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        currentBean = bean;
        // The item's area name and position are passed on for the play source tag and the
        // analytics report.
        playSelectAudio(getAlbumDetailBean(currentBean), currentBean.getCurrentAreaName(), currentBean.getPosition());
    }


    /**
     * 请求数据 加载或者刷新
     */
    private void requestPageData(boolean isFirstLoad, boolean isRefreshOrLoadMore) {
        //加锁
        if (isLoading) {
            // While a request is in flight, the new gesture's animation is closed and no request
            // is sent.
            if (isRefreshOrLoadMore) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishRefresh();
            }
            return;
        }
        isLoading = true;
        // isRefreshing marks a load-more request; showAudioList reads it to choose between
        // finishing load more and finishing refresh.
        isRefreshing = isRefreshOrLoadMore;
        // The presenter's answer returns through showAudioList or showErr, and each of them
        // releases the lock.
        mPresenter.loadData(isFirstLoad, studyPageId);
    }


    private void onChildClick(View childView, int pos) {
        if (childView.getId() == R.id.ll_title_more) {//标题点击查看更多
            // The title's more link hands navigation to PageTitleUtils with a fixed analytics tag.
            PageTitleUtils.jumpMore(currentBean, "宝宝看_推荐", null);
        } else if (childView.getId() == R.id.audio_today_more_rl_root) {//专辑推荐更多
            Bundle bundle = new Bundle();
            // The item id is parsed as the album id, and a null picture URL is sent as an empty
            // string.
            bundle.putInt("album_id", PageDataHelper.parseSafeInt(currentBean.getId()));
            bundle.putString("album_img", currentBean.getPicUrl() == null ? "" : currentBean.getPicUrl());
            bundle.putSerializable("audio_analyse", new AnalyseHelper.AnalyseParams("宝宝看", "推荐", currentBean.getCurrentAreaName(), currentBean.getPosition(), currentBean.getId()));
            ModuleRouter.getInstance().build("/audio/albumdetail").with(bundle).navigation();
        }
    }

    private void playSelectAudio(AlbumDetailItem child, String name, int position) {
        if (child == null) {
            return;
        }
        //是否为付费内容
        boolean isPayNeedVip = (child.getPublishType() == 2);
        // Publish type 2 marks paid content. A non-VIP user is sent to the VIP page with a source
        // tag, and nothing plays.
        if (isPayNeedVip && !AccountCentre.getInstance().isVip()) {
            Bundle bundle = new Bundle();
            bundle.putString("formSource", "宝宝看音频推荐模块更多页面");
            bundle.putString("sharjah_analysis_tag", "宝宝看音频推荐模块更多页面");
            ActivityLauncherCompat.launch(mActivity, "/accountHsm/vip", bundle, null);
            return;
        }
        SoundEffectUtil.INSTANCE.playClickSound();
        //判断下载是否存在
        if (!NetworkUtils.isConnected(mActivity)) {
            // Offline, the item continues only if a finished download or a local cache entry
            // exists for its audio id. For example, an unfinished download with no cache entry
            // shows the no-network toast and returns.
            DownloadInfo downloadInfo = DownloadManager.getDownloadInfoByAudioId2(child.getAudioId() + "", "");
            //本地缓存的音源
            AudioCacheBean audioCacheBean = AudioCacheManager.getInstance().getCache(child.getAudioId());
            //有无音源,离线不再展示(远程播放缓存的音源 和下载缓存的音源)
            boolean isNoDownUrl = true;
            if (downloadInfo != null) {
                isNoDownUrl = !(downloadInfo.getState() == DownloadState.FINISHED);
            }
            isNoDownUrl = isNoDownUrl && audioCacheBean == null;
            if (isNoDownUrl) {
                //无下载地址,提供网络
                ToastUtil.showShortToast(mActivity, mActivity.getString(R.string.common_no_net));
                return;
            }
        }
        //判断是否是全局对象是否播放操作
        String audioId = AudioProviderUtil.getCurrentAudioTaken(mController);
        // If there is no current token, the token differs, or the page was opened from an audio
        // record, playback starts with an analytics report. Otherwise the tapped item is already
        // playing, and the player screen opens with continue_play set.
        if (audioId == null || !audioId.equals(child.getAudioToken()) || isFromAudioRecord()) {
            AnalyseHelper.INSTANCE.report(new AnalyseHelper.AnalyseParams("宝宝看", "推荐", name + "_更多", position, child.getAudioId() + ""));
            play(child.getAudioToken(), child.getAudioBelongPlayQueueBeanString(), getPageInfo(), 101, null, true, name + "_" + position, false, child.getAudioId());
        } else {
            //此处需要标识当前信息
            ModuleRouter.getInstance()
                    .build("/audioplay/main")
                    .withInt("audio_id", child.getAudioId())
                    .withBoolean("continue_play", true)
                    .withString("sharjah_analysis_tag", name + "_" + position)
                    .withString("jump_play_screen_page", getPageInfo())
                    .navigation();
        }
        // Both branches then set this page as the page source. If the controller has a current
        // item, its id followed by the page info becomes the play source.
        mAudioHelper.setPageSource(getPageInfo());
        if (AudioProviderUtil.getCurrentAudioDetailBean(mController) != null) {
            mAudioHelper.setPlaySource(AudioProviderUtil.getCurrentAudioDetailBean(mController).getAudioId() + getPageInfo());
        }
    }

    /**
     * Picks the toast by connectivity, fails both the refresh and load-more animations, and
     * releases the lock at once rather than after a delay.
     */
    @Override
    public void showErr(ErrorEntity error) {
        if (NetworkUtils.isConnected(mActivity)) {
            ToastUtil.showShortToast(mActivity, getResources().getString(R.string.common_weak_net_check));
        } else {
            ToastUtil.showShortToast(mActivity, getResources().getString(R.string.common_no_net));
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
        isLoading = false;
    }

    /**
     * hasMore gates load more, isLoading is the request lock, and isRefreshing marks a load-more
     * request in flight.
     */
    private boolean hasMore = true;
    private boolean isLoading = false;
    private boolean isRefreshing = false;

    @Override
    public void showAudioList(List<DataBean<MainFieldDataBean>> data, boolean hasMoreData) {
        L.info("AudioTodayFragment", "hasMoreData " + hasMore);
        //是否加载更多
        hasMore = hasMoreData;

        // When the presenter reports no more data, the list is cleared first. A non-empty result
        // then refills it, and an empty one leaves it empty.
        if (!hasMoreData) {
            dataList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtil.showShortToast(mActivity, mActivity.getString(R.string.common_no_net));
        }
        // A null or empty result leaves the list and adapter unchanged.
        if (data == null || data.size() == 0) {
        } else {
            dataList.clear();
            dataList.addAll(data);
            // The layout manager and adapter are created on the first non-empty result, with a
            // 60-column grid; later results swap the list into the existing adapter.
            if (adapter == null) {
                gridLayoutManager = new GridLayoutManager(mActivity, 60);
                recyclerView.setLayoutManager(gridLayoutManager);
                adapter = createAdapter(dataList);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setNewData(dataList);
            }
        }
        // A first load or refresh finishes after 300ms. A load more finishes with the no-more flag
        // taken from hasMoreData, and on the last page it raises the footer drag rate to 3 and
        // marks the footer.
        if (!isRefreshing) {
            refreshLayout.finishRefresh(300);
        } else {
            isRefreshing = false;
            refreshLayout.finishLoadMore(300, true, !hasMoreData);
            if (!hasMoreData) {
                refreshLayout.setFooterMaxDragRate(3f);
                commonFooter.setNoMoreData(true);
            }
        }

        // The lock is released 300ms later on the main thread, so requestPageData drops any
        // gesture made in that window. If the timer errors, isLoading stays true.
        Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSimpleObserver<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                L.debug("AudioTodayFragment", "delay 300ms set isLoading false");
            }

            @Override
            public void onNext(Long tick) {
                isLoading = false;
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * Destroys the presenter if one exists; onDestroy calls it, and so does the host activity
     * after a state restore.
     */
    public void releasePresenter() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        contentLayout = view.findViewById(R.id.audio_today_ll_content);
        recyclerView = view.findViewById(R.id.audio_today_recyclerView);
        refreshLayout = view.findViewById(R.id.audio_today_refreshLayout);
        toolbarView = view.findViewById(R.id.audio_today_toolbar);
        commonFooter = view.findViewById(R.id.audio_today_common_footer);
        // Arguments are read before initToolbar because the toolbar title shows topicName.
        initArguments();
        initToolbar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recommend_fragment_audio_today;
    }

    @Override
    protected String getPageInfo() {
        // This page info goes into the play-queue string, the play call and the audio helper's
        // page and play sources.
        return "page_home_column";
    }

    @Override
    protected AudioTodayContract$Presenter initPresenter() {
        return new AudioTodayPresenter();
    }

    @Override
    public void onDestroy() {
        releasePresenter();
        super.onDestroy();
    }

    @Override
    protected void onPlayQueueChanged(List<MediaSessionCompat.QueueItem> queue) {

    }

    @Override
    protected void onServiceConnected() {
        L.info("AudioTodayFragment", "onServiceConnected " + mController);
    }

    @Override
    protected void onDataChanged(AudioDetailBean data, boolean start) {

    }

    @Override
    protected void onPlayQueueInit(List<MediaSessionCompat.QueueItem> queue) {

    }

    @Override
    protected void onPlayStateChanged(PlaybackStateCompat state, AudioDetailBean data, boolean start) {

    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void loadData() {
        // The base load runs first, and then the first page is requested with isFirstLoad set.
        super.loadData();
        //调用列表数据
        requestPageData(true, false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
