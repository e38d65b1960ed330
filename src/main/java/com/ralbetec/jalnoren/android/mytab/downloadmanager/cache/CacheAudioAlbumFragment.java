/*
 * Lists cached audio albums and lets the user select several to delete or to move into downloads.
 * loadAlbums queries AudioCacheManager on an IO thread, refills albums in place, then refreshes
 * the adapter, the content or empty view and the select mode. It runs each time the page becomes
 * visible and on matching album events. Type-4 DownloadEventInfo events switch select mode on and
 * off. The adapter's position-to-album-id map holds the selection, and both delete and move match
 * albums by id across the positions that existed before the change.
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

import com.ralbetec.jalnoren.android.download.event.AlbumEvent;

import audiodownload.AudioDownloadChecker;

import model.CacheAudioItem;

import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.android.listen.audio.bean.AudioCacheAlbumBean;
import com.ralbetec.jalnoren.android.listen.audio.cache.AudioCacheBean;
import com.ralbetec.jalnoren.android.listen.audio.cache.AudioCacheManager;
import com.ralbetec.jalnoren.android.AudioAnalytics;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.adapter.AudioCacheAlbumAdapter;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.base.BaseOfflineFragment;
import com.ralbetec.jalnoren.android.mytab.widget.ListFooterView;
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;
import com.ralbetec.jalnoren.core.service.ModuleRouter;

import downloadevent.DownloadEventInfo;
import downloadevent.DownloadStateEvent;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.ralbetec.jalnoren.core.service.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CacheAudioAlbumFragment extends BaseOfflineFragment implements View.OnClickListener {
    /**
     * Handed to the adapter at construction and refilled in place by loadAlbums, so the same list
     * object has to be kept.
     */
    private List<AudioCacheAlbumBean> albums = new ArrayList<>();

    private AudioCacheAlbumAdapter adapter;
    private LinearLayout actionLayout;
    private TextView selectAllView;  //全选
    private TextView moveDownloadView;//移出下载
    private TextView deleteView;     //删除
    RecyclerView recyclerView;
    LinearLayout bufferingLayout;
    ImageView bufferingIcon;
    private AnimationDrawable bufferingAnimation;

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_download_fragment_common;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onVisibilityChanged(boolean visibility) {
        // Each time the page becomes visible, the list is reloaded and any open parent check
        // dialog is dismissed. Hiding the page only cancels the primary toast.
        if (visibility) {
            this.reloadAlbums();
            if (ParentChecker.Companion.isShowing(getActivity())) {
                ParentChecker.Companion.dismiss(requireActivity());
            }
        } else {
            ToastUtil.cancelPrimaryToast();
        }
    }

    @Override
    protected int getDataCount() {
        // The base class uses this to record the count on pause.
        return albums.size();
    }

    @Override
    protected void initView(View view, Bundle bundle) {
        recyclerView = (RecyclerView) view.findViewById(R.id.my_tab_download_rv_video_action);
        actionLayout = (LinearLayout) view.findViewById(R.id.my_tab_download_ll_action);
        selectAllView = (TextView) view.findViewById(R.id.my_tab_download_tv_select);
        moveDownloadView = (TextView) view.findViewById(R.id.my_tab_download_tv_move_download);
        deleteView = (TextView) view.findViewById(R.id.my_tab_download_tv_delete);

        bufferingIcon = (ImageView) view.findViewById(R.id.my_tab_download_iv_buffering);
        bufferingLayout = (LinearLayout) view.findViewById(R.id.my_tab_download_ll_buffering);

        bindActionListeners(view);

        ((CacheFragment)getParentFragment()).addOnVisibilityChangedListener(this);
        // The buffering icon's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        bufferingAnimation = (AnimationDrawable) bufferingIcon.getDrawable();

        initAdapter();
    }

    private void bindActionListeners(View view) {
        view.findViewById(R.id.my_tab_download_tv_select).setOnClickListener(this);
        view.findViewById(R.id.my_tab_download_tv_move_download).setOnClickListener(this);
        view.findViewById(R.id.my_tab_download_tv_delete).setOnClickListener(this);
    }

    private void initAdapter() {
        adapter = new AudioCacheAlbumAdapter(albums, 0);
        ListFooterView.attachFooter(mActivity, adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final AudioCacheAlbumBean album = albums.get(position);
                ImageView ivSelect = (ImageView) view.findViewById(R.id.my_tab_download_iv_audio_album_select);
                // The visibility of the row's select icon doubles as the edit-mode check. Visible
                // means toggle the selection; otherwise the album is opened.
                if (ivSelect.getVisibility() == View.VISIBLE) {
                    // The action buttons are refreshed after toggling, so the select-all label and
                    // the button backgrounds follow the new count.
                    CacheAudioAlbumFragment.this.adapter.toggleSelection(position, ivSelect, album.getAlbumId());
                    updateActionButtons();
                } else {
                    AudioAnalytics.recordPlayEntry("自动缓存-专辑列表");
                    // This bundle carries the album id, name, description and image to the audio
                    // list route.
                    Bundle bundle = new Bundle(16);
                    bundle.putInt("album_id", album.getAlbumId());
                    bundle.putString("album_name", album.getAlbumName());
                    bundle.putString("album_describe", album.getAlbumDescribe());
                    bundle.putString("album_image", album.getAlbumImage());
                    ModuleRouter.getInstance().build("/mytab/cache_audio_list").with(bundle).navigation();
                }
            }
        });
    }

    //显示删除确认框
    public void showDeleteDialog() {
        int selectedCount = getSelectedCount();
        // With nothing selected, only a toast is shown and no parent check starts.
        if (selectedCount == 0) {
            ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_downloadmanager_please_select_audio));
            return;
        }
        // Deletion runs only from onSuccess, after the parent check passes. Cancelling leaves the
        // selection as it is.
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

    private void deleteSelectedAlbums() {
        if (adapter == null) {
            return;
        }

        // Taken before anything is removed, so isAlbumSelectedAt keeps scanning every original
        // position even as the list shrinks. Example: albums with ids 11, 22 and 33 and the
        // selection {1: 22} give albumCount 3. Id 22 is found at position 1 and removed, while 11
        // and 33 are kept.
        int albumCount = albums.size();
        //删除选中项
        Iterator<AudioCacheAlbumBean> iterator = albums.iterator();
        while (iterator.hasNext()) {
            AudioCacheAlbumBean albumBean = iterator.next();
            if (isAlbumSelectedAt(albumCount, albumBean.getAlbumId())) {
                // Removing through the iterator avoids ConcurrentModificationException. The album
                // is then also removed from the cache store.
                iterator.remove();//从内存中删除
                AudioCacheManager.getInstance().removeAlbum(albumBean);
            }
        }

        // Posted after the removals, so listeners learn whether any album is left.
        postMgrEvent();

        setSelectMode(false);

        ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_record_delect_succeed));
        // If the last album was deleted, the empty view replaces the list.
        if (albums.size() <= 0) {
            showEmptyViewDefault(getString(R.string.my_tab_downloadmanager_no_cache_audio_album), false);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.my_tab_download_tv_select) {
            this.toggleSelectAll();
        } else if (view.getId() == R.id.my_tab_download_tv_move_download) {
            this.moveToDownload();
        } else if (view.getId() == R.id.my_tab_download_tv_delete) {
            this.showDeleteDialog();
        }
    }

    @Subscribe
    public void onEventAlbumThread(AlbumEvent event) {
        // Reloads only while the page is visible, and only for events with status 0 and type 1.
        if (isFragmentVisible() && event.getStatus() == 0 && 1 == event.getType()) {
            reloadAlbums();
        }
    }

    @Subscribe
    public void onEventMgrThread(DownloadEventInfo info) {
        // Only type 4 events matter here. State 1 enters select mode, state 2 leaves it, and other
        // states are ignored.
        if (4 != info.getType()) {
            return;
        }

        switch (info.getState()) {
            case 1:
                setSelectMode(true);
                break;
            case 2:
                setSelectMode(false);
                break;
        }
    }

    //移出下载
    public void moveToDownload() {
        // Captured before the async work starts, so the albums to move are fixed now and later
        // selection changes do not alter them.
        final int albumCount = albums.size();
        int selectedCount = getSelectedCount();
        if (selectedCount == 0) {
            ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_downloadmanager_please_select_audio));
            return;
        }

        final List<AudioCacheAlbumBean> selectedAlbums = new ArrayList<>();
        for (AudioCacheAlbumBean albumBean : albums) {
            if (isAlbumSelectedAt(albumCount, albumBean.getAlbumId())) {
                selectedAlbums.add(albumBean);
            }
        }

        bufferingAnimation.start();
        bufferingLayout.setVisibility(View.VISIBLE);
        // The conversion and the cache removal run on an IO thread. The result and any error are
        // handled on the main thread, where the buffering overlay is hidden again.
        Observable.just(true).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .map(new Function<Boolean, Boolean>() {
                @Override
                public Boolean apply(Boolean value) throws Exception {
                    boolean hasError = false;
                    for (AudioCacheAlbumBean albumBean : selectedAlbums) {
                        // Set as soon as any selected album is processed, so the returned flag is
                        // true whenever selectedAlbums is non-empty. The subscriber treats true as
                        // success.
                        hasError = true;
                        List<AudioCacheBean> audios = albumBean.getAudioCacheBeanList();
                        for (AudioCacheBean audio : audios) {
                            CacheAudioItem audioInfo = new CacheAudioItem();
                            audioInfo.setAudioId(audio.getAudioId());
                            audioInfo.setAlbumId(albumBean.getAlbumId());
                            audioInfo.setAlbumName(albumBean.getAlbumName());
                            audioInfo.setAlbumImage(albumBean.getAlbumImage());
                            audioInfo.setAlbumDescribe(albumBean.getAlbumDescribe());
                            audioInfo.setAlbumSource(albumBean.getAlbumSource());
                            // Each cached audio is wrapped with its album's details before it is
                            // moved. The album leaves the cache only after all of its audios have
                            // been handed over.
                            AudioDownloadChecker.moveToDownload(audioInfo, audio);
                        }

                        AudioCacheManager.getInstance().removeAlbum(albumBean);
                    }
                    return hasError;
                }
            }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean hasError) throws Exception {
                    bufferingAnimation.stop();
                    bufferingLayout.setVisibility(View.GONE);
                    // True reloads the list and shows the success toast. False means no album
                    // matched, and it shows the error toast without reloading.
                    if (hasError) {
                        reloadAlbums();
                        ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_downloadmanager_move_to_download_succeed));
                    } else {
                        ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_downloadmanager_cache_file_error));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    bufferingAnimation.stop();
                    bufferingLayout.setVisibility(View.GONE);
                    // An exception partway through leaves the albums processed before it already
                    // removed, so the list is reloaded to show the real state.
                    ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_downloadmanager_cache_file_error));
                    reloadAlbums();
                }
            });
    }

    //全选、全不选
    public void toggleSelectAll() {
        if (adapter == null) {
            return;
        }

        final int albumCount = albums.size();
        // If every album is selected, the map is replaced with an empty one. Otherwise it is
        // refilled with each position mapped to its album id; for example, 3 albums with 1
        // selected end up with positions 0, 1 and 2 all selected.
        if (albumCount == getSelectedCount()) {
            adapter.setSelectedPositions(new SparseArray<Integer>());
        } else {
            adapter.getSelectedPositions().clear();
            for (int index = 0; index < albumCount; index++) {
                adapter.getSelectedPositions().put(index, albums.get(index).getAlbumId());
            }
        }

        // Full rebind, so every row's select icon matches the new map.
        adapter.notifyDataSetChanged();
        updateActionButtons();
    }

    /**
     * Scans positions 0 to albumCount-1 and compares each stored id with albumId; a position with
     * no entry reads as 0. It is called once per album, so deleting or moving from n albums can
     * cost up to n squared lookups.
     */
    private boolean isAlbumSelectedAt(int albumCount, int albumId) {
        boolean selected = false;

        for (int index = 0; index < albumCount; index++) {
            if (albumId == adapter.getSelectedPositions().get(index, 0)) {
                selected = true;
                break;
            }
        }

        return selected;
    }

    private int getSelectedCount() {
        // Counts the entries in the selection map, and gives 0 before the adapter exists.
        return adapter != null ? adapter.getSelectedPositions().size() : 0;
    }

    //设置专辑列表是否处于批量操作模式
    private void setSelectMode(boolean isSelectMode) {
        // The adapter is updated and rebound first. Then the action bar is either shown with fresh
        // button states or hidden.
        if (adapter != null) {
            adapter.setEditMode(isSelectMode);
            adapter.notifyDataSetChanged();
        }

        if (isSelectMode) {
            actionLayout.setVisibility(View.VISIBLE);
            updateActionButtons();
        } else {
            actionLayout.setVisibility(View.GONE);
        }
    }

    //通知专辑列表是否有数据
    private void postMgrEvent() {
        // Posts a type-4 state event that carries 1 while albums remain and 0 when the list is
        // empty.
        if (albums.size() > 0) {
            EventBus.getDefault().post(new DownloadStateEvent(4, 1));
        } else {
            EventBus.getDefault().post(new DownloadStateEvent(4, 0));
        }
    }

    //刷新全选文字和操作按钮背景
    private void updateActionButtons() {
        int selectedCount = getSelectedCount();
        // When the counts are equal, the label switches to unselect-all. With an empty list and no
        // selection, 0 equals 0, so that label shows as well.
        if (selectedCount == albums.size()) {
            selectAllView.setText(getString(R.string.my_tab_downloadmanager_unselect_all));
        } else {
            selectAllView.setText(getString(R.string.my_tab_downloadmanager_select_all));
        }

        // Both action buttons turn gray when nothing is selected and red when at least one album
        // is.
        moveDownloadView.setBackground(ContextCompat.getDrawable(mActivity, selectedCount == 0 ? R.drawable.download_video_delete_selector_gray : R.drawable.download_video_delete_selector_red));
        deleteView.setBackground(ContextCompat.getDrawable(mActivity, selectedCount == 0 ? R.drawable.download_video_delete_selector_gray : R.drawable.download_video_delete_selector_red));
    }

    //重新加载并刷新专辑列表
    private void loadAlbums(final Runnable callback) {
        // Kept in loadDisposable so the base class's cancelLoad can stop a pending query.
        loadDisposable = Observable.just(true)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .map(new Function<Boolean, List<AudioCacheAlbumBean>>() {
                @Override
                public List<AudioCacheAlbumBean> apply(Boolean aBoolean) throws Exception {
                    return AudioCacheManager.getInstance().queryAlbums();
                }
            })
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new Consumer<List<AudioCacheAlbumBean>>() {
                @Override
                public void accept(List<AudioCacheAlbumBean> audioCacheAlbums) throws Exception {
                    // Runs on the main thread. A null query result leaves the list empty.
                    albums.clear();
                    if (audioCacheAlbums != null) {
                        albums.addAll(audioCacheAlbums);
                    }
                    // The callback runs after the list is refilled but before the views and the
                    // adapter are refreshed.
                    if (callback != null) {
                        callback.run();
                    }
                    if (albums.size() > 0) {
                        showContentView();
                    } else {
                        showEmptyViewDefault(getString(R.string.my_tab_downloadmanager_no_cache_audio_album), false);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    postMgrEvent();
                    // Every load ends outside select mode, with the action bar hidden.
                    setSelectMode(false);
                }
            });
    }

    private void reloadAlbums() {
        loadAlbums(null);
    }
}
