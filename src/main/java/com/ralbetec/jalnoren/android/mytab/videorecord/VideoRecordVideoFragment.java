/*
 * Shows the user's video play history as a list, with an edit mode for selecting and deleting
 * records and a bottom bar for select-all and delete. Records are reloaded from RecordApi whenever
 * the page becomes visible, when a sync event finishes and after a successful delete. loadRecords
 * refills the records list that was handed to the adapter, and refreshView then redraws the list,
 * the empty view and the bottom bar. Edit mode is switched by DownloadEventInfo events of type 12.
 * selectedCount must stay in step with the selected flags in records, because the select-all and
 * delete choices compare it with records.size(). EventBus registration is done in initView and
 * undone in onDestroy.
 */
package com.ralbetec.jalnoren.android.mytab.videorecord;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.base.ContextHolder;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.android.util.CollectionUtils;
import com.ralbetec.jalnoren.android.mytab.OfflineDownloadFragment;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.android.mytab.widget.ListFooterView;
import com.ralbetec.jalnoren.base.dialog.comment.CommentDialogHelper;
import com.ralbetec.jalnoren.base.tab.VideoRecordPlayUtil;
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter;
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils;
import com.ralbetec.jalnoren.core.service.baseview.BaseVisibilityFragment;
import com.ralbetec.jalnoren.core.service.util.SoundEffectUtil;
import com.ralbetec.jalnoren.core.service.util.lambda.IAction;
import com.ralbetec.jalnoren.core.widget.dialog.CommonDialog;
import com.ralbetec.jalnoren.core.widget.dialog.DialogClickListener;
import com.ralbetec.jalnoren.record.RecordApi;
import com.ralbetec.jalnoren.record.base.table.RecordViewBean;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import com.ralbetec.jalnoren.core.service.util.ToastUtil;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import navigation.ArgumentBundleUtils;

import downloadevent.DownloadEventInfo;
import downloadevent.DownloadStateEvent;
import sync.RecordSyncEvent;
import com.ralbetec.jalnoren.android.mytab.SwitchTabEvent;
import com.ralbetec.jalnoren.android.mytab.SelectBarUpdater;
import com.ralbetec.jalnoren.android.mytab.BottomBarAnimator;

public class VideoRecordVideoFragment extends BaseVisibilityFragment implements View.OnClickListener {
  RecyclerView recyclerView;
  TextView selectView;

  /**
   * Raised or lowered by one on item taps in edit mode, set to records.size() on select-all and
   * zeroed by resetSelection.
   */
  private int selectedCount;//已选择总数
  private VideoRecordAdapter videoAdapter;
  /**
   * Cleared and refilled in place by loadRecords; the per-item selection flags live on its
   * elements.
   */
  private ArrayList<RecordViewBean> records = new ArrayList<>();//存放原始数据源
  /**
   * Built the first time the user deletes every record, then reused; it is dismissed whenever the
   * page becomes visible again.
   */
  private CommonDialog deleteDialog;//删除问询框对象
  private Disposable loadDisposable;//加载视频Disposable
  private Disposable deleteDisposable;//删除视频Disposable
  /**
   * Makes the page-entry event report at most once per fragment instance, and only when
   * belongActivity is true.
   */
  private boolean firstVisible = true;
  /**
   * Read from the KEY_BELONG_ACTIVITY argument; when true, initView sets the bottom bar's bottom
   * margin to zero.
   */
  private boolean belongActivity;  //页面是否归属于Activity

  TextView deleteView;

  ViewGroup bottomBar;

  /**
   * 注册EventBus
   */
  private void registerEventBus() {
    EventBus.getDefault().register(VideoRecordVideoFragment.this);
  }

  /**
   * 删除已选中的记录
   */
  private void deleteRecords() {
    // The loading dialog is hidden in both the success and the error callback.
    showLoadingDialog("");
    // A true result turns edit mode off and reloads, and the success toast waits for the reload's
    // callback; false or an error only shows the failure toast.
    deleteDisposable = RecordDataHelper.deleteRecords(records).subscribe(aBoolean -> {
      hideLoadingDialog();
      if (aBoolean) {
        if (videoAdapter != null) {
          videoAdapter.setEditMode(false);
        }
        loadRecords(() -> {
          showDeleteSucceed();
        });
      } else {
        ToastUtil.showShortToast(mActivity, VideoRecordVideoFragment.this.getString(R.string.my_tab_record_delect_failed));
      }
    }, throwable -> {
      hideLoadingDialog();
      ToastUtil.showShortToast(mActivity, VideoRecordVideoFragment.this.getString(R.string.my_tab_record_delect_failed));
    });
  }

