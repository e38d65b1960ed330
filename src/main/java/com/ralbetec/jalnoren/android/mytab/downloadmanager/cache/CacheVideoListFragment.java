/*
 * Shows the videos cached for one album, named by the fragment arguments, and lets the user select
 * them, move them into downloads or delete them. Loading runs on an io thread, where cache records
 * are read and joined with stored album and per-video price data to build VideoDetailBean items.
 * On the main thread those items replace the contents of videoList, but only after a pay check
 * that can close the activity. The adapter keeps a map from list position to video id for the
 * current selection, and the button state, move and delete logic all read that map.
 * DownloadEventInfo events of type 2 switch edit mode on and off, and each reload or delete posts
 * a DownloadStateEvent saying whether the list has items.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.cache;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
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
import com.ralbetec.jalnoren.base.utils.JumpUtil;
import com.ralbetec.jalnoren.base.video.VideoDownloadUtil;
import com.ralbetec.jalnoren.core.service.video.VideoCacheHelper;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.albumextra.vip.db.pojo.PayAlbumExtraBean;
import com.ralbetec.jalnoren.albumextra.vip.db.pojo.PayMediaExtraBean;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.adapter.CacheVideoListAdapter;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.base.BaseOfflineFragment;
import com.ralbetec.jalnoren.android.mytab.widget.ListFooterView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;

import downloadevent.DownloadEventInfo;
import downloadevent.DownloadStateEvent;


import payextra.PayExtraDao;

import paypolicy.PayPolicyChecker;


import com.ralbetec.jalnoren.core.service.util.ToastUtil;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;



import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 缓存视频列表
 *
 */

public class CacheVideoListFragment extends BaseOfflineFragment implements View.OnClickListener {

    /**
     * View references are bound in initView, and refreshActionButtons, setEditMode and
     * moveToDownload use them, so none of those may run before initView.
     */
    RecyclerView videoRecyclerView;
    LinearLayout actionLayout;
    TextView selectButton;
    TextView moveButton;
    TextView deleteButton;
    ImageView bufferingImage;
    LinearLayout bufferingLayout;

    /**
     * These are filled from the arguments inside queryCacheVideos on the io thread, so they keep
     * their defaults until the first load has run.
     */
    private int albumId;
    private String albumName, albumImage, albumDescribe;
    /**
     * This list is passed to the adapter's constructor and is only ever cleared, refilled or
     * trimmed in place, never reassigned.
     */
    private List<VideoDetailBean> videoList = new ArrayList<>();
    private CacheVideoListAdapter videoAdapter;
    private AnimationDrawable bufferingAnimation;
    /**
     * Kept so that onDestroy can dispose a move that is still running.
     */
    private Disposable moveDisposable;
    // 确认弹窗

