/*
 * Lists downloaded audio albums that hold at least two items and lets the user select albums and
 * delete them after a parent check. Albums are read on an IO thread each time the fragment becomes
 * visible, or when a matching album event arrives while it is visible, and are then applied on the
 * main thread. The albums list is shared state: the adapter is bound to it, so reloads and
 * deletions change it in place and then notify the adapter. Edit mode is switched by type-10
 * DownloadEventInfo events. Every reload or delete leaves edit mode and posts a type-10
 * DownloadStateEvent saying whether any albums remain. initView binds the views and adapter used
 * by the later callbacks and registers with the parent fragment, which must be a DownloadFragment.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.download;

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

import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.download.DownloadHelper;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.adapter.AudioDownloadAlbumAdapter;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.base.BaseOfflineFragment;
import com.ralbetec.jalnoren.android.mytab.widget.ListFooterView;
import com.ralbetec.jalnoren.android.AudioAnalytics;
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;
import com.ralbetec.jalnoren.core.service.ModuleRouter;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import downloadevent.DownloadEventInfo;
import downloadevent.DownloadStateEvent;

import com.ralbetec.jalnoren.core.service.util.ToastUtil;

import com.ralbetec.jalnoren.android.download.event.AlbumEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DownloadAudioAlbumFragment extends BaseOfflineFragment implements View.OnClickListener {


    /**
     * RecyclerView 显示已下载的音频专辑
     */
    RecyclerView albumRecyclerView;

    /**
     * Bottom bar with the select-all and delete buttons, shown only in edit mode.
     */
    LinearLayout actionLayout;

    TextView selectAllText;

    /*移动下载*/
    TextView moveDownloadText;

    /*删除*/
    TextView deleteText;

    ImageView bufferingImage;

    LinearLayout bufferingLayout;

    /**
     * Backing list of the adapter; it is always cleared and refilled in place, never reassigned,
     * so the adapter keeps pointing at the live data.
     */
    private List<DownloadAlbumBean> albums = new ArrayList<>();

    /**
     * Null until setupAdapter runs from initView, which is why most helpers check it first.
     */
    private AudioDownloadAlbumAdapter albumAdapter;

    /**
     * Called through the listener that initView registers on the parent DownloadFragment. Showing
     * the page reloads the albums and closes any parent-check dialog that is still open; hiding it
     * cancels the pending toast.
     */
    @Override
    protected void onVisibilityChanged(boolean visible) {
        if (visible) {
            reloadAlbums();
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
        return null;
    }

    @Override
    protected void initView(View content, Bundle savedInstanceState) {
        albumRecyclerView = (RecyclerView) content.findViewById(R.id.my_tab_download_rv_video_action);
        actionLayout = (LinearLayout) content.findViewById(R.id.my_tab_download_ll_action);
        selectAllText = (TextView) content.findViewById(R.id.my_tab_download_tv_select);
        moveDownloadText = (TextView) content.findViewById(R.id.my_tab_download_tv_move_download);
        deleteText = (TextView) content.findViewById(R.id.my_tab_download_tv_delete);
        bufferingImage = (ImageView) content.findViewById(R.id.my_tab_download_iv_buffering);
        bufferingLayout = (LinearLayout) content.findViewById(R.id.my_tab_download_ll_buffering);

        bindActionClicks(content);

        ((DownloadFragment) getParentFragment()).addOnVisibilityChangedListener(this);
        // The adapter starts out around the empty list; reloadAlbums fills it later.
        setupAdapter();

    }

    @Override
    public void loadData() {

    }

    @Override
    protected int getDataCount() {
        return albums.size();
    }

    /**
     * Iterates with an explicit iterator so selected albums can be removed during the loop; each
     * removed bean is also passed to DownloadHelper.removeAlbum with flag 1.
     */
    private void deleteSelectedAlbums() {
        if (albumAdapter == null) {
            return;
        }

        // Taken before any removal, because isAlbumSelected uses it as the number of selection
        // slots to scan.
        final int total = albums.size();
        Iterator<DownloadAlbumBean> iter = albums.iterator();
        while (iter.hasNext()) {
            DownloadAlbumBean bean = iter.next();
            int albumId = bean.getAlbumId();

            if (isAlbumSelected(total, albumId)) {
                iter.remove();
                DownloadHelper.removeAlbum(bean, 1);
            }
        }

        // Reports the new count and leaves edit mode, which also refreshes the adapter.
        postAlbumCountEvent();
        setEditMode(false);

        ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_record_delect_succeed));


        if (albums.size() <= 0) {
            showEmptyViewDefault(getString(R.string.my_tab_downloadmanager_no_download_audio_album), false);
        }
    }

    /**
     * Runs on the IO thread from loadAlbums. Albums whose getAlbumNumber() is below 2 are removed
     * from the list that getAllAlbums returns, so an album with 1 is hidden and one with 2 is
     * shown.
     */
    private List<DownloadAlbumBean> loadAudioAlbums() {
        List<DownloadAlbumBean> albums = DownloadHelper.getAllAlbums();

        Iterator<DownloadAlbumBean> iter = albums.iterator();
        while (iter.hasNext()) {
            DownloadAlbumBean bean = iter.next();
            if (bean.getAlbumNumber() < 2) {
                iter.remove();
            }
        }
        return albums;
    }

    /**
     * Size of the adapter's selection map, or 0 before the adapter exists.
     */
    private int getSelectedCount() {
        int count = 0;
        if (albumAdapter != null) {
            count = albumAdapter.getSelectedPositions().size();
        }
        return count;
    }

    private void setupAdapter() {
        albumAdapter = new AudioDownloadAlbumAdapter(albums);

        ListFooterView.attachFooter(mActivity, albumAdapter);
        albumRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        albumRecyclerView.setAdapter(albumAdapter);

        albumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                DownloadAlbumBean bean = albums.get(position);
                // Edit mode is read from this row's check image rather than from a field: if the
                // image is visible, the click toggles selection; otherwise it opens the album.
                ImageView checkImage = (ImageView) view.findViewById(R.id.my_tab_download_iv_audio_album_select);
                int visibility = checkImage.getVisibility();
                boolean isEdit = (visibility == View.VISIBLE);

                /**进入编辑模式，更新Item项**/
                if (isEdit) {
                    // Records the album id against this position, the same position-to-id form
                    // that toggleSelectAll builds.
                    albumAdapter.toggleSelection(position, checkImage, bean.getAlbumId());
                    updateActionButtons();  //每次选择后更新状态（全选，删除，移动）
                } else {
                    AudioAnalytics.recordPlayEntry("本地下载-专辑列表");
                    /**跳转到音频列表页面**/
                    Bundle bundle = new Bundle(16);
                    bundle.putInt("album_id", bean.getAlbumId());
                    bundle.putString("album_name", bean.getAlbumName());
                    bundle.putString("album_describe", bean.getAlbumDescribe());
                    bundle.putString("album_image", bean.getAlbumImage());
                    ModuleRouter.getInstance().build("/mytab/download_audio_list").with(bundle).navigation();
                }

            }
        });
    }

    private void reloadAlbums() {
        loadAlbums(null);
    }

    /**
     * The subscription is kept in loadDisposable. The read runs on the IO scheduler and the result
     * is applied on the main thread, where views and the adapter are touched.
     */
    private void loadAlbums(final Runnable callback) {
        loadDisposable = Observable.just(true)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<Boolean, List<DownloadAlbumBean>>() {
                    @Override
                    public List<DownloadAlbumBean> apply(Boolean aBoolean) throws Exception {
                        return loadAudioAlbums();
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DownloadAlbumBean>>() {

                    @Override
                    public void accept(List<DownloadAlbumBean> albumBeen) throws Exception {

                        // Refills the shared list in place, so the adapter, which holds this same
                        // list, sees the new albums.
                        albums.clear();
                        if (albumBeen != null)
                            albums.addAll(albumBeen);

                        // Runs after the list is refilled but before the views and adapter update;
                        // reloadAlbums passes null.
                        if (callback != null)
                            callback.run();

                        if (albums.size() > 0) {
                            showContentView();
                        } else {
                            showEmptyViewDefault(getString(R.string.my_tab_downloadmanager_no_download_audio_album), false);
                        }
                        if (albumAdapter != null) {
                            albumAdapter.notifyDataSetChanged();
                        }
                        // Every reload ends by reporting whether albums exist and by leaving edit
                        // mode.
                        postAlbumCountEvent();
                        setEditMode(false);
                    }
                });

    }

    /**
     * Scans selection slots 0 to total-1, reading each with a default of 0, and compares the
     * stored album id with albumId. Example: total 3 and selections {0→12, 2→30}; albumId 30
     * matches at slot 2, slot 1 yields 0, and albumId 12 matches at slot 0.
     */
    private boolean isAlbumSelected(int total, int albumId) {
        boolean selected = false;
        for (int i = 0; i < total; i++) {
            int position = albumAdapter.getSelectedPositions().get(i, 0);
            if (albumId == position) {
                selected = true;
                break;
            }
        }
        return selected;
    }

    /**
     * The label switches to unselect-all when the selected count equals the album count (including
     * 0 of 0). The move and delete backgrounds are gray with nothing selected and red otherwise.
     */
    private void updateActionButtons() {
        int selectedCount = getSelectedCount();
        if (selectedCount == albums.size()) {
            selectAllText.setText(getString(R.string.my_tab_downloadmanager_unselect_all));
        } else {
            selectAllText.setText(getString(R.string.my_tab_downloadmanager_select_all));
        }
        moveDownloadText.setBackground(ContextCompat.getDrawable(mActivity,
                selectedCount == 0 ? R.drawable.download_video_delete_selector_gray
                        : R.drawable.download_video_delete_selector_red));
        deleteText.setBackground(ContextCompat.getDrawable(mActivity,
                selectedCount == 0 ? R.drawable.download_video_delete_selector_gray
                        : R.drawable.download_video_delete_selector_red));
    }

    /**
     * Entering edit mode shows the bar but hides the move button, so only select-all and delete
     * are offered, then refreshes the button states. Leaving edit mode hides the whole bar.
     */
    private void setEditMode(boolean mode) {
        if (albumAdapter != null) {
            albumAdapter.setEditMode(mode);
            albumAdapter.notifyDataSetChanged();
        }
        if (mode) {
            actionLayout.setVisibility(View.VISIBLE);
            moveDownloadText.setVisibility(View.GONE);
            updateActionButtons();
        } else {
            actionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Posts type 10 with 1 when the list is non-empty and with 0 when it is empty.
     */
    private void postAlbumCountEvent() {
        if (albums.size() > 0) {
            EventBus.getDefault().post(new DownloadStateEvent(10, 1));
        } else {
            EventBus.getDefault().post(new DownloadStateEvent(10, 0));
        }
    }

    /**
     * Only select-all and delete get this fragment as their click listener; the move button gets
     * none here.
     */
    private void bindActionClicks(View v) {
        v.findViewById(R.id.my_tab_download_tv_select).setOnClickListener(this);
        v.findViewById(R.id.my_tab_download_tv_delete).setOnClickListener(this);
    }

    /**
     * Nothing selected gives a warning and no parent check; only a passed check deletes.
     */
    public void showDeleteConfirm() {
        int selectedCount = getSelectedCount();
        if (selectedCount == 0) {
            ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_downloadmanager_please_select_audio));
            return;
        }

        // onCancel is empty, so a cancelled check leaves the selection and edit mode as they were.
        ParentChecker.Companion.show(mActivity, new ParentCheckArgs("PARENTS_CHECK_VIDEO_DELETE？", "", false), new OnResultCallback() {

            @Override
            public void onCancel(Intent data) {
            }

            @Override
            public void onSuccess(Intent data) {
                deleteSelectedAlbums();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.my_tab_download_tv_select) {
            toggleSelectAll();
        } else if (v.getId() == R.id.my_tab_download_tv_delete) {
            showDeleteConfirm();
        }
    }

    /**
     * 全选
     */
    public void toggleSelectAll() {
        // With every album selected, the map is replaced by an empty one; otherwise it is rebuilt
        // as position→album id for all albums. Example: 3 albums with 1 selected become {0→id0,
        // 1→id1, 2→id2}, and pressing again clears the map.
        if (albumAdapter != null) {
            int total = albums.size();
            int selectedCount = getSelectedCount();
            if (total == selectedCount) {
                albumAdapter.setSelectedPositions(new SparseArray<Integer>());
            } else {
                albumAdapter.getSelectedPositions().clear();
                for (int i = 0; i < total; i++) {
                    albumAdapter.getSelectedPositions().put(i, albums.get(i).getAlbumId());
                }
            }
            albumAdapter.notifyDataSetChanged();
            updateActionButtons();
        }
    }


    /**
     * Reloads only while visible and for status 1 with type 1; a hidden fragment catches up in
     * onVisibilityChanged when it is shown again.
     */
    @Subscribe
    public void onEventAlbumThread(AlbumEvent albumEvent) {
        if (isFragmentVisible() && 1 == albumEvent.getStatus() && 1 == albumEvent.getType()) {
            reloadAlbums();
        }
    }

    /**
     * Unlike the album event handler, this one has no visibility check, so a hidden fragment also
     * changes mode.
     */
    @Subscribe
    public void onEventMgrThread(DownloadEventInfo eventInfo) {
        // 只处理类型 10 的事件：1 进入编辑，2 退出编辑
        if (10 != eventInfo.getType())
            return;
        switch (eventInfo.getState()) {
            case 2:
                setEditMode(false);
                break;

            case 1:
                setEditMode(true);
                break;

            // Any other state is ignored.
            default:
                break;
        }
    }
}
