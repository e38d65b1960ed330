/*
 * Shows a circular album image with either a pause or a playing icon over it, using a layout
 * inflated into the view itself. The two private style methods share one path: load the image
 * through ImageLoaderManager, choosing the GIF or static config by URL, then swap the two icons'
 * visibility and make the whole view visible. The image load on imgView is cleared when the view
 * detaches.
 */
package com.ralbetec.jalnoren.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cl.ImageLoadUtils;
import cl.ImageUrlUtils;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;
import com.ralbetec.jalnoren.core.widget.RoundedImageView;

public class PlayAudioView extends ConstraintLayout {
    private Context context;

    private ViewGroup rootLayout;
    private RoundedImageView imgView;
    private ImageView pauseView;
    private ImageView playingView;

    private ImageView bgView;

    public PlayAudioView(Context context) {
        super(context);
        initView(context);
    }

    public PlayAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors share this method. Inflating with attachToRoot true makes the
     * layout's children children of this view, so the findViewById lookups below must come after
     * inflation or they return null.
     */
    private void initView(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.listen_play_audio_view, this, true);

        rootLayout = findViewById(R.id.cl_root);
        imgView = findViewById(R.id.iv_img);
        bgView = findViewById(R.id.iv_bg);
        pauseView = findViewById(R.id.iv_pause);
        playingView = findViewById(R.id.iv_playing);
    }

    /**
     * 设置[暂停]的样式
     */
    private void setPauseStyle(String imgUrl){

        //加载图片
        if (ImageUrlUtils.isGif(imgUrl)) {
            // GIF URLs use loadGif with gifConfig and all others use loadImage with normalConfig;
            // both show the default album drawable while loading and on error.
            ImageLoaderManager.getInstance().loadGif(imgView, imgUrl, gifConfig);
        } else {
            ImageLoaderManager.getInstance().loadImage(imgView, imgUrl, normalConfig);
        }

        // Shows pause and hides playing so only one icon is visible, then un-hides the widget
        // itself in case it was hidden.
        pauseView.setVisibility(View.VISIBLE);
        playingView.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
    }

    /**
     * 设置[播放中]的样式
     */
    private void setPlayingStyle(String imgUrl){

        //加载图片
        if (ImageUrlUtils.isGif(imgUrl)) {
            ImageLoaderManager.getInstance().loadGif(imgView, imgUrl, gifConfig);
        } else {
            ImageLoaderManager.getInstance().loadImage(imgView, imgUrl, normalConfig);
        }

        // The reverse of the pause style: playing is shown and pause is hidden.
        pauseView.setVisibility(View.GONE);
        playingView.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    /**
     * Field initializers run after super() but before the rest of each constructor, so both
     * configs are built before any style method can use them.
     */
    private ImageLoadConfig normalConfig = new ImageLoadConfig.Builder()
            .setPlaceHolderResId(R.drawable.common_audio_album_default)
            .setErrorResId(R.drawable.common_audio_album_default)
            .setCropCircle(true)
            .build();

    /**
     * The same as normalConfig except that it marks the request as a GIF.
     */
    private ImageLoadConfig gifConfig = new ImageLoadConfig.Builder()
            .setPlaceHolderResId(R.drawable.common_audio_album_default)
            .setErrorResId(R.drawable.common_audio_album_default)
            .setCropCircle(true)
            .setAsGif(true)
            .build();

    @Override
    protected void onDetachedFromWindow() {
        // Hands imgView to ImageLoadUtils.clear before the superclass handles the detach.
        ImageLoadUtils.clear(imgView);

        super.onDetachedFromWindow();
    }
}
