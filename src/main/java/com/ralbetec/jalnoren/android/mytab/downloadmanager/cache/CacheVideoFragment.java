/*
 * Shows the cached videos as a selectable list and lets the user open one for playback, move
 * selected ones to downloads, or delete them. The list is built on an IO thread from
 * VideoCacheHelper records, converted to detail beans, and copied into videoList on the main
 * thread. Every action then reads or changes the selected flags on those beans. Edit mode is
 * switched from outside by DownloadEventInfo events of type 0, and the fragment reports whether it
 * has any videos with DownloadStateEvent of type 0. A tap on a row in edit mode posts an
 * ItemSelectEvent, which this same fragment handles to refresh that row and the action bar.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.cache;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import navigation.ArgumentBundleUtils;


import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheBean;
import com.ralbetec.jalnoren.base.framework.ext.BeanExtKt;
import com.ralbetec.jalnoren.base.offline.event.NotifyOfflineDataRefreshEvent;
import com.ralbetec.jalnoren.base.utils.JumpUtil;
import com.ralbetec.jalnoren.base.video.VideoDownloadUtil;
import com.ralbetec.jalnoren.core.service.video.VideoCacheHelper;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.adapter.VideoActionAdapter;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.base.BaseOfflineFragment;
import com.ralbetec.jalnoren.android.mytab.widget.ListFooterView;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;

import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;


import downloadevent.DownloadEventInfo;
import downloadevent.DownloadStateEvent;
import downloadevent.ItemSelectEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;




import com.ralbetec.jalnoren.core.service.util.SoundEffectUtil;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 缓存的视频
 */
public class CacheVideoFragment extends BaseOfflineFragment implements View.OnClickListener {

    LinearLayout loadingLayout;
    TextView moveDownloadView;
    TextView deleteView;
    LinearLayout actionLayout;
    TextView selectButton;
    ImageView loadingImage;
    /**
     * Taken from loadingImage's drawable in initView, then started and stopped around the
     * move-to-download work while loadingLayout is shown.
     */
    private AnimationDrawable loadingAnimation;

