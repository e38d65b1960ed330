/*
 * Lists the cached video albums and lets the user select them, delete them after a parent check,
 * or move their videos to downloads. Albums are read and filtered on an IO thread, then poured
 * into albumList, the same list the adapter was built on. The selection lives in the adapter as a
 * SparseArray from row position to album id, and isAlbumIdSelected reads it. Edit mode is switched
 * by DownloadEventInfo events arriving through EventBus. A visibility change from the parent
 * CacheFragment triggers every reload.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.cache;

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
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheAlbumBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.albumextra.vip.db.pojo.PayAlbumExtraBean;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.adapter.VideoCacheAlbumAdapter;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.base.BaseOfflineFragment;
import com.ralbetec.jalnoren.android.mytab.widget.ListFooterView;
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;
import com.ralbetec.jalnoren.core.service.ModuleRouter;
import com.ralbetec.jalnoren.core.service.video.VideoCacheHelper;
import com.ralbetec.jalnoren.core.service.video.helper.VideoCacheAlbumHelper;
import com.ralbetec.jalnoren.base.video.VideoDownloadUtil;

import payextra.PayExtraDao;
import paypolicy.PayPolicyChecker;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import videocache.SysTagChecker;
import io.reactivex.Observable;
import downloadevent.DownloadEventInfo;
import downloadevent.DownloadStateEvent;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 视频缓存的专辑列表
 */
public class CacheVideoAlbumFragment extends BaseOfflineFragment implements View.OnClickListener {