    private void loadVideoList(Runnable loadCallback){
        // A single trigger value is mapped into items on an io thread and applied on the main
        // thread. loadCallback, when given, runs after videoList is refilled but before the views
        // and adapter are refreshed; loadVideos passes null.
        loadDisposable = Observable.just(Boolean.TRUE).subscribeOn(Schedulers.io())
                .map(new Function<Boolean, List<VideoDetailBean>>() {
                    @Override
                    public List<VideoDetailBean> apply(Boolean aBoolean) throws Exception {
                        // This call also loads the album fields from the arguments, which the
                        // getAlbum* calls below depend on.
                        List<VideoCacheBean> videoCacheBeans = queryCacheVideos();
                        List<VideoDetailBean> training_items = new ArrayList<>();

                        // Album-level prices are looked up once per load; with no record, both
                        // stay 0.
                        PayAlbumExtraBean payAlbumExtraBean = PayExtraDao.find("" + getAlbumId());

                        double price = 0;
                        double vipPrice = 0;

                        if (payAlbumExtraBean != null) {
                            price = payAlbumExtraBean.getPrice();
                            vipPrice = payAlbumExtraBean.getVipPrice();
                        }

                        if (videoCacheBeans != null) {
                            for (VideoCacheBean course : videoCacheBeans) {
                                VideoDetailBean item = new VideoDetailBean();

                                // Per-video data; with no record, refPrice and publishType stay 0.
                                PayMediaExtraBean payMediaExtraBean = PayExtraDao.findMedia("" + course.getAlbumId(), "" + course.getVideoId());
                                double refPrice = 0;
                                int publishType = 0;
                                if (payMediaExtraBean != null) {
                                    refPrice = payMediaExtraBean.getRefPrice();
                                    publishType = payMediaExtraBean.getPublishType();
                                }

                                item.setAlbumId(course.getAlbumId());
                                // Every item gets the same album name, description and image from
                                // the arguments.
                                item.setAlbumName(getAlbumName());
                                item.setAlbumDescribe(getAlbumDescribe());
                                item.setAlbumImage(getAlbumImage());

                                item.setID(course.getVideoId());
                                item.setName(course.getVideoName());
                                item.setImg(course.getVideoImg());
                                item.setVideoFileLength(course.getVideoFileLength());
                                item.setMediaType(course.getVideoType());
                                item.setVideoDefinition(course.getVideoDefinition());
                                // price and vipPrice come from the album record, so they are equal
                                // on every item, while refPrice is per video.
                                item.setPrice(price);
                                item.setRefPrice(refPrice);
                                // VIP价格
                                item.setVipPrice(vipPrice);
                                item.setPublishType(publishType);
                                item.setLocalPolicyID(course.getPolicyId());
                                item.setLocalDuration(course.getDuration());
                                item.setDefaultLang(course.getLanguage());
                                item.setSysTag(course.getSysTag());
                                item.setFileType(course.getFileType());

                                training_items.add(item);
                            }
                        }
                        return training_items;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<VideoDetailBean>>() {
                    @Override
                    public void accept(List<VideoDetailBean> videoDetailBeans) throws Exception {
                        // 支付校验
                        if (videoDetailBeans != null && videoDetailBeans.size()>0 && videoDetailBeans.get(0) != null) {
                            // Only the first item's prices are checked, which covers the whole
                            // list because every item carries the album-level price. If checkPay
                            // refuses, the activity is finished and videoList is left untouched.
                            if (!PayPolicyChecker.getInstance().checkPay(getAlbumId(), videoDetailBeans.get(0).getPrice(), videoDetailBeans.get(0).getVipPrice(), null)) {
                                mActivity.finish();
                                return;
                            }
                        }

                        // The list is refilled in place rather than reassigned, so the object
                        // handed to the adapter stays current.
                        getVideoList().clear();
                        if (videoDetailBeans != null) {
                            getVideoList().addAll(videoDetailBeans);
                        }

                        if (loadCallback != null) {
                            loadCallback.run();
                        }

                        // An empty result shows the no-cache message instead of the list.
                        if (getVideoList().size() > 0) {
                            showContentView();
                        } else {
                            showEmptyViewDefault(getString(R.string.my_tab_downloadmanager_no_cache_video), false);
                        }

                        if (getVideoAdapter() != null) {
                            getVideoAdapter().notifyDataSetChanged();
                        }

                        // Tells listeners whether the list now has any items.
                        postSelectionState();

                        // Every completed load leaves edit mode, including the reload after a
                        // successful move.
                        setEditMode(false);
                    }
                });
    }

    /**
     * Arguments are read again on every load. With no arguments, it returns an empty list and
     * leaves the album fields unchanged; a missing id reads as 0.
     */
    private List<VideoCacheBean> queryCacheVideos() {
        Bundle arguments = getArguments();
        if(arguments!=null) {
            this.albumId = arguments.getInt("album_id", 0);
            this.albumName = arguments.getString("album_name", "");
            this.albumDescribe = arguments.getString("album_describe", "");
            this.albumImage = arguments.getString("album_image", "");

            // The album id is passed to the cache helper as a string key.
            return VideoCacheHelper.getInstance().getUncopiedCachesByAlbum(String.valueOf(albumId));
        }
        return new ArrayList<VideoCacheBean>();
    }

    /**
     * The label reads unselect-all when every row is selected, for example 3 of 3. An empty list
     * also matches, because 0 == 0. Move and delete show the gray drawable when nothing is
     * selected and the red one otherwise.
     */
    private void refreshActionButtons() {
        int selectedCount = getSelectedCount();
        if (selectedCount == videoList.size()) {
            selectButton.setText(getString(R.string.my_tab_downloadmanager_unselect_all));
        } else {
            selectButton.setText(getString(R.string.my_tab_downloadmanager_select_all));
        }

        if (selectedCount == 0) {
            moveButton.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_gray));
        } else {
            moveButton.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_red));
        }

        if (selectedCount == 0) {
            deleteButton.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_gray));
        } else {
            deleteButton.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.download_video_delete_selector_red));
        }
    }

    /**
     * Switches the adapter's select mode and the action bar together. Buttons are refreshed only
     * on entry, so their labels match the selection already present.
     */
    private void setEditMode(boolean editMode) {
        if (videoAdapter != null) {
            videoAdapter.setSelectMode(editMode);
            videoAdapter.notifyDataSetChanged();
        }

        if (editMode) {
            actionLayout.setVisibility(View.VISIBLE);
            refreshActionButtons();
        } else {
            actionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Posts state 1 when the list has items and 0 when it is empty.
     */
    private void postSelectionState() {
        if (videoList.size() > 0) {
            EventBus.getDefault().post(new DownloadStateEvent(2, 1));
        } else {
            EventBus.getDefault().post(new DownloadStateEvent(2, 0));
        }
    }

    private String getAlbumName() {
        return albumName;
    }

    private String getAlbumDescribe() {
        return albumDescribe;
    }

    private String getAlbumImage() {
        return albumImage;
    }

    private int getAlbumId() {
        return albumId;
    }

    private List<VideoDetailBean> getVideoList() {
        return videoList;
    }

    private CacheVideoListAdapter getVideoAdapter() {
        return videoAdapter;
    }

    private AnimationDrawable getBufferingAnimation() {
        return bufferingAnimation;
    }

    private void loadVideos() {
        this.loadVideoList(null);
    }

    @Override
    protected void onVisibilityChanged(boolean isLoading) {
        super.onVisibilityChanged(isLoading);
        if (isLoading) {
            loadVideos();

            //加载中时 不显示dialog
            if (ParentChecker.Companion.isShowing(getActivity())) {
                ParentChecker.Companion.dismiss(requireActivity());
            }
        } else {
            ToastUtil.cancelPrimaryToast();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_download_fragment_common;
    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter is used; this fragment loads data itself through Rx.
        return null;
    }

    @Override
    protected int getDataCount() {
        // The base class reads its data count straight from videoList.
        return videoList.size();
    }

    /**
     * Left empty; the list is loaded from onVisibilityChanged instead.
     */
    @Override
    public void loadData() {
        //no op
    }

    /**
     * All three action buttons send their clicks to onClick.
     */
    private void bindClickListeners(View rootView) {
        TextView select = rootView.findViewById(R.id.my_tab_download_tv_select);
        select.setOnClickListener(this);

        TextView move = rootView.findViewById(R.id.my_tab_download_tv_move_download);
        move.setOnClickListener(this);

        TextView delete = rootView.findViewById(R.id.my_tab_download_tv_delete);
        delete.setOnClickListener(this);
    }

    /**
     * Selected items are removed in place through the iterator, and the cache record for each,
     * keyed by id, album and default language, is deleted. videoCount is taken before any removal
     * so the selection scan covers every original position; with 5 rows it checks keys 0 to 4 even
     * as rows are removed.
     */
    private void deleteSelectedVideos() {
        if (videoAdapter == null) {
            return;
        }

        int videoCount = videoList.size();
        Iterator<VideoDetailBean> iterator = videoList.iterator();
        while (iterator.hasNext()) {
            VideoDetailBean item = iterator.next();
            if (containsVideoId(videoCount, item.getID())) {
                iterator.remove();

                VideoCacheBean videoCacheBean = VideoCacheHelper.getInstance().getCache(item.getID(), item.getAlbumId(), item.getDefaultLang());
                VideoCacheHelper.getInstance().deleteCache(videoCacheBean);
            }
        }

        // After removal, it posts the new state, leaves edit mode and confirms with a toast. The
        // empty view is shown only when nothing is left.
        postSelectionState();

        setEditMode(false);

        ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_record_delect_succeed));

        if (videoList.size() <= 0) {
            showEmptyViewDefault(getString(R.string.my_tab_downloadmanager_no_cache_video), false);
        }
    }

    private int getSelectedCount() {
        // Counts entries in the adapter's selection map; 0 before the adapter exists.
        return videoAdapter != null ? videoAdapter.getSelectedMap().size() : 0;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        videoRecyclerView = rootView.findViewById(R.id.my_tab_download_rv_video_action);
        actionLayout = rootView.findViewById(R.id.my_tab_download_ll_action);
        selectButton = rootView.findViewById(R.id.my_tab_download_tv_select);
        moveButton = rootView.findViewById(R.id.my_tab_download_tv_move_download);
        deleteButton =  rootView.findViewById(R.id.my_tab_download_tv_delete);
        bufferingImage =  rootView.findViewById(R.id.my_tab_download_iv_buffering);
        bufferingLayout =  rootView.findViewById(R.id.my_tab_download_ll_buffering);

        this.bindClickListeners(rootView);

        // The buffering image's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        bufferingAnimation = (AnimationDrawable) bufferingImage.getDrawable();

        this.setupRecyclerView();
    }

    private void setupRecyclerView() {
        videoAdapter = new CacheVideoListAdapter(videoList);
        // The adapter is registered as a lifecycle observer here and removed again in onDestroy.
        getLifecycle().addObserver(videoAdapter);

        //设置footer
        ListFooterView.attachFooter(mActivity, videoAdapter);

        videoRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        videoRecyclerView.setAdapter(videoAdapter);

        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A visible selection icon means select mode, so the click toggles that row and
                // refreshes the buttons. Otherwise the click logs analytics and opens the player.
                VideoDetailBean item = getVideoList().get(position);
                ImageView selectImage = view.findViewById(R.id.my_tab_download_iv_video_select);
                if (selectImage.getVisibility() == View.VISIBLE) {
                    getVideoAdapter().toggleSelect(position, selectImage, item.getID());

                    refreshActionButtons();
                } else {
                    UmengAssistHelper.eventPot( "c009", "video_click", "视频专辑_单曲" ); //事件埋点
                    UmengAssistHelper.eventPot( "c009", "video_album", item.getID() + "_"  +item.getName() ); //事件埋点

                    // The whole list and the tapped position are passed, so the player can move
                    // through the album.
                    JumpUtil.INSTANCE.openVideoByList(ArgumentBundleUtils.getSource(requireArguments()), "自动缓存专辑页",
                            null, position, null, getVideoList(), 0x103);
                }
            }
        });
    }

    public void moveToDownload() {
        int videoCount = videoList.size();
        // With nothing selected, it only shows a please-select toast.
        if (getSelectedCount() == 0) {
            ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_record_please_select_video));
        } else {
            // Selected items are collected on the main thread, before switching to io, so the
            // background work never reads the adapter's map.
            final List<VideoDetailBean> selectedVideos = new ArrayList<>();
            for (VideoDetailBean item : videoList) {
                if (containsVideoId(videoCount, item.getID())) {
                    selectedVideos.add(item);
                }
            }
            bufferingAnimation.start();
            bufferingLayout.setVisibility(View.VISIBLE);

            // Both subscription and mapping run on io, and only the result is delivered on the
            // main thread.
            moveDisposable = Observable.just(Boolean.TRUE).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                    .map(new Function<Boolean, Boolean>() {
                        @Override
                        public Boolean apply(Boolean aBoolean) throws Exception {
                            // The result is true if at least one selected item was found. An
                            // exception from downloadByPolicy skips the success path and goes to
                            // the error consumer.
                            boolean hasItem = false;
                            for (VideoDetailBean item : selectedVideos) {
                                hasItem = true;

                                VideoDownloadUtil.downloadByPolicy(item, false, 0, false, true);
                            }
                            return hasItem;
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            getBufferingAnimation().stop();
                            bufferingLayout.setVisibility(View.GONE);
                            // On success, the list is reloaded, which also leaves edit mode. A
                            // false result, meaning no selected ids matched, shows the file-error
                            // toast.
                            if (aBoolean) {
                                loadVideos();

                                ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_downloadmanager_move_to_download_succeed));
                            }else {
                                ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_downloadmanager_cache_file_error));
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure, the buffering overlay is hidden just as on success
                            // before the error toast.
                            getBufferingAnimation().stop();
                            bufferingLayout.setVisibility(View.GONE);
                            ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_downloadmanager_cache_file_error));

                        }
                    });
        }
    }

    /**
     * If every row is selected, the map is replaced with an empty one; otherwise it is refilled
     * with positions 0 to count-1. With 4 rows and 2 selected, one tap selects all 4 and a second
     * tap clears them. An empty list counts as all selected, so the map is cleared.
     */
    public void toggleSelectAll() {
        if (videoAdapter != null) {
            int count = videoList.size();
            if (count == getSelectedCount()) {
                videoAdapter.setSelectedMap(new SparseArray<Integer>());
            } else {
                videoAdapter.getSelectedMap().clear();
                for (int i = 0; i < count; ++i) {
                    videoAdapter.getSelectedMap().put(i, videoList.get(i).getID());
                }
            }
            videoAdapter.notifyDataSetChanged();
            refreshActionButtons();
        }
    }

    @Override
    public void onClick(View view) {
        // Delete goes through confirmDeleteVideos, which may ask for a parent check first.
        if (view.getId() == R.id.my_tab_download_tv_select) {
            this.toggleSelectAll();
        } else if (view.getId() == R.id.my_tab_download_tv_move_download) {
            this.moveToDownload();
        } else if (view.getId() == R.id.my_tab_download_tv_delete) {
            confirmDeleteVideos();
        }
    }

    @Override
    public void onDestroy() {
        // Disposing stops a pending move result from touching views after destruction.
        super.onDestroy();
        if (moveDisposable != null) {
            moveDisposable.dispose();
        }

        if(videoAdapter!=null)
            getLifecycle().removeObserver(videoAdapter);
    }

    /**
     * No threadMode is given, so EventBus calls this on the posting thread. Only type 2 matters:
     * state 1 enters edit mode, state 2 leaves it, and other states are ignored.
     */
    @Subscribe
    public void onEventMgrThread(DownloadEventInfo eventInfo) {
        if (2 != eventInfo.getType()) {
            return;
        }

        switch (eventInfo.getState()) {
            case 1:
                this.setEditMode(true);
                break;
            case 2:
                this.setEditMode(false);
                break;
            default:
                break;
        }
    }

    /**
     * With nothing selected, it shows a toast. More than 2 selected needs a passed parent check
     * first, so 3 rows show the dialog while 1 or 2 are deleted at once. Cancelling the check
     * deletes nothing.
     */
    public void confirmDeleteVideos(){
        int selectedCount = getSelectedCount();
        if (selectedCount <= 0) {
            ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_record_please_select_video));
        } else {
            if (2 < selectedCount) {
                ParentChecker.Companion.show(mActivity, new ParentCheckArgs("PARENTS_CHECK_VIDEO_DELETE？", "", false), new OnResultCallback() {
                @Override
                public void onSuccess(Intent data) {
                        deleteSelectedVideos();
                    }


                @Override
                public void onCancel(Intent data) {
                        //no op
                    }
            });
            } else {
                deleteSelectedVideos();
            }
        }
    }

    /**
     * Scans selection keys 0 to videoCount-1, and a missing key reads as 0. With map {2: 57},
     * videoCount 5 and videoId 57, it matches at i = 2 and returns true.
     */
    private boolean containsVideoId(int videoCount, int videoId) {
        boolean hasItem = false;
        for (int i = 0; i < videoCount; ++i) {
            if (videoId == videoAdapter.getSelectedMap().get(i, 0)) {
                hasItem = true;
                break;
            }
        }
        return hasItem;
    }

}
