/*
 * Shows the downloaded videos of one album, picked by the album_id and lang extras, and lets the
 * user play finished downloads or select and delete them. initWidget reads the extras and builds
 * the toolbar, views and adapter, and loadData calls loadVideos. loadVideos builds beans from
 * DownloadManager records and pay extras on an io thread, then refills videoList on the main
 * thread. videoList is one shared list read by the adapter, the selection counters, the click
 * handler and the delete path, and every reload ends by leaving selection mode. EventBus events
 * either rebind one row or reload the whole album.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.download;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.ralbetec.jalnoren.android.download.event.AlbumEvent;
import com.ralbetec.jalnoren.android.mytab.BottomBarAnimator;
import com.ralbetec.jalnoren.android.mytab.SelectBarUpdater;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.business1.changeskin.SkinDownloadManger;
import com.ralbetec.android.business1.changeskin.SkinDrawableUtils;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.albumextra.vip.db.pojo.PayAlbumExtraBean;
import com.ralbetec.jalnoren.albumextra.vip.db.pojo.PayMediaExtraBean;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.VideoDownloadHelper;
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.android.mytab.downloadmanager.adapter.VideoActionAdapter;
import com.ralbetec.jalnoren.android.mytab.widget.ListFooterView;
import com.ralbetec.jalnoren.base.dialog.comment.CommentDialogHelper;
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;
import com.ralbetec.jalnoren.base.utils.DownloadKeyUtil;
import com.ralbetec.jalnoren.base.utils.JumpUtil;
import com.ralbetec.jalnoren.base.utils.UIUtils;
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider;
import com.ralbetec.jalnoren.core.service.util.SoundEffectUtil;

import com.ralbetec.jalnoren.android.download.state.DownloadState;
import downloadevent.ItemSelectEvent;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import navigation.ArgumentBundleUtils;
import payextra.PayExtraDao;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.ralbetec.android.util.DensityUtils;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;

/**
 * 下载视频列表页
 */
@Route(path = "/mytab/download_video_list")
public class DownloadVideoListActivity extends BaseActivity {

    /**
     * Created in setupRecyclerView over the same videoList instance, so changing videoList and
     * then notifying the adapter keeps the two in step; it is also a lifecycle observer until
     * onDestroy.
     */
    private VideoActionAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Never reassigned: loadVideos clears and refills it and deleteSelectedVideos removes from it,
     * so the reference the adapter holds stays valid.
     */
    private List<VideoDetailBean> videoList = new ArrayList<>();
    TextView deleteButton;
    ViewGroup bottomBar;
    TextView selectButton;

    /**
     * Holds the loadVideos subscriptions; disposing them in onDestroy stops a delayed result from
     * reaching views that no longer exist.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private String albumName;
    /**
     * Stays 0 when the activity starts without extras; listNotify and the album event filter both
     * match on it.
     */
    private int albumId;
    /**
     * Passed to the DownloadManager lookup with albumId; null when the "lang" extra is absent.
     */
    private String language;

    /**
     * 管理按钮
     */
    private TextView manageButton;

    private TextView backButton;

    /**
     * Used by setVideoDeleteState to show the manage button only while the list has entries.
     */
    public int getCount() {
        return videoList == null ? 0 : videoList.size();
    }

    @Override
    protected boolean isUseToolbar() {
        return true;
    }