    RecyclerView recyclerView;
    LinearLayout actionLayout;
    TextView selectView;
    TextView moveDownloadView;
    TextView deleteView;
    ImageView bufferingImage;
    LinearLayout bufferingLayout;
    private VideoCacheAlbumAdapter adapter;
    /**
     * Backing list shared with the adapter, which was built on this same instance, so loads and
     * deletes change it in place and then notify the adapter instead of replacing it.
     */
    private List<VideoCacheAlbumBean> albumList = new ArrayList<>();
    /**
     * Taken from the buffering image in initView; moveToDownload starts it and both of its result
     * callbacks stop it.
     */
    private AnimationDrawable bufferingAnimation;
    /**
     * Holds the move-to-download subscription so onDestroyView can dispose it once the view is
     * gone.
     */
    private Disposable moveDisposable;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.my_tab_download_rv_video_action);
        actionLayout = view.findViewById(R.id.my_tab_download_ll_action);
        selectView = view.findViewById(R.id.my_tab_download_tv_select);
        moveDownloadView = view.findViewById(R.id.my_tab_download_tv_move_download);
        deleteView = view.findViewById(R.id.my_tab_download_tv_delete);
        bufferingImage = view.findViewById(R.id.my_tab_download_iv_buffering);
        bufferingLayout = view.findViewById(R.id.my_tab_download_ll_buffering);
        bindActionListeners(view);
        // The parent must be a CacheFragment or the cast throws; registering here is what routes
        // the parent's visibility changes into onVisibilityChanged.
        CacheFragment parent = (CacheFragment) getParentFragment();
        parent.addOnVisibilityChangedListener(this);
        // The cast requires the buffering image in the layout to carry an AnimationDrawable.
        bufferingAnimation = (AnimationDrawable) bufferingImage.getDrawable();
        setupRecyclerView();
    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter is used; this fragment queries the cache helpers itself.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_download_fragment_common;
    }

    /**
     * Loading is driven by onVisibilityChanged instead of this hook, so it stays empty.
     */
    @Override
    public void loadData() {

    }

    @Override
    protected void onVisibilityChanged(boolean isDelayed) {
        super.onVisibilityChanged(isDelayed);
        // When isDelayed is true the list is reloaded and an open parent check dialog is
        // dismissed; otherwise only the primary toast is cancelled.
        if (isDelayed) {
            reloadAlbums();
            if (ParentChecker.Companion.isShowing(getActivity())) {
                ParentChecker.Companion.dismiss(requireActivity());
            }
        } else {
            ToastUtil.cancelPrimaryToast();
        }
    }

    @Override
    protected int getDataCount() {
        // Counts the filtered list, so albums hidden by the tag or pay checks are not included.
        return albumList.size();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null until moveToDownload has run at least once.
        if (moveDisposable != null) {
            moveDisposable.dispose();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.my_tab_download_tv_select) {
            toggleSelectAll();
        } else if (v.getId() == R.id.my_tab_download_tv_move_download) {
            moveToDownload();
        } else if (v.getId() == R.id.my_tab_download_tv_delete) {
            showDeleteConfirm();
        }
    }

    @Subscribe
    public void onEventMgrThread(DownloadEventInfo eventInfo) {
        // Only type 1 events are handled: state 1 enters edit mode, state 2 leaves it, and any
        // other state is ignored.
        if (1 != eventInfo.getType()) {
            return;
        }
        switch (eventInfo.getState()) {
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

    /**
     * 刷新专辑列表
     */
    private void reloadAlbums() {
        // Reloads without a post-load callback; loadAlbums also ends edit mode when it finishes.
        loadAlbums(null);
    }

    /**
     * 编辑模式
     */
    private void setEditMode(boolean edited) {
        // The adapter is null before setupRecyclerView, and then only the action bar visibility
        // changes.
        if (adapter != null) {
            adapter.setEditMode(edited);
            adapter.notifyDataSetChanged();
        }
        if (edited) {
            actionLayout.setVisibility(View.VISIBLE);
            // Labels and colors are refreshed on entering edit mode so they match the current
            // selection.
            refreshActionButtons();
        } else {
            actionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新操作按钮
     */
    private void refreshActionButtons() {
        int checkCount = getSelectedCount();
        // Equal counts switch the label to unselect-all, e.g. 5 of 5 selected; an empty list with
        // no selection also gives 0 == 0 and the unselect-all label.
        if (checkCount == this.albumList.size()) {
            selectView.setText(getString(R.string.my_tab_downloadmanager_unselect_all));
        } else {
            selectView.setText(getString(R.string.my_tab_downloadmanager_select_all));
        }

        // Both buttons turn gray with no selection and red otherwise, e.g. 2 of 5 selected gives
        // red buttons and the select-all label.
        moveDownloadView.setBackground(ContextCompat.getDrawable(this.mActivity, checkCount == 0 ? R.drawable.download_video_delete_selector_gray : R.drawable.download_video_delete_selector_red));
        deleteView.setBackground(ContextCompat.getDrawable(this.mActivity, checkCount == 0 ? R.drawable.download_video_delete_selector_gray : R.drawable.download_video_delete_selector_red));
    }

    /**
     * 发送是否有缓存数据的通知
     */
    private void postSelectionEvent() {
        // The event's second argument is 1 when albums are present and 0 when the list is empty.
        if (albumList.size() > 0) {
            EventBus.getDefault().post(new DownloadStateEvent(1, 1));
        } else {
            EventBus.getDefault().post(new DownloadStateEvent(1, 0));
        }
    }

    /**
     * 绑定操作按钮事件
     */
    private void bindActionListeners(View view) {
        view.findViewById(R.id.my_tab_download_tv_select).setOnClickListener(this);
        view.findViewById(R.id.my_tab_download_tv_move_download).setOnClickListener(this);
        view.findViewById(R.id.my_tab_download_tv_delete).setOnClickListener(this);
    }

    /**
     * 获取选中数量
     */
    private int getSelectedCount() {
        // The size of the adapter's selection SparseArray is the number of selected rows; it is 0
        // before the adapter exists.
        return adapter != null ? adapter.getSelectedPositions().size() : 0;
    }

    /**
     * 设置专辑列表
     */
    private void setupRecyclerView() {
        adapter = new VideoCacheAlbumAdapter(albumList);
        ListFooterView.attachFooter(mActivity, adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        // 点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes albumList directly, which holds because the adapter shows this
                // same list.
                VideoCacheAlbumBean vc = albumList.get(position);
                ImageView imageView = view.findViewById(R.id.my_tab_download_iv_video_select);
                // A visible select image is taken as edit mode, so the tap toggles that row's
                // selection; a hidden one opens the album's video list instead.
                if (imageView.getVisibility() == View.VISIBLE) {
                    CacheVideoAlbumFragment.this.adapter.toggleSelection(position, imageView,vc.getAlbumId());
                    refreshActionButtons();
                } else {
                    Bundle bundle=new Bundle(16);
                    bundle.putInt("album_id",vc.getAlbumId());
                    bundle.putString("album_name",vc.getAlbumName());
                    bundle.putString("album_describe",vc.getAlbumDescribe());
                    bundle.putString("album_image",vc.getAlbumImage());
                    // The fragment's own arguments are appended to the album fields so the list
                    // page receives them too.
                    ArgumentBundleUtils.appendArguments(bundle,getArguments());
                    ModuleRouter.getInstance().build("/mytab/cache_video_list").with(bundle).navigation();
                }
            }
        });
    }

    public void showDeleteConfirm(){
        // With nothing selected only a hint is shown; otherwise deletion runs only when the parent
        // check succeeds, and cancelling leaves the selection unchanged.
        if (getSelectedCount() == 0) {
            ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_record_please_select_video));
        } else {
            ParentChecker.Companion.show(mActivity, new ParentCheckArgs("PARENTS_CHECK_VIDEO_DELETE？", "", false), new OnResultCallback() {
                @Override
                public void onSuccess(Intent data) {
                    deleteSelectedAlbums();
                }

                @Override
                public void onCancel(Intent data) {
                }
            });
        }
    }

    /**
     * 删除选中的专辑
     */
    private void deleteSelectedAlbums() {
        if (adapter == null) {
            return;
        }
        // total bounds the selection keys that isAlbumIdSelected scans and is taken before any
        // removal, so the shrinking list does not narrow the scan.
        int total = this.albumList.size();
        Iterator iterator = albumList.iterator();
        while (iterator.hasNext()) {
            VideoCacheAlbumBean vc = (VideoCacheAlbumBean) iterator.next();
            if (isAlbumIdSelected(total,vc.getAlbumId())) {
                // Removing through the iterator keeps the loop valid while the list shrinks; the
                // album is then deleted from the cache as well.
                iterator.remove();
                VideoCacheAlbumHelper.Companion.deleteAlbum(vc);
            }
        }
        // Afterwards listeners learn whether albums remain, edit mode closes, and an emptied list
        // switches to the empty view.
        postSelectionEvent();
        setEditMode(false);
        ToastUtil.showShortToast(this.mActivity,getString(R.string.my_tab_record_delect_succeed));
        if (albumList.size() <= 0) {
            showEmptyViewDefault(getString(R.string.my_tab_downloadmanager_no_cache_video_album),false);
        }
    }

    public void toggleSelectAll() {
        if (adapter!=null) {
            int total = albumList.size();
            // If every row is selected, a fresh empty SparseArray clears the selection; otherwise
            // each position is mapped to its album id, e.g. ids 7, 9, 12 give {0:7, 1:9, 2:12}.
            if (total == getSelectedCount()) {
                adapter.setSelectedPositions(new SparseArray<>());
            } else {
                adapter.getSelectedPositions().clear();
                for (int position = 0; position < total; position++) {
                    adapter.getSelectedPositions().put(position,albumList.get(position).getAlbumId());
                }
            }
            adapter.notifyDataSetChanged();
            refreshActionButtons();
        }
    }

    public void moveToDownload() {
        // Captured before the background work so the selection scan uses the list size at the
        // moment of the tap.
        final int total = this.albumList.size();
        if (getSelectedCount() == 0) {
            ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_record_please_select_video));
        } else {
            // Selected albums are gathered on the main thread, and the background step iterates
            // only this separate list.
            final List<VideoCacheAlbumBean> selectedAlbums = new ArrayList<>();
            for (VideoCacheAlbumBean vc : albumList) {
                if (isAlbumIdSelected(total, vc.getAlbumId())) {
                    selectedAlbums.add(vc);
                }
            }
            // The buffering overlay stays visible until one of the two result callbacks hides it.
            bufferingAnimation.start();
            bufferingLayout.setVisibility(View.VISIBLE);

            // The conversion runs on an IO thread; the result is observed on the main thread,
            // where the views are touched.
            moveDisposable = Observable.just(true).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io())
                    .map(new Function<Boolean, Boolean>() {
                        @Override
                        public Boolean apply(Boolean aBoolean) throws Exception {
                            boolean resut = false;
                            // resut becomes true as soon as any album is processed, so it stays
                            // false only when the gathered list is empty.
                            for (VideoCacheAlbumBean vc : selectedAlbums) {
                                resut = true;
                                // Each cached video is rebuilt as a VideoDetailBean from its id,
                                // name, image, length, type and definition and passed to
                                // downloadByPolicy; the album leaves the cache only after the loop
                                // over its videos ends.
                                for (VideoCacheBean videoCache : vc.getVideoCacheBeanList()) {
                                    VideoDetailBean videoDetailBean = new VideoDetailBean();
                                    videoDetailBean.setID(videoCache.getVideoId());
                                    videoDetailBean.setName(videoCache.getVideoName());
                                    videoDetailBean.setImg(videoCache.getVideoImg());
                                    videoDetailBean.setVideoFileLength(videoCache.getVideoFileLength());
                                    videoDetailBean.setMediaType(videoCache.getVideoType());
                                    videoDetailBean.setVideoDefinition(videoCache.getVideoDefinition());

                                    VideoDownloadUtil.downloadByPolicy(videoDetailBean, false, 0, false, true);
                                }
                                VideoCacheAlbumHelper.Companion.deleteAlbum(vc);
                            }
                            return resut;
                        }
                    }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean value) throws Exception {
                            bufferingAnimation.stop();
                            bufferingLayout.setVisibility(View.GONE);

                            // Success reloads the list, which also ends edit mode; a false result
                            // or an exception shows the cache file error toast instead.
                            if (value) {
                                reloadAlbums();
                                ToastUtil.showShortToast(mActivity, CacheVideoAlbumFragment.this.getString(R.string.my_tab_downloadmanager_move_to_download_succeed));
                            } else {
                                ToastUtil.showShortToast(mActivity, CacheVideoAlbumFragment.this.getString(R.string.my_tab_downloadmanager_cache_file_error));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            bufferingAnimation.stop();
                            bufferingLayout.setVisibility(View.GONE);
                            ToastUtil.showShortToast(mActivity, CacheVideoAlbumFragment.this.getString(R.string.my_tab_downloadmanager_cache_file_error));
                        }
                    });
        }
    }

    /**
     * Scans selection keys 0 to total-1 and reports whether any stored album id equals albumId,
     * reading a missing key as 0; each call costs up to total lookups, so handling n albums takes
     * about n × total.
     */
    private boolean isAlbumIdSelected(int total,int albumId) {
        boolean res = false;
        for (int i = 0; i < total; i++) {
            if (albumId==adapter.getSelectedPositions().get(i,0)){
                res = true;
                break;
            }
        }
        return res;
    }

    /**
     * 获取专辑列表
     */
    private void loadAlbums(final Runnable loadCallback) {
        // The subscription is kept in loadDisposable; the query runs on an IO thread and the
        // result is applied on the main thread.
        loadDisposable = Observable.just(true).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<Boolean, List<VideoCacheAlbumBean>>() {
                    @Override
                    public List<VideoCacheAlbumBean> apply(Boolean aBoolean) throws Exception {
                        return queryCacheAlbums();
                    }
                }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<VideoCacheAlbumBean>>() {
                    @Override
                    public void accept(List<VideoCacheAlbumBean> list) throws Exception {
                        // The list is cleared before refilling, so a null result leaves it empty
                        // and leads to the empty view.
                        albumList.clear();
                        if (list != null) {
                            albumList.addAll(list);
                        }
                        // The callback runs after the new data is in place but before the view is
                        // switched and the adapter is notified.
                        if (loadCallback != null) {
                            loadCallback.run();
                        }
                        if (albumList.size() > 0) {
                            showContentView();
                        } else {
                            showEmptyViewDefault(getString(R.string.my_tab_downloadmanager_no_cache_video_album), false);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        postSelectionEvent();
                        // Every load ends outside edit mode, which hides the action bar and turns
                        // off the adapter's edit state.
                        setEditMode(false);
                    }
                });
    }

    /**
     * 查询专辑数据
     */
    private List<VideoCacheAlbumBean> queryCacheAlbums() {
        // The helper's albums are copied into a new ArrayList, so removing entries through the
        // iterator changes only this copy.
        List<VideoCacheAlbumBean> mediaCacheAlbums = new ArrayList<>(VideoCacheAlbumHelper.Companion.getAllAlbums());

        Iterator<VideoCacheAlbumBean> it = mediaCacheAlbums.iterator();
        while (it.hasNext()){
            VideoCacheAlbumBean vc = it.next();
            //根据sysTag判断是否展示
            if (SysTagChecker.checker.isFiltered(vc.getSysTag())){
                it.remove();
                continue;
            }
            // Pay info is looked up by the album id as a string; with no record both prices stay
            // 0.
            PayAlbumExtraBean payExtra = PayExtraDao.find(vc.getAlbumId() + "");
            double price = 0d;
            double vipPrice = 0d;
            if (payExtra != null) {
                price = payExtra.getPrice();
                vipPrice = payExtra.getVipPrice();
            }
            // Only albums with a positive price go through the pay policy check; e.g. price 0 with
            // any vipPrice keeps the album without calling isPayable.
            if (0 < price && !PayPolicyChecker.getInstance().isPayable(vc.getAlbumId(), price, vipPrice)) {
                //付费专辑未通过校验时不展示
                it.remove();
            }
        }
        return mediaCacheAlbums;
    }
}
