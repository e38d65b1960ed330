/*
 * Shows a paged list of recommended play items in a 60-column grid, with pull-down refresh,
 * pull-up loading and preloading while scrolling. Item clicks lead to data-code handling, a parent
 * check dialog or an app-info share. load() sets the loading guard and asks the presenter for a
 * page. The presenter answers through showData or showErr, which update dataList, the adapter, the
 * refresh layout and the hasMore and pageIndex state, and then clear loading. Exposure reports go
 * out for fully visible items and are cleared on refresh, on becoming invisible and on stop. The
 * fragment registers with EventBus in initView and unregisters in onDestroy.
 */
package com.ralbetec.jalnoren.android.play.main;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.utils.PageEngineUtils;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.CollectionUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.android.play.R;
import com.ralbetec.jalnoren.base.aiolos.LiteAppAiolos;
import com.ralbetec.jalnoren.base.column.ColumnBean;
import com.ralbetec.jalnoren.base.dialog.comment.MarketCommentDialogHelper;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.pageitem.decoration.PlayGridItemDecoration;
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils;
import com.ralbetec.jalnoren.base.weaknet.NetworkErrorEvent;
import com.ralbetec.jalnoren.base.weaknet.WeakNetManager;
import com.ralbetec.jalnoren.base.widget.DefaultFooterView;
import com.ralbetec.jalnoren.base.widget.MainPageFooter;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.core.service.globalconfig.column.ColumnConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.skinconfig.SkinConfig;

import action.ActionEvent;

import analysis.AnalysisReporter;

import appinfo.AppInfoListener;

import bus.EventCenter;

import callback.ResultCallback;

import column.ColumnRecorder;
import column.NavEvent;

import comment.MarketCommentHelper;

import common.ClickReporter;
import common.PlaybackChecker;
import common.ToolbarHelper;

import datacode.DataCodeListener;

import dialog.DialogHelper;

import error.ErrorInfo;

import exposure.ExposureTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import loading.LoadingDialog;

import log.Logger;

import message.ExposureEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import page.ClickTracker;
import page.DataListHelper;

import parentcheck.DataCodeListenerCallback;
import parentcheck.ParentCheckDialog;

import position.Positioner;

import report.ErrorReporter;

import share.ShareContentFactory;

import sharedata.ShareContent;

import sharehelper.ShareHelper;

import skin.SkinManager;

import theme.ThemeHelper;
import theme.ThemeKeys;

import tracker.ClickUtils2;
import tracker.ExposureHelper;
import tracker.ParentCheckCallback;
import tracker.ParentCheckTracker;
import tracker.RouterTracker;

/**
 * The route annotation lets this fragment be created by looking up its path through the router.
 */
