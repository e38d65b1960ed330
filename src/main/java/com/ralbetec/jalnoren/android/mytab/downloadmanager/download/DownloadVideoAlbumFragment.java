/*
 * Lists the downloaded video albums and lets the user select and delete them, with deletion gated
 * by a parent check. The parent DownloadFragment calls onVisibilityChanged, which calls
 * reloadAlbums. That runs loadAlbums, which filters albums with queryDownloadedAlbums on an io
 * thread, then refills albumList on the main thread and picks the content or empty view. Edit mode
 * is switched by DownloadEventInfo events. In edit mode, row taps and select-all write into the
 * adapter's selection SparseArray, and deleteSelectedAlbums reads that array back by position key.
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
import com.ralbetec.jalnoren.albumextra.vip.db.pojo.PayAlbumExtraBean;
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.adapter.VideoDownloadAlbumAdapter;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.base.BaseOfflineFragment;
import com.ralbetec.jalnoren.android.mytab.widget.ListFooterView;
import com.ralbetec.jalnoren.android.download.event.AlbumEvent;
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;
import com.ralbetec.jalnoren.core.service.ModuleRouter;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;

import downloadevent.DownloadEventInfo;
import downloadevent.DownloadStateEvent;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import navigation.ArgumentBundleUtils;

import payextra.PayExtraDao;

import paypolicy.PayPolicyChecker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @description: 已下载视频专辑列表
 */
public class DownloadVideoAlbumFragment extends BaseOfflineFragment implements View.OnClickListener {
    RecyclerView actionRecyclerView;
    LinearLayout actionLayout;
    TextView selectAllText;
    TextView moveDownloadText;
    TextView deleteText;
    ImageView bufferingImage;
    LinearLayout bufferingLayout;
    private VideoDownloadAlbumAdapter adapter;
    /**
     * Shared with the adapter from setupAdapter on, so it is only changed in place (clear, addAll,
     * iterator removal) and never reassigned.
     */
    private List<DownloadAlbumBean> albumList = new ArrayList<>();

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
    protected int getDataCount() {
        return albumList.size();
    }

