/*
 * Base fragment for a column page. It reads a ColumnBean from its arguments, then hands setup to
 * subclasses through init. The showListData flag tracks whether content is on screen:
 * showContentView sets it and shows the header spacer, the loading, empty and error views clear it
 * and hide the spacer, and invokeRefresh does nothing unless it is set. Subclasses supply the
 * header spacer, recycler view, refresh layout and immersive state, while the playback callbacks
 * inherited from the audio base are left empty. A parent check dialog can guard actions and
 * reports its outcome through a callback.
 */
package com.ralbetec.jalnoren.base.column;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;
import com.ralbetec.jalnoren.base.ui.immersive.ImmersiveRecyclerView;
import com.ralbetec.jalnoren.core.service.audio.basefragment.BaseAudioFragment;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;

import java.util.List;

import columnsupport.ColumnRefreshHelper;
import columnsupport.ParentCheckCallback;

/**
 * 描述：栏目页基类
 */
public abstract class BaseColumnFragment<P extends IPresenter<V>, V extends IBaseView> extends BaseAudioFragment<P, V> implements IColumnInfo {
    /**
     * 栏目信息
     */
    private ColumnBean mColumnBean;
    /**
     * True only while the content view is shown, so a refresh never starts over the loading, empty
     * or error views.
     */
    private boolean showListData = false;

    /**
     * 隐藏沉浸头部
     */
    public void hideHeadSpaceView() {
        if (getHeadSpaceView() != null) {
            getHeadSpaceView().setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // 1. 获取栏目信息传参
        if (getArguments() != null) {
            // Read under the key column-bean; null arguments or a missing key leave mColumnBean
            // null until the fallback below.
            mColumnBean = getArguments().getParcelable("column-bean");
        }
        if (mColumnBean == null) {
            //防止异常的空对象
            mColumnBean = new ColumnBean();
        }

        // init runs after mColumnBean is set, so subclasses can call getColumnBean there and never
        // get null.
        init(view, savedInstanceState);
    }

    /**
     * 主动刷新触发
     */
    public void invokeRefresh() {
        if (!showListData) {
            return;
        }
        // 重置列表到顶部
        if (getRecyclerView() instanceof ImmersiveRecyclerView) {
            // Only an ImmersiveRecyclerView is scrolled back to the top; other list types keep
            // their position when the refresh starts.
            getRecyclerView().scrollToPosition(0);
        }
        ColumnRefreshHelper.refresh(getRecyclerView(), getSmartRefreshLayout());
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Runs the subclass visible hook after the superclass handling on every onVisible.
        doVisibleWork();
    }

    @Override
    public void showContentView() {
        super.showContentView();
        showHeadSpaceView();
        showListData = true;
    }

    @Override
    public void showEmptyView(int resID) {
        super.showEmptyView(resID);
        hideHeadSpaceView();
        showListData = false;
    }

    @Override
    public void showErrorView(String msg) {
        super.showErrorView(msg);
        hideHeadSpaceView();
        showListData = false;
    }

    /**
     * 显示沉浸头部
     */
    public void showHeadSpaceView() {
        // The spacer is shown only while the subclass reports immersive state. Otherwise
        // showContentView leaves its visibility as it was.
        if (getHeadSpaceView() != null && isImmersiveState()) {
            getHeadSpaceView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadingView() {
        super.showLoadingView();
        hideHeadSpaceView();
        showListData = false;
    }

    /**
     * 手动初始化
     *
     * @param view               view
     * @param savedInstanceState 保存的信息
     */
    protected abstract void init(View view, Bundle savedInstanceState);

    /**
     * 当前是否处于沉浸式状态
     *
     * @return 沉浸式状态判断
     */
    public abstract boolean isImmersiveState();

    public void invisibleAfter() {
        // Forwards to onInvisible so an owner can trigger the invisible handling from outside.
        onInvisible();
    }

    public void invisibleAfterPause() {

    }

    public void doVisibleWork() {

    }

    /**
     * 展示家长验证对话框
     */
    protected void showParentCheckDialog(ParentCheckCallback callback) {
        // A check left on screen by an earlier tap is cleared first, so the new one (with this
        // callback) is the one shown.
        ParentChecker.Companion.dismiss(mActivity);
        // The check is shown with the page's parent check message. On success the callback
        // confirms and the dialog is dismissed here. On cancel only the callback runs, and a null
        // callback is skipped in both cases.
        ParentChecker.Companion.show(mActivity, new ParentCheckArgs(getString(R.string.page_engine_click_parent_check), "", true), new OnResultCallback() {
            @Override
            public void onSuccess(Intent intent) {
                if(callback != null) {
                    callback.onConfirm();
                }
                ParentChecker.Companion.dismiss(mActivity);
            }

            @Override
            public void onCancel(Intent intent) {
                if(callback != null){
                    callback.onCancel();
                }
            }
        });
    }

    /**
     * 外部自动选择栏目
     *
     * @param id 栏目ID
     */
    public void autoColumnSelected(String id) {

    }

    public ColumnBean getColumnBean() {
        return mColumnBean;
    }

    public String getColumnID() {
        // The empty-string fallback matters only before initView has run, because initView always
        // leaves a non-null bean.
        return mColumnBean == null ? "" : mColumnBean.getColumnID();
    }

    @Override
    public String getColumnName() {
        return mColumnBean == null ? "" : mColumnBean.getColumnNameNotStyle();
    }

    /**
     * 获取头部占位view
     */
    public abstract View getHeadSpaceView();

    /**
     * 获取页面信息
     */
    @Override
    protected String getPageInfo() {
        // Fixed page identifier shared by every column page unless a subclass overrides it.
        return "page_home_column";
    }

    protected abstract RecyclerView getRecyclerView();

    protected abstract SmartRefreshLayout getSmartRefreshLayout();

    /**************************** 播放回调 ****************************/
    @Override
    protected void onDataChanged(AudioDetailBean currentChapter, boolean hasChapter) {

    }

    /**
     * Playback events from the audio base are ignored here. Subclasses that need them override
     * these no-op methods.
     */
    @Override
    protected void onPlayStateChanged(PlaybackStateCompat state, AudioDetailBean currentChapter, boolean hasChapter) {

    }

    @Override
    protected void onPlayQueueInit(List<MediaSessionCompat.QueueItem> items) {

    }

    @Override
    protected void onPlayQueueChanged(List<MediaSessionCompat.QueueItem> items) {

    }

    @Override
    protected void onServiceConnected() {

    }
}