@Route(path = "/play/recommend")
public class PlayFragment extends BaseFragment<PlayContract.Presenter, PlayContract.View>
    implements PlayContract.View {

  /**
   * These view fields stay null until initView looks them up from the inflated layout.
   */
  RecyclerView recyclerView;
  SmartRefreshLayout refreshLayout;
  MainPageFooter footer;

  ImageView toolbarLeftIcon;
  TextView toolbarTitle;
  ImageView toolbarRightIcon;
  RelativeLayout contentLayout;
  View spaceBottom;
  RelativeLayout toolbar;
  View toolbarBg;

  /**
   * This is the 60-span grid set in initView. checkAppExposed reads it, while the scroll listener
   * reads the RecyclerView's own manager.
   */
  private GridLayoutManager layoutManager;
  private PlayAdapter adapter;
  /**
   * The adapter holds this same list, since it is passed to createAdapter and setNewData. Clearing
   * or appending it therefore changes what the adapter shows, and the span lookup and the child
   * click handler index into it by adapter position.
   */
  private List<DataBean<MainFieldDataBean>> dataList = new ArrayList<>();
  /**
   * This is the index of the last page shown. Scroll preloading and pull-up both request pageIndex
   * + 1.
   */
  private int pageIndex = 0;
  //上拉加载更多
  private boolean loadMore = false;
  //是否正在加载
  private boolean loading = false;
  //是否有更多的数据可以进行加载
  private boolean hasMore = true;
  //多少个是临界值
  private int loadMoreThreshold = 10;
  private MarketCommentHelper marketCommentHelper;
  private LoadingDialog loadingDialog;
  // 点击数据
  private DataBean<MainFieldDataBean> currentBean;
  /**
   * A non-null value means an error footer is attached. showErr adds it, and the start of every
   * showData removes it.
   */
  private DefaultFooterView tabFooter;
  /**
   * This holds the most recent parent check dialog, so the confirm handler can dismiss it.
   */
  private ParentCheckDialog parentCheckDialog;

  @Override
  protected PlayContract.Presenter initPresenter() {
    return new PlayPresenter();
  }

  @Override
  protected int setLoadingLayoutId() {
    return R.id.play_refreshLayout;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.play_fragment_main_play;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  protected void initView(View view, Bundle savedInstanceState) {
    // EventBus rejects a second registration of the same subscriber, so the check keeps a repeated
    // initView from failing.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    recyclerView = view.findViewById(R.id.play_recyclerView);
    refreshLayout = view.findViewById(R.id.play_refreshLayout);
    footer = view.findViewById(R.id.play_recyclerView_footer);
    toolbarLeftIcon = view.findViewById(R.id.common_main_toolbar_tv_left);
    toolbarTitle = view.findViewById(R.id.common_main_toolbar_tv_title);
    toolbarRightIcon = view.findViewById(R.id.common_main_toolbar_tv_right);
    contentLayout = view.findViewById(R.id.rl_content);
    spaceBottom = view.findViewById(R.id.spaceBottom);
    toolbar = view.findViewById(R.id.play_toolbar);
    toolbarBg = view.findViewById(R.id.toolbarBg);
    // Exposure tracking starts here, and removeAppExposed clears it on refresh, on becoming
    // invisible and on stop.
    ExposureTracker.getInstance().start("");

    // There are 60 spans so that rows can split into thirds. A full item takes 60, a type-50 item
    // takes 40 and a type-51 item takes 20. For example, one type-50 item and one type-51 item
    // share a row (40 + 20).
    layoutManager = new GridLayoutManager(mActivity,
        60);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.addItemDecoration(new PlayGridItemDecoration());
    marketCommentHelper = new MarketCommentHelper(getHostActivity());
    // nav_path events are observed with this fragment as the owner and handed to onNavPath.
    EventCenter.get("nav_path").observe(this, o -> {
      onNavPath(o);
    });
  }

  @Override
  public void loadData() {
    // The first load is page 0 with fromError set to true and not as a load-more.
    load(0, true, false);
  }

  @Override
  protected void bindEventListener() {
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
          int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
          case RecyclerView.SCROLL_STATE_DRAGGING:
            break;

          // Exposure is checked only once scrolling stops, so items are not reported while they
          // fly past.
          case RecyclerView.SCROLL_STATE_IDLE:
            checkAppExposed();
            break;

          case RecyclerView.SCROLL_STATE_SETTLING:
            break;
        }
      }

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Preloading runs only while more pages exist. Once hasMore is false, every scroll event
        // marks the footer as having no more data.
        if (hasMore) {
          //是否联网
          boolean connected = NetworkUtils.isConnected(mActivity);
          //当最后一个ITEM显示的时候，预加载一页数据

          GridLayoutManager layoutManager = ((GridLayoutManager) recyclerView.getLayoutManager());
          int itemCount = 0;
          int visibleLastIndex = 0;
          if (layoutManager != null) {
            itemCount = layoutManager.getItemCount();
            visibleLastIndex = layoutManager.findLastVisibleItemPosition();
          }
          // This triggers within 10 items of the end. For example, with 30 items the load starts
          // when the last visible index reaches 20. Repeated scroll events do not stack requests,
          // because load returns while loading is true.
          if (visibleLastIndex >= (itemCount - loadMoreThreshold) && connected) {
            load(pageIndex + 1, false, true);
          }
        } else {
          footer.setNoDataMore(refreshLayout);
        }
      }
    });

    refreshLayout.b(true);
    //设置全局监听器
    refreshLayout.O(new q8.b_2() {
      @Override
      public void f(n8.d_2 header, boolean toRefresh, float distance,
          int footHeight, int pullUpOrLoadHeight,
          int loadHeadHeight) {
      }
    });

    //下拉刷新
    refreshLayout.P(new p8.g_2() {
      @Override
      public void n(n8.f_2 refreshLayout) {
        // The no-more footer state is reset before page 0 is reloaded, so pages after it can be
        // loaded again.
        footer.resetNoDataMore(PlayFragment.this.refreshLayout);
        PlayFragment.this.refreshLayout.M(false);
        PlayFragment.this.refreshLayout.K(2f);
        // The pull-down path is the only caller that passes isPullDown as true. The offset sent is
        // 0 because the page is 0.
        load(0, false, false, true);
      }
    });

    //上拉加载
    refreshLayout.N(refreshLayout -> onLoadMore(refreshLayout));

    setupToolbar();
  }

  @Override
  public void showData(List<DataBean<MainFieldDataBean>> list, int pageIndex,
      boolean hasMore, boolean fromError) {

    Logger.d(TAG, "showData pageIndex = " + pageIndex + ", loadMore = " + loadMore);

    // The presenter's hasMore and pageIndex are stored first, so the steps below and the scroll
    // listener work from the new state.
    this.hasMore = hasMore;
    this.pageIndex = pageIndex;

    // Any error footer left by showErr is removed before the new data is applied.
    removeTabFooter();

    //网络异常错误
    if (!NetworkUtils.isConnected(mActivity)) {
      // A no-network event is posted whenever the device is offline, even though data arrived.
      EventBus.getDefault()
          .post(new NetworkErrorEvent(mActivity.getString(R.string.common_no_net),
              fromError ? "" : ""));
    }

    //刷新列表
    if (pageIndex == 0) {
      // Page 0 replaces the list. The data and the exposure records are both cleared, so the
      // refreshed items are reported again.
      dataList.clear();
      removeAppExposed();
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
    }

    // An empty or null list leaves the current data unchanged. The first non-empty batch creates
    // the adapter and attaches it.
    if (CollectionUtils.isNotEmpty(list)) {
      dataList.addAll(list);
      if (adapter == null) {
        adapter = createAdapter(dataList);
        if (recyclerView != null) {
          recyclerView.setAdapter(adapter);
        }
      } else {
        // The same dataList instance is passed back, so the adapter shows the appended items.
        adapter.setNewData(dataList);
      }
    }

    if (!this.hasMore) {
      // When no more pages exist, DataListHelper appends an end entry to the list.
      DataListHelper.appendEnd(dataList);
      if (adapter != null) {
        adapter.notifyItemChanged(adapter.getItemCount());
      }
    }

    //是否是更多，如果为true则说明是加载更多
    if (!loadMore) {
      // A refresh or first load finishes the refresh state. A load-more finishes the loading state
      // instead and resets loadMore, so the next reply is treated as a refresh unless load sets
      // the flag again.
      refreshLayout.s(300);
    } else {
      loadMore = false;
      refreshLayout.o(300, true, !this.hasMore);
      if (!this.hasMore) {
        //默认底部视图不显示的，同时刷新是可以的
        refreshLayout.K(3f); //拉回越大
        // On the last page the footer switches to its no-more-data look.
        footer.setNoDataMore(refreshLayout);
      }
    }

    // loading is cleared after the same 300 ms used for the finish calls above. Scroll events
    // during that time therefore cannot start another load.
    refreshLayout.postDelayed(new Runnable() {
      @Override
      public void run() {
        loading = false;
      }
    }, 300);

    // Items that are now on screen are reported, without waiting for a scroll.
    checkAppExposed();

    // The column is recorded under BabyPlay with this fragment's column id and title.
    ColumnRecorder.getInstance().record("BabyPlay", getColumnID(),
        getColumnName());
  }

  @NonNull
  private PlayAdapter createAdapter(List<DataBean<MainFieldDataBean>> dataBeans) {
    PlayAdapter playAdapter = new PlayAdapter(getHostActivity(), dataBeans,
        // item 点击
        (bean,position,view)->{
                // While PlaybackChecker blocks, the click is dropped and is not reported.
                if(PlaybackChecker.isBlocked()){
                  return;
                }
          ClickReporter.reportItemClick();
          // currentBean must be set before handleItemClick, which reads it rather than the
          // position.
          currentBean = bean;
          handleItemClick(view, position);
        });
    // 网格共 60 列，按条目类型分配占用宽度
    playAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
      @Override
      public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
        // Items that are not DataBean take the full row.
        if (!(dataList.get(i) instanceof DataBean)) {
          return 60;
        }
        // Type 50 takes 40 of the 60 spans, type 51 takes 20, and every other type takes all 60.
        // For example, three type-51 items sit three across in one row.
        int itemType = dataList.get(i).getItemType();
        switch (itemType) {
          case 50:
            return 40;
          case 51:
            return 20;
          default:
            return 60;
        }
      }
    });

    playAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if(PlaybackChecker.isBlocked()){
          return;
        }
        ClickReporter.reportItemClick();
        // Child clicks get no bean argument, so the bean is taken from dataList at the adapter
        // position.
        PlayFragment.this.currentBean = dataList.get(position);
        handleItemClick(view, position);
      }
    });

    playAdapter.setOnBannerClickListener((bean,position,view)->{
      // Banner clicks go straight to handleItemClick, without the playback check or the click
      // report used by the other two listeners.
      PlayFragment.this.currentBean = bean;
      handleItemClick(view, position);
    });

    return playAdapter;
  }

  @Override
  public void showErr(ErrorInfo errorInfo) {
    // The method does nothing once the host activity is no longer alive.
    if (!ActivityUtils.isActivityAlive(mActivity)) {
      return;
    }

    String msg = mActivity.getResources().getString(R.string.common_no_net);
    EventBus.getDefault().post(new NetworkErrorEvent(msg, ""));

    // Unlike showData, this clears loading at once, so a retry can start immediately.
    loading = false;
    if (null != refreshLayout) {
      refreshLayout.u(false);
      refreshLayout.p(false);
      addTabFooter();
    }
  }

  private void addTabFooter() {
    // Only one error footer is attached at a time.
    if (tabFooter == null) {
      tabFooter = DefaultFooterView.add(mActivity, adapter);
    }
  }

  private void removeTabFooter() {
    // The footer reference is dropped after removal, so the next error adds a fresh one.
    DefaultFooterView.remove(adapter, tabFooter);
    tabFooter = null;
  }

  @Override
  public void showErrorView(String channelID) {
    super.showErrorView(channelID);
    // The failure is reported only when the weak-network checker allows it. The tip is shown
    // regardless.
    if (WeakNetManager.weakNetChecker.shouldReport()) {
      ErrorReporter.instance.report("首页未成功加载", "");
    }
    WeakNetManager.weakNetChecker.showTip(rootView, "");
  }

  @Override
  public void showLoadingDialog(String title) {
    // The dialog is created once and reused, and show is skipped if it is already visible.
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(mActivity);
    }
    if (!loadingDialog.isShowing()) {
      loadingDialog.show();
    }
  }

  @Override
  public void hideLoadingDialog() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  @Override
  public void showLoadingView() {
    super.showLoadingView();
    if (WeakNetManager.weakNetChecker.shouldReport()) {
      ErrorReporter.instance.report("好玩页_加载过慢", "");
    }
  }

  //加载数据
  private void load(int pageIndex, boolean fromError, boolean loadMore) {
    // This overload is for every load that is not a pull-down refresh.
    load(pageIndex, fromError, loadMore, false);
  }

  private void load(int pageIndex, boolean fromError, boolean loadMore, boolean isPullDown) {
    // A single flag guards all requests. While one is in flight, later calls are dropped rather
    // than queued.
    if (loading) {
      return;
    }
    loading = true;
    this.loadMore = loadMore;
    Logger.d(TAG, "load pageIndex = " + pageIndex + ", loadMore = " + loadMore);
    // The offset is 0 for the first page and otherwise the current list size. For example, with 24
    // items loaded a page 2 request passes offset 24.
    mPresenter
        .requestData(fromError, pageIndex,
            pageIndex == 0 ? 0 : dataList.size(), isPullDown);
  }

  //上拉加载更多
  private void onLoadMore(n8.f_2 refreshLayout) {
    // This is the same next-page request as scroll preloading. Past the last page, only the
    // refresh layout is updated.
    if (hasMore) {
      load(pageIndex + 1, false, true);
    } else {
      this.refreshLayout.q();
    }
  }

  //家长确认
  private void showParentCheckDialog(ParentCheckCallback callback) {
    DialogHelper.prepareShow();
    // Confirm reports success and then dismisses the dialog. Cancel reports only failure. Other
    // and close report nothing, so the callback may never get a result.
    parentCheckDialog = new ParentCheckDialog(mActivity, new DataCodeListenerCallback() {
      @Override
      public void onConfirm() {
        if (callback != null) {
          callback.onSuccess();
        }
        if (parentCheckDialog != null) {
          parentCheckDialog.dismiss();
        }
      }

      @Override
      public void cancel() {
        if (callback != null) {
          callback.onFailure();
        }
      }

      @Override
      public void onOther() {
      }

      @Override
      public void onClose() {
      }
    }, true, getString(R.string.page_engine_click_parent_check), "");
    parentCheckDialog.show();
  }

  //导航路径事件，且为当前页面
  private void onNavPath(Object o) {
    // The cast assumes every nav_path event carries a NavEvent. Any other payload throws here.
    NavEvent navEvent = (NavEvent) o;
    // Events aimed at other pages are ignored. Only the record-column command for BabyPlay
    // re-records this column.
    if (!"BabyPlay".equals(navEvent.getPath())) {
      return;
    }
    if ("command_record_column_code".equals(navEvent.getCommand())) {
      ColumnRecorder.getInstance().record("BabyPlay", getColumnID(),
          getColumnName());
    }
  }

  @Override
  protected boolean isLazyLoad() {
    return true;
  }

  public String getColumnID() {
    return "play_recommend_column_id";
  }

  public String getColumnName() {
    if (getArguments() != null) {
      return getArguments().getString("title", "");
    }
    return "";
  }

  private void removeAppExposed() {
    ExposureTracker.getInstance().clear("");
  }

  @Override
  public void onDestroy() {
    // A request still in flight at destroy closes the column record with false.
    if (loading) {
      ColumnRecorder.getInstance()
          .finish("BabyPlay", getColumnID(), getColumnName(), false);
    }
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    super.onDestroy();
  }

  //检测app 曝光
  private void checkAppExposed() {
    // Nothing is reported while the fragment is not visible.
    if (!mIsVisible) {
      return;
    }
    if (layoutManager != null) {
      // Math.max turns the -1 returned for no item into 0. A last position of 0 means nothing, or
      // only the first item, is fully shown, and the method then returns. For example, if
      // positions 3 to 7 are fully visible, items 3 to 7 are reported, with the size check
      // skipping indexes past the list.
      int firstPosition = Math.max(0, layoutManager.findFirstCompletelyVisibleItemPosition());
      int lastPosition = Math.max(0, layoutManager.findLastCompletelyVisibleItemPosition());
      if (lastPosition <= 0) {
        return;
      }
      for (int i = firstPosition; i <= lastPosition; i++) {
        if (i < dataList.size()) {
          ClickUtils2.reportExposure("", "", dataList.get(i));
        }
      }
    }
  }

  private ColumnBean getColumnBean() {
    ColumnBean columnBean = new ColumnBean();
    // The column name depends on whether ColumnConfig has a BabyPlay column.
    if (ColumnConfig.getInstance().getColumn("BabyPlay") != null) {
      columnBean.setColumnNameNotStyle("Play");
    } else {
      columnBean.setColumnName("");
    }
    columnBean.setColumnID("");
    return columnBean;
  }

  //点击查看更多的上报数据
  private void onClickMore() {
    ClickTracker.reportMoreClick("", currentBean, getColumnName(), null);
  }

  private void handleItemClick(View view, int position) {
    // Nothing happens if no bean was set by the listener.
    if (currentBean == null) {
      return;
    }

    // The clicked view decides the action: the title's more link reports a more-click, the app
    // button opens app info, and anything else goes through data-code parsing. The click report
    // and the position record run after every case.
    if (R.id.ll_title_more == view.getId()) {
      //点击更多
      onClickMore();
    } else if (R.id.common_btn_app == view.getId()) {
      //点击下载
      openAppInfo();
    } else {
      parseDataCode();
    }
    SharjahUtils.reportClick("", "", currentBean);
    LiteAppAiolos.recordPosition(String.valueOf(currentBean.getPosition()));
  }

  private void parseDataCode() {
    // Each override calls the default behaviour first and then adds its report. turnToAppInfo is
    // the exception: it replaces the default with openAppInfo.
    PageEngineUtils
        .parseDataCode(currentBean, new DataCodeListener(currentBean, getColumnBean(),
            "", "", null) {
          @Override
          public void turnToBabyMiniProgram() {
            super.turnToBabyMiniProgram();
            com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils
                .reportMiniProgram("",
                    getColumnName(),
                    currentBean);
          }

          @Override
          public void turnToWithRouterInfo(String childRouter, String grandsonRouter,
              String columnName) {
            super.turnToWithRouterInfo(childRouter, grandsonRouter, columnName);

            RouterTracker
                .report("", currentBean, childRouter, grandsonRouter, getColumnName(), columnName);
          }

          @Override
          public void parentCheckTypeResult(@Nullable String type,
              @Nullable ResultCallback callback,
              @Nullable String nameEn,
              @Nullable String columnName) {
            // The dialog's outcome is passed to the engine's callback as true or false. A success
            // is also tracked against currentBean.
            showParentCheckDialog(new ParentCheckCallback() {
              @Override
              public void onSuccess() {
                ParentCheckTracker.report(currentBean);
                if (callback != null) {
                  callback.onResult(true);
                }
              }

              @Override
              public void onFailure() {
                if (callback != null) {
                  callback.onResult(false);
                }
              }
            });
          }

          @Override
          public void turnToAppInfo() {
            openAppInfo();
          }
        });
  }

  private void openAppInfo() {
    // Content built from the clicked bean is prepared and then opened with the same object. The
    // listener ignores start and finish.
    ShareContent shareContent = ShareContentFactory
        .create(currentBean, "ZMT_Song_PlayPage");
    ShareHelper
        .prepare(mActivity, shareContent, null);
    ShareHelper
        .open(mActivity, shareContent, new AppInfoListener() {
          @Override
          public void onShareStart() {

          }

          @Override
          public void onShareFinish(boolean result) {

          }
        });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(ExposureEvent exposureEvent) {
    if (exposureEvent == null) {
      return;
    }
    // Only refresh-type events act: they send a custom report, then scroll to the top and refresh.
    if (ExposureEvent.TYPE_REFRESH == exposureEvent.getType()) {
      HashMap<String, String> extraMap = new HashMap<>();
      extraMap.put("Operation", String.format("", getColumnName()));
      SharjahAssistHelper.customReport("", extraMap);

      ExposureHelper.scrollTopAndRefresh(recyclerView, refreshLayout);
    }
  }

  @Override
  protected void onVisible() {
    super.onVisible();
    // Items already on screen are reported as soon as the fragment becomes visible.
    checkAppExposed();
  }

  @Override
  protected void onInvisible() {
    super.onInvisible();
    // Leaving view clears the exposure records, so the items count again when the fragment
    // returns.
    removeAppExposed();
  }

  @Override
  public void onStop() {
    super.onStop();
    removeAppExposed();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Each resume reports the page, rechecks exposure and marks BabyPlay as the current column.
    AnalysisReporter.onPageResume("");
    checkAppExposed();
    ColumnRecorder.getInstance().setCurrent("BabyPlay");

    // The rating dialog is shown when the helper asks for it, and onCommentShown is then called on
    // the helper.
    if (marketCommentHelper != null && marketCommentHelper.needShowComment()) {
      //android 弹窗好评处理
      MarketCommentDialogHelper.show(getHostActivity(), null);
      marketCommentHelper.onCommentShown();
    }
  }

  private void setupToolbar() {
    ToolbarHelper.adjust(toolbar);
    SkinConfig playPage = SkinManager.getInstance().getSkinConfig();

    // Each toolbar view is null-checked, since the layout may lack any of them.
    if (toolbarLeftIcon != null) {
      toolbarLeftIcon.setVisibility(View.VISIBLE);
      toolbarLeftIcon.setImageResource(R.drawable.main_page_setting);
      ThemeHelper.tint(toolbarLeftIcon, playPage.getMenuIconColor());
      toolbarLeftIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if(PlaybackChecker.isBlocked()){
            return;
          }
          // The left icon respects the playback block and opens the helper's menu anchored to the
          // toolbar.
          if (marketCommentHelper != null) {
            ClickReporter.reportToolbarClick();
            marketCommentHelper.showMenu(toolbar);
          }
        }
      });

      // Posting waits for layout, so the icon's on-screen location is measured after it has been
      // placed.
      toolbarLeftIcon.post(new Runnable() {
        @Override
        public void run() {
          int[] location = new int[2];
          toolbarLeftIcon.getLocationOnScreen(location);
          Positioner.instance.savePosition(getHostActivity(), location);
        }
      });
    }
    if (toolbarTitle != null) {
      toolbarTitle.setVisibility(View.VISIBLE);
      toolbarTitle.setText("");

      // When the host activity is not alive, null resources are passed along with the fallback
      // title drawable id.
      Resources resources =
          ActivityUtils.isActivityAlive(getHostActivity()) ? getResources() : null;
      Drawable drawable = ThemeHelper.getInstance().getDrawable(resources, ThemeKeys.TOOLBAR_TITLE,
          R.drawable.replaceable_drawable_toolbar_title_play);
      toolbarTitle
          .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
    if (toolbarRightIcon != null) {
      toolbarRightIcon.setVisibility(View.VISIBLE);
      toolbarRightIcon.setImageResource(R.drawable.replaceable_drawable_history);
      ThemeHelper.tint(toolbarRightIcon, playPage.getRecentlyPlayedIconColor());
      toolbarRightIcon.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          // The right icon posts an OffLine action event and does not check PlaybackChecker.
          ClickReporter.reportToolbarClick();
          EventBus.getDefault()
              .post(new ActionEvent().setAction("OffLine"));
        }
      });
    }

    // The toolbar background image is loaded into toolbarBg through ThemeHelper.
    ThemeHelper.getInstance().loadBackground("onlineImg_toolbar_bg.png", toolbarBg);
  }
}
