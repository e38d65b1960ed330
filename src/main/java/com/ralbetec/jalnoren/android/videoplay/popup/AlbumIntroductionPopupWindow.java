/*
 * A popup that shows an album's name, source and summary and cannot be edited. The base
 * constructor stores the album and then calls createContentView, which fills the text views once,
 * and createPopupWindow, which wraps them. The inherited album callbacks have empty bodies, so the
 * text is not updated when the data changes. Showing dims the host window to 0.6 alpha; dismissal
 * sets it back to 1.0 and notifies the listener.
 */
package com.ralbetec.jalnoren.android.videoplay.popup;

import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbetec.jalnoren.android.videoplay.R;
import com.ralbetec.jalnoren.base.video.bean.VideoAlbumDetailBean;

import popupparam.PopupConfig;
import popupparam.ShowParams;

import popuputil.PopupUtils;

public class AlbumIntroductionPopupWindow extends AbstractPopupWindow {

    /**
     * Does nothing if there is no popup; the two boolean flags are not read.
     */
    @Override
    public void show(ShowParams showParams, boolean z, boolean z2) {
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null) {
            PopupUtils.show(popupWindow, showParams);
            PopupUtils.setWindowAlpha(this.window, 0.6f);
        }
    }

    /**
     * Built only once around the content view, always using the landscape animation whatever the
     * layout direction. Layout type 1999 is applied only on API 23 and later.
     */
    @Override
    public PopupWindow createPopupWindow() {
        if (this.popupWindow == null) {
            PopupWindow popup = PopupUtils.create(this.contentView, this.config.width, this.config.height, this.config.focusable, this.config.outsideTouchable, R.style.video_pop_landscape_anim);
            this.popupWindow = popup;
            if (Build.VERSION.SDK_INT >= 23) {
                popup.setWindowLayoutType(1999);
            }
            this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    PopupUtils.setWindowAlpha(AlbumIntroductionPopupWindow.this.window, 1.0f);
                    AlbumIntroductionPopupWindow albumIntroductionPopupWindow = AlbumIntroductionPopupWindow.this;
                    PopupListener popupListener = albumIntroductionPopupWindow.listener;
                    if (popupListener != null) {
                        popupListener.onDismiss(albumIntroductionPopupWindow.popupWindow);
                    }
                }
            });
        }
        return this.popupWindow;
    }

    @Override
    public View createContentView() {
        // Runs once during construction and sizes the panel to the configured width and height.
        // The name stays blank when the album is null or isValidAlbumName rejects the name. The
        // source and summary keep the layout's own text when they are empty.
        if (this.contentView == null) {
            this.contentView = LayoutInflater.from(this.config.context).inflate(this.config.layoutId, null);
            LinearLayout linearLayout = (LinearLayout) this.contentView.findViewById(R.id.video_ll_video_album_introduction);
            ImageView imageView = (ImageView) this.contentView.findViewById(R.id.video_iv_video_album_introduction_close);
            TextView textView = (TextView) this.contentView.findViewById(R.id.video_tv_video_album_name);
            TextView textView2 = (TextView) this.contentView.findViewById(R.id.video_tv_video_album_source);
            TextView textView3 = (TextView) this.contentView.findViewById(R.id.video_tv_video_album_introduction);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
            PopupConfig popupConfig = this.config;
            layoutParams.width = popupConfig.width;
            layoutParams.height = popupConfig.height;
            linearLayout.setLayoutParams(layoutParams);
            VideoAlbumDetailBean videoAlbumDetailBean = this.albumDetail;
            if (videoAlbumDetailBean == null || !isValidAlbumName(videoAlbumDetailBean.getAlbumName())) {
                textView.setText("");
            } else {
                textView.setText(this.albumDetail.getAlbumName());
            }
            if (this.albumDetail != null) {
                if (!TextUtils.isEmpty(this.albumDetail.getSource())) {
                    textView2.setText(this.albumDetail.getSource());
                }
                if (!TextUtils.isEmpty(this.albumDetail.getSummary())) {
                    textView3.setText(this.albumDetail.getSummary());
                }
            }
            // The close icon calls release, which dismisses the popup and so also fires the
            // dismiss listener above.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlbumIntroductionPopupWindow.this.release();
                }
            });
        }
        return this.contentView;
    }

    public AlbumIntroductionPopupWindow(PopupConfig popupConfig, VideoAlbumDetailBean videoAlbumDetailBean, String sourceName) {
        super(popupConfig, videoAlbumDetailBean, sourceName);
    }

    /**
     * Null and the two fixed album-name literals count as invalid; any other name, including an
     * empty one, is accepted.
     */
    private boolean isValidAlbumName(String albumName) {
        if (albumName == null) {
            return false;
        }
        albumName.hashCode();
        return (albumName.equals("离线观看_本地下载") || albumName.equals("离线观看_自动缓存")) ? false : true;
    }
}
