/*
 * Draws a horizontal row of sum star images and tracks how many are selected. The constructor
 * reads the styled attributes, and createStars builds the children once; later calls only repaint
 * them. Taps and setSelectedNum change selectedNum, then refreshStars repaints each star through
 * isStarSelected. That check counts from the first child in left-to-right layouts and from the
 * last child when AppLanguageUtil reports a right-to-left layout. Only taps notify the listener.
 */
package com.ralbetec.jalnoren.base.dialog.comment;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.util.DensityUtils;
import com.ralbetec.jalnoren.base.R;

import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil;

/**
 * 星级控件
 */
public class StarWidget extends LinearLayout {
    private int sum; // 星星总数
    private int selectedNum; // 选中的星星数目
    private boolean clickable = true;
    private int space; // 星星之间间距
    @DrawableRes
    private int selectedResId; // 星星选中icon
    @DrawableRes
    private int unselectedResId; // 星星未选中icon

    private OnStarChangeListener listener;

    public StarWidget(Context context) {
        this(context, null);
    }

    public StarWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public StarWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StarWidget);
        // Defaults for absent attributes: 5 stars, the bundled star drawables, none selected,
        // clickable, and 12dp spacing converted to pixels and truncated to int.
        sum = typedArray.getInt(R.styleable.StarWidget_sum, 5);
        unselectedResId = typedArray.getResourceId(R.styleable.StarWidget_src_unselected, R.drawable.comment_star);
        selectedResId = typedArray.getResourceId(R.styleable.StarWidget_src_selected, R.drawable.comment_star_selected);
        selectedNum = typedArray.getInt(R.styleable.StarWidget_selectedNum, 0);
        clickable = typedArray.getBoolean(R.styleable.StarWidget_clickable, true);
        space = (int) typedArray.getDimension(R.styleable.StarWidget_space,
                DensityUtils.dp2px(AppContextHolder.getContext(), 12.0F));
        typedArray.recycle();
        createStars();
    }

    /**
     * Maps the tapped child index to a count. Left to right, index 2 gives 3 (children 0 to 2).
     * Right to left with sum 5, index 1 gives 4, which isStarSelected maps back to children 1 to
     * 4.
     */
    private void onStarClicked(int position) {
        if (AppLanguageUtil.INSTANCE.isRtlLayout()) {
            selectedNum = sum - position;
        } else {
            selectedNum = position + 1;
        }
        refreshStars();

        if (listener != null) {
            listener.onStarChanged(selectedNum, sum);
        }
    }

    /**
     * Builds nothing when sum is 0 or less. Each child's tag holds its index as an Integer, which
     * the click handler casts back.
     */
    private void createStars() {
        if (sum > 0) {
            for (int i = 0; i < sum; i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setTag(i);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // The last star gets no end margin, so spacing falls only between stars.
                if (i < sum - 1) {
                    layoutParams.setMarginEnd(space);
                }
                imageView.setLayoutParams(layoutParams);


                if (isStarSelected(i)) {
                    setSelected(imageView);
                } else {
                    setUnSelected(imageView);
                }

                if (clickable) {
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onStarClicked((Integer) v.getTag());
                        }
                    });
                }
                addView(imageView);
            }
        }
    }

    /**
     * With sum 5 and selectedNum 2, left to right selects children 0 and 1; right to left selects
     * children 3 and 4, since position must be at least 3.
     */
    private boolean isStarSelected(int position) {
        if (AppLanguageUtil.INSTANCE.isRtlLayout()) {
            return position >= sum - selectedNum;
        } else {
            return position < selectedNum;
        }
    }

    private void refreshStars() {
        for (int i = 0; i < sum; i++) {
            ImageView star = (ImageView) getChildAt(i);
            if (star == null) {
                continue;
            }
            if (isStarSelected(i)) {
                setSelected(star);
            } else {
                setUnSelected(star);
            }
        }
    }

    /**
     * An exception while setting the drawable is printed and swallowed, and the view's selected
     * state is then left unchanged.
     */
    private void setSelected(ImageView imageView) {
        try {
            imageView.setImageResource(selectedResId);
            imageView.setSelected(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUnSelected(ImageView imageView) {
        try {
            imageView.setImageResource(unselectedResId);
            imageView.setSelected(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewires every existing star: a new click listener when enabled, none when disabled, so the
     * setting also applies after construction.
     */
    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
        for (int i = 0; i < sum; i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            if (imageView == null) {
                continue;
            }
            if (this.clickable){
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onStarClicked((Integer) v.getTag());
                    }
                });
            }else {
                imageView.setOnClickListener(null);
            }
        }
    }

    public void setSelectedNum(int selectedNum) {
        // Clamps into 0..sum: with sum 5, 7 becomes 5 and -1 becomes 0. No listener call follows.
        selectedNum = Math.min(sum, Math.max(0, selectedNum));
        this.selectedNum = selectedNum;
        refreshStars();
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.listener = listener;
    }

    public interface OnStarChangeListener {
        void onStarChanged(int selectedNum, int sum);
    }
}
