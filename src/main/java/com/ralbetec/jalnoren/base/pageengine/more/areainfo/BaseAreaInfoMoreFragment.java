/*
 * Pages through a list of area or collection items with pull-to-refresh and load-more. initView
 * reads the ids and title from the arguments, then loadData asks the presenter for page 0, and the
 * presenter answers through showData or showErr. Subclasses supply the layout manager, adapter,
 * presenter and extra argument parsing. The isLoading flag, pageIndex and hasMore are shared by
 * the refresh, load-more and response paths. A request is sent only while no other is pending, and
 * the adapter is built only when the first non-empty page arrives.
 */
package com.ralbetec.jalnoren.base.pageengine.more.areainfo;

import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.ralbetec.android.adapter.BaseMultiItemQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.utils.SoundMp3Const;
import com.ralbetec.jalnoren.base.utils.SoundUtil;
import com.ralbetec.jalnoren.base.widget.MainPageFooter;
import com.ralbetec.jalnoren.core.service.audio.basefragment.BaseAudioFragment;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import util.ToolbarHelper;

import common.SimpleObserver;

import collection.ListUtils;

public abstract class BaseAreaInfoMoreFragment<P extends BaseAreaInfoMorePresenter> extends
    BaseAudioFragment<AreaInfoPresenter, AreaInfoView> implements AreaInfoView {

  /**
   * When non-empty, the presenter requests the collection instead of using pageId and areaId.
   */
  protected String collectId;
  private String pageId;
  private String areaId;
  protected String title;

  private RecyclerView recyclerView;
  private SmartRefreshLayout refreshLayout;
  private MainPageFooter footer;
  private BaseMultiItemQuickAdapter<DataBean<MainFieldDataBean>, BaseViewHolder> adapter;
  /**
   * Grows page by page; page 0 clears it first, and the adapter receives this same list through
   * setNewData.
   */
  protected List<DataBean<MainFieldDataBean>> dataList = new ArrayList<>();
  /**
   * Set by load so showData knows whether to finish a refresh or a load-more.
   */
  private boolean isLoadingMore = false;
  /**
   * The last index shown, as echoed back by the presenter; load-more asks for the next one, e.g. 2
   * after page 1.
   */
  private int pageIndex = 0;
  /**
   * Cleared when a response page is empty; load-more then stops requesting and the footer shows
   * the end of the list.
   */
  private boolean hasMore = true;
  /**
   * Lock that drops load calls while a request is pending; showErr releases it at once, showData
   * 300 ms later.
   */
  private boolean isLoading = false;
  private TextView titleView;
  private ImageView toolbarIcon;
  private View toolbarView;

  @NonNull
  protected abstract GridLayoutManager createLayoutManager();

  @NonNull
  protected abstract P createPresenter();

  @NonNull
  protected abstract BaseMultiItemQuickAdapter<DataBean<MainFieldDataBean>, BaseViewHolder> createAdapter();

  protected abstract void parseArguments(@NonNull Bundle arguments);

  protected void findViews(View view) {
    recyclerView = view.findViewById(R.id.rv_common);
    refreshLayout = view.findViewById(R.id.srl_common);
    footer = view.findViewById(R.id.cf_common);
    // In right-to-left layouts the back icon is taken from the right slot, otherwise from the
    // left.
    if (AppLanguageUtil.INSTANCE.isRtlLayout()) {
      toolbarIcon = view.findViewById(R.id.common_main_toolbar_tv_right);
    } else {
      toolbarIcon = view.findViewById(R.id.common_main_toolbar_tv_left);
    }
    titleView = view.findViewById(R.id.common_main_toolbar_tv_title);
    toolbarView = view.findViewById(R.id.moduledetail_toolbar);
  }

  /**
   * 定义ItemDecoration
   **/
  protected RecyclerView.ItemDecoration createItemDecoration() {
    return null;
  }

  private void initRecyclerView() {
    // Called only from showData when the first non-empty page arrives, so the list has no adapter
    // until data exists and showData checks adapter for null.
    adapter = createAdapter();
    recyclerView.setLayoutManager(createLayoutManager());

    if (createItemDecoration() != null) {
      recyclerView.addItemDecoration(createItemDecoration());
    }
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(adapter);
  }

  private void onLoadMore(RefreshLayout layout) {
    if (hasMore) {
      // Asks for the page after the last one shown; when hasMore is false the footer is closed out
      // instead.
      load(pageIndex + 1, false, true);
    } else {
      refreshLayout.finishLoadMoreWithNoMoreData();
    }
  }

  private void load(int pageIndex, boolean showLoading, boolean loadMore) {
    // A refresh or load-more started while another request is pending is dropped here.
    if (isLoading) {
      return;
    }

    isLoading = true;
    // Remembered for showData, since the presenter's callback does not say which kind of load it
    // answers.
    this.isLoadingMore = loadMore;

    L.d("BaseAreaInfoMoreFragment",
        "load pageIndex = " + pageIndex + ", loadMore = " + loadMore);
    mPresenter.requestAreaInfo(pageId, areaId, collectId, pageIndex, showLoading);
  }

  @Override
  protected void bindEventListener() {
    refreshLayout.setEnableLoadMore(true);
    refreshLayout.setOnRefreshListener(layout -> {
      // A refresh resets the footer's end state and drag rate before reloading page 0 without the
      // full-page loading view.
      footer.resetNoDataMore(refreshLayout);
      refreshLayout.setNoMoreData(false);
      refreshLayout.setFooterMaxDragRate(2);
      load(0, false, false);
    });
    refreshLayout.setOnLoadMoreListener(this::onLoadMore);

    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        L.d("BaseAreaInfoMoreFragment",
            "onScrollStateChanged = " + recyclerView.getScrollState() + ":" + newState);
        // Acts only when scrolling stops; if the last page has been reached, the no-more-data
        // footer is shown again.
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
  protected void initView(View rootView, Bundle savedInstanceState) {
    if (getArguments() != null) {
      pageId = getArguments().getString("page_id");
      areaId = getArguments().getString("area_id");
      collectId = getArguments().getString("collect_id");
      title = getArguments().getString("title");
      parseArguments(getArguments());
    }
    findViews(rootView);
    // findViews must run first, since initToolbar uses the toolbar views it binds.
    initToolbar();
  }

  protected void initToolbar(){
    ToolbarHelper.setupToolbar(toolbarView);
    if (titleView != null) {
      titleView.setVisibility(View.VISIBLE);
      titleView.setText(title);
    }

    if (toolbarIcon != null) {
      toolbarIcon.setVisibility(View.VISIBLE);
      toolbarIcon.setImageResource(
          R.drawable.replaceable_drawable_back);

      toolbarIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Plays a click sound and closes the whole activity, not just this fragment.
          SoundUtil.INSTANCE.play2(SoundMp3Const.CLICK_003);
          mActivity.finish();
        }
      });
    }
  }

  @Override
  protected boolean isLazyLoad() {
    return false;
  }

  /**
   * The audio service and playback callbacks of BaseAudioFragment are left empty; this page does
   * not react to playback.
   */
  @Override
  protected void onServiceConnected() {

  }

  @Override
  protected void onPlayQueueInit(List<MediaSessionCompat.QueueItem> queueItems) {

  }

  @Override
  protected void onPlayQueueChanged(List<MediaSessionCompat.QueueItem> queueItems) {

  }

  @Override
  protected void onPlayStateChanged(PlaybackStateCompat playbackStateCompat,
      AudioDetailBean audioDetailBean, boolean isPlaying) {

  }

  @Override
  protected void onDataChanged(AudioDetailBean audioDetailBean, boolean isPlaying) {

  }

  @Override
  protected String getPageInfo() {
    return null;
  }

  @Override
  public void loadData() {
    super.loadData();
    load(0, true, false);
  }

  @Override
  public void showData(List<DataBean<MainFieldDataBean>> data, int pageIndex, boolean hasMore) {
    this.hasMore = hasMore;
    this.pageIndex = pageIndex;
    // With hasMore false, dataList is passed to ListUtils.recycle and the adapter is refreshed
    // before the new page is handled.
    if (!hasMore) {
      ListUtils.recycle(dataList);
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
    }

    // 没网
    if (!NetworkUtils.isConnected(mActivity)) {
      ToastUtil.showShortToast(mActivity, mActivity.getString(R.string.common_no_net));
    }

    // Page 0 means a fresh load or a refresh, so old items are cleared before the new ones are
    // added.
    if (pageIndex == 0) {
      dataList.clear();
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
    }
    if (data != null && !data.isEmpty()) {
      dataList.addAll(data);
      // A null or empty page adds nothing and, on the first load, leaves the list without an
      // adapter.
      if (adapter == null) {
        initRecyclerView();
      } else {
        adapter.setNewData(dataList);
      }
    }

    // Both finish calls wait 300 ms; load-more also passes !hasMore so the layout marks the end of
    // the data.
    if (!isLoadingMore) {
      refreshLayout.finishRefresh(300);
    } else {
      isLoadingMore = false;
      refreshLayout.finishLoadMore(300, true, !hasMore);
      if (!hasMore) {
        refreshLayout.setFooterMaxDragRate(3);
        footer.setNoDataMore(refreshLayout);
      }
    }

    // Release the loading lock after a short delay
    Observable.timer(300, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SimpleObserver() {
          @Override
          protected void onSubscribed(Disposable disposable) {
            L.d("BaseAreaInfoMoreFragment", "delay 300ms set isLoading false");
          }

          @Override
          protected void onNext() {
            // Runs on the main thread after 300 ms, the same delay as the finish calls; until then
            // load keeps dropping requests.
            isLoading = false;
          }
        });

  }

  @Override
  public void showErr(ErrorEntity requestError) {
    ToastUtil.showShortToast(mActivity, getResources().getString(R.string.common_no_net));
    if (refreshLayout != null) {
      refreshLayout.finishRefresh(false);
      refreshLayout.finishLoadMore(false);
    }
    // The lock is released at once here, unlike the delayed release in showData.
    isLoading = false;
  }

  @Override
  protected AreaInfoPresenter initPresenter() {
    // The subclass's presenter becomes the base class's presenter, later reached as mPresenter.
    return createPresenter();
  }

  @Override
  protected int setLoadingLayoutId() {
    return R.id.srl_common;
  }
}
