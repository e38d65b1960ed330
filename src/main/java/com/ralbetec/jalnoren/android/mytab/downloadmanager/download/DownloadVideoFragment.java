/*
 * Shows the downloaded videos in a list, lets the user select and delete them, and routes taps
 * either to playback of finished downloads or to download and pause actions. The list is read from
 * DownloadRepository on an io thread only when onVisibilityChanged receives true. It is then
 * swapped into videoList on the main thread, after which the screen is reset out of edit mode.
 * Edit mode is switched by DownloadEventInfo events through setEditMode. Row selection is posted
 * as an ItemSelectEvent that this fragment handles itself to refresh the row, the delete button
 * and the select-all label. After each load or deletion it posts a DownloadStateEvent whose second
 * value is 1 while videos remain and 0 otherwise.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.download;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import navigation.ArgumentBundleUtils;

import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.VideoDownloadHelper;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.adapter.VideoActionAdapter;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.base.BaseOfflineFragment;
import com.ralbetec.jalnoren.android.mytab.widget.ListFooterView;
import com.ralbetec.jalnoren.base.dialog.comment.CommentDialogHelper;
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;
import com.ralbetec.jalnoren.base.remoteload.RemoteLoadManager;
import com.ralbetec.jalnoren.base.utils.DownloadKeyUtil;
import com.ralbetec.jalnoren.base.utils.JumpUtil;
import com.ralbetec.jalnoren.base.video.VideoDownloadUtil;
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;
import com.ralbetec.jalnoren.core.widget.dialog.CommonDialog;
import com.ralbetec.jalnoren.core.widget.dialog.DialogClickListener;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;

import downloadevent.DownloadEventInfo;
import downloadevent.DownloadStateEvent;
import downloadevent.ItemSelectEvent;

import com.ralbetec.jalnoren.core.service.util.ToastUtil;
import com.ralbetec.jalnoren.core.service.util.SoundEffectUtil;

import repository.DownloadRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.ralbetec.jalnoren.android.download.state.DownloadState;

import com.ralbetec.android.base.util.L;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;

/**
 * 功能描述： 下载视频列表
 */
public class DownloadVideoFragment extends BaseOfflineFragment implements View.OnClickListener {

    /**
     * Bound in initView, so initView must run before any click or event handler here touches these
     * views.
     */
    RecyclerView recyclerView;
    TextView moveDownloadView;
    TextView deleteView;
    LinearLayout actionLayout;
    private VideoActionAdapter adapter;

    TextView selectView;

    /**
     * Backs the whole screen: it is handed to the adapter in initRecyclerView and is afterwards
     * only changed in place (cleared, refilled, items removed), never reassigned; each bean
     * carries its own selected flag.
     */
    private ArrayList<VideoDetailBean> videoList = new ArrayList<>();

