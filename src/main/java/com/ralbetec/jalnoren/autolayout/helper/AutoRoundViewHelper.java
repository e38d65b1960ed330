/*
 * Clips a view to rounded corners, using the view outline when one uniform radius is set and a
 * canvas path when corners differ. init reads the radii from layout attributes and picks the mode.
 * The owning view passes its canvas to clipCanvas before drawing content, since a clip only
 * affects later drawing. The per-corner path is cached and rebuilt only when the view's size
 * changes. setRadius switches to uniform outline clipping at runtime.
 */
package com.ralbetec.jalnoren.autolayout.helper;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.ralbetec.jalnoren.autolayout.R;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.util.LayoutUtil;

/**
 * 圆角裁剪需要用到Canvas，但是又不一定在onDraw中绘制，所以需要Helper类
 */
public class AutoRoundViewHelper {
    /**
     * Uniform radius in pixels; when positive the outline provider does the clipping and
     * clipCanvas returns early.
     */
    private float roundAll = 0;
    /**
     * Per-corner radii in pixels, used for the path only while roundAll is not positive.
     */
    private float roundLeftTop = 0;
    private float roundRightTop = 0;
    private float roundLeftBottom = 0;
    private float roundRightBottom = 0;
    View view;

    /**
     * Size the cached path was built for; with path starting null, the first clipCanvas call
     * always builds.
     */
    private float lastWidth = 0;
    private float lastHeight = 0;
    Path path;

    /**
     * Traces the outline clockwise from the left edge: each corner with a positive radius becomes
     * a quarter arc inside a 2r square in that corner, and a zero radius leaves a sharp corner.
     * For width 100 and top-right radius 10 the top edge runs to (90,0), then the arc in
     * (80,0,100,20) goes from 270 to 360 degrees and ends at (100,10). It reads the view size, so
     * view must be set.
     */
    private Path buildPath(float roundLeftTop, float roundRightTop, float roundRightBottom, float roundLeftBottom) {
        Path path = new Path();
        path.reset();
        path.moveTo(0, roundLeftTop);
        if (roundLeftTop > 0) {
            path.arcTo(new RectF(0, 0, roundLeftTop * 2, roundLeftTop * 2), 180, 90);
        }
        path.lineTo(view.getWidth() - roundRightTop, 0);
        if (roundRightTop > 0) {
            path.arcTo(new RectF(view.getWidth() - roundRightTop * 2, 0, view.getWidth(), roundRightTop * 2), 270, 90);
        }
        //右边的中间区域
        path.lineTo(view.getWidth(), view.getHeight() - roundRightBottom);

        if (roundRightBottom > 0) {
            path.arcTo(new RectF(view.getWidth() - roundRightBottom * 2, view.getHeight() - roundRightBottom * 2, view.getWidth(), view.getHeight()), 0, 90);
        }
        //底边的中间区域
        path.lineTo(roundLeftBottom, view.getHeight());

        if (roundLeftBottom > 0) {
            path.arcTo(new RectF(0, view.getHeight() - roundLeftBottom * 2, roundLeftBottom * 2, view.getHeight()), 90, 90);
        }
        //左边的中间区域
        path.lineTo(0, roundLeftTop);
        return path;
    }

