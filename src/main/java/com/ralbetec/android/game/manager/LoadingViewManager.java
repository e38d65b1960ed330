/*
 * Builds the loading screen inside a given container and drives its background image and progress
 * bar. setGameBean picks one of two layouts, each in a phone and a pad form, re-inflates it and
 * shows the container. initView then starts a timer that moves the bar from 1 to 5 percent, one
 * step per second. Real progress from updateProgress takes over at 5 percent and stops that timer.
 * setLoadingBg loads the start-up image through Glide and fits it to the background view with a
 * matrix. The last scale and offset are cached per image and orientation.
 */
package com.ralbetec.android.game.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.game.bean.UiOptions;
import com.ralbetec.android.game.manager.cache.StartImageCache;
import com.ralbetec.android.service.R;
import com.ralbetec.android.util.PhoneOrPadCheckUtils;

import com.bumptech.glide.request.target.CustomTarget;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import com.bumptech.glide.request.transition.Transition;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Consumer;

import io.reactivex.schedulers.Schedulers;

/**
 * @desc  加载的动画管理类
 */
public class LoadingViewManager {
    /**
     * Layout kinds chosen in setGameBean from SimpleGameBean.isEnlightenment.
     */
    private final int TYPE_LOADING_VIEW_COMMON = 0;
    private final int TYPE_LOADING_VIEW_ENLIGHTENMENT = 1;
    private Context mContext;

    private StartImageCache startImageCache;

    private ViewGroup mLoadingContainer;

    private View mLoadingRootView;
    private ImageView mLoadingBg;
    private TextView mLoadingSloganTextView;
    private ImageView mLoadingProgressImageView;
    private LinearLayout mLoadingProgressLayout;
    private TextView mProgressTv;
    /**
     * Kept only for getGameBean; the view is built from the bean passed to setGameBean.
     */
    private SimpleGameBean gameBean;

    private int mLoadingViewType;


    /**
     * 进度条伪装进度显示的时间
     */
    private final int FAKE_PROGRESS_START_SECONDS = 5;
    /**
     * Subscription of the running timed progress; disposed before each restart and when real
     * progress arrives.
     */
    private Disposable mFakeStartProgressDisposable;

    /**
     * The container must not be null. The constructor inflates the common layout at once, then
     * hides the container until setGameBean or showLoadingView shows it.
     */
    public LoadingViewManager(Context mContext, @NonNull ViewGroup loadingContainer) {
        this.mContext = mContext;
        this.mLoadingContainer = loadingContainer;
        initView(loadingContainer);
        // Hiding right after initView means the first timer tick, one second later, finds the
        // container hidden and stops the timed progress, unless it is shown before then.
        mLoadingContainer.setVisibility(View.GONE);
    }

    /**
     * Picks from the view type and PhoneOrPadCheckUtils.isPad, giving four possible layouts.
     */
    private int getLoadingViewLayout(){
        if (mLoadingViewType == TYPE_LOADING_VIEW_ENLIGHTENMENT) {
            return PhoneOrPadCheckUtils.isPad() ? R.layout.layout_gameinfo_enlightenment_hd : R.layout.layout_gameinfo_enlightenment_m;
        } else {
            return PhoneOrPadCheckUtils.isPad() ? R.layout.layout_gameinfo_hd : R.layout.layout_gameinfo_m;
        }
    }

    /**
     * Must be called again when mLoadingViewType changes, since the layout is only chosen here.
     */
    private void initView(ViewGroup loadingContainer) {
        //初始化所有View,防止在第二次snapshot时是view持有的对象是之前的对象
        resetView(loadingContainer);
        // With attachToRoot set to true, inflate returns the container itself, so the lookups
        // below search everything just added to it.
        mLoadingRootView = LayoutInflater.from(mContext).inflate(getLoadingViewLayout(), loadingContainer, true);
        mLoadingBg = mLoadingRootView.findViewById(R.id.loading_bg);
        mLoadingSloganTextView = mLoadingRootView.findViewById(R.id.loading_slogan_textview);
        mLoadingProgressImageView = mLoadingRootView.findViewById(R.id.loading_progress_imageview);
        mLoadingProgressLayout = mLoadingRootView.findViewById(R.id.loading_progress_layout);
        mProgressTv = mLoadingRootView.findViewById(R.id.loading_progress_tv);
        //开启进度条的伪装进度
        startFakeProgressAtFont();
    }