    /**
     * Returns the loaded video count, or 0 when the list is null; postDownloadState uses it to
     * choose the posted state.
     */
    public int getVideoCount() {
        if (videoList == null) {
            return 0;
        }
        return videoList.size();
    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter is used; the list is fetched directly through DownloadRepository in
        // loadVideos.
        return null;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.my_tab_download_rv_video_action);
        moveDownloadView = view.findViewById(R.id.my_tab_download_tv_move_download);
        deleteView = view.findViewById(R.id.my_tab_download_tv_delete);
        actionLayout = view.findViewById(R.id.my_tab_download_ll_action);
        selectView = view.findViewById(R.id.my_tab_download_tv_select);
        // The cast on the next line requires the parent fragment to be a DownloadFragment, with
        // which this fragment registers as a visibility listener before the adapter is built.
        initClickListeners(view);
        ((DownloadFragment) getParentFragment()).addOnVisibilityChangedListener(this);
        initRecyclerView();
    }

    /**
     * Only the select and delete views get click handlers; the move-download view has none and is
     * hidden in edit mode.
     */
    private void initClickListeners(View view) {
        view.findViewById(R.id.my_tab_download_tv_select).setOnClickListener(this);
        view.findViewById(R.id.my_tab_download_tv_delete).setOnClickListener(this);
    }

    /**
     * Nothing is loaded here; the list is fetched in loadVideos, which is reached only from
     * onVisibilityChanged(true).
     */
    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.my_tab_download_tv_select) {
            toggleSelectAll();
        } else if (v.getId() == R.id.my_tab_download_tv_delete) {
            onDeleteClick();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_download_fragment_common;
    }

    /**
     * Same value as getVideoCount, but without the null check.
     */
    @Override
    protected int getDataCount() {
        return videoList.size();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the adapter's holders and detaches it from the lifecycle it joined in
        // initRecyclerView; the null check covers a destroy before initView created the adapter.
        if (adapter != null) {
            adapter.releaseHolders();
            getLifecycle().removeObserver(adapter);

        }
    }

    /***
     * 视频item更新
     * @param itemSelectEvent
     */
    @Subscribe
    public void onEventMainThread(ItemSelectEvent itemSelectEvent) {
        // Only the "item_select" action is handled; onItemClick posts it after flipping a row's
        // selected flag. With EventBus's default thread mode, this runs on the posting thread,
        // which for a click is the main thread.
        if (adapter != null) {
            switch (itemSelectEvent.getAction()) {
                case "item_select":
                    // Refreshes only the clicked row, with payload 1, instead of rebinding the
                    // whole list.
                    adapter.notifyItemChanged(itemSelectEvent.getPosition(), 1);
                    // The delete button turns gray when nothing is selected and red once at least
                    // one item is; each getSelectedCount call walks the whole list.
                    deleteView.setBackground(ContextCompat.getDrawable(getSelectedCount() == 0 ? mActivity : mActivity, getSelectedCount() == 0 ? R.drawable.download_video_delete_selector_gray : R.drawable.download_video_delete_selector_red));
                    // Example: 3 of 3 selected shows the unselect-all text, while 2 of 3 shows
                    // select-all; an empty list also counts as all selected, since 0 equals 0.
                    if (getSelectedCount() == videoList.size()) {
                        selectView.setText(getString(com.ralbetec.jalnoren.android.mytab.R.string.my_tab_downloadmanager_unselect_all));
                    } else {
                        selectView.setText(getString(com.ralbetec.jalnoren.android.mytab.R.string.my_tab_downloadmanager_select_all));
                    }
                    break;
            }
        }
    }

    /**
     * 编辑状态切换
     * @param eventInfo
     */
    @Subscribe
    public void onEventMgrThread(DownloadEventInfo eventInfo) {
        // Only type 6 is handled: state 1 enters edit mode and state 2 leaves it, while any other
        // state or type is ignored; both directions clear every selection through setEditMode.
        switch (eventInfo.getType()) {
            case 6:
                switch (eventInfo.getState()) {
                    case 1:
                        setEditMode(true);
                        break;
                    case 2:
                        setEditMode(false);
                        break;
                }
                break;
        }
    }


    public void onDeleteClick() {
        int selectedCount = getSelectedCount();
        // With nothing selected, only a please-select toast is shown and the list is unchanged.
        if (selectedCount == 0) {
            ToastUtil.showShortToast(mActivity, getString(com.ralbetec.jalnoren.android.mytab.R.string.my_tab_record_please_select_video));
        } else if (selectedCount == 1 || selectedCount <= 2) {
            deleteSelected();
        } else {
            // onNetworkStateChanged dismisses it when the network comes back.
            ParentChecker.Companion.show(mActivity, new ParentCheckArgs("PARENTS_CHECK_VIDEO_DELETE？", "", false), new OnResultCallback() {
                @Override
                public void onSuccess(Intent data) {
                    deleteSelected();
                }

                @Override
                public void onCancel(Intent data) {

                }
            });
        }
    }

    /**
     * The start toast is shown once: VideoDownloadHelper's start flag is set after the first
     * toast.
     */
    private void startDownload(int albumId, final VideoDetailBean bean) {

        //添加到下载列表
        DownloadInfo downloadInfo = VideoDownloadHelper.getDownloadInfo(DownloadKeyUtil.Companion.formatKey(albumId, bean.getAlbumId()), bean.getDefaultLang());
        // The key combines the id argument with the bean's album id and is looked up in the bean's
        // default language, as every other lookup in this class does.
        VideoDownloadHelper.startDownload(downloadInfo);

        // The start-toast flag lives on the singleton VideoDownloadHelper of the base download
        // package, so once any path here has shown the toast, later downloads start without it.
        if (!com.ralbetec.jalnoren.base.download.VideoDownloadHelper.INSTANCE.getStartToastShown()) {
            ToastUtil.showShortToast(mActivity, mActivity.getString(com.ralbetec.jalnoren.base.R.string.base_video_download_start));
            com.ralbetec.jalnoren.base.download.VideoDownloadHelper.INSTANCE.setStartToastShown(true);
            L.info("DownloadVideoFragment", "下载3");
        }
    }

    /**
     * Posts DownloadStateEvent(6, 1) while videos remain and (6, 0) once the list is empty; it is
     * called after every load and every deletion.
     */
    private void postDownloadState() {
        if (getVideoCount() > 0) {
            EventBus.getDefault().post(new DownloadStateEvent(6, 1));
        } else {
            EventBus.getDefault().post(new DownloadStateEvent(6, 0));
        }
    }


    /**
     * If a direct download is allowed (Wi-Fi), it starts at once. Otherwise, with the flow hint on
     * (the config's no-verify switch), it starts if flow download is allowed, or asks with a plain
     * hint dialog. With the flow hint off, it starts if mobile download is allowed, or asks the
     * parent check.
     */
    private void playDownloaded(int id, VideoDetailBean bean) {
        // When checkRemoteAvailable passes, the download starts directly, with no start toast and
        // no flag changes.
        if (RemoteLoadManager.getInstance().checkRemoteAvailable(mActivity)) {
            VideoDownloadHelper.startDownload(VideoDownloadHelper.getDownloadInfo(DownloadKeyUtil.Companion.formatKey(id, bean.getAlbumId()), bean.getDefaultLang()));
        } else {
            // The config object is null-checked before its switch is read; a missing config falls
            // through to the parent-check branch.
            if (GlobalConfigDataProvider.getInstance().getDownloadPackageConfig() != null && GlobalConfigDataProvider.getInstance().getDownloadPackageConfig().isNoVerifyFlowSwitch()) {
                // Once mobile download is allowed, startDownload runs immediately and may show the
                // one-time start toast.
                if (com.ralbetec.jalnoren.base.download.VideoDownloadHelper.INSTANCE.getMobileDownloadAllowed()) {
                    startDownload(id, bean);
                } else {
                    CommonDialog commentDialog = new CommonDialog(mActivity, getString(R.string.common_cancel), getString(R.string.common_confirm),
                            mActivity.getString(com.ralbetec.jalnoren.core.service.R.string.common_flow_download_hint), new DialogClickListener() {

                        @Override
                        public void onConfirm() {
                            // Confirming stores the permission, so later taps take the direct
                            // startDownload path without this dialog.
                            com.ralbetec.jalnoren.base.download.VideoDownloadHelper.INSTANCE.setMobileDownloadAllowed(true);
                            VideoDownloadHelper.startDownload(VideoDownloadHelper.getDownloadInfo(DownloadKeyUtil.Companion.formatKey(id, bean.getAlbumId()), bean.getDefaultLang()));
                            if (!com.ralbetec.jalnoren.base.download.VideoDownloadHelper.INSTANCE.getStartToastShown()) {
                                ToastUtil.showShortToast(mActivity, mActivity.getString(com.ralbetec.jalnoren.base.R.string.base_video_download_start));
                                L.info("DownloadVideoFragment", "下载5");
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
                    commentDialog.show();
                }
            } else {
                // The SettingHelper dirty flag marks a passed parent check; while it is set,
                // downloads start without asking again.
                if (SettingHelper.getInstance().isDirty()) {
                    startDownload(id, bean);
                } else {
                //给用户提示
                    ParentChecker.Companion.show(mActivity, new ParentCheckArgs("PARENTS_IDENTITY", "PARENTS_CHECK_4G", false), new OnResultCallback() {

                        @Override
                        public void onSuccess(Intent data) {
                            // The flag is set before the download starts, so the next tap skips
                            // the parent check.
                            SettingHelper.getInstance().setDirty(true);
                            VideoDownloadHelper.startDownload(VideoDownloadHelper.getDownloadInfo(DownloadKeyUtil.Companion.formatKey(id, bean.getAlbumId()), bean.getDefaultLang()));
                            if (!com.ralbetec.jalnoren.base.download.VideoDownloadHelper.INSTANCE.getStartToastShown()) {
                                ToastUtil.showShortToast(mActivity, mActivity.getString(com.ralbetec.jalnoren.base.R.string.base_video_download_start));
                                L.info("DownloadVideoFragment", "下载4");
                                com.ralbetec.jalnoren.base.download.VideoDownloadHelper.INSTANCE.setStartToastShown(true);
                            }
                        }

                        @Override
                        public void onCancel(Intent data) {

                        }
                    });
                }
            }

        }
    }

    /**
     * Walks videoList with an explicit iterator so that selected items can be removed mid-loop
     * without a ConcurrentModificationException; each removed item also has its download record
     * removed.
     */
    private void deleteSelected() {
        Iterator<VideoDetailBean> iterator = videoList.iterator();
        while (iterator.hasNext()) {
            VideoDetailBean bean = iterator.next();
            if (!bean.isSelected()) {
                continue;
            }
            iterator.remove();

            //删除下载
            DownloadInfo downloadInfo = VideoDownloadHelper.getDownloadInfo(DownloadKeyUtil.Companion.formatKey(bean.getID(), bean.getAlbumId()), bean.getDefaultLang());
            // The download entry is found with the same id, album id and language key that was
            // used to start it.
            DownloadManager.removeDownload3(downloadInfo);
        }
        // Leaving edit mode also clears any leftover selection and rebinds the adapter, so the
        // removed rows disappear.
        setEditMode(false);

        postDownloadState();
        ToastUtil.showShortToast(mActivity, getString(com.ralbetec.jalnoren.android.mytab.R.string.my_tab_record_delect_succeed));

        // Example: deleting 2 of 2 videos leaves the list empty, so the no-download empty view
        // replaces it.
        if (videoList.size() <= 0) {
            showEmptyViewDefault(getString(com.ralbetec.jalnoren.android.mytab.R.string.my_tab_downloadmanager_no_download_video), false);
        }

    }

    /**
     * Acts on the bean's stored state. State 3 goes to the policy download when no URL is known
     * and to playDownloaded when one is. State 4 always goes to the policy download with type 1,
     * state 2 pauses, and any other state does nothing.
     */
    private void handleVideoState(VideoDetailBean bean) {
        int videoID = bean.getID();
        int state = bean.getState();
        // 点击视频图片后根据视频状态来进行响应的操作
        switch (state) {
            case 3:
                // Stays empty when no DownloadInfo exists, which sends the bean to the policy
                // download with type 0.
                String downloadUrl = "";

                // States 3 and 4 both require a connection; without one, they show a no-network
                // toast and return.
                if (!NetworkUtils.isConnected(mActivity)) {
                    ToastUtil.showShortToastRes(mActivity, com.ralbetec.jalnoren.android.mytab.R.string.common_no_net);
                    return;
                }

                DownloadInfo downloadInfo = VideoDownloadHelper.getDownloadInfo(DownloadKeyUtil.Companion.formatKey(videoID, bean.getAlbumId()), bean.getDefaultLang());
                if (downloadInfo != null) {
                    // Album fields are copied from the stored record onto the bean, so the bean
                    // handed on below carries them.
                    bean.setAlbumId(downloadInfo.getAlbumId());
                    bean.setAlbumName(downloadInfo.getAlbumName());
                    bean.setAlbumImage(downloadInfo.getAlbumImage());
                    bean.setAlbumDescribe(downloadInfo.getAlbumDescribe());
                    bean.setAlbumSource(downloadInfo.getAlbumSource());
                    downloadUrl = downloadInfo.getDownloadUrl();
                }

                // Example: a record with a saved URL goes to playDownloaded; a record without one,
                // or no record at all, goes to downloadVideo(bean, 0).
                if (TextUtils.isEmpty(downloadUrl)) {
                    downloadVideo(bean, 0);
                } else {
                    playDownloaded(videoID, bean);
                }
                break;
            case 4:
                if (!NetworkUtils.isConnected(mActivity)) {
                    ToastUtil.showShortToastRes(mActivity, com.ralbetec.jalnoren.android.mytab.R.string.common_no_net);
                    return;
                }

                DownloadInfo downloadInfo1 = VideoDownloadHelper.getDownloadInfo(DownloadKeyUtil.Companion.formatKey(videoID, bean.getAlbumId()), bean.getDefaultLang());
                if (downloadInfo1 != null) {
                    bean.setAlbumId(downloadInfo1.getAlbumId());
                    bean.setAlbumName(downloadInfo1.getAlbumName());
                    bean.setAlbumImage(downloadInfo1.getAlbumImage());
                    bean.setAlbumDescribe(downloadInfo1.getAlbumDescribe());
                    bean.setAlbumSource(downloadInfo1.getAlbumSource());
                }
                // Unlike state 3, the download URL is not consulted here; the policy download
                // always gets type 1.
                downloadVideo(bean, 1);

                break;
            case 2:
                //暂停下载
                VideoDownloadHelper.pauseDownload(DownloadKeyUtil.Companion.formatKey(videoID, bean.getAlbumId()), bean.getDefaultLang());
                break;
            default:
                break;
        }
    }

    /**
     * Counts the beans whose selected flag is set, walking the full list on every call.
     */
    private int getSelectedCount() {
        int selectedNum = 0;
        for (VideoDetailBean videoBean : videoList) {
            if (videoBean.isSelected()) {
                selectedNum++;
            }
        }

        return selectedNum;
    }

    /**
     * Builds the adapter over videoList, attaches the footer, ties the adapter to the fragment
     * lifecycle (undone in onDestroy) and installs the row click handler.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new VideoActionAdapter(videoList, "download");
        //添加尾布局
        ListFooterView.attachFooter(mActivity, adapter);
        getLifecycle().addObserver(adapter);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {


            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                VideoDetailBean clickVideoBean = videoList.get(position);
                // Whether the tapped row's select icon is visible decides between toggling
                // selection and opening the video, so the behavior follows what the adapter
                // currently draws.
                if ((view.findViewById(R.id.my_tab_download_iv_video_select).getVisibility() == View.VISIBLE)) {
                    clickVideoBean.setSelected(!clickVideoBean.isSelected());
                    // Handled by onEventMainThread in this fragment, which refreshes only this row
                    // plus the delete and select-all controls.
                    EventBus.getDefault().post(new ItemSelectEvent("item_select", position));

                } else {
                    DownloadInfo downloadInfo = VideoDownloadHelper.getDownloadInfo(DownloadKeyUtil.Companion.formatKey(clickVideoBean.getID(), clickVideoBean.getAlbumId()), clickVideoBean.getDefaultLang());
                    // A missing record, or any state other than FINISHED, goes to
                    // handleVideoState; only finished downloads are played.
                    if (downloadInfo == null || downloadInfo.getState() != DownloadState.FINISHED) {
                        handleVideoState(clickVideoBean);
                    } else {

                        //打点
                        SoundEffectUtil.INSTANCE.playClickSound();
                        // Analytics events are sent before playback; the last label joins the
                        // record's source id and video name with an underscore.
                        UmengAssistHelper.eventPot("p010", "special_click", "离线观看_本地下载");
                        UmengAssistHelper.eventPot("c010", "video_click", "视频单曲");
                        String label = downloadInfo.getSourceId() + "_" + downloadInfo.getVideoName();
                        UmengAssistHelper.eventPot("c010", "video_single", label);

                        // 点击已下载的视频
                        ArrayList<VideoDetailBean> playData = new ArrayList<>();
                        // The clicked video's index within the finished-only list. Example: for
                        // [finished A, paused B, finished C], tapping C gives playData [A, C] and
                        // newPosition 1. The match is by reference to the clicked item's
                        // DownloadInfo, and the value stays 0 if none matches.
                        int newPosition = 0;
                        // 在数据源中添加一份视频数据
                        for (int i = 0; i < videoList.size(); i++) {
                            DownloadInfo videoDownloadInfo = VideoDownloadHelper
                                    .getDownloadInfo(DownloadKeyUtil.Companion.formatKey(videoList.get(i).getID(), videoList.get(i).getAlbumId()), videoList.get(i).getDefaultLang());
                            if (videoDownloadInfo != null && videoDownloadInfo.getState() == DownloadState.FINISHED) {
                                playData.add(videoList.get(i));
                                if (downloadInfo == videoDownloadInfo) {
                                    newPosition = playData.size() - 1;
                                }
                            }
                        }

                        // Every bean handed to the player has its switched flag reset to false.
                        for (VideoDetailBean info : playData) {
                            info.setSwitched(false);
                        }

                        // The player receives only finished downloads and the computed start
                        // index; requireArguments throws if the fragment has no arguments.
                        JumpUtil.INSTANCE.openVideoByList(ArgumentBundleUtils.getSource(requireArguments()), "本地下载页", null,
                                newPosition, null, playData, 258);
                        // The comment check is posted on the RecyclerView and runs 500 ms later.
                        recyclerView.postDelayed(() -> {
                            // The comment dialog appears only when shouldShow allows it, after
                            // playback has been launched.
                            if (CommentDialogHelper.Companion.shouldShow()) {
                                CommentDialogHelper.Companion.show(mActivity.getSupportFragmentManager(), null, "本地下载页");
                            }
                        }, 500L);
                    }
                }
            }
        });
    }

    /**
     * 切换编辑状态，并清空选中状态
     */
    public void setEditMode(boolean flag) {
        // Both adapter steps are skipped while the adapter is null, but the view updates below
        // still run and need the bound views.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (adapter != null) {
            // Selection mode is switched and every flag is cleared before the second refresh, so
            // rows redraw unselected.
            adapter.setSelectionMode(flag);
            for (int i = 0; i < videoList.size(); i++) {
                videoList.get(i).setSelected(false);
            }
            adapter.notifyDataSetChanged();
        }

        // Entering edit mode shows the action bar, hides the move view and resets the delete
        // button to gray to match the cleared selection; leaving only hides the bar.
        if (flag) {
            actionLayout.setVisibility(View.VISIBLE);
            moveDownloadView.setVisibility(View.GONE);
            deleteView.setBackground(ContextCompat.getDrawable(mActivity, com.ralbetec.jalnoren.android.mytab.R.drawable.download_video_delete_selector_gray));
        } else {
            actionLayout.setVisibility(View.GONE);
        }

        // Every flag was just cleared, so this shows select-all unless the list is empty.
        if (getSelectedCount() == videoList.size()) {
            selectView.setText(getString(com.ralbetec.jalnoren.android.mytab.R.string.my_tab_downloadmanager_unselect_all));
        } else {
            selectView.setText(getString(com.ralbetec.jalnoren.android.mytab.R.string.my_tab_downloadmanager_select_all));
        }
    }

    /**
     * type is 0 when state 3 has no download URL and 1 for state 4.
     */
    private void downloadVideo(VideoDetailBean videoDetailBean, int type) {
        // The policy download checks network, storage and mobile data itself and shows its own
        // start and no-network tips.
        VideoDownloadUtil.downloadByPolicy(videoDetailBean, false, type, false, true);
    }

    private void loadVideos(final Runnable callback) {
        // The repository read runs on an io thread and the result is applied on the main thread;
        // the subscription is kept in loadDisposable.
        loadDisposable = Observable.just(true)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<Boolean, ArrayList<VideoDetailBean>>() {
                    @Override
                    public ArrayList<VideoDetailBean> apply(Boolean aBoolean) throws Exception {
                        return fetchVideos();
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<VideoDetailBean>>() {
                    @Override
                    public void accept(ArrayList<VideoDetailBean> videoDetailBeans) throws Exception {
                        // The list is cleared even when the fetch returns null, which leaves it
                        // empty and shows the empty view.
                        videoList.clear();
                        if (videoDetailBeans != null) {
                            videoList.addAll(videoDetailBeans);
                        }

                        // The optional callback runs once the new data is in place but before the
                        // content or empty view is chosen; loadVideosDefault passes none.
                        if (callback != null) {
                            callback.run();
                        }
                        if (videoList.size() > 0) {
                            showContentView();
                        } else {
                            showEmptyViewDefault(getString(com.ralbetec.jalnoren.android.mytab.R.string.my_tab_downloadmanager_no_download_video), false);
                        }

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        postDownloadState();
                        // Every reload ends out of edit mode with no selection.
                        setEditMode(false);
                    }
                });
    }

    private void loadVideosDefault() {
        loadVideos(null);
    }

    public ArrayList<VideoDetailBean> fetchVideos() {
        // A synchronous repository read; loadVideos calls it off the main thread.
        return DownloadRepository.getDownloadVideos();
    }


    @Override
    protected void onVisibilityChanged(boolean networkState) {
        super.onVisibilityChanged(networkState);
        // True dismisses a visible parent check (such as the one from onDeleteClick) and reloads
        // the list; false only cancels the primary toast.
        if (networkState) {
            if (ParentChecker.Companion.isShowing(mActivity)) {
                ParentChecker.Companion.dismiss(mActivity);
            }

            loadVideosDefault();

        } else {
            ToastUtil.cancelPrimaryToast();
        }
    }

    public void toggleSelectAll() {
        // If every item is selected, all are cleared; otherwise all become selected. Example: 2 of
        // 5 selected gives 5 of 5. The adapter from initRecyclerView must already exist.
        if (getSelectedCount() == videoList.size()) {
            for (VideoDetailBean videoBean : videoList) {
                videoBean.setSelected(false);
            }
        } else {
            for (VideoDetailBean videoBean : videoList) {
                videoBean.setSelected(true);
            }
        }
        adapter.notifyDataSetChanged();
        deleteView.setBackground(ContextCompat.getDrawable(getSelectedCount() == 0 ? mActivity : mActivity, getSelectedCount() == 0 ? R.drawable.download_video_delete_selector_gray : R.drawable.download_video_delete_selector_red));

        if (getSelectedCount() == videoList.size()) {
            selectView.setText(getString(com.ralbetec.jalnoren.android.mytab.R.string.my_tab_downloadmanager_unselect_all));
        } else {
            selectView.setText(getString(com.ralbetec.jalnoren.android.mytab.R.string.my_tab_downloadmanager_select_all));
        }
    }
}
