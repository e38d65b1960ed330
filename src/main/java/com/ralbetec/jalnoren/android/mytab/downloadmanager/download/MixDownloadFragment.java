/*
 * Shows the downloaded content as one list: albums holding at least two videos come first, folded
 * to three behind an expand row, and single videos follow. reloadData reads both sources on io
 * threads and zips them. mergeData then rebuilds the items list that the adapter shares, leaves
 * edit mode, posts a count event and refreshes the storage bar. Edit mode is switched on and off
 * by visibility changes and DownloadEventInfo events, and it drives the select-all and delete bar.
 * Tapping a finished video plays every finished video in the list; tapping an unfinished one
 * pauses or resumes it by state, behind network, mobile-data and parent gates.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.download;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.android.util.CollectionUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.SDCardUtils;
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.VideoDownloadHelper;
import com.ralbetec.jalnoren.android.download.state.DownloadState;
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil;
import com.ralbetec.jalnoren.android.mytab.OfflineDownloadFragment;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.adapter.MixDownloadAdapter;
import com.ralbetec.jalnoren.base.dialog.comment.CommentDialogHelper;
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;
import com.ralbetec.jalnoren.base.remoteload.RemoteLoadManager;
import com.ralbetec.jalnoren.base.utils.JumpUtil;
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter;
import com.ralbetec.jalnoren.base.video.VideoDownloadUtil;
import com.ralbetec.jalnoren.base.video.bean.VideoOfflineBean;
import com.ralbetec.jalnoren.core.service.ModuleRouter;
import com.ralbetec.jalnoren.core.service.baseview.BaseVisibilityFragment;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;
import com.ralbetec.jalnoren.core.widget.dialog.CommonDialog;
import com.ralbetec.jalnoren.core.widget.dialog.DialogClickListener;

import parentcheck.ParentCheckDialog;
import parentcheck.ParentCheckDialogListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.ralbetec.jalnoren.core.service.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import navigation.ArgumentBundleUtils;

import repository.DownloadRepository;

import com.ralbetec.jalnoren.android.mytab.BottomBarAnimator;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.mytab.SwitchTabEvent;
import downloadevent.DownloadStateEvent;
import downloadevent.ItemSelectEvent;
import downloadevent.DownloadEventInfo;
import com.ralbetec.jalnoren.android.mytab.SelectBarUpdater;

public class MixDownloadFragment extends BaseVisibilityFragment implements View.OnClickListener {
    /**
     * Built in setupRecyclerView with the items list itself, so every change to items must be
     * followed by a notify call on this adapter.
     */
    private MixDownloadAdapter adapter;
    /**
     * Display order is the albums, then an optional type 4 expand row, then the videos. Type 2
     * rows carry a DownloadAlbumBean and type 3 rows carry a VideoDetailBean.
     */
    private ArrayList<VideoOfflineBean> items = new ArrayList();
    /**
     * Holds the albums past the third while the list is folded. They are spliced into items at the
     * expand row when it is clicked, and the list is cleared on every merge.
     */
    private ArrayList<VideoOfflineBean> hiddenItems = new ArrayList();
    ProgressBar memoryProgress;
    TextView memoryInfo;
    TextView selectButton;
    RecyclerView recyclerView;
    TextView deleteButton;
    ViewGroup bottomBar;
    /**
     * Makes the page-enter event fire only once for each instance of this fragment, even though
     * onVisibilityChanged runs on every show.
     */
    private boolean firstEnter = true;

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_mix_download_fragment;
    }

    @Override
    protected int setLoadingLayoutId() {
        return R.id.my_tab_download_rv_video_action;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        // Closes any parent check still open, then reloads, because downloads may have changed
        // while the page was hidden.
        if (isVisibleToUser) {
            if (ParentChecker.Companion.isShowing(mActivity)) {
                ParentChecker.Companion.dismiss(mActivity);
            }
            reloadData();

            if (firstEnter) {
                EventReporter.INSTANCE.submitDownloadPageEvent("我的下载页-进入", "", "", "", "");
                firstEnter = false;
            }
        } else {
            // Leaving the page drops edit mode, which also clears all selection flags.
            setEditMode(false);
        }
    }

    public String getColumnName() {
        // Falls back to an empty string when there are no arguments or no title. The result is
        // used only in the tab-click event label.
        return getArguments() != null ? getArguments().getString("title", "") : "";
    }

    /**
     * 在此编写view的初始化代码
     */
    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        // The guard stops a second register from throwing if the view is built again while this
        // instance is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recyclerView = root.findViewById(R.id.my_tab_download_rv_video_action);
        deleteButton = root.findViewById(R.id.commonBottomBarDelete);
        bottomBar = root.findViewById(R.id.commonBottomBar);
        selectButton = root.findViewById(R.id.commonBottomBarSelect);
        memoryProgress = root.findViewById(R.id.my_tab_download_pb_memory);
        // In right-to-left layouts the bar is turned 180 degrees so that the used share fills from
        // the reading start.
        memoryProgress.setRotation(AppLanguageUtil.INSTANCE.isRtlLayout() ? 180F : 0F);
        memoryInfo = root.findViewById(R.id.my_tab_download_tv_memory);

        selectButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        ((OfflineDownloadFragment) getParentFragment()).addOnVisibilityChangedListener(this);

        setupRecyclerView();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        //全选 & 取消全选
        if (v.getId() == R.id.commonBottomBarSelect) {
            toggleSelectAll();
            //删除
        } else if (v.getId() == R.id.commonBottomBarDelete) {
            onDeleteClick();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (adapter != null) {
            // Lets the adapter release the view holders it registered once the fragment is gone.
            adapter.unregisterHolders();
        }
    }

    @Subscribe
    public void onEventMainThread(ItemSelectEvent event) {
        if (adapter == null) {
            return;
        }
        String action = event.getAction();
        switch (action) {
            case "item_select":
                // Payload 1 asks the adapter for a partial rebind of the one row. The bottom bar
                // then recounts the selection.
                adapter.notifyItemChanged(event.getPosition(), 1);
                updateBottomBar();
                break;
        }
    }

    @Subscribe
    public void onEventMgrThread(DownloadEventInfo event) {
        // Only events of type 6 concern this page. State 1 enters edit mode, state 2 leaves it,
        // and any other state is ignored.
        if (6 != event.getType()) {
            return;
        }
        switch (event.getState()) {
            case 1:
                setEditMode(true);
                break;

            case 2:
                setEditMode(false);
                break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchEvent(SwitchTabEvent event) {
        if (event.getType() != SwitchTabEvent.TYPE_CLICK) {
            return;
        }
        // A visible bottom bar means edit mode is on, so a tab click does not scroll the list away
        // from the user's selection.
        if (bottomBar.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!(getParentFragment() instanceof OfflineDownloadFragment)) {
            return;
        }
        //当前子页不是当前可见的子页
        if (((OfflineDownloadFragment)getParentFragment()).getCurrentFragment() != this) {
            return;
        }
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return;
        }
        EventReporter.INSTANCE.submitDownloadPageEvent(String.format("单击导航栏-%s页", getColumnName()), "", "", "", "");
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
    }

    public void onDeleteClick() {
        EventReporter.INSTANCE.submitDownloadPageEvent("删除", "", "", "", "");
        Pair<Integer, Integer> count = countSelected();
        int videoCount = count.first;
        int albumCount = count.second;
        // Decides how deletion proceeds. Nothing selected shows a hint. Up to two videos with no
        // album are deleted at once. Anything larger needs the parent check first, for example
        // three videos, or one video and one album.
        if (videoCount + albumCount == 0) {
            ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_record_please_select_video));
        } else if (videoCount <= 2 && albumCount <= 0) {
            deleteSelected();
        } else {
            OnResultCallback listener = new OnResultCallback() {
                @Override
                public void onSuccess(Intent data) {
                    deleteSelected();
                }

                @Override
                public void onCancel(Intent data) {

                }
            };

            // Deletion runs only in onSuccess. Cancelling the check leaves the list and the
            // selection as they are.
            ParentChecker.Companion.show(mActivity, new ParentCheckArgs("PARENTS_CHECK_VIDEO_DELETE？", "", false), listener);
        }
    }

    private void removeVideo(VideoDetailBean item, Iterator<VideoOfflineBean> itor) {
        // Removing through the iterator keeps the loop in deleteSelected valid. The stored
        // download is then looked up by id and language and removed.
        itor.remove();
        DownloadInfo info = VideoDownloadHelper.getDownloadInfo(item.getID() + "", item.getDefaultLang());
        DownloadManager.removeDownload3(info);
    }

    private void removeAlbum(DownloadAlbumBean downloadAlbumBean, Iterator<VideoOfflineBean> itor) {
        itor.remove();
        // Same pattern for albums: the row is dropped from items, then the album's downloads are
        // deleted through DownloadManager.
        DownloadManager.deleteDownloadAlbumBean4(downloadAlbumBean, 0);
    }

    private void handleVideoDownload(VideoDetailBean item) {
        int videoId = item.getID();
        int state = item.getState();
        // State 2 pauses. States 3 and 4 need a connection, and otherwise show the no-network
        // toast and stop. Any other state does nothing.
        switch (state) {
            case 2:
                VideoDownloadHelper.pauseDownload(videoId + "", item.getDefaultLang());
                break;

            case 4:
                if (!NetworkUtils.isConnected(mActivity)) {
                    ToastUtil.showShortToastRes(mActivity, R.string.common_no_net);
                    return;
                }
                DownloadInfo info = VideoDownloadHelper.getDownloadInfo(videoId + "", item.getDefaultLang());
                if (info != null) {
                    // Copies the album fields from the stored DownloadInfo onto the bean so the
                    // new download request keeps its album grouping.
                    item.setAlbumId(info.getAlbumId());
                    item.setAlbumName(info.getAlbumName());
                    item.setAlbumImage(info.getAlbumImage());
                    item.setAlbumDescribe(info.getAlbumDescribe());
                    item.setAlbumSource(info.getAlbumSource());
                }
                downloadWithNetworkCheck(item, 1);
                break;

            case 3:
                if (!NetworkUtils.isConnected(mActivity)) {
                    ToastUtil.showShortToastRes(mActivity, R.string.common_no_net);
                    return;
                }
                String downloadUrl = "";
                info = VideoDownloadHelper.getDownloadInfo(videoId + "", item.getDefaultLang());
                if (info != null) {
                    item.setAlbumId(info.getAlbumId());
                    item.setAlbumName(info.getAlbumName());
                    item.setAlbumImage(info.getAlbumImage());
                    item.setAlbumDescribe(info.getAlbumDescribe());
                    item.setAlbumSource(info.getAlbumSource());
                    downloadUrl = info.getDownloadUrl();
                }
                // With no stored download URL the request goes through the policy path with from
                // 0. Otherwise the existing task is restarted through downloadVideo and its
                // network and parent gates.
                if (TextUtils.isEmpty(downloadUrl)) {
                    downloadWithNetworkCheck(item, 0);
                } else {
                    downloadVideo(videoId, item);
                }
                break;

            default:
                break;
        }
    }

    private Pair<Integer, Integer> countSelected() {
        int videoSelectedCount = 0;
        int albumSelectedCount = 0;
        // The expand row is skipped. Only selected video rows (type 3) and album rows (type 2) are
        // counted, as first and second of the pair.
        for (VideoOfflineBean item : items) {
            if (item.getItemType() == 4) {
                continue;
            }
            if (item.isSelected() && item.getItemType() == 3) {
                videoSelectedCount++;
            }
            if (item.isSelected() && item.getItemType() == 2) {
                albumSelectedCount++;
            }
        }
        return new Pair<>(videoSelectedCount, albumSelectedCount);
    }

    private int getSelectedCount() {
        Pair<Integer, Integer> count = countSelected();
        return count.first + count.second;
    }

    private void deleteSelected() {
        Iterator<VideoOfflineBean> itor = items.iterator();
        while (itor.hasNext()) {
            VideoOfflineBean item = itor.next();
            // The expand row is never deleted, even when select-all has flagged it.
            if (item.getItemType() == 4) {
                continue;
            }
            if (item.isSelected()) {
                if (item.getItemType() == 3) {
                    removeVideo(item.getVideoDetailBean(), itor);
                } else if (item.getItemType() == 2) {
                    removeAlbum(item.getDownloadAlbumBean(), itor);
                }
            }
        }
        // Order matters. Edit mode is left first so the bar hides and the selection flags reset,
        // then the count event and storage info update, and finally reloadData rebuilds the list
        // from the stores.
        setEditMode(false);
        notifyCountChanged();
        ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_record_delect_succeed));

        reloadData();
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new MixDownloadAdapter(items, "download");
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                //点击更多
                if (view.getId() == R.id.linMore) {
                    // The clicked expand row is replaced in place by the hidden albums. Setting
                    // the all-selected flag makes later merges keep every album visible instead of
                    // folding them again.
                    items.remove(position);
                    items.addAll(position, hiddenItems);
                    adapter.notifyDataSetChanged();
                    MixDownloadFragment.this.adapter.setAllSelected(true);
                    EventReporter.INSTANCE.submitDownloadPageEvent("展开更多", "", "", "", "");
                    hiddenItems.clear();
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Only album and video rows respond to a tap. The expand row is handled by the
                // child click listener above.
                VideoOfflineBean item = items.get(position);
                switch (item.getItemType()) {
                    case 2:
                        MixDownloadFragment.this.handleAlbumItemClick(view, position, item);
                        break;

                    case 3:
                        MixDownloadFragment.this.handleVideoItemClick(view, position, item);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    private void reloadData() {
        // Both loaders run on the io scheduler and deliver on the main thread.
        Observable<List<DownloadAlbumBean>> o1 = Observable.<List<DownloadAlbumBean>>create(MixDownloadFragment::loadAlbums)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

        Observable<List<VideoDetailBean>> o2 = Observable.<List<VideoDetailBean>>create(MixDownloadFragment::loadVideos)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

        // zip waits until both lists have arrived. o2 (videos) comes first to match the parameter
        // order of mergeData(videos, albums). mergeData changes the adapter and views, so it
        // relies on both sources being observed on io.reactivex.android.schedulers.AndroidSchedulers.mainThread().
        Observable.zip(o2, o1, this::mergeData)
                .subscribe(new Observer<List<VideoOfflineBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<VideoOfflineBean> list) {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private static void loadAlbums(ObservableEmitter emitter) throws Exception {
        // The source list is copied into a new ArrayList before filtering, so removing entries
        // here never touches the list that DownloadManager returned.
        List<DownloadAlbumBean> list = new ArrayList<DownloadAlbumBean>(DownloadManager.getVideoDownloadAlbumBeanList2());
        Iterator<DownloadAlbumBean> itor = list.iterator();
        while (itor.hasNext()) {
            DownloadAlbumBean bean = itor.next();
            // 过滤掉只有一个视频的专辑
            if (bean.getAlbumNumber() < 2) {
                itor.remove();
            }
        }

        emitter.onNext(list);
        emitter.onComplete();
    }

    private static void loadVideos(ObservableEmitter emitter) throws Exception {
        // Emits the downloaded videos in the order the repository returns them. That order becomes
        // the display order of the video section.
        emitter.onNext(DownloadRepository.getDownloadVideos());
        emitter.onComplete();
    }

    private List<VideoOfflineBean> mergeData(List<VideoDetailBean> videos, List<DownloadAlbumBean> albums) throws Exception {
        // Both lists are cleared first so a repeated reload replaces the rows instead of adding
        // them twice.
        items.clear();
        hiddenItems.clear();
        addAlbumItems(albums);
        addVideoItems(videos);

        if (CollectionUtils.isNotEmpty(items)) {
            showContentView();
        } else {
            // An empty result resets the expand flag, so the next non-empty load folds the albums
            // again.
            adapter.setAllSelected(false);
            showEmptyViewDefault(getString(R.string.my_tab_downloadmanager_no_download_video), false);
        }
        // Called after every merge, so a reload always ends outside edit mode with nothing
        // selected.
        setEditMode(false);
        notifyCountChanged();

        // Returns the same items instance the adapter holds. The subscriber ignores the value.
        return items;
    }

    private void handleResult(Intent data) {
        if (recyclerView != null) {
            // The comment dialog is posted on the list 500 ms after the player opens. It is skipped
            // if the view was never created.
            recyclerView.postDelayed(this::showCommentDialog, 500);
        }
    }

    private void showCommentDialog() {
        // The dialog appears only when the helper reports that it should. It is tagged with the
        // download page as its source.
        if (CommentDialogHelper.Companion.shouldShow()) {
            CommentDialogHelper.Companion.show(mActivity.getSupportFragmentManager(), null, "离线页-我的下载页");
        }
    }

    public void toggleSelectAll() {
        // Compares the selected count with the adapter's video count. When they are equal
        // everything is deselected, otherwise everything is selected. For example, with 2 of 5
        // rows selected the tap selects all; a second tap clears them.
        if (getSelectedCount() == adapter.getVideoCount()) {
            EventReporter.INSTANCE.submitDownloadPageEvent("取消全选", "", "", "", "");
            for (VideoOfflineBean item : items) {
                item.setSelected(false);
            }
        } else {
            EventReporter.INSTANCE.submitDownloadPageEvent("全选", "", "", "", "");
            for (VideoOfflineBean item : items) {
                item.setSelected(true);
            }
        }
        adapter.notifyDataSetChanged();
        updateBottomBar();
    }

    public void setEditMode(boolean isEditMode) {
        // The bar height is added to the list's bottom padding in edit mode and subtracted outside
        // it.
        int bottomBarHeight = BBModuleManager.getContext().getResources().getDimensionPixelSize(R.dimen.common_tab_bottom_bar_height);
        if (isEditMode) {
            BottomBarAnimator.animate(bottomBar, recyclerView, true);
        } else {
            BottomBarAnimator.animate(bottomBar, recyclerView, false);
            bottomBar.setVisibility(View.GONE);
            bottomBarHeight = -bottomBarHeight;
        }
        if (adapter != null) {
            adapter.setSelectMode(isEditMode);
            // Selection flags are cleared on both entry and exit, so edit mode always starts with
            // nothing selected.
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setSelected(false);
            }
            adapter.notifyDataSetChanged();
        }
        updateBottomBar();

        int paddingBottom = BBModuleManager.getContext()
                .getResources().getDimensionPixelSize(R.dimen.my_tab_mix_download_rv_padding_bottom);
        // In edit mode the padding is the bar height plus the base padding, for example 56 + 16 =
        // 72 px. Outside edit mode the sum is -56 + 16 = -40, so max keeps the base 16.
        int recycleViewPaddingBottom = Math.max(bottomBarHeight + paddingBottom, paddingBottom);
        recyclerView.setPadding(recyclerView.getPaddingLeft(),
                recyclerView.getPaddingTop(), recyclerView.getPaddingRight(),
                recycleViewPaddingBottom);
    }

    private void updateBottomBar() {
        // Refreshes the delete and select-all labels from the current selected count and the
        // adapter's video count.
        SelectBarUpdater.update(mActivity, getSelectedCount(), adapter.getVideoCount(),
                deleteButton, selectButton);
    }

    public int getItemCount() {
        // Counts every row, including a possible expand row.
        return items == null ? 0 : items.size();
    }

    private void addVideoItems(List<VideoDetailBean> downloadOfflineList) {

        int size = downloadOfflineList != null ? downloadOfflineList.size() : 0;
        if (size > 0) {
            for (int i = 0; i < downloadOfflineList.size(); i++) {
                VideoDetailBean video = downloadOfflineList.get(i);
                VideoOfflineBean model = new VideoOfflineBean(3)
                        .setVideoDetailBean(video)
                        .setFirstVideo(i == 0);
                items.add(model);
            }
        }
    }

    private void addAlbumItems(List<DownloadAlbumBean> downloadAlbumList) {
        int size = downloadAlbumList != null ? downloadAlbumList.size() : 0;
        if (size > 0) {
            // When the expand flag is set every album is shown. Otherwise the albums are folded
            // after the third.
            boolean all = adapter != null && adapter.isAllSelected();
            // 未展开时只显示前3个专辑，其余放入隐藏列表
            for (int i = 0; i < downloadAlbumList.size(); i++) {
                // With 5 albums: albums 0 to 2 go to items, the expand row is added when i reaches
                // 3, and albums 3 and 4 go to hiddenItems. With exactly 3 albums no expand row is
                // added.
                if (!all && i == 3) {
                    items.add(new VideoOfflineBean(4));
                }

                DownloadAlbumBean album = downloadAlbumList.get(i);
                if (all || i <= 2) {
                    items.add(new VideoOfflineBean(2)
                            .setDownloadAlbumBean(album));
                } else {
                    hiddenItems.add(new VideoOfflineBean(2)
                            .setDownloadAlbumBean(album));
                }
            }
        }
    }

    private void updateStorageInfo() {
        long surplusStorge = SDCardUtils.getSDAvailSize();
        long totalStorge = SDCardUtils.getTotalSDMemorySize();
        // The percentage of free space is computed first, and the bar shows the remainder as the
        // used share. With 30 GB free of 120 GB, progress is 25 and the bar shows 75. When the
        // total is 0 the bar shows 100.
        int progress = totalStorge > 0 ? (int) (surplusStorge * 100 / totalStorge) : 0;
        memoryProgress.setProgress(100 - progress);

        // The used figure is the total minus the free space, formatted with the system size
        // formatter.
        String using = android.text.format.Formatter.formatFileSize(mActivity, totalStorge - surplusStorge);
        String surplus = android.text.format.Formatter.formatFileSize(mActivity, surplusStorge);
        memoryInfo.setText(getString(R.string.download_storage_space_info, using, surplus));
    }

    private void notifyCountChanged() {
        if (getItemCount() > 0) {
            // Posts state 1 when the list has rows and state 0 when it is empty. The type 6
            // matches the one the edit-mode subscriber filters on.
            EventBus.getDefault().post(new DownloadStateEvent(6, 1));
        } else {
            EventBus.getDefault().post(new DownloadStateEvent(6, 0));
        }
        updateStorageInfo();
    }

    private void handleVideoItemClick(View view, int position, VideoOfflineBean item) {
        VideoDetailBean data = item.getVideoDetailBean();
        View selectView =
                view.findViewById(R.id.my_tab_download_iv_video_select);
        //编辑状态
        if (selectView.getVisibility() == View.VISIBLE) {
            //item是否已经被选择
            boolean selected = item.isSelected();
            String action = selected ? "取消选中视频单曲" : "选中视频单曲";
            EventReporter.INSTANCE.submitDownloadPageEvent(action, String.valueOf(data.getID()), String.valueOf(data.getAlbumId()), "", "");
            item.setSelected(!selected);
            // The row is refreshed through this fragment's own ItemSelectEvent subscriber, which
            // also updates the bottom bar.
            EventBus.getDefault().post(new ItemSelectEvent("item_select", position));
            return;
        }
        EventReporter.INSTANCE.submitDownloadPageEvent("点击视频单曲", String.valueOf(data.getID()), String.valueOf(data.getAlbumId()), "", "");
        //视频是否下载完成
        DownloadInfo info = VideoDownloadHelper.getDownloadInfo(data.getID() + "", data.getDefaultLang());
        // Only a finished download opens the player. Any other state goes to handleVideoDownload.
        if (info != null && info.getState() == DownloadState.FINISHED) {

            //查询所有item是下载完成的视频
            ArrayList<VideoDetailBean> finishedVideos = new ArrayList<>();
            int currentIndex = 0;
            // Builds a playlist of every finished video in display order. currentIndex is the
            // tapped video's place in that list, found by comparing DownloadInfo references, so it
            // stays 0 unless the lookups return the same instance. Tapping C in A finished, B
            // unfinished, C finished gives the list A, C and index 1.
            for (int i = 0; i < items.size(); i++) {
                VideoOfflineBean item1 = items.get(i);
                if (item1.getItemType() == 3) {
                    VideoDetailBean videoDetailBean = item1.getVideoDetailBean();
                    //查询视频是否已下载完成
                    DownloadInfo info1 = VideoDownloadHelper.getDownloadInfo(
                            videoDetailBean.getID() + "", videoDetailBean.getDefaultLang());
                    if (info1 != null && info1.getState() == DownloadState.FINISHED) {
                        finishedVideos.add(videoDetailBean);
                        //点击视频在已下载完成列表中的索引
                        if (info == info1) {
                            currentIndex = finishedVideos.size() - 1;
                        }
                    }
                }
            }

            for (VideoDetailBean videoInfoBean : finishedVideos) {
                // Clears the switched flag on every bean before they are handed to the player.
                videoInfoBean.setSwitched(false);
            }

            JumpUtil.INSTANCE.openVideoByList(ArgumentBundleUtils.getSource(requireArguments()), "本地下载页", null,
                    currentIndex, null, finishedVideos, 258);
            // Schedules the comment dialog after the player is opened. The null argument is
            // ignored.
            handleResult(null);
        }
        //未下载完成
        else {
            handleVideoDownload(data);
        }
    }

    private void handleAlbumItemClick(View view, int position, VideoOfflineBean item) {
        DownloadAlbumBean album = item.getDownloadAlbumBean();
        //编辑状态
        View selectView =
                view.findViewById(R.id.my_tab_download_iv_video_select);
        // In edit mode the tap toggles the album's selection. Otherwise it opens the album's own
        // video list.
        if (selectView.getVisibility() == View.VISIBLE) {
            boolean selected = item.isSelected();
            String action = selected ? "取消选中视频专辑" : "选中视频专辑";
            EventReporter.INSTANCE.submitDownloadPageEvent(action, "", String.valueOf(album.getAlbumId()), "", "");
            item.setSelected(!selected);
            EventBus.getDefault().post(new ItemSelectEvent("item_select", position));
        } else {
            EventReporter.INSTANCE.submitDownloadPageEvent("点击视频专辑", "", String.valueOf(album.getAlbumId()), "", "");
            Bundle bundle = new Bundle(16);
            bundle.putInt("album_id", album.getAlbumId());
            bundle.putString("album_name", album.getAlbumName());
            bundle.putString("lang", album.getLanguage());
            // The fragment's arguments, such as the source, are appended so the album page carries
            // them on.
            if (getArguments() != null) {
                ArgumentBundleUtils.appendArguments(bundle, getArguments());
            }
            ModuleRouter.getInstance().build("/mytab/download_video_list")
                    .with(bundle).navigation();
        }
    }

    /**
     * 请求下载视频，开始下载时首次给出提示
     */
    private void downloadWithNetworkCheck(VideoDetailBean video, int from) {
        // The policy download checks network, storage and mobile data itself and shows its own
        // start and no-network tips.
        VideoDownloadUtil.downloadByPolicy(video, false, from, false, true);
    }

    private void downloadVideo(final int videoId, final VideoDetailBean video) {
        // Checks run in this order. If remote loading is available, the download starts at once
        // with no start toast. On mobile data the saved permission or a confirm dialog decides.
        // Otherwise a one-time parent check decides.
        if (RemoteLoadManager.getInstance().checkRemoteAvailable(this.mActivity)) {
            VideoDownloadHelper.startDownload(
                    VideoDownloadHelper.getDownloadInfo(videoId + "", video.getDefaultLang()));
            return;
        }

        if (NetworkUtils.isMobilePhoneFlow()) {
            if (com.ralbetec.jalnoren.base.download.VideoDownloadHelper.INSTANCE.getMobileDownloadAllowed()) {
                startDownload(videoId, video);
                return;
            }

            CommonDialog dialog = new CommonDialog(this.mActivity, getString(R.string.common_cancel), getString(R.string.common_confirm),
                    this.mActivity.getString(com.ralbetec.jalnoren.core.service.R.string.common_flow_download_hint),
            new DialogClickListener() {
                @Override
                public void onConfirm() {
                    // Confirming stores the mobile-data permission, so later mobile downloads skip
                    // this dialog and go straight to startDownload.
                    com.ralbetec.jalnoren.base.download.VideoDownloadHelper.INSTANCE.setMobileDownloadAllowed(true);
                    VideoDownloadHelper.startDownload(
                            VideoDownloadHelper.getDownloadInfo(videoId + "", video.getDefaultLang()));
                    if (!com.ralbetec.jalnoren.base.download.VideoDownloadHelper.INSTANCE.getStartToastShown()) {
                        ToastUtil.showShortToast(mActivity, mActivity.getString(com.ralbetec.jalnoren.base.R.string.base_video_download_start));
                        com.ralbetec.jalnoren.base.download.VideoDownloadHelper.INSTANCE.setStartToastShown(true);
                    }
                }

                @Override
                public void onDismiss(boolean clicked) {
                }

                @Override
                public void onCancel() {
                }
            }, false, true, false, false, 0.9f);
            dialog.show();

            return;
        }

        // Once the parent check has been passed and the setting saved, later downloads start
        // without asking again.
        if (SettingHelper.getInstance().isDirty()) {
            startDownload(videoId, video);
            return;
        }

        new ParentCheckDialog(this.mActivity, new ParentCheckDialogListener() {

            @Override
            public void onConfirm() {
                // Marks the check as passed before starting, so the next download takes the direct
                // path above.
                SettingHelper.getInstance().setDirty(true);
                VideoDownloadHelper.startDownload(
                        VideoDownloadHelper.getDownloadInfo(videoId + "", video.getDefaultLang()));
                if (!com.ralbetec.jalnoren.base.download.VideoDownloadHelper.INSTANCE.getStartToastShown()) {
                    ToastUtil.showShortToast(mActivity, mActivity.getString(com.ralbetec.jalnoren.base.R.string.base_video_download_start));
                    com.ralbetec.jalnoren.base.download.VideoDownloadHelper.INSTANCE.setStartToastShown(true);
                }
            }

            @Override
            public void cancel() {
            }
        }, true, "PARENTS_IDENTITY", "PARENTS_CHECK_4G").show();
    }

    private void startDownload(int videoId, VideoDetailBean video) {
        VideoDownloadHelper.startDownload(
                VideoDownloadHelper.getDownloadInfo(videoId + "", video.getDefaultLang()));
        // The start toast is shown only once, guarded by a flag shared with the other start paths
        // in this class.
        if (!com.ralbetec.jalnoren.base.download.VideoDownloadHelper.INSTANCE.getStartToastShown()) {
            ToastUtil.showShortToast(mActivity, this.mActivity.getString(com.ralbetec.jalnoren.base.R.string.base_video_download_start));
            com.ralbetec.jalnoren.base.download.VideoDownloadHelper.INSTANCE.setStartToastShown(true);
        }
    }
}