    /**
     * Empties the container and drops the old view references, so no field points into a removed
     * layout.
     */
    private void resetView(ViewGroup loadingContainer){
        if (loadingContainer.getChildCount() != 0) {
            loadingContainer.removeAllViews();
        }
        mLoadingRootView = null;
        mLoadingBg = null;
        mLoadingSloganTextView = null;
        mLoadingProgressImageView = null;
        mLoadingProgressLayout = null;
        mProgressTv = null;
    }


    /**
     * Scales the image to fill the view and centres it across the width, or pins it to the top. It
     * must run on the UI thread, and mContext must be an Activity because of the orientation
     * casts.
     */
    private void setLoadingBgMatrix(Drawable startImage,String startUpImg) {
        if(mLoadingBg == null){
            return;
        }
        // Not measured yet (a re-inflated view, or an image from memory cache): apply once laid out.
        if (mLoadingBg.getWidth() == 0 || mLoadingBg.getHeight() == 0) {
            // Re-runs this method after the first layout with a non-zero size, then removes the
            // listener so it fires only once.
            mLoadingBg.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    if (v.getWidth() == 0 || v.getHeight() == 0) {
                        return;
                    }
                    v.removeOnLayoutChangeListener(this);
                    setLoadingBgMatrix(startImage, startUpImg);
                }
            });
            return;
        }
        int headBitmapWidth = startImage.getIntrinsicWidth();
        int headBitmapHeight = startImage.getIntrinsicHeight();
        // Padding is taken off so the image fills only the content area.
        int viewHeight = mLoadingBg.getHeight() - mLoadingBg.getPaddingTop() - mLoadingBg.getPaddingBottom();
        int viewWidth = mLoadingBg.getWidth() - mLoadingBg.getPaddingStart() - mLoadingBg.getPaddingEnd();
        float scale;
        float dx = 0;
        // Compares the aspect ratios by cross-multiplying, which avoids float division.
        if (headBitmapWidth * viewHeight > viewWidth * headBitmapHeight) {
            scale = (float) viewHeight / (float) headBitmapHeight;
            // Example: a 1000×500 image in a 400×400 view gives 400000 > 200000, so scale =
            // 400/500 = 0.8. Its width becomes 800, and dx = (400 − 800) × 0.5 = −200, which crops
            // 200 px off each side.
            dx = (viewWidth - headBitmapWidth * scale) * 0.5f;
        } else {
            // An image taller than the view in ratio fills the width; dx stays 0, so the extra
            // height is cut at the bottom.
            scale = (float) viewWidth / (float) headBitmapWidth;
        }
        // When StartImageCache.equals reports a match for this image and the requested
        // orientation, the stored scale and offset replace the ones just computed.
        if (startImageCache != null && StartImageCache.equals(startImageCache,
                startUpImg,((Activity)mContext).getRequestedOrientation())) {
            scale = startImageCache.getScale();
            dx = startImageCache.getDx();
        }
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        // The offset is rounded to whole pixels before translating.
        m.postTranslate(Math.round(dx), 0);
        mLoadingBg.setImageMatrix(m);
        mLoadingBg.setImageDrawable(startImage);
        // Records the values used now, so the next call for the same image and orientation gets
        // the same result.
        startImageCache = StartImageCache.build(scale, dx, startUpImg,((Activity)mContext).getRequestedOrientation());
    }


    /**
     * Moves the bar by itself before real progress reaches 5 percent.
     */
    private void startFakeProgressAtFont() {
        try {
            stopFakeProgressAtFont();
            if (mLoadingProgressLayout == null) {
                return;
            }
            // The tag holds the last shown percent; a freshly inflated layout has none, so the
            // timer starts again after each re-inflation.
            if (mLoadingProgressLayout.getTag() != null && (int) mLoadingProgressLayout.getTag() > FAKE_PROGRESS_START_SECONDS) {
                return;
            }

            // intervalRange(1, 5, 1, 1, SECONDS) emits 1, 2, 3, 4, 5, one per second after a
            // one-second delay, then completes. The ticks are handled on the main thread.
            mFakeStartProgressDisposable = Observable.intervalRange(1, FAKE_PROGRESS_START_SECONDS, 1, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            //判断当前loading是否展示，Loading没有展示直接停止进度条流程
                            if(mLoadingContainer == null || mLoadingContainer.getVisibility() != View.VISIBLE){
                                // A tick that finds the loading view hidden ends the timer; it is
                                // not restarted when the view is shown again.
                                stopFakeProgressAtFont();
                            }else{
                                updateProgress(aLong.intValue(), true);
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call when no timer runs; the field is cleared so a later dispose does not repeat.
     */
    private void stopFakeProgressAtFont() {
        if (mFakeStartProgressDisposable != null)
            mFakeStartProgressDisposable.dispose();
        mFakeStartProgressDisposable = null;
    }

    /**
     * Stops the progress timer; the views themselves are left as they are.
     */
    public void destory() {
        stopFakeProgressAtFont();
    }

    public void hideLoadingBg() {
        if (mLoadingBg != null) {
            mLoadingBg.setVisibility(View.GONE);
        }
    }

    public void hideLoadingView() {
        if (mLoadingContainer != null) {
            mLoadingContainer.setVisibility(View.GONE);
        }
    }

    public SimpleGameBean getGameBean() {
        return gameBean;
    }

    /**
     * gameBean must not be null. This rebuilds the whole loading view, which resets the progress
     * and restarts the timer, then shows the container.
     */
    public void setGameBean(SimpleGameBean gameBean) {
        this.gameBean = gameBean;
        if(gameBean.isEnlightenment()){
            mLoadingViewType = TYPE_LOADING_VIEW_ENLIGHTENMENT;
        }else{
            mLoadingViewType = TYPE_LOADING_VIEW_COMMON;
        }
        initView(mLoadingContainer);
        mLoadingContainer.setVisibility(View.VISIBLE);
    }

    /**
     * A resource id of 0 is treated as no custom background and leaves the current image.
     */
    public void setLoadingBg(UiOptions uiOptions) {
        if (uiOptions != null && uiOptions.getLoadingResourceId() != 0 && mLoadingBg != null) {
            mLoadingBg.setImageResource(uiOptions.getLoadingResourceId());
        }
    }

    public void setSlogan(String slogan) {
        if (mLoadingSloganTextView != null) {
            mLoadingSloganTextView.setText(slogan);
        }
    }

    public void showLoadingBg() {
        if (mLoadingBg != null) {
            mLoadingBg.setVisibility(View.VISIBLE);
        }
    }

    public void showLoadingView() {
        if (mLoadingContainer != null) {
            mLoadingContainer.setVisibility(View.VISIBLE);
        }
    }

    public void updateProgress(int loadingProgress) {
        //加载进度小于5%时，放进度条流程只进行伪装
        updateProgress(loadingProgress,false);
    }

    /**
     * Real progress below 5 is ignored, so values 0 to 4 leave the timed bar alone. The first real
     * value of 5 or more stops the timer for good.
     */
    private void updateProgress(int loadingProgress, boolean isFakeUpdate) {
        if(!isFakeUpdate && loadingProgress < FAKE_PROGRESS_START_SECONDS){
            return;
        }
        //更新真实进度时停止fake进度流程
        if (!isFakeUpdate)
            stopFakeProgressAtFont();
        // The bar never shows more than 95, even when 100 is passed in.
        int maxProgress = 95;
        if (loadingProgress >= maxProgress) {
            //最大95%
            loadingProgress = maxProgress;
        }
        if(mProgressTv != null){
            mProgressTv.setText(mContext.getString(R.string.service_progress_loading_tip,loadingProgress));
        }
        // The indicator is placed by left margin. Example: a 400 px layout at 50 percent gives 400
        // × 50 / 100 = 200 px. Integer math rounds down.
        int width = mLoadingProgressLayout.getWidth() * loadingProgress / 100;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = width;
        mLoadingProgressLayout.updateViewLayout(mLoadingProgressImageView, layoutParams);
        // Stores the clamped value, which startFakeProgressAtFont reads to avoid running after
        // progress has passed 5.
        mLoadingProgressLayout.setTag(loadingProgress);
    }

    /**
     * Loads the image asynchronously; the matrix is applied in onResourceReady on the main thread.
     * A null bean, or no background view, does nothing.
     */
    public void setLoadingBg(final SimpleGameBean gameBean) {
        if(mLoadingBg == null){
            return;
        }
        Context context = mLoadingBg.getContext();
        if (gameBean != null) {
            Glide.with(context).load(gameBean.getStartUpImg())
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        // Each load builds a new target, so a slower earlier load can still finish
                        // later and apply its own image.
                        @Override
                        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                            setLoadingBgMatrix(drawable,gameBean.getStartUpImg());
                        }
                    });
        }
    }

}