    @Override
    protected boolean isUseFragment() {
        return false;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_download_fragment_common;
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VideoActionAdapter(videoList, "download");
        ListFooterView.attachFooter(mActivity,adapter);

        // Registered here and removed in onDestroy, so the adapter follows this activity's
        // lifecycle only while it exists.
        getLifecycle().addObserver(adapter);

        recyclerView.setAdapter(adapter);
        //列表条目的点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoDetailBean downloadDetailBean = videoList.get(position);
                // The select icon's visibility on the clicked row decides the mode: visible means
                // selection mode and the click toggles the item, otherwise the click tries to open
                // playback.
                if (view.findViewById(R.id.my_tab_download_iv_video_select).getVisibility() == View.VISIBLE) {
                    if (downloadDetailBean.isSelected()) {
                        EventReporter.INSTANCE.submitDownloadPageEvent("视频专辑页-取消选中视频单曲", "", String.valueOf(downloadDetailBean.getAlbumId()), "", "");
                    } else {
                        EventReporter.INSTANCE.submitDownloadPageEvent("视频专辑页-选中视频单曲", "", String.valueOf(downloadDetailBean.getAlbumId()), "", "");
                    }
                    downloadDetailBean.setSelected(!downloadDetailBean.isSelected());
                    // The activity subscribes to its own event, so onEventMainThread rebinds just
                    // this row and refreshes the bottom bar counts.
                    EventBus.getDefault().post(new ItemSelectEvent("item_select", position));
                } else {
                    //点击专辑详情页列表中视频单曲埋点上报
                    EventReporter.INSTANCE.submitDownloadPageEvent("点击视频专辑-点击视频单曲", String.valueOf(downloadDetailBean.getID()), String.valueOf(downloadDetailBean.getAlbumId()), "", "");
                    // Only a record found under formatKey(ID, albumId) plus the video's language
                    // and in FINISHED state opens the player; any other click only sends the
                    // report above.
                    DownloadInfo downloadInfo = VideoDownloadHelper.getDownloadInfo(DownloadKeyUtil.Companion.formatKey(downloadDetailBean.getID(), downloadDetailBean.getAlbumId()), downloadDetailBean.getDefaultLang());
                    if (downloadInfo != null && downloadInfo.getState() == DownloadState.FINISHED) {
                        //进入播放页需要的播放列表参数
                        ArrayList<VideoDetailBean> playList = new ArrayList<>();
                        // Index of the clicked video inside the filtered playlist, not inside
                        // videoList: with videoList [A finished, B downloading, C finished] and C
                        // clicked, playList is [A, C] and position2 is 1.
                        int position2 = 0;
                        for (int i = 0; i < videoList.size(); i++) {
                            DownloadInfo temp = VideoDownloadHelper.getDownloadInfo(DownloadKeyUtil.Companion.formatKey(videoList.get(i).getID(), videoList.get(i).getAlbumId()), videoList.get(i).getDefaultLang());
                            if (temp != null && temp.getState() == DownloadState.FINISHED) {
                                VideoDetailBean detailBean = videoList.get(i);
                                playList.add(detailBean);
                                // Compared by reference, so position2 is set only when the lookup
                                // returns the very same DownloadInfo object as the clicked one;
                                // otherwise it stays 0.
                                if (downloadInfo == temp) {
                                    position2 = playList.size() - 1;
                                }
                            }
                        }
                        // Each finished item has its switched flag cleared before the list is
                        // handed to the player.
                        for (VideoDetailBean playItem : playList) {
                            playItem.setSwitched(false);
                        }
                        JumpUtil.INSTANCE.openVideoByList(ArgumentBundleUtils.getSource(getIntent().getExtras()), "本地下载专辑页", null, position2, null, playList, 260);
                        showMarketComment();
                    }
                }
            }

