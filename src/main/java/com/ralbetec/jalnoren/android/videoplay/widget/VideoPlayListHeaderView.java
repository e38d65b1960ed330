/*
 * Supplies a custom pull-to-refresh header for SmartRefreshLayout. It is a FrameLayout that
 * inflates video_view_refresh_header into itself and tells the refresh layout how the header
 * should move and when it should spring back. All three constructors funnel into the one that
 * calls initView, so the content is added however the view is created. The drag, state and
 * animation callbacks do nothing here, so the header looks the same throughout a pull.
 */
package com.ralbetec.jalnoren.android.videoplay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.android.videoplay.R;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class VideoPlayListHeaderView extends FrameLayout implements RefreshHeader {
    private ImageView arrowImage;
    /**
     * 样式
     */
    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    public VideoPlayListHeaderView(Context context) {
        this(context, null);
    }

    public VideoPlayListHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayListHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // The layout is inflated with no root, so its own layout_ attributes are not applied.
        // addView below then gives it FrameLayout's default params.
        View view = View.inflate(getContext(), R.layout.video_view_refresh_header,null);
        arrowImage = view.findViewById(R.id.common_pull_to_refresh_header_arrow);
        addView(view);
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int footerHeight, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return 500;//延迟500毫秒之后再弹回
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate means the refresh layout moves the header together with the content while it
        // is pulled.
        return spinnerStyle;
    }

    @NonNull
    @Override
    public View getView() {
        // The header is its own view, so the refresh layout adds and measures this instance
        // directly.
        return this;
    }

    /**
     * 状态改变时
     * @param newState 最新状态
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

        // Every case only breaks, so no state change alters the view.
        switch (newState) {
            case None:
                break;
            case ReleaseToRefresh:/*释放立即刷新*/
                break;
            case Refreshing:/*正在刷新*/
                break;
        }
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Returning false tells the refresh layout that this header does not handle horizontal
        // drags.
        return false;
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        // The list header never opens by itself.
        return false;
    }

}