  @Override
  public void loadData() {
  }

  private void showDeleteSucceed() {
    ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_record_delect_succeed));
  }

  /**
   * 刷新视频数据
   */
  private void refreshView() {
    // With an empty list the empty view is shown and the bottom bar is hidden without animation.
    // Otherwise the bar animates in while editing, or animates out and is hidden when not editing.
    if (records.size() == 0) {
      showEmptyViewDefault(getString(R.string.my_tab_record_no_video_record), false);
      bottomBar.setVisibility(View.GONE);
    } else {
      showContentView();
      if (videoAdapter.isEditMode()) {
        BottomBarAnimator.animate(bottomBar, recyclerView, true);
      } else {
        BottomBarAnimator.animate(bottomBar, recyclerView, false);
        bottomBar.setVisibility(View.GONE);
      }
      refreshSelectInfo();
      // The adapter is built here if it is still missing; otherwise all rows are rebound so
      // changes to edit mode and selection show up.
      if (videoAdapter == null) {
        initAdapter();
      } else {
        videoAdapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * 刷新页面已选数据展示
   */
  private void refreshSelectInfo() {
    SelectBarUpdater.update(mActivity, selectedCount, records.size(), deleteView, selectView);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.my_tab_record_fragment_video;
  }

  @Override
  protected IPresenter initPresenter() {
    return null;
  }

  @Override
  protected void initView(View rootView, @Nullable Bundle savedInstanceState) {
    recyclerView = rootView.findViewById(R.id.my_tab_record_rv_video);
    deleteView = rootView.findViewById(R.id.commonBottomBarDelete);
    bottomBar = rootView.findViewById(R.id.commonBottomBar);
    selectView = rootView.findViewById(R.id.commonBottomBarSelect);
    // Arguments are optional; without them belongActivity stays false and the margin is left as it
    // is.
    if (getArguments() != null) {
      belongActivity = getArguments().getBoolean("KEY_BELONG_ACTIVITY", false);
      if (belongActivity) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomBar.getLayoutParams();
        layoutParams.bottomMargin = 0;
        bottomBar.setLayoutParams(layoutParams);
      }

    }
    // Views are looked up first because the click listeners and initAdapter use recyclerView and
    // the bottom bar views.
    initBottomBar(rootView);
    registerEventBus();
    initAdapter();
  }

  /**
   * 恢复之前条目状态
   */
  private void resetSelection() {
    // Clears every flag and the counter together so that selectedCount keeps matching the flags.
    for (RecordViewBean bt : records) {
      bt.setSelected(false);
    }
    selectedCount = 0;
  }

  /**
   * 底部操作栏相关点击事件的操作逻辑
   *
   * @param rootView 底部操作栏View
   */
  private void initBottomBar(@NonNull View rootView) {
    //底部操作栏
    rootView.findViewById(R.id.commonBottomBarSelect).setOnClickListener(this);
    rootView.findViewById(R.id.commonBottomBarDelete).setOnClickListener(this);
  }

  public void onDeleteClick() {
    EventReporter.INSTANCE.submitDownloadPageEvent("删除", "", "", "", getSource());
    // There are three cases: nothing selected shows a toast; all records selected asks for
    // confirmation first; a partial selection deletes at once. For example, 3 of 5 selected
    // deletes with no dialog.
    if (selectedCount == 0) {
      ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_record_please_select_video));
    } else if (selectedCount == records.size()) {
      if (deleteDialog == null) {
        // Only confirm acts; cancel and dismiss do nothing, so closing the dialog leaves the
        // selection unchanged.
        deleteDialog = new CommonDialog(mActivity,
            getString(R.string.common_cancel),
            getString(R.string.common_confirm),
            getString(R.string.my_tab_record_delete_check_dailog_msg),
            new DialogClickListener() {
              @Override
              public void onCancel() {

              }

              @Override
              public void onDismiss(boolean clicked) {

              }

              @Override
              public void onConfirm() {
                deleteRecords();
              }
            },
            true, true, false, false, 0.8f);
      }
      deleteDialog.show();
    } else {
      deleteRecords();
    }
  }

  public void onSelectAllClick() {
    // Toggle: when everything is already selected the selection is cleared, otherwise every record
    // is selected. With 0 records, 0 equals 0, so the list is reset.
    if (selectedCount == records.size()) {
      resetSelection();
    } else {
      for (RecordViewBean bt : records) {
        bt.setSelected(true);
      }
      selectedCount = records.size();
    }
    refreshView();
    // Compared after the toggle, so the first label is reported only when every record ended up
    // selected.
    if (selectedCount == records.size()) {
      EventReporter.INSTANCE.submitDownloadPageEvent("全选", "", "", "", getSource());
    } else {
      EventReporter.INSTANCE.submitDownloadPageEvent("全选取消", "", "", "", getSource());
    }
  }

  /**
   * 初始化列表
   */
  private void initAdapter() {
    videoAdapter = new VideoRecordAdapter(records);
    ListFooterView.attachFooter(mActivity, videoAdapter);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.setAdapter(videoAdapter);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }
    });

    // In edit mode a tap flips the record's selection and moves selectedCount by one; otherwise it
    // reports the tap and plays the record.
    videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SoundEffectUtil.INSTANCE.playClickSound();
        // The adapter position is used directly as an index into records.
        final RecordViewBean recordViewBean = records.get(position);
        if (videoAdapter.isEditMode()) {
          if (recordViewBean.isSelected()) {
            recordViewBean.setSelected(false);
            selectedCount = selectedCount - 1;
            EventReporter.INSTANCE.submitDownloadPageEvent("取消选中视频", "", recordViewBean.getAlbumID(), "", getSource());
          } else {
            recordViewBean.setSelected(true);
            selectedCount = selectedCount + 1;
            EventReporter.INSTANCE.submitDownloadPageEvent("选中视频", "", recordViewBean.getAlbumID(), "", getSource());
          }
          refreshView();
        } else {
          EventReporter.INSTANCE.submitDownloadPageEvent("点击视频专辑", "", recordViewBean.getAlbumID(), "", getSource());
          playVideo(position);
        }
      }
    });
  }

  /**
   * 播放
   */
  private void playVideo(int position) {
    // The entry source comes from the arguments, so without arguments a tap plays nothing.
    if (getArguments() != null) {
      String bannerChildFrom = ArgumentBundleUtils.getSource(getArguments());
      VideoRecordPlayUtil.openHistoryVideo(position, bannerChildFrom, records, mActivity, intent -> onPlayResult(intent));
    }
  }

  private void onPlayResult(Intent intent) {
    if (recyclerView != null) {
      // The comment prompt is posted on the list view and runs 500 ms after the play result
      // arrives; it is skipped once the view is gone.
      recyclerView.postDelayed(() -> showMarketComment(), 500);
    }
  }

  /**
   * 播放中点击问询开启好评弹框
   */
  private void showMarketComment() {
    if (CommentDialogHelper.Companion.shouldShow()) {
      CommentDialogHelper.Companion.show(mActivity.getSupportFragmentManager(), null, getSource());
    }
  }

  /**
   * 获取当前分类Title
   */
  public String getColumnName() {
    if (getArguments() != null) {
      return getArguments().getString("title", "");
    } else {
      return "";
    }
  }

  /**
   * 获取入口来源。
   *
   * @return 入口来源。
   */
  private String getSource() {
    // When arguments exist, their source value is used, or an empty string if the key is absent.
    // Without arguments, a fixed label is returned, chosen by whether the parent is
    // OfflineDownloadFragment.
    if (getArguments() != null) {
      return getArguments().getString("source", "");
    }
    if (getParentFragment() instanceof OfflineDownloadFragment) {
      return "离线观看页";
    }
    return "好看页";
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.commonBottomBarSelect) {
      onSelectAllClick();
    } else if (v.getId() == R.id.commonBottomBarDelete) {
      onDeleteClick();
    }
  }

  @Override
  protected void onVisibilityChanged(boolean isVisibleToUser) {
    super.onVisibilityChanged(isVisibleToUser);
    // Becoming visible closes any leftover dialog and reloads. Becoming hidden leaves edit mode,
    // clears the selection, redraws the page and cancels the primary toast.
    if (isVisibleToUser) {
      if (deleteDialog != null) {
        deleteDialog.dismiss();
      }

      loadRecords(null);
      if (firstVisible && belongActivity) {
        EventReporter.INSTANCE.submitDownloadPageEvent("最近播放页-进入", "", "", "", getSource());
        firstVisible = false;
      }
    } else {
      videoAdapter.setEditMode(false);
      resetSelection();
      refreshView();
      ToastUtil.cancelPrimaryToast();
    }
  }

  @Override
  public void onDestroy() {
    // Pending load and delete subscriptions are disposed so their callbacks do not reach this
    // fragment after it is destroyed.
    if (loadDisposable != null && !loadDisposable.isDisposed()) {
      loadDisposable.dispose();
    }

    if (deleteDisposable != null && !deleteDisposable.isDisposed()) {
      deleteDisposable.dispose();
    }

    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * 编辑状态切换事件
   */
  @Subscribe
  public void onEventMgrThread(DownloadEventInfo recordActionEvent) {
    // Only type 12 is handled. State 2 leaves edit mode, state 1 enters it, and any other state
    // keeps the current mode; in every case the selection is reset and the page redrawn.
    if (12 == recordActionEvent.getType()) {
      final int state = recordActionEvent.getState();   //编辑按钮状态以及具体事件
      switch (state) {
        case 2:
          videoAdapter.setEditMode(false);
          break;
        case 1:
          videoAdapter.setEditMode(true);
          break;
        default:
          break;
      }
      resetSelection();
      refreshView();
    }
  }

  @SuppressLint("CheckResult")
  private void loadRecords(IAction recordActionCallback) {
    // RecordApi is read on the calling thread. For a non-empty list, the Observable emits on the
    // io scheduler and hands the result to the main thread.
    final List<RecordViewBean> list = RecordApi.getAllRecords();
    if (CollectionUtils.isEmpty(list)) {
      // The empty-list path updates the page synchronously, and the callback is invoked.
      records.clear();
      if (recordActionCallback != null) {
        recordActionCallback.call();
      }
      postRecordState();
      refreshView();
    } else {
      // Unlike the empty path, this one also turns edit mode off. The callback runs before
      // postRecordState and refreshView, so the toast from a delete or sync appears before the
      // redraw.
      loadDisposable = Observable.just(list)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(recordViews -> {
            records.clear();
            records.addAll(recordViews);
            if (recordActionCallback != null) {
              recordActionCallback.call();
            }
            postRecordState();
            if (videoAdapter != null) {
              videoAdapter.setEditMode(false);
            }
            refreshView();
          }, throwable -> {
            // On error the list is emptied and the empty state is shown, the callback is not
            // invoked, and the message is reported as debug data.
            if (records == null) {
              records = new ArrayList<>();
            } else {
              records.clear();
            }
            refreshView();
            SharjahUtils.reportDebugData("最近播放页", throwable.getMessage());
          });
    }
  }

  @Subscribe
  public void onEventUserRecordSync(RecordSyncEvent event) {
    // Ignored while the page is hidden. State 1 shows a loading dialog; any other state hides it
    // and reloads, then shows the refresh toast.
    if (isFragmentVisible()) {
      if (event.state == 1) {
        showLoadingDialog("");
      } else {
        hideLoadingDialog();
        loadRecords(() -> {
          showRefreshToast();
        });
      }
    }
  }

  private void showRefreshToast() {
    // The refresh toast is shown only when the reload left at least one record.
    if (records != null && !records.isEmpty()) {
      ToastUtil.cancelPrimaryToast();
      ToastUtil.showLongToast(mActivity, getString(R.string.my_tab_login_after_record_refresh));
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSwitchEvent(SwitchTabEvent event) {
    // Scrolls to the top only for tab clicks, when the bottom bar is not visible, when the parent
    // is OfflineDownloadFragment, when this page is its current page, and when the list has a
    // layout manager.
    if (event.getType() == SwitchTabEvent.TYPE_CLICK) {
      if (bottomBar == null || bottomBar.getVisibility() == View.VISIBLE) {
        return;
      }
      if (getParentFragment() instanceof OfflineDownloadFragment) {
        if (((OfflineDownloadFragment) getParentFragment()).getCurrentFragment() == this) {
          if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return;
          }
          EventReporter.INSTANCE.submitDownloadPageEvent(String.format("单击导航栏-%s页", getColumnName()), "", "", "", getSource());
          ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        }
      }
    }
  }

  @Override
  public void showEmptyViewDefault(String message, boolean showButton) {
    super.showEmptyViewDefault(message, showButton);
    // Pads the bottom of the base module's empty view by the sum of two bar heights, so the empty
    // message sits above those bars.
    final View rootView = this.rootView.findViewById(com.ralbetec.jalnoren.base.R.id.clEmpty);
    if (rootView != null) {
      int bottomPadding = ContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.common_tab_storage_bar_height);
      int bottomPadding2 = ContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.common_main_tab_height);
      rootView.setPadding(0, 0, 0, bottomPadding + bottomPadding2);
    }
  }

  private void postRecordState() {
    // Posts DownloadStateEvent(12, 1) when records exist and DownloadStateEvent(13, 0) when the
    // list is empty.
    if (records.size() > 0) {
      EventBus.getDefault().post(new DownloadStateEvent(12, 1));
    } else {
      EventBus.getDefault().post(new DownloadStateEvent(13, 0));
    }
  }
}