    @Override
    protected void onVisibilityChanged(boolean empty) {
        // A true flag reloads the list and closes any parent check still open; a false flag only
        // cancels the primary toast.
        if (empty) {
            reloadAlbums();
            if (ParentChecker.Companion.isShowing(getActivity())) {
                ParentChecker.Companion.dismiss(requireActivity());
            }
        }else{
            ToastUtil.cancelPrimaryToast();
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        actionRecyclerView= view.findViewById(R.id.my_tab_download_rv_video_action);
        actionLayout = view.findViewById(R.id.my_tab_download_ll_action);
        selectAllText = view.findViewById(R.id.my_tab_download_tv_select);
        moveDownloadText = view.findViewById(R.id.my_tab_download_tv_move_download);
        deleteText = view.findViewById(R.id.my_tab_download_tv_delete);
        bufferingImage = view.findViewById(R.id.my_tab_download_iv_buffering);
        bufferingLayout = view.findViewById(R.id.my_tab_download_ll_buffering);

        bindClickListeners(view);

        ((DownloadFragment) getParentFragment()).addOnVisibilityChangedListener(this);
        setupAdapter();
    }

    /**
     * 绑定点击监听到批量操作按钮
     */
    private void bindClickListeners(View view) {
        view.findViewById(R.id.my_tab_download_tv_select).setOnClickListener(this);
        view.findViewById(R.id.my_tab_download_tv_delete).setOnClickListener(this);
    }

    /**
     * 初始化适配器并设置点击事件与布局管理
     */
    private void setupAdapter() {
        adapter = new VideoDownloadAlbumAdapter(albumList);
        ListFooterView.attachFooter(mActivity, adapter);
        actionRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        actionRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes albumList directly, so the list and the adapter rows must
                // stay in the same order.
                DownloadAlbumBean albumBean = albumList.get(position);
                ImageView selectView = view.findViewById(R.id.my_tab_download_iv_video_select);
                // The row's checkbox visibility, not a fragment flag, decides whether a tap
                // selects or navigates.
                if (selectView.getVisibility() == View.VISIBLE) {
                    /* === 编辑状态：处理复选框选择 === */
                    DownloadVideoAlbumFragment.this.adapter.toggleSelected(position, selectView, albumBean.getAlbumId());
                    // Refreshes the select-all label and the button colours from the new selection
                    // count.
                    updateButtons();
                } else {
                    /* === 普通状态：跳转专辑详情 === */
                    Bundle bundle = new Bundle(16);
                    bundle.putInt("album_id", albumBean.getAlbumId());
                    bundle.putString("album_name", albumBean.getAlbumName());
                    bundle.putString("lang", albumBean.getLanguage());
                    // Copies this fragment's own arguments into the bundle sent to the video list
                    // page.
                    ArgumentBundleUtils.appendArguments(bundle, getArguments()); // 传递原始参数
                    ModuleRouter.getInstance().build("/mytab/download_video_list").with(bundle).navigation();
                }
            }
        });
    }

    /**
     * One-shot chain: just() emits once, map runs the filtering query on an io thread, and the
     * consumer updates state on the main thread. The subscription is kept in the inherited
     * loadDisposable. loadCallback runs after albumList is refilled but before the view is chosen.
     */
    private void loadAlbums(final Runnable loadCallback) {
        loadDisposable = Observable.just(Boolean.TRUE)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())   // 在后台线程查询数据
                .map(new Function<Boolean, List<DownloadAlbumBean>>() {
                    @Override
                    public List<DownloadAlbumBean> apply(Boolean flag) throws Exception {
                        return queryDownloadedAlbums();
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())  // 在主线程更新界面
                .subscribe(new Consumer<List<DownloadAlbumBean>>() {
                    @Override
                    public void accept(List<DownloadAlbumBean> limitFreeAlbumDBBeans) throws Exception {
                        // Clearing first means a null result leaves the list empty, so the empty
                        // view is shown.
                        albumList.clear();
                        if (limitFreeAlbumDBBeans != null) {
                            albumList.addAll(limitFreeAlbumDBBeans);
                        }

                        if (loadCallback != null) {
                            loadCallback.run();
                        }

                        if (albumList.size() > 0) {
                            showContentView();
                        } else {
                            showEmptyViewDefault(getString(R.string.my_tab_downloadmanager_no_download_video_album),false);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // Posted after the refill so the event reflects the new count. Every load
                        // also leaves edit mode.
                        postDeleteStateEvent();
                        setEditMode(false);                    }
                });
    }

    /**
     * 查询已下载的专辑列表
     * 逻辑：1. 取所有已下载的专辑
     * 2. 移除分集数量小于2的专辑
     * 3. 移除当前用户不能下载的付费专辑
     *
     * @return 过滤后的已下载专辑列表
     */
    private List<DownloadAlbumBean> queryDownloadedAlbums() {
        // The ArrayList constructor copies the list, so iterator.remove below never touches
        // DownloadManager's own list.
        List<DownloadAlbumBean> albums = new ArrayList<DownloadAlbumBean>(DownloadManager.getVideoDownloadAlbumBeanList2());
        Iterator<DownloadAlbumBean> iterator = albums.iterator();
        while (iterator.hasNext()) {
            DownloadAlbumBean album = iterator.next();

            // 1. 分集数量太少的不展示
            if (album.getAlbumNumber() < 2) {
                iterator.remove();
                continue;
            }

            // Both prices stay 0 when PayExtraDao has no record, so such albums count as free and
            // are kept.
            double originalPrice = 0, vipPrice = 0; //默认不是付费
            PayAlbumExtraBean payAlbumPrice = PayExtraDao.find(album.getAlbumId() + "");
            if (payAlbumPrice != null) {
                originalPrice = payAlbumPrice.getPrice();
                vipPrice = payAlbumPrice.getVipPrice();
            }
            // 2. 付费专辑且当前用户不能下载时移除
            if (originalPrice > 0 && !PayPolicyChecker.getInstance().isPayable(album.getAlbumId(), originalPrice, vipPrice)) {
                iterator.remove();
            }
        }
        return albums;
    }

    /**
     * 更新底部按钮状态
     * 逻辑：1. 更新全选按钮文字
     * 2. 根据选中状态更新按钮背景
     */
    private void updateButtons() {
        // For example, with 3 albums, 3 selected shows "unselect all" and 2 selected shows "select
        // all". An empty list with 0 selected also shows "unselect all".
        int selectedCount = getSelectedCount();
        if (selectedCount == albumList.size()) {
            selectAllText.setText(getString(R.string.my_tab_downloadmanager_unselect_all));
        } else {
            selectAllText.setText(getString(R.string.my_tab_downloadmanager_select_all));
        }
                /*update buttons*/
        moveDownloadText.setBackground(ContextCompat.getDrawable(this.mActivity, selectedCount == 0 ? R.drawable.download_video_delete_selector_gray : R.drawable.download_video_delete_selector_red));
        deleteText.setBackground(ContextCompat.getDrawable(this.mActivity, selectedCount == 0 ? R.drawable.download_video_delete_selector_gray : R.drawable.download_video_delete_selector_red));
    }

    /**
     * True tells the adapter to enter edit mode, shows the action bar with the move button hidden,
     * and refreshes the buttons. False only hides the bar.
     */
    private void setEditMode(boolean transfer) {
        if (adapter != null) {
            adapter.setEditMode(transfer);
            adapter.notifyDataSetChanged();
        }
        if (transfer) {
            actionLayout.setVisibility(View.VISIBLE);
            moveDownloadText.setVisibility(View.GONE);
            updateButtons();
        } else {
            actionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 发布删除状态事件
     * 逻辑：根据列表是否为空发布不同的删除状态事件
     */
    private void postDeleteStateEvent() {
        // The second argument is 1 when albums remain and 0 when the list is empty.
        if (albumList.size() > 0) {
            EventBus.getDefault().post(new DownloadStateEvent(7, 1));
        } else {
            EventBus.getDefault().post(new DownloadStateEvent(7, 0));
        }
    }

    /**
     * 重新加载专辑列表
     * 逻辑：重新查询已下载的专辑列表
     */
    private void reloadAlbums() {
        loadAlbums(null);
    }

    /**
     * 删除选中的专辑并更新列表
     * 逻辑：1. 根据选中状态删除专辑
     * 2. 发布删除状态事件并退出编辑状态
     * 3. 显示提示信息
     * 4. 列表为空时显示空视图
     */
    private void deleteSelectedAlbums() {
        if (adapter == null) return;
        // Taken before removal, so isAlbumSelected keeps scanning keys 0 to the original count
        // minus 1 even as rows disappear.
        int totalAlbumCount = albumList.size();
        Iterator<DownloadAlbumBean> iterator = albumList.iterator();
        while (iterator.hasNext()) {
            DownloadAlbumBean albumBean = iterator.next();
            if (isAlbumSelected(totalAlbumCount, albumBean.getAlbumId())) {
                // Removing through the iterator avoids a ConcurrentModificationException. The
                // album is also deleted from DownloadManager, with a second argument of 0.
                iterator.remove();
                DownloadManager.deleteDownloadAlbumBean4(albumBean, 0);
            }
        }
        postDeleteStateEvent();
        // This call's notifyDataSetChanged is what redraws the rows removed above; no other
        // refresh follows.
        setEditMode(false);
        ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_record_delect_succeed));
        // Only the empty case changes the view; otherwise the content view stays.
        if (albumList.size() <= 0) {
            showEmptyViewDefault(getString(R.string.my_tab_downloadmanager_no_download_video_album),false);
        }
    }

    /**
     * Checks the selection values stored under keys 0 to totalAlbumCount-1, with missing keys read
     * as 0. For example, selection {0→15, 2→42} with a count of 3 finds album 42 at key 2.
     */
    private boolean isAlbumSelected(int totalAlbumCount, int albumId) {
        boolean hasSelect = false;
        for (int i = 0; i < totalAlbumCount; i++) {
            int selectedAlbumId = adapter.getSelectedAlbumIds().get(i, 0);
            if (albumId == selectedAlbumId) {
                hasSelect = true;
                break;
            }
        }
        return hasSelect;
    }

    /**
     * 获取选中项数量
     *
     * @return 选中数量
     */
    private int getSelectedCount() {
        // The entry count of the selection SparseArray, or 0 before the adapter exists.
        return adapter != null ? adapter.getSelectedAlbumIds().size() : 0;
    }

    /**
     * 显示删除确认对话框
     * 逻辑：1. 检查是否有选中项
     * 2. 创建并显示确认对话框
     * 3. 处理确认删除逻辑
     */
    public void showDeleteConfirm() {
        // With nothing selected, only a toast is shown and no parent check opens.
        if (getSelectedCount() == 0) {
            ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_record_please_select_video));
            return;
        }
        // Deletion runs only after parent verification succeeds. Cancel, failure and dismiss keep
        // the current selection. onVisibilityChanged closes a check still open.
        ParentChecker.Companion.show(this.mActivity, new ParentCheckArgs("PARENTS_CHECK_VIDEO_DELETE？", "", false), new OnResultCallback() {
            @Override
            public void onCancel(Intent data) {
            }

            @Override
            public void onSuccess(Intent data) {
                deleteSelectedAlbums();
            }
        });
    }

    /**
     * 切换全选/取消全选状态
     * 逻辑：根据当前选中状态切换全选或清空
     */
    public void toggleSelectAll() {
        if (adapter == null) return;
        int totalAlbumCount = albumList.size();
        // When every album is already selected, the adapter gets a new empty SparseArray.
        // Otherwise each row is stored as position→albumId, which gives the keys 0..n-1 that
        // isAlbumSelected scans.
        if (totalAlbumCount == getSelectedCount()) {
            adapter.setSelectedAlbumIds(new SparseArray<>());
        } else {
            adapter.getSelectedAlbumIds().clear();
            for (int i = 0; i < totalAlbumCount; ++i) {
                DownloadAlbumBean albumBean = albumList.get(i);
                adapter.getSelectedAlbumIds().put(i, albumBean.getAlbumId());
            }
        }
        adapter.notifyDataSetChanged();
        updateButtons();
    }

    @Override
    public void onClick(View v) {
        // Only the select and delete views get this listener in bindClickListeners; the move
        // button has none here.
        if (v.getId() == R.id.my_tab_download_tv_select) {
            toggleSelectAll();
        } else if (v.getId() == R.id.my_tab_download_tv_delete) {
            showDeleteConfirm();
        }
    }


    @Subscribe
    public void onEventAlbumThread(AlbumEvent event) {
        // Ignored while the fragment is not visible. Only type 1 with status 0 triggers a reload.
        if (!isFragmentVisible()) return;
        if (1 == event.getType()
                && event.getStatus() == 0) {
            reloadAlbums();
        }
    }


    @Subscribe
    public void onEventMgrThread(DownloadEventInfo event) {
        // Only type 7 is handled. State 1 enters edit mode, state 2 leaves it, and any other state
        // is ignored.
        if (7 != event.getType()) return;
        switch (event.getState()) {
            case 1:
                setEditMode(true);
                break;
            case 2:
                setEditMode(false);
                break;
        }
    }
}
