/*
 * Shows the downloaded videos of one album, chosen by the album id and language in the fragment
 * arguments, and lets the user select and delete them or play the finished ones. The videoList
 * field is the single list shared with the adapter: loadVideos fills it on the main thread with
 * results built on an IO thread, and deletions remove from it in place. The fragment talks to
 * itself and its host through EventBus. Item taps post ItemSelectEvent, which onEventMainThread
 * turns into row and button updates. DownloadEventInfo of type 8 switches edit mode, and every
 * reload or deletion posts a DownloadStateEvent saying whether any videos remain.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.download;

import android.content.Intent;
import android.os.Bundle;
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
import com.ralbetec.jalnoren.albumextra.vip.db.pojo.PayAlbumExtraBean;
import com.ralbetec.jalnoren.albumextra.vip.db.pojo.PayMediaExtraBean;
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
import com.ralbetec.jalnoren.base.utils.JumpUtil;
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import downloadevent.DownloadEventInfo;
import downloadevent.DownloadStateEvent;
import downloadevent.ItemSelectEvent;

import com.ralbetec.jalnoren.core.service.util.ToastUtil;

import com.ralbetec.jalnoren.android.download.event.AlbumEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import payextra.PayExtraDao;
import paypolicy.PayPolicyChecker;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.jalnoren.android.download.state.DownloadState;

public class DownloadVideoListFragment extends BaseOfflineFragment implements View.OnClickListener {
    RecyclerView recyclerView;
    /**
     * The same instance is handed to VideoActionAdapter in setupList, so it must only be changed
     * in place (clear, addAll, iterator remove); assigning a new list would leave the adapter
     * showing the old one.
     */
    private List<VideoDetailBean> videoList;
    /**
     * Stays 0, and language stays null, when the fragment has no arguments; both are passed
     * unchanged to the download and pay lookups.
     */
    private int albumId;
    private String language;
    private VideoActionAdapter actionAdapter;
    TextView moveDownloadText;
    TextView deleteText;
    LinearLayout actionLayout;
    TextView selectText;

    public DownloadVideoListFragment() {
        // Created here rather than in initView so getDataCount, countSelected and getVideoCount
        // work even before the view exists.
        videoList = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_download_fragment_common;
    }

    @Override
    protected void onVisibilityChanged(boolean isShowToUser) {
        // Each time the page becomes visible, any open parent check dialog is closed and the list
        // is reloaded, so changes made elsewhere show up; hiding only cancels the primary toast.
        super.onVisibilityChanged(isShowToUser);
        if (isShowToUser) {
            if (ParentChecker.Companion.isShowing(mActivity)) {
                ParentChecker.Companion.dismiss(mActivity);
            }
            reloadVideos();
        } else {
            ToastUtil.cancelPrimaryToast();
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.my_tab_download_rv_video_action);
        moveDownloadText = view.findViewById(R.id.my_tab_download_tv_move_download);
        deleteText = view.findViewById(R.id.my_tab_download_tv_delete);
        actionLayout = view.findViewById(R.id.my_tab_download_ll_action);
        selectText = view.findViewById(R.id.my_tab_download_tv_select);
        // readAlbumId must run before any load, because buildVideoList queries by albumId and
        // language; setupList needs recyclerView, which is found above.
        bindActionButtons(view);
        readAlbumId();
        setupList();
    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter; data is loaded directly through loadVideos.
        return null;
    }

    @Override
    protected int getDataCount() {
        return videoList.size();
    }

    @Override
    public void loadData() {
    }

    public void deleteSelected() {
        EventReporter.INSTANCE.submitDownloadPageEvent("视频专辑页-删除", "", "", "", "");
        // With zero selected only a toast is shown. Up to 2 selected are deleted at once, while 3
        // or more first need the parent check; deletion then happens only in onSuccess and a
        // cancel leaves everything selected.
        int selectedCount = countSelected();
        if (selectedCount == 0) {
            ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_record_please_select_video));
            return;
        }
        if (selectedCount > 2) {
            ParentChecker.Companion.show(mActivity, new ParentCheckArgs("PARENTS_CHECK_VIDEO_DELETE？", "", false), new OnResultCallback() {
                @Override
                public void onSuccess(Intent data) {
                    deleteSelectedVideos();
                }

                @Override
                public void onCancel(Intent data) {
                }
            });
        } else {
            deleteSelectedVideos();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.my_tab_download_tv_select) {
            toggleSelectAll();
        } else if (v.getId() == R.id.my_tab_download_tv_delete) {
            deleteSelected();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (actionAdapter != null) {
            actionAdapter.releaseHolders();
            getLifecycle().removeObserver(actionAdapter);
        }
    }

    @Subscribe
    public void onEventAlbumThread(AlbumEvent albumEvent) {
        // Events that arrive while the page is hidden are dropped; the next onVisibilityChanged
        // reloads anyway.
        if (!isFragmentVisible()) return;
        // Reloads only for type 1 with status 0 and only when the event's album matches this
        // fragment's albumId.
        if (1 == albumEvent.getType() && albumEvent.getStatus() == 0 && albumId == albumEvent.getAlbumId()) {
            reloadVideos();
        }
    }

    @Subscribe
    public void onEventMainThread(ItemSelectEvent itemSelectEvent) {
        // The select item events posted by the item click listener land here; they are ignored
        // before setupList has created the adapter.
        if (actionAdapter == null) return;
        switch (itemSelectEvent.getAction()) {
            case "item_select":
                // The payload 1 asks for a partial rebind of the single row whose selection flag
                // was just flipped.
                actionAdapter.notifyItemChanged(itemSelectEvent.getPosition(), 1);
                //同步视频删除图标状态
                deleteText.setBackground(ContextCompat.getDrawable(mActivity, countSelected() == 0 ? R.drawable.download_video_delete_selector_gray : R.drawable.download_video_delete_selector_red));
                // An empty list also matches here (0 selected equals size 0), so the label then
                // reads unselect-all.
                if (countSelected() == videoList.size()) {
                    selectText.setText(getString(R.string.my_tab_downloadmanager_unselect_all));
                } else {
                    selectText.setText(getString(R.string.my_tab_downloadmanager_select_all));
                }
                break;
        }
    }

    @Subscribe
    public void onEventMgrThread(DownloadEventInfo downloadEvent) {
        // Only type 8 events are handled. State 1 turns edit mode on, state 2 turns it off, and
        // any other state is ignored.
        if (8 != downloadEvent.getType()) return;
        switch (downloadEvent.getState()) {
            case 1:
                refreshEditMode(true);
                break;
            case 2:
                refreshEditMode(false);
                break;
            default:
                break;
        }
    }

    /**
     * 构建要显示的数据对象集合
     */
    public List<VideoDetailBean> buildVideoList() {
        List<VideoDetailBean> resultList = new ArrayList<>();
        List<DownloadInfo> downloadInfoList = DownloadManager.getVideoDownloadInfoListByAlbumId2(albumId, language);
        PayAlbumExtraBean albumExtraBean = PayExtraDao.find(albumId + "");
        double videoAlbumPrice = 0;
        double videoAlbumVipPrice = 0;
        if (albumExtraBean != null) {
            videoAlbumPrice = albumExtraBean.getPrice();
            videoAlbumVipPrice = albumExtraBean.getVipPrice();
        }
        for (int i = 0; i < downloadInfoList.size(); i++) {
            DownloadInfo downloadInfo = downloadInfoList.get(i);
            PayMediaExtraBean mediaExtraBean = PayExtraDao.findMedia(downloadInfo.getAlbumId() + "", downloadInfo.getSourceId());
            int publishType = 0;
            double refPrice = 0;
            if (mediaExtraBean != null) {
                refPrice = mediaExtraBean.getRefPrice();
                publishType = mediaExtraBean.getPublishType();
            }
            VideoDetailBean videoDetailBean = new VideoDetailBean();
            videoDetailBean.setAlbumId(downloadInfo.getAlbumId());
            videoDetailBean.setAlbumName(downloadInfo.getAlbumName());
            videoDetailBean.setAlbumDescribe(downloadInfo.getAlbumDescribe());
            videoDetailBean.setAlbumImage(downloadInfo.getAlbumImage());
            // The download's source id has to be a decimal integer string, since Integer.valueOf
            // is applied to it.
            videoDetailBean.setID(Integer.valueOf(downloadInfo.getSourceId()));
            videoDetailBean.setName(downloadInfo.getVideoName());
            videoDetailBean.setImg(downloadInfo.getIconPath());
            videoDetailBean.setVideoFileLength(downloadInfo.getFileLength());
            videoDetailBean.setMediaType(downloadInfo.getVideoType());
            videoDetailBean.setVideoDefinition(downloadInfo.getVideoDefinition());
            videoDetailBean.setPrice(videoAlbumPrice);
            videoDetailBean.setVipPrice(videoAlbumVipPrice);
            videoDetailBean.setRefPrice(refPrice);
            videoDetailBean.setPublishType(publishType);
            videoDetailBean.setLocalPolicyID(downloadInfo.getDownloadPolicyId());
            videoDetailBean.setLocalDuration(downloadInfo.getDuration());
            videoDetailBean.setDefaultLang(downloadInfo.getLanguage());
            videoDetailBean.setSysTag(downloadInfo.getSysTag());
            videoDetailBean.setFileType(downloadInfo.getFileType());
            if (i == 0) {
                videoDetailBean.setPosition("first");
            } else if (i == downloadInfoList.size() - 1) {
                videoDetailBean.setPosition("last");
            } else {
                videoDetailBean.setPosition("middle");
            }
            resultList.add(videoDetailBean);
        }
        return resultList;
    }

    private void loadVideos(final Runnable callback) {
        // The list is built on an IO thread and delivered on the main thread, where the views and
        // videoList are touched; the subscription is stored in loadDisposable.
        loadDisposable = Observable.just(Boolean.TRUE)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<Boolean, List<VideoDetailBean>>() {
                    @Override
                    public List<VideoDetailBean> apply(Boolean aBoolean) throws Exception {
                        return buildVideoList();
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<VideoDetailBean>>() {
                    @Override
                    public void accept(List<VideoDetailBean> videoDetailBeans) throws Exception {
                        // Leave the page when the album's pay policy no longer allows it
                        if (videoDetailBeans != null && videoDetailBeans.size() > 0 && videoDetailBeans.get(0) != null) {
                            // Every item carries the same album-level prices, so the first item
                            // stands for the whole album; if the check fails the activity finishes
                            // before videoList is changed.
                            double videoAlbumPrice = videoDetailBeans.get(0).getPrice();
                            double videoAlbumVipPrice = videoDetailBeans.get(0).getVipPrice();
                            if (!PayPolicyChecker.getInstance().checkPay(albumId, videoAlbumPrice, videoAlbumVipPrice, null)) {
                                mActivity.finish();
                                return;
                            }
                        }
                        // Replaced in place so the adapter, which holds this same list, sees the
                        // new contents.
                        videoList.clear();
                        if (videoDetailBeans != null) {
                            videoList.addAll(videoDetailBeans);
                        }
                        if (callback != null) {
                            // Runs after the list is filled but before views and the adapter are
                            // refreshed; reloadVideos passes null, so this is skipped there.
                            callback.run();
                        }
                        if (videoList.size() > 0) {
                            showContentView();
                        } else {
                            showEmptyViewDefault(getString(R.string.my_tab_downloadmanager_no_download_video), false);
                        }
                        if (actionAdapter != null) {
                            actionAdapter.notifyDataSetChanged();
                        }
                        // After every load the host is told whether videos remain, and edit mode
                        // is left, which also clears all selections.
                        postActionState();
                        refreshEditMode(false);
                    }
                });
    }

    private void setupList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter shares videoList, so later changes need only a notify call.
        actionAdapter = new VideoActionAdapter(videoList, "download");
        ListFooterView.attachFooter(mActivity, actionAdapter);
        // Registered here and removed again in onDestroy.
        getLifecycle().addObserver(actionAdapter);
        recyclerView.setAdapter(actionAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        actionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoDetailBean videoDetailBean = videoList.get(position);
                // A visible select icon means the list is in edit mode: the tap only flips the
                // selection and posts an ItemSelectEvent, which onEventMainThread handles by
                // updating the row, the delete button and the select label.
                if (view.findViewById(R.id.my_tab_download_iv_video_select).getVisibility() == View.VISIBLE) {
                    boolean lastIsSelected = videoDetailBean.isSelected();
                    EventReporter.INSTANCE.submitDownloadPageEvent(lastIsSelected ? "视频专辑页-取消选中视频单曲" : "视频专辑页-选中视频单曲", "", videoDetailBean.getAlbumId() + "", "", "");
                    videoDetailBean.setSelected(!lastIsSelected);
                    EventBus.getDefault().post(new ItemSelectEvent("item_select",
                            position));
                    return;
                }
                EventReporter.INSTANCE.submitDownloadPageEvent("点击视频专辑-点击视频单曲", videoDetailBean.getID() + "", videoDetailBean.getAlbumId() + "", "", "");
                DownloadInfo downloadInfo = VideoDownloadHelper.getDownloadInfo(videoDetailBean.getID() + "", videoDetailBean.getDefaultLang());
                // Only a finished download plays; taps on unfinished ones do nothing beyond the
                // event report.
                if (downloadInfo != null && downloadInfo.getState() == DownloadState.FINISHED) {
                    UmengAssistHelper.eventPot("c010", "video_click",
                            "视频专辑_单曲");
                    UmengAssistHelper.eventPot("c010", "video_album", downloadInfo.getSourceId() + "_" + downloadInfo.getVideoName());
                    // The playlist holds only finished videos, in list order, and playOrder is the
                    // tapped video's index within that filtered list. Example: [A finished, B
                    // downloading, C finished] with C tapped gives [A, C] and playOrder 1. The
                    // index is set only when the lookup returns the very same object (==);
                    // otherwise it stays 0.
                    int playOrder = 0;
                    // This local list shadows the field, which is reached below through
                    // DownloadVideoListFragment.this.
                    List<VideoDetailBean> videoList = new ArrayList<>();
                    for (int i = 0; i < DownloadVideoListFragment.this.videoList.size(); i++) {
                        DownloadInfo tmpDownloadInfo = VideoDownloadHelper.getDownloadInfo(DownloadVideoListFragment.this.videoList.get(i).getID
                                () + "", DownloadVideoListFragment.this.videoList.get(i).getDefaultLang());
                        if (tmpDownloadInfo != null && tmpDownloadInfo.getState() == DownloadState.FINISHED) {
                            videoList.add(DownloadVideoListFragment.this.videoList.get(i));
                            if (downloadInfo == tmpDownloadInfo) {
                                playOrder = videoList.size() - 1;
                            }
                        }
                    }
                    for (VideoDetailBean param : videoList) {
                        // These are the same bean objects shown in the list, so the flag is reset
                        // on them as well.
                        param.setSwitched(false);
                    }
                    JumpUtil.INSTANCE.openVideoByList(ArgumentBundleUtils.getSource(getArguments()), "本地下载专辑页", null,
                            playOrder, null, videoList, 260);
                    // Queued on the RecyclerView so the comment dialog check runs 500 ms after the
                    // player is opened.
                    scheduleMarketComment(null);

                }
            }

            private void scheduleMarketComment(Intent intent) {
                recyclerView.postDelayed(() -> {
                    showMarketComment();
                }
                        , 500L);
            }

            private void showMarketComment() {
                // The dialog appears only when CommentDialogHelper.shouldShow allows it.
                if (CommentDialogHelper.Companion.shouldShow()) {
                    CommentDialogHelper.Companion.show(mActivity.getSupportFragmentManager(), null, "本地下载专辑页");
                }
            }
        });
    }

    private void reloadVideos() {
        loadVideos(null);

    }

    public int getVideoCount() {
        if (videoList == null) {
            return 0;
        }
        return videoList.size();
    }

    public void toggleSelectAll() {
        // If every item is selected, all are cleared; otherwise all are selected. Example: 2 of 5
        // selected leads to all 5 selected. The adapter must already exist, so this relies on
        // setupList having run.
        if (countSelected() == videoList.size()) {
            EventReporter.INSTANCE.submitDownloadPageEvent("视频专辑页-取消全选", "", "", "", "");
            for (VideoDetailBean param : videoList) {
                param.setSelected(false);
            }
        } else {
            EventReporter.INSTANCE.submitDownloadPageEvent("视频专辑页-全选", "", "", "", "");
            for (VideoDetailBean param : videoList) {
                param.setSelected(true);
            }
        }
        //同步视频删除图标状态
        actionAdapter.notifyDataSetChanged();
        deleteText.setBackground(ContextCompat.getDrawable(mActivity, countSelected() == 0 ? R.drawable
                .download_video_delete_selector_gray : R.drawable.download_video_delete_selector_red));
        if (countSelected() == videoList.size()) {
            selectText.setText(getString(R.string.my_tab_downloadmanager_unselect_all));
        } else {
            selectText.setText(getString(R.string.my_tab_downloadmanager_select_all));
        }
    }

    public void refreshEditMode(boolean isEditMode) {
        // Entering and leaving edit mode both clear every selection, so the delete button starts
        // gray when entering. The move button is always hidden in edit mode.
        if (actionAdapter != null) {
            actionAdapter.notifyDataSetChanged();
        }
        if (actionAdapter != null) {
            actionAdapter.setSelectionMode(isEditMode);
            for (int i = 0; i < videoList.size(); i++) {
                videoList.get(i).setSelected(false);
            }
            actionAdapter.notifyDataSetChanged();
        }
        if (isEditMode) {
            actionLayout.setVisibility(View.VISIBLE);
            moveDownloadText.setVisibility(View.GONE);
            deleteText.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_gray));
        } else {
            actionLayout.setVisibility(View.GONE);
        }
        // Selections were just cleared, so this reads select-all unless the list is empty.
        if (countSelected() == videoList.size()) {
            selectText.setText(getString(R.string.my_tab_downloadmanager_unselect_all));
        } else {
            selectText.setText(getString(R.string.my_tab_downloadmanager_select_all));
        }
    }

    private void readAlbumId() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // album_id falls back to 0 and lang to null when missing.
            albumId = arguments.getInt("album_id", 0);
            language = arguments.getString("lang");
        }
    }

    private void bindActionButtons(View view) {
        view.findViewById(R.id.my_tab_download_tv_select).setOnClickListener(this);
        view.findViewById(R.id.my_tab_download_tv_delete).setOnClickListener(this);
    }

    private int countSelected() {
        // A full scan each time; event handlers call it up to twice per event.
        int count = 0;
        for (int i = 0; i < videoList.size(); i++) {
            VideoDetailBean tmpVideoDetailBean = videoList.get(i);
            if (tmpVideoDetailBean.isSelected()) {
                count++;
            }
        }
        return count;
    }

    private void deleteSelectedVideos() {
        // Removing through the iterator lets items be dropped while the list is being walked; each
        // removed item's download record is then looked up by id and language and passed to
        // removeDownload3.
        Iterator<VideoDetailBean> it = videoList.iterator();
        while (it.hasNext()) {
            VideoDetailBean tmpVideoDetailBean = it.next();
            if (tmpVideoDetailBean.isSelected()) {
                it.remove();
                DownloadInfo downloadInfo = VideoDownloadHelper.getDownloadInfo(tmpVideoDetailBean.getID() + "", tmpVideoDetailBean.getDefaultLang());
                DownloadManager.removeDownload3(downloadInfo);
            }
        }
        // Leaving edit mode also notifies the adapter of the removals. The host then learns
        // whether any videos remain, and the empty view appears when none are left.
        refreshEditMode(false);
        postActionState();
        ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_record_delect_succeed));
        if (videoList.size() <= 0) {
            showEmptyViewDefault(getString(R.string.my_tab_downloadmanager_no_download_video), false);
        }
    }

    // Tells the download page whether this list still has any videos
    private void postActionState() {
        // Uses the same type 8 as the edit-mode events; the second argument is 1 when at least one
        // video remains and 0 otherwise.
        if (getVideoCount() > 0) {
            EventBus.getDefault().post(new DownloadStateEvent(8, 1));
        } else {
            EventBus.getDefault().post(new DownloadStateEvent(8, 0));
        }
    }
}