    /**
     * A null view leaves the helper without a view, so clipCanvas then does nothing.
     */
    public void init(View view, AttributeSet attrs) {
        if (view == null) {
            return;
        }
        this.view = view;

        // 先加载自定义属性
        if (attrs != null) {
            TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.AutoRoundImageView);
            // Each radius below prefers a dimension attribute; when that is absent or zero it
            // falls back to a float times the global scale and this per-view factor, so 20 with
            // scale 1.5 and factor 1 gives 30 pixels.
            float autoScaleAll = AutoLayout.parseScale(a.getString(R.styleable.AutoRoundImageView_auto_scale_all)) ;

            roundAll = a.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_all_dimen, 0);
            if (roundAll == 0) {
                roundAll = a.getFloat(R.styleable.AutoRoundImageView_round_all, 0) * AutoLayout.getScale() * autoScaleAll;
            }
            roundLeftTop = a.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_left_top_dimen, 0);
            if (roundLeftTop == 0) {
                roundLeftTop = a.getFloat(R.styleable.AutoRoundImageView_round_left_top, 0) * AutoLayout.getScale() * autoScaleAll;
            }
            roundRightTop = a.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_right_top_dimen, 0);
            if (roundRightTop == 0) {
                roundRightTop = a.getFloat(R.styleable.AutoRoundImageView_round_right_top, 0) * AutoLayout.getScale() * autoScaleAll;
            }
            roundLeftBottom = a.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_left_bottom_dimen, 0);
            if (roundLeftBottom == 0) {
                roundLeftBottom = a.getFloat(R.styleable.AutoRoundImageView_round_left_bottom, 0) * AutoLayout.getScale() * autoScaleAll;
            }
            roundRightBottom = a.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_right_bottom_dimen, 0);
            if (roundRightBottom == 0) {
                roundRightBottom = a.getFloat(R.styleable.AutoRoundImageView_round_right_bottom, 0) * AutoLayout.getScale() * autoScaleAll;
            }
            float start_top = a.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_start_top_dimen, 0);
            if (start_top == 0) {
                start_top = a.getFloat(R.styleable.AutoRoundImageView_round_start_top, 0) * AutoLayout.getScale() * autoScaleAll;
            }
            float start_bottom = a.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_start_bottom_dimen, 0);
            if (start_bottom == 0) {
                start_bottom = a.getFloat(R.styleable.AutoRoundImageView_round_start_bottom, 0) * AutoLayout.getScale() * autoScaleAll;
            }
            float end_top = a.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_end_top_dimen, 0);
            if (end_top == 0) {
                end_top = a.getFloat(R.styleable.AutoRoundImageView_round_end_top, 0) * AutoLayout.getScale() * autoScaleAll;
            }
            float end_bottom = a.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_end_bottom_dimen, 0);
            if (end_bottom == 0) {
                end_bottom = a.getFloat(R.styleable.AutoRoundImageView_round_end_bottom, 0) * AutoLayout.getScale() * autoScaleAll;
            }
            // Start and end attributes map to left and right in left-to-right layouts and the
            // reverse in right-to-left ones; a positive value overrides the physical corner read
            // above.
            boolean reverse = LayoutUtil.isRtl(view);
            if (start_top > 0) {
                if (reverse) {
                    roundRightTop = start_top;
                } else {
                    roundLeftTop = start_top;
                }
            }
            if (end_top > 0) {
                if (reverse) {
                    roundLeftTop = end_top;
                } else {
                    roundRightTop = end_top;
                }
            }
            if (start_bottom > 0) {
                if (reverse) {
                    roundRightBottom = start_bottom;
                } else {
                    roundLeftBottom = start_bottom;
                }
            }
            if (end_bottom > 0) {
                if (reverse) {
                    roundLeftBottom = end_bottom;
                } else {
                    roundRightBottom = end_bottom;
                }
            }
            // The TypedArray is returned to the system once every attribute has been read.
            a.recycle();
        }


        // Without attributes every radius stays 0, so this falls to the per-corner branch.
        if (roundAll > 0) {
            view.setClipToOutline(true);
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The view size is read each time the outline is queried, so the rounding
                    // follows resizes.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), roundAll);
                }
            });
        } else {
            if (view.getBackground() == null) {
                // Per-corner rounding is done by clipPath in clipCanvas; a view without a
                // background renders through a software layer.
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
    }

    /**
     * Clips to the cached corner path, rebuilding it when the view size differs from the last
     * build.
     */
    public void clipCanvas(Canvas canvas) {
        if (view != null) {
            if (view.getWidth()<=0 || view.getHeight()<=0) {
                return ;
            }
            // 统一圆角已由Outline裁剪
            if (!(roundAll <= 0)) {
                return;
            }
            // A 200x100 view builds once and reuses the path while it stays 200x100; a change to
            // 300x100 rebuilds it.
            if (path == null || (lastWidth != view.getWidth() || lastHeight != view.getHeight())) {
                if (roundAll != 0) {
                    path = buildPath(roundAll, roundAll, roundAll, roundAll);
                } else if (roundLeftTop + roundRightTop + roundRightBottom + roundLeftBottom != 0) {
                    path = buildPath(roundLeftTop, roundRightTop, roundRightBottom, roundLeftBottom);
                }
                // The size is recorded even when no path was built, so a zero-radius view does not
                // retry on every draw.
                lastWidth = view.getWidth();
                lastHeight = view.getHeight();
            }
            if (path != null) {
                canvas.clipPath(path);
            }
        }
    }

    /**
     * Needs init to have set a view first. A positive radius installs a fresh outline provider,
     * and clipCanvas then skips path clipping because it checks roundAll; the per-corner radii are
     * left as they were.
     */
    public void setRadius(float radius) {
        this.roundAll = radius;
        if (roundAll > 0) {
            view.setClipToOutline(true);
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), roundAll);
                }
            });
        } else {
            if (view.getBackground() == null) {
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
    }
}
