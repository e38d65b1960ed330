/*
 * Builds and drives the engine's loading screen inside a caller-supplied parent view. The
 * constructor inflates the pad or phone layout into the parent after clearing its old children,
 * then applies the background, a random slogan and an optional loading image from BBGameEngine's
 * GameEngineUiOptions; it leaves the parent hidden until showLoadingView. setProgress moves the
 * progress image right by a margin proportional to progress across a cached track width.
 * clearLoadingView raises progress on a 400 ms timer. setLoadingBackground loads an image by
 * drawable name or URL through Glide and scales it to fill the background view. Sizes measured
 * once are cached in SpUtil, so later instances can lay out before measurement.
 */
package com.ralbetec.android.gameengine.library.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.gameengine.base.business.GameEngineUiOptions;
import com.ralbetec.android.gameengine.base.business.ifs.ILoadingViewManager;
import com.ralbetec.android.gameengine.library.BBGameEngine;
import com.ralbetec.android.gameengine.library.R;
import com.ralbetec.android.util.PhoneOrPadCheckUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoadingViewManager implements ILoadingViewManager {

    private Context context;
    private View rootView;
    private boolean vertical = false;
    /**
     * Shared by all instances and persisted; 0 means not yet measured, and setProgress fills it
     * from the first non-zero progressLayout width.
     */
    public static int progressLayoutWidth = SpUtil.getInstance().getInt("progress_layout_width", 0);

    private GameEngineUiOptions uiOptions;
    private ViewGroup contentContainer;
    private ImageView bgImageView;
    private TextView sloganTextView;
    private ImageView progressImageView;
    private TextView progressTextView;
    private LinearLayout progressLayout; //进度条外层布局,用于判断游戏内进度条展示的实际宽度
    private int progress = 0;
    private ViewGroup parentView;
    /**
     * Holds the queued tick so clearLoadingView can cancel it before posting a new one, which
     * keeps at most one tick queued.
     */
    private Runnable tickRunnable;

    public LoadingViewManager(Context context, ViewGroup parentView) {
        this(context, false, parentView);
    }

    public LoadingViewManager(Context context, boolean vertical, ViewGroup parentView) {
        this.uiOptions = BBGameEngine.getInstance().getUiOptions();
        this.context = context;
        this.vertical = vertical;
        this.parentView = parentView;
        inflateLoadingView(parentView);
        // Hidden right after inflation; showLoadingView makes it visible.
        this.parentView.setVisibility(View.GONE);
    }

    private int getLayoutResId() {
        if (PhoneOrPadCheckUtils.isPad()) {
            return R.layout.layout_loading_hd;
        }
        return R.layout.layout_loading_m;
    }

    private void applyBackground() {
        if (parentView == null) {
            return;
        }
        // Android O and above gets a drawable background chosen by orientation; older versions get
        // a plain color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int resId;
            if (vertical) {
                resId = R.drawable.loading_ad_bg_vertical;
            } else {
                resId = R.drawable.loading_ad_bg;
            }
            contentContainer.setBackgroundResource(resId);
        } else {
            int colorId = R.color.loading_bg_color_default;
            contentContainer.setBackgroundColor(ContextCompat.getColor(context, colorId));
        }
    }

    //随机展示一条slogan
    private void showRandomSlogan() {
        // Copies the configured slogans, shuffles them and shows the first, which amounts to a
        // random pick; with no options or an empty array the layout's default text stays.
        List<String> sloganList = new ArrayList<>();
        if (uiOptions != null && uiOptions.getLoadingSlogans() != null) {
            sloganList.clear();
            String[] loadingSlogans = uiOptions.getLoadingSlogans();
            for (String item : loadingSlogans) {
                sloganList.add(item);
            }
        }
        if (sloganList.size() > 0) {
            Collections.shuffle(sloganList);
            setLoadingText(sloganList.get(0));
        }
    }

    private void inflateLoadingView(ViewGroup parentView) {
        clearViews(parentView);
        // With attachToRoot true, inflate returns parentView itself, so the find calls search the
        // newly added layout inside it.
        rootView = LayoutInflater.from(context).inflate(getLayoutResId(), parentView, true);
        contentContainer = (ViewGroup) rootView.findViewById(R.id.fl_loading_bg);
        bgImageView = rootView.findViewById(R.id.loading_bg);
        sloganTextView = rootView.findViewById(R.id.loading_slogan_textview);
        progressImageView = rootView.findViewById(R.id.loading_progress_imageview);
        progressLayout = rootView.findViewById(R.id.loading_progress_layout);

        applyBackground();
        showRandomSlogan();
        applyLoadingResource(uiOptions);
    }

    /**
     * Removing old children and nulling the view fields lets a reinflation start clean; the
     * setters below skip null views.
     */
    private void clearViews(ViewGroup parentView) {
        if (parentView.getChildCount() != 0) {
            parentView.removeAllViews();
        }
        rootView = null;
        bgImageView = null;
        sloganTextView = null;
        progressImageView = null;
        progressLayout = null;
        progressTextView = null;
    }

    private void applyLoadingResource(GameEngineUiOptions uiOptions) {
        if (uiOptions == null) {
            return;
        }
        // A resource id of 0 means none is configured, so the layout's own image stays.
        if (uiOptions.getLoadingResourceId() != 0) {
            if (bgImageView != null) {
                bgImageView.setImageResource(uiOptions.getLoadingResourceId());
            }
        }
    }

    /**
     * 等比缩放背景图铺满控件：图片相对更宽时按高度缩放并水平居中裁剪，否则按宽度缩放顶部对齐。
     * 控件尚未测量时使用缓存的控件尺寸。
     */
    private void applyScaledDrawable(Drawable d) {
        if (bgImageView == null) {
            return;
        }
        // d_w and d_h are the drawable's intrinsic size; v_w and v_h are the view's content size
        // inside its padding.
        int d_w, d_h, v_w, v_h;
        float scale, dx;
        d_w = d.getIntrinsicWidth();
        d_h = d.getIntrinsicHeight();
        v_h = bgImageView.getHeight()
                - bgImageView.getPaddingTop()
                - bgImageView.getPaddingBottom();
        v_w = bgImageView.getWidth()
                - bgImageView.getPaddingStart()
                - bgImageView.getPaddingEnd();

        // A measured view refreshes both cached sizes, and an unmeasured one (width 0) reads both
        // back; v_w alone decides both branches.
        if (v_w != 0) {
            SpUtil.getInstance().putInt("vheight", v_h);
        } else {
            v_h = SpUtil.getInstance().getInt("vheight", v_h);
        }
        if (v_w != 0) {
            SpUtil.getInstance().putInt("vwidth", v_w);
        } else {
            v_w = SpUtil.getInstance().getInt("vwidth", v_w);
        }
        // Nothing measured or cached yet: apply once the view has been laid out.
        if (v_w <= 0 || v_h <= 0) {
            // The listener removes itself only after a non-zero layout and then reruns this method
            // with the same drawable.
            bgImageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    if (v.getWidth() == 0 || v.getHeight() == 0) {
                        return;
                    }
                    v.removeOnLayoutChangeListener(this);
                    applyScaledDrawable(d);
                }
            });
            return;
        }

        // Compares aspect ratios by cross-multiplying. A drawable wider than the view scales to
        // the view's height and is centered; otherwise it scales to the width with its top edge
        // kept. Example: a 2000x1000 image in a 1000x1000 view gives 2000000 > 1000000, so scale =
        // 1000/1000 = 1 and dx = (1000 - 2000) * 0.5 = -500, cropping 500px from each side.
        if (d_w * v_h > v_w * d_h) {
            scale = (float) v_h / (float) d_h;
            dx = (v_w - d_w * scale) * 0.5f;
        } else {
            scale = (float) v_w / (float) d_w;
            dx = 0;
        }
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        // setImageMatrix affects drawing only under ScaleType.MATRIX, which this class does not
        // set itself.
        m.postTranslate(Math.round(dx), 0);
        bgImageView.setImageMatrix(m);
        bgImageView.setImageDrawable(d);
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
        if (progressTextView != null) {
            progressTextView.setText(context.getString(R.string.engine_loading_progress, progress));
        }
        //获取进度缩放宽度
        if (progressLayoutWidth == 0) {
            int width = progressLayout.getWidth();
            if (width != 0) {
                progressLayoutWidth = width;
                SpUtil.getInstance().putInt("progress_layout_width", width);
            }
        }
        //设置左移动距离比例
        int marginLeft = progressLayoutWidth * progress / 100;
        //设置左边距
        LinearLayout.LayoutParams imageLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageLayoutParam.leftMargin = marginLeft;
        progressLayout.updateViewLayout(progressImageView, imageLayoutParam);
    }

    @Override
    public void resetLoadingView() {
        // Called for LOADING_AD_LOAD from AdLoadingViewManager; it hides the background image.
        if (bgImageView != null) {
            bgImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoadingText(String text) {
        if (sloganTextView != null && !TextUtils.isEmpty(text)) {
            sloganTextView.setText(text);
        }
    }

    @Override
    public void hideLoadingView() {
        // Called for LOADING_AD_FAILED; it brings the background image back.
        if (bgImageView != null) {
            bgImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissLoadingView() {
        if (parentView != null) {
            parentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearLoadingView() {
        //每400ms进度+1，最多到99
        if (progress < 99) {
            // Each tick reschedules itself. Progress is clamped at 99, so this path never reports
            // 100 and stops at 99. From 0 it takes 99 ticks, about 40 s, to get there.
            parentView.removeCallbacks(tickRunnable);
            // Cancelling the previous tick first means repeated calls restart the 400 ms wait
            // instead of adding extra ticks.
            tickRunnable = new Runnable() {
                @Override
                public void run() {
                    progress++;
                    if (progress > 99) {
                        progress = 99;
                    }
                    setProgress(progress);
                    clearLoadingView();
                }
            };
            parentView.postDelayed(tickRunnable, 400);
        }
    }

    @Override
    public void setLoadingBackground(String url) {
        if (bgImageView != null && !TextUtils.isEmpty(url)) {
            // The Glide target hands the decoded Drawable to applyScaledDrawable, which may wait
            // for the view's first layout.
            CustomTarget bgViewTarget = new CustomTarget() {
                @Override
                public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                    Drawable drawable = (Drawable) resource;
                    applyScaledDrawable(drawable);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            };

            // A name that matches a drawable resource loads that resource; anything else, for
            // which getIdentifier returns 0, goes to Glide as a URL or path.
            int resId = getResourceId(context, url, "drawable");
            if (resId == 0) {
                Glide.with(bgImageView.getContext()).load(url).into(bgViewTarget);
            } else {
                Glide.with(bgImageView.getContext()).load(resId).into(bgViewTarget);
            }
        }
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists in the app's package.
     */
    public int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    @Override
    public void showLoadingView() {
        if (parentView != null) {
            parentView.setVisibility(View.VISIBLE);
        }
    }
}