            private void showMarketComment() {
                // Runs 500 ms after the player launch on the list's handler, and the dialog
                // appears only if shouldShow is true at that moment.
                recyclerView.postDelayed(() -> {
                    if (CommentDialogHelper.Companion.shouldShow()) {
                        CommentDialogHelper.Companion.show(getSupportFragmentManager(), null, "本地下载专辑页");
                    }
                }, 500);
            }


        });
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        // Registration paired with p(this) in onDestroy; without it the two @Subscribe handlers never
        // run.
        EventBus.getDefault().register(this);
        // With extras present, a missing album_name falls back to the default title, a missing
        // album_id to 0 and a missing lang to null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // With no extras, albumName and language stay null and albumId stays 0.
            albumName = bundle.getString("album_name", "视频列表");
            albumId = bundle.getInt("album_id", 0);
            language = bundle.getString("lang");
        }

        // Order matters: the title needs albumName read above, and bindViews creates the adapter
        // that setVideoDeleteState and refreshBottomBar later rely on.
        initToolbar();

        bindViews();
    }

    @Override
    public void loadData() {
        initData();
    }

    private void initData() {
        loadVideos(null);
    }

    private void bindViews() {
        recyclerView = findViewById(R.id.my_tab_download_rv_video_action);
        deleteButton = findViewById(R.id.commonBottomBarDelete);
        bottomBar = findViewById(R.id.commonBottomBar);
        selectButton = findViewById(R.id.commonBottomBarSelect);

        // recyclerView must be found before setupRecyclerView attaches the layout manager and
        // adapter to it.
        setupRecyclerView();
    }

    private void initToolbar() {
        // In right-to-left layouts the toolbar sides swap, so back sits on the right view and
        // manage on the left; both are cast to TextView.
        if (AppLanguageUtil.INSTANCE.isRtlLayout()) {
            backButton = (TextView) getToolbarRightView();
            manageButton = (TextView) getToolbarLeftView();
        } else {
            backButton = (TextView) getToolbarLeftView();
            manageButton = (TextView) getToolbarRightView();
        }
        TextView textTitle = (TextView) getToolbarTitleView();
        if (backButton != null) {//返回按钮的初始化
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.replaceable_drawable_back);
            backButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundEffectUtil.INSTANCE.playClickSound();
                    // finish() only schedules the close, so the report on the next line still
                    // runs.
                    finish();
                    EventReporter.INSTANCE.submitDownloadPageEvent("点击返回", "", "", "", "");
                }
            });
        }
        if (textTitle != null) {//标题的初始化
            textTitle.setText(albumName);
            textTitle.setLines(1);
            textTitle.setEllipsize(TextUtils.TruncateAt.END);
            // Equal 60 dp padding on both sides keeps the single-line title centred and clear of
            // the side buttons.
            textTitle.setPadding(DensityUtils.dp2px(60f), 0, DensityUtils.dp2px(60f), 0);
        }
        if (manageButton != null) {//管理文本的初始化
            // After 300 ms the manage button has been measured; if it is wider than 60 dp, both
            // title paddings grow to its width so the title stays centred, e.g. a 200 px button on
            // a screen where 60 dp is 180 px gives 200 px on each side.
            manageButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (manageButton != null && textTitle != null && manageButton.getMeasuredWidth() > DensityUtils.dp2px(60f)) {
                        int max = manageButton.getMeasuredWidth();
                        textTitle.setPadding(max, 0, max, 0);
                    }
                }
            }, 300);

            // The tag holds the string for the current action: the manager string means the next
            // click enters edit mode, the cancel string means it leaves it.
            manageButton.setTag(getString(R.string.my_tab_record_btn_manager));
            updateManageButton(true);
            manageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getString(R.string.my_tab_record_btn_manager).equals(manageButton.getTag())) {
                        EventReporter.INSTANCE.submitDownloadPageEvent("视频专辑页-点击管理", "", "", "", "");
                        setVideoDeleteState(true);
                        // Must follow setVideoDeleteState, which resets the icon and tag to the
                        // manage state whenever the list is non-empty; these two lines then switch
                        // them to the cancel state.
                        updateManageButton(false);
                        manageButton.setTag(getString(R.string.my_tab_downloadmanager_btn_cancel));
                    } else {
                        EventReporter.INSTANCE.submitDownloadPageEvent("视频专辑页-点击管理-取消", "", "", "", "");
                        setVideoDeleteState(false);
                        updateManageButton(true);
                        manageButton.setTag(getString(R.string.my_tab_record_btn_manager));
                    }
                    refreshBottomBar();
                }
            });
        }
    }

    /**
     * 更改管理按钮的icon
     */
    private void updateManageButton(boolean isManage) {
        // Padding faces the title and is zero on the outer edge, mirrored for right-to-left; both
        // backButton and manageButton must already be set by initToolbar.
        int padding = DensityUtils.dp2px(16f);
        int editId = isManage ? R.drawable.my_tab_offline_manage : R.drawable.my_tab_offline_manage_unselect;
        if (AppLanguageUtil.INSTANCE.isRtlLayout()) {
            backButton.setPadding(padding, padding, 0, padding);
            manageButton.setPadding(0, padding, padding, padding);
        } else {
            backButton.setPadding(0, padding, padding, padding);
            manageButton.setPadding(padding, padding, 0, padding);
        }
        Drawable editDrawable = ContextCompat.getDrawable(this, editId);
        // With a skin loaded, the icon is tinted with the colour from the skin config.
        if (SkinDownloadManger.getInstance().isSkinAvailable()) {
            editDrawable = SkinDrawableUtils.tint(editDrawable,
                    UIUtils.parseColorOrDefault(GlobalConfigDataProvider.getInstance().getSkinConfig().getOfflinePageManageIconColor(), -1));
        }
        manageButton.setCompoundDrawablesWithIntrinsicBounds(editDrawable, null, null, null);
    }

    /**
     * 加载视频列表
     */
    private void loadVideos(final Runnable callback) {
        // The loading view stays up until the subscriber below switches to the content or empty
        // view.
        showLoadingView();
        // Pipeline: listNotify runs on an io thread, the result is held back 300 ms by delay, then
        // delivered on the main thread where videoList and the views are changed.
        disposables.add(Observable.just(true).subscribeOn(io.reactivex.schedulers.Schedulers.io()).map(new Function<Boolean, List<VideoDetailBean>>() {
            @Override
            public List<VideoDetailBean> apply(Boolean b) throws Exception {
                return listNotify();
            }
        }).delay(300, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<List<VideoDetailBean>>() {
            @Override
            public void accept(List<VideoDetailBean> detailBeans) throws Exception {
                // Clearing and refilling keeps the list the adapter holds; a null result leaves it
                // empty.
                videoList.clear();
                if (detailBeans != null) {
                    videoList.addAll(detailBeans);
                }
                // Runs once videoList holds the new data and before the content or empty view is
                // chosen.
                if (callback != null) {
                    callback.run();
                }
                if (videoList.size() > 0) {
                    showContentView();
                } else {
                    showEmptyViewDefault(getString(R.string.my_tab_downloadmanager_no_download_video), false);
                }
                // Every reload ends outside selection mode with no items selected and the adapter
                // redrawn.
                setVideoDeleteState(false);
            }
        }));
    }

    /**
     * Sets the adapter's selection mode, clears every item's selection, redraws and refreshes the
     * bottom bar. Whenever the list is non-empty it also puts the manage button back in the manage
     * state, even when isEdit is true, so callers that enter edit mode must override it
     * afterwards. manageButton must be non-null here.
     */
    public void setVideoDeleteState(boolean isEdit) {
        if (adapter != null) {
            adapter.setSelectionMode(isEdit);
            for (int i = 0; i < videoList.size(); i++) {
                videoList.get(i).setSelected(false);
            }
            adapter.notifyDataSetChanged();
        }
        refreshBottomBar();

        if (getCount() > 0) {
            manageButton.setVisibility(View.VISIBLE);
            updateManageButton(true);
            manageButton.setTag(getString(R.string.my_tab_record_btn_manager));
        } else {
            manageButton.setVisibility(View.GONE);
        }
    }

    /**
     * Walks the whole list on each call; the bottom bar, delete and select-all all recount through
     * it.
     */
    private int countSelected() {
        int total = 0;
        for (VideoDetailBean downloadDetailBean : videoList) {
            if (downloadDetailBean.isSelected()) {
                total++;
            }
        }
        return total;
    }

    /**
     * Requires the adapter to exist, so it can only run after setupRecyclerView; in normal mode
     * the bar is animated out and then set to GONE.
     */
    private void refreshBottomBar() {
        SelectBarUpdater.update(mActivity, countSelected(), videoList.size(), deleteButton, selectButton);
        if (adapter.isSelectionMode()) {
            BottomBarAnimator.animate(bottomBar, recyclerView, true);
        } else {
            BottomBarAnimator.animate(bottomBar, recyclerView, false);
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Called on the io thread by loadVideos, so it only builds new beans and leaves videoList
     * untouched.
     */
    public List<VideoDetailBean> listNotify() {
        List<VideoDetailBean> listDetailBeans = new ArrayList<>();
        List<DownloadInfo> downloadInfos = DownloadManager.getVideoDownloadInfoListByAlbumId2(albumId, language);
        double albumPrice = 0d;
        double albumVipPrice = 0d;
        // Album prices are read once and copied to every bean; without a pay record they stay 0.
        PayAlbumExtraBean payAlbumExtraBean = PayExtraDao.find(albumId + "");
        if (payAlbumExtraBean != null) {
            albumPrice = payAlbumExtraBean.getPrice();
            albumVipPrice = payAlbumExtraBean.getVipPrice();
        }
        for (int i = 0; i < downloadInfos.size(); i++) {
            DownloadInfo item = downloadInfos.get(i);
            // Per-item price fields reset to 0 for each record and stay 0 when no media pay record
            // exists.
            double refPrice = 0d;
            int priceType = 0;
            PayMediaExtraBean payMediaExtraBean = PayExtraDao.findMedia(item.getAlbumId() + "", item.getSourceId());
            if (payMediaExtraBean != null) {
                refPrice = payMediaExtraBean.getRefPrice();
                priceType = payMediaExtraBean.getPublishType();
            }
            VideoDetailBean downloadDetailBean = new VideoDetailBean();
            downloadDetailBean.setAlbumId(item.getAlbumId());
            downloadDetailBean.setAlbumName(item.getAlbumName());
            downloadDetailBean.setAlbumDescribe(item.getAlbumDescribe());
            downloadDetailBean.setAlbumImage(item.getAlbumImage());
            // The click and delete paths rebuild the lookup key with formatKey(ID, albumId), so
            // they find this record only if that key matches the stored one.
            downloadDetailBean.setID(DownloadKeyUtil.Companion.parseKeyId(item.getSourceId()));
            downloadDetailBean.setName(item.getVideoName());
            downloadDetailBean.setImg(item.getIconPath());
            downloadDetailBean.setVideoFileLength(item.getFileLength());
            downloadDetailBean.setMediaType(item.getVideoType());
            downloadDetailBean.setVideoDefinition(item.getVideoDefinition());
            downloadDetailBean.setPrice(albumPrice);
            downloadDetailBean.setVipPrice(albumVipPrice);
            downloadDetailBean.setRefPrice(refPrice);
            downloadDetailBean.setPublishType(priceType);
            downloadDetailBean.setLocalPolicyID(item.getDownloadPolicyId());
            downloadDetailBean.setLocalDuration(item.getDuration());
            downloadDetailBean.setDefaultLang(item.getLanguage());
            downloadDetailBean.setSysTag(item.getSysTag());
            downloadDetailBean.setFileType(item.getFileType());

            // Index 0 is tested first, so a single item is "first"; three items give first,
            // middle, last, and two give first, last.
            if (i == 0) {
                downloadDetailBean.setPosition("first");
            } else if (i == downloadInfos.size() - 1) {
                downloadDetailBean.setPosition("last");
            } else {
                downloadDetailBean.setPosition("middle");
            }

            listDetailBeans.add(downloadDetailBean);
        }
        return listDetailBeans;
    }

    /**
     * With no threadMode set, EventBus delivers on the posting thread; item_select is posted from
     * the click listener on the main thread.
     */
    @Subscribe
    public void onEventMainThread(ItemSelectEvent eventMessage) {
        if (adapter != null) {
            switch (eventMessage.getAction()) {
                case "item_select":
                    // Passing payload 1 lets the adapter rebind only part of the row instead of
                    // doing a full rebind.
                    adapter.notifyItemChanged(eventMessage.getPosition(),1);
                    refreshBottomBar();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 当前专辑的事件到达时重新加载列表
     */
    @Subscribe
    public void onEventAlbumThread(AlbumEvent albumEventBean) {
        // Reloads only when type is 1, status is 0 and the event's album matches albumId; other
        // albums' events are ignored.
        if (1 == albumEventBean.getType() && albumEventBean.getStatus() == 0 && albumId == albumEventBean.getAlbumId()) {
            initData();
        }
    }

    @Override
    protected void bindEventListener() {
        // The bottom bar buttons come from bindViews, which must have run first.
        super.bindEventListener();
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delete();
            }
        });
    }

    /**
     * 删除视频
     */
    public void delete() {
        EventReporter.INSTANCE.submitDownloadPageEvent("视频专辑页-删除", "", "", "", "");
        // Nothing selected shows a toast; one or two items are deleted at once, and more than two
        // need the parent check, deleting only on success and keeping the selection on cancel.
        int selected = countSelected();
        if (selected == 0) {
            ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_record_please_select_video));
        } else {
            if (selected > 2) {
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
    }

    /**
     * 删除选中的视频
     */
    private void deleteSelectedVideos() {
        // Removing through the iterator allows removal while iterating; each selected item leaves
        // videoList before its download record is removed.
        for (Iterator iterator = videoList.iterator(); iterator.hasNext(); ) {
            VideoDetailBean downloadDetailBean = (VideoDetailBean) iterator.next();
            if (downloadDetailBean.isSelected()) {
                iterator.remove();
                //删除操作
                DownloadInfo download = VideoDownloadHelper.getDownloadInfo(DownloadKeyUtil.Companion.formatKey(downloadDetailBean.getID(), downloadDetailBean.getAlbumId()), downloadDetailBean.getDefaultLang());
                DownloadManager.removeDownload3(download);
            }
        }
        // Redraws the list after the removals, leaves selection mode and hides the manage button
        // if nothing is left.
        setVideoDeleteState(false);
        ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_record_delect_succeed));
        if (videoList.size() <= 0) {
            showEmptyViewDefault(getString(R.string.my_tab_downloadmanager_no_download_video), false);
        }
    }

    /**
     * 选择视频
     */
    public void select() {
        // Toggles select all: if every item is selected it clears them all, otherwise it selects
        // them all. On an empty list 0 equals 0, so the clear-all branch runs and changes nothing.
        if (countSelected() == videoList.size()) {
            EventReporter.INSTANCE.submitDownloadPageEvent("视频专辑页-取消全选", "", "", "", "");
            for (VideoDetailBean videoDetail : videoList) {
                videoDetail.setSelected(false);
            }
        } else {
            EventReporter.INSTANCE.submitDownloadPageEvent("视频专辑页-全选", "", "", "", "");
            for (VideoDetailBean videoDetail : videoList) {
                videoDetail.setSelected(true);
            }
        }
        adapter.notifyDataSetChanged();
        refreshBottomBar();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) in selection mode is caught: it leaves the
        // mode and is consumed instead of closing the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (adapter != null && adapter.isSelectionMode()) {
                setVideoDeleteState(false);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Undoes the setup in reverse: stops event delivery, disposes any pending load, releases
        // the adapter's holders and detaches it from the lifecycle before the base teardown.
        EventBus.getDefault().unregister(this);
        disposables.dispose();
        if (adapter != null) {
            adapter.releaseHolders();
            getLifecycle().removeObserver(adapter);
        }
        super.onDestroy();
    }
}