    RecyclerView recyclerView;
    private VideoActionAdapter adapter;
    /**
     * Backing list for the adapter. loadVideoList refills it in place and deleteSelectedVideos
     * edits it in place; selection state is kept on the beans themselves.
     */
    private ArrayList<VideoDetailBean> videoList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_download_fragment_common;
    }

    /**
     * Left empty here; this class loads the list from onVisibilityChanged and from the refresh
     * event instead.
     */
    @Override
    public void loadData() {

    }

    private void bindClickListeners(View view) {
        view.findViewById(R.id.my_tab_download_tv_select).setOnClickListener(this);
        view.findViewById(R.id.my_tab_download_tv_move_download).setOnClickListener(this);
        view.findViewById(R.id.my_tab_download_tv_delete).setOnClickListener(this);
    }


    /**
     * Tells listeners whether there is anything to manage: state 1 when at least one video is
     * listed, state 0 when the list is empty, both sent with type 0.
     */
    private void postActionState() {

        if (getVideoCount() > 0) {
            EventBus.getDefault().post(new DownloadStateEvent(0, 1));
        } else {
            EventBus.getDefault().post(new DownloadStateEvent(0, 0));
        }
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            reloadVideoList();
            if (ParentChecker.Companion.isShowing(getActivity())) {
                ParentChecker.Companion.dismiss(requireActivity());
            }
        } else {
            ToastUtil.cancelPrimaryToast();
        }

    }


    /**
     * Binds the views and adds this fragment to the parent's visibility listeners before setting
     * up the adapter. The parent must be a CacheFragment and the loading image's drawable an
     * AnimationDrawable, or the casts throw.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        recyclerView = (RecyclerView) view.findViewById(R.id.my_tab_download_rv_video_action);
        moveDownloadView = (TextView) view.findViewById(R.id.my_tab_download_tv_move_download);
        deleteView = (TextView) view.findViewById(R.id.my_tab_download_tv_delete);
        actionLayout = (LinearLayout) view.findViewById(R.id.my_tab_download_ll_action);
        loadingImage = (ImageView) view.findViewById(R.id.my_tab_download_iv_buffering);
        loadingLayout = (LinearLayout) view.findViewById(R.id.my_tab_download_ll_buffering);
        selectButton = (TextView) view.findViewById(R.id.my_tab_download_tv_select);
        bindClickListeners(view);
        ((CacheFragment) getParentFragment()).addOnVisibilityChangedListener(this);

        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new VideoActionAdapter(videoList, "cache");
        ListFooterView.attachFooter(mActivity, adapter);

        // The adapter observes this fragment's lifecycle; onDestroy releases its holders and
        // removes it again.
        getLifecycle().addObserver(adapter);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });

        // In edit mode the row's selection icon is visible, so a tap only flips that bean's
        // selected flag and posts an ItemSelectEvent. Otherwise the tap plays the click sound,
        // logs analytics, clears the switched flag on every bean and opens the whole list at the
        // tapped position.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                VideoDetailBean data = videoList.get(position);
                if (view.findViewById(R.id.my_tab_download_iv_video_select).getVisibility() == View.VISIBLE) {
                    data.setSelected(!data.isSelected());
                    EventBus.getDefault().post(new ItemSelectEvent("item_select", position));
                    return;
                }

                SoundEffectUtil.INSTANCE.playClickSound();
                ///---------------- 埋点 ----------------
                UmengAssistHelper.eventPot("c009", "video_click", "视频单曲");
                UmengAssistHelper.eventPot("c009", "video_single", data.getID() + "_" + data.getName());
                ///---------------- 埋点 ----------------
                UmengAssistHelper.eventPot("p010", "special_click", "离线观看_自动缓存");
                //复位视频切换状态
                for (VideoDetailBean videoDetailBean : videoList) {
                    // Reset on each bean before videoList is handed to the player, so no entry
                    // starts marked as switched.
                    videoDetailBean.setSwitched(false);
                }
                JumpUtil.INSTANCE.openVideoByList(ArgumentBundleUtils.getSource(getArguments()), "自动缓存页", null, position, null, videoList, 257);
            }
        });

    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.my_tab_download_tv_select) {
            toggleSelectAll();
        } else if (v.getId() == R.id.my_tab_download_tv_move_download) {
            moveToDownload();
        } else if (v.getId() == R.id.my_tab_download_tv_delete) {
            onDeleteClick();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter stays null if initView never ran, so the guard covers destruction before the
        // views were set up.
        if (adapter != null) {
            adapter.releaseHolders();
            getLifecycle().removeObserver(adapter);
        }
    }

    /**
     * 刷新缓存列表
     */
    @Subscribe
    public void onEventMainThread(NotifyOfflineDataRefreshEvent event) {
        // Any offline data refresh event reloads the list from the cache store, and through
        // loadVideoList it also leaves edit mode.
        reloadVideoList();
    }

    /**
     * 设置编辑模式
     */
    @Subscribe
    public void onEventMgrThread(DownloadEventInfo event) {
        // Only type 0 events concern this list. State 1 enters edit mode, state 2 leaves it, and
        // any other state is ignored.
        if (event.getType() != 0) {
            return;
        }
        switch (event.getState()) {
            case 1:
                //进入编辑模式
                setEditMode(true);
                break;
            case 2:
                setEditMode(false);
                break;
            default:
                break;
        }
    }

    /**
     * 点击移动到下载
     */
    @SuppressLint("CheckResult")
    public void moveToDownload() {
        // With nothing selected it only shows a hint. Otherwise it shows the loading overlay,
        // collects the selected beans on the main thread, queues a policy download for each on an
        // IO thread, and reports the result back on the main thread.
        int selectedCount = getSelectedCount();
        if (selectedCount == 0) {
            ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_record_please_select_video));
            return;
        } else {
            loadingAnimation.start();
            loadingLayout.setVisibility(View.VISIBLE);
            // Collected here on the main thread, so the IO work loops over its own list rather
            // than over videoList.
            final ArrayList<VideoDetailBean> selectedVideos = new ArrayList<>();
            for (VideoDetailBean bean : videoList) {
                if (bean.isSelected()) {
                    selectedVideos.add(bean);
                }
            }


            Observable.just(true).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new Function<Boolean, Boolean>() {
                @Override
                public Boolean apply(Boolean aBoolean) throws Exception {
                    // Beans whose file length equals Long.MIN_VALUE are skipped. The result is
                    // true if at least one bean was passed on, so a selection made only of such
                    // beans ends in the cache-file error toast.
                    boolean move = false;
                    for (VideoDetailBean bean : selectedVideos) {
                        if (bean.getVideoFileLength() != Long.MIN_VALUE) {
                            move = true;
                            VideoDownloadUtil.downloadByPolicy(bean, false, 0, false, true);
                        }
                    }
                    return move;
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean moved) throws Exception {
                    // On success the list is reloaded, which also clears edit mode and all
                    // selections.
                    if (moved) {
                        reloadVideoList();
                        ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_downloadmanager_move_to_download_succeed));
                    } else {
                        ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_downloadmanager_cache_file_error));
                    }
                    loadingAnimation.stop();
                    loadingLayout.setVisibility(View.GONE);

                }
            }, new Consumer<Throwable>() {
                // An exception thrown by the download calls ends here; the overlay is hidden just
                // as on the normal path.
                @Override
                public void accept(Throwable throwable) throws Exception {
                    ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_downloadmanager_cache_file_error));
                    loadingAnimation.stop();
                    loadingLayout.setVisibility(View.GONE);
                }
            });

        }
    }


    /**
     * Reads the cache records off the main thread. Then, on the main thread, it replaces
     * videoList's contents and runs the optional callback before any views change. After that it
     * switches between the content and empty views, notifies the adapter, reports the action state
     * and leaves edit mode. The subscription is stored in loadDisposable.
     */
    private void loadVideoList(Runnable callback) {
        loadDisposable = Observable.just(true).subscribeOn(Schedulers.io()).map(new Function<Boolean, ArrayList<VideoDetailBean>>() {
            @Override
            public ArrayList<VideoDetailBean> apply(Boolean aBoolean) throws Exception {
                return fetchCacheVideos();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<VideoDetailBean>>() {
            @Override
            public void accept(ArrayList<VideoDetailBean> list) throws Exception {
                videoList.clear();
                // A null result leaves the list empty, which leads to the empty view below.
                if (list != null) {
                    videoList.addAll(list);
                }
                if (callback != null) {
                    callback.run();
                }
                if (videoList.size() > 0) {
                    showContentView();
                } else {
                    showEmptyViewDefault(getString(R.string.my_tab_downloadmanager_no_cache_video), false);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                postActionState();
                setEditMode(false);
            }
        });
    }

    private void reloadVideoList() {
        loadVideoList(null);
    }

    /**
     * Runs on the IO thread and turns each cache record into a VideoDetailBean, keeping the order
     * the helper returns.
     */
    private ArrayList<VideoDetailBean> fetchCacheVideos() {

        ArrayList<VideoDetailBean> list = new ArrayList<>();
        for (VideoCacheBean cache : VideoCacheHelper.getInstance().getAllCaches()) {
            list.add(BeanExtKt.cacheBeanToDetail(cache));
        }
        return list;
    }

    /**
     * 点击全选或者取消全选
     */
    public void toggleSelectAll() {
        // If every bean is already selected, all are cleared; otherwise all are selected. For
        // example, with 1 of 3 selected, all 3 become selected and the label turns to
        // unselect-all. An empty list counts as fully selected, since 0 equals 0.
        if (getSelectedCount() == videoList.size()) {
            for (VideoDetailBean bean : videoList) {
                bean.setSelected(false);
            }
        } else {
            for (VideoDetailBean bean : videoList) {
                bean.setSelected(true);
            }
        }

        adapter.notifyDataSetChanged();

        // Both buttons turn red once at least one bean is selected and gray when none is.
        moveDownloadView.setBackground(ContextCompat.getDrawable(mActivity, getSelectedCount() == 0 ? R.drawable.download_video_delete_selector_gray : R.drawable.download_video_delete_selector_red));
        deleteView.setBackground(ContextCompat.getDrawable(mActivity, getSelectedCount() == 0 ? R.drawable.download_video_delete_selector_gray : R.drawable.download_video_delete_selector_red));
        if (getSelectedCount() == videoList.size()) {
            selectButton.setText(getString(R.string.my_tab_downloadmanager_unselect_all));
        } else {
            selectButton.setText(getString(R.string.my_tab_downloadmanager_select_all));
        }
    }

    /**
     * Counts selected beans with a full scan each time it is called, so callers always see the
     * current flags.
     */
    private int getSelectedCount() {

        int count = 0;

        for (VideoDetailBean bean : videoList) {
            if (bean.isSelected()) {
                count++;
            }
        }

        return count;
    }


    /**
     * 设置下载控制栏
     */
    public void setEditMode(boolean isEdit) {

        // Both entering and leaving edit mode clear every selection, so the buttons start gray and
        // move or delete need a fresh choice.
        if (null != adapter) {
            adapter.setSelectionMode(isEdit);

            for (int i = 0; i < videoList.size(); i++) {
                videoList.get(i).setSelected(false);
            }

            adapter.notifyDataSetChanged();
        }

        if (isEdit) {
            actionLayout.setVisibility(View.VISIBLE);
            moveDownloadView.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_gray));
            deleteView.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_gray));

        } else {
            actionLayout.setVisibility(View.GONE);
        }

        // After the clear the count is 0, so the label reads select-all unless the list is empty,
        // where 0 equals the size and it reads unselect-all.
        if (getSelectedCount() == videoList.size()) {
            selectButton.setText(getString(R.string.my_tab_downloadmanager_unselect_all));
        } else {
            selectButton.setText(getString(R.string.my_tab_downloadmanager_select_all));
        }
    }

    public void onDeleteClick() {
        // One or two selected videos are deleted at once. Three or more are deleted only after the
        // parent check succeeds; cancel or dismiss keeps everything.
        int selectedCount = getSelectedCount();
        if (selectedCount == 0) {
            ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_record_please_select_video));
        } else if (selectedCount == 1 || selectedCount <= 2) {
            deleteSelectedVideos();
        } else {
            ParentChecker.Companion.show(mActivity, new ParentCheckArgs("PARENTS_CHECK_VIDEO_DELETE？", "", false), new OnResultCallback() {
                @Override
                public void onSuccess(Intent data) {
                    deleteSelectedVideos();
                }

                @Override
                public void onCancel(Intent data) {

                }

                @Override
                public void onDismiss() {

                }
            });
        }
    }


    public int getVideoCount() {
        // Number of listed videos, used by postActionState to choose the state it posts.
        return null == videoList ? 0 : videoList.size();
    }

    @Override
    protected int getDataCount() {
        return videoList.size();
    }


    @Subscribe
    public void onEventMainThread(ItemSelectEvent event) {

        // Events that arrive before initView has built the adapter are dropped.
        if (null == adapter) {
            return;
        }

        switch (event.getAction()) {
            case "item_select":
                // Redraws just the tapped row with payload 1 instead of the whole list, then
                // updates the buttons and the label the same way toggleSelectAll does.
                adapter.notifyItemChanged(event.getPosition(), 1);
                moveDownloadView.setBackground(ContextCompat.getDrawable(mActivity, getSelectedCount() == 0 ? R.drawable.download_video_delete_selector_gray : R.drawable.download_video_delete_selector_red));
                deleteView.setBackground(ContextCompat.getDrawable(mActivity, getSelectedCount() == 0 ? R.drawable.download_video_delete_selector_gray : R.drawable.download_video_delete_selector_red));
                if (getSelectedCount() == videoList.size()) {
                    selectButton.setText(getString(R.string.my_tab_downloadmanager_unselect_all));
                } else {
                    selectButton.setText(getString(R.string.my_tab_downloadmanager_select_all));
                }
                break;
        }
    }

    private void deleteSelectedVideos(){
        // Removes each selected bean from videoList and drops its cache record, looked up by ID,
        // album ID and default language. The cached file is deleted only when the record passes
        // both checks below. A bean with no record is still removed from the list.
        for (Iterator<VideoDetailBean> iterator = videoList.iterator(); iterator.hasNext(); ) {
            VideoDetailBean bean = iterator.next();
            if (bean.isSelected()) {
                iterator.remove();

                VideoCacheBean videoCacheBean = null;
                //删除缓存，同时删除文件
                videoCacheBean = VideoCacheHelper.getInstance().getCache(bean.getID(), bean.getAlbumId(), bean.getDefaultLang());
                if (videoCacheBean != null) {
                    VideoCacheHelper.getInstance().deleteCache(videoCacheBean);
                    // A record that fails either condition loses only its cache entry; its file
                    // path is left untouched.
                    if (!videoCacheBean.isYouku() && videoCacheBean.getBundleType() != 1) {
                        FileUtils.delete(videoCacheBean.getVideoCachePath());
                    }
                }
                videoList.remove(bean);

            }
        }

        // Relabels the remaining beans by place. Three left gives first, middle, last; two gives
        // first, last. A single bean gets only first, because index 0 is checked before the last
        // index.
        int idx = 0;
        for (VideoDetailBean bean : videoList) {
            if (idx == 0) {
                bean.setPosition("first");
            } else {
                if (idx == videoList.size() - 1) {
                    bean.setPosition("last");
                } else {
                    bean.setPosition("middle");
                }
            }
            ++idx;
        }

        // Sends the new state before leaving edit mode, so listeners learn when the delete emptied
        // the list.
        postActionState();

        //删除后切换为非编辑状态
        setEditMode(false);
        ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_record_delect_succeed));
        // The empty view is shown here because no reload follows the delete.
        if (videoList.size() <= 0) {
            showEmptyViewDefault(getString(R.string.my_tab_downloadmanager_no_cache_video), false);
        }
    }
}
