/*
 * Shows a swipeable set of product images with a row of indicator dots. initView binds the views,
 * then initOptions reads the start position, orientation and URL list from the arguments. Next,
 * initDots builds one dot per URL and initViewPager attaches the adapter. This order matters
 * because the dots and the pager depend on imageUrls and position already being filled. Tapping an
 * image finishes the host activity.
 */
package com.ralbetec.jalnoren.android.appdetail.productimage;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.DensityUtils;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.jalnoren.android.appdetail.R;
import com.ralbetec.jalnoren.android.appdetail.productimage.photoview.PhotoView;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：ProductImageFragment
 */
public class ProductImageFragment extends BaseFragment {

    ViewPager viewPager;

    LinearLayout dotLayout;

    /**
     * Index of the page to open on; 0 when the argument is absent.
     */
    private int position;
    /**
     * 1 selects the vertical placeholder options; any other value, including a missing argument,
     * selects the horizontal ones.
     */
    private int orientation;

    private RequestOptions verticalOptions;
    private RequestOptions horizontalOptions;

    /**
     * Stays empty when no list or an empty list is passed, giving a pager with no pages and no
     * dots.
     */
    private List<String> imageUrls = new ArrayList<>();

    private void initOptions() {
        // Each option set uses the same drawable for placeholder and error, so a failed load looks
        // like one still loading.
        verticalOptions = new RequestOptions()
                .placeholder(R.drawable.appdetail_iv_speial_default_vertical)
                .error(R.drawable.appdetail_iv_speial_default_vertical);
        horizontalOptions = new RequestOptions()
                .placeholder(R.drawable.appdetail_iv_speial_default)
                .error(R.drawable.appdetail_iv_speial_default);
        if (getArguments() != null) {
            position = getArguments().getInt("bundle_key_product_image_position");
            orientation = getArguments().getInt("bundle_key_product_image_orientation");
            List<String> arrayList = getArguments()
                    .getStringArrayList("bundle_key_product_image_list");
            if (arrayList != null&&arrayList.size()>0) {
                imageUrls.clear();
                imageUrls.addAll(arrayList);
            }
        }
    }

    private void initDots() {
        // Clearing first keeps repeated calls from appending a second set of dots.
        dotLayout.removeAllViews();
        try {
            int size = imageUrls.size();
            for (int i = 0; i < size; i++) {
                View dotView = new View(getContext());
                // Each dot is an 8dp square, and every dot after the first has a 5dp left margin,
                // so three images give a row 34dp wide.
                LinearLayout.LayoutParams lp =
                        new LinearLayout.LayoutParams(DensityUtils.dp2px(BaseApplication.getContext(), 8),
                                DensityUtils.dp2px(BaseApplication.getContext(), 8));
                if (i != 0) {
                    lp.leftMargin = DensityUtils.dp2px(BaseApplication.getContext(), 5);
                }
                dotView.setLayoutParams(lp);
                // The selector drawable changes its look with the selected state, which updateDots
                // sets.
                dotView.setBackgroundResource(
                        R.drawable.appdetail_product_image_selector_viewpage_icon);
                dotLayout.addView(dotView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViewPager() {
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted dot in step with the page and logs a swipe analytics
                // event.
                updateDots();
                UmengAssistHelper.eventPot("应用详情页点击", "应用介绍图片-左右滑动");
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Set after the listener is attached, opening on the requested page.
        viewPager.setCurrentItem(position);
    }

    private void updateDots() {
        int current = 0;
        // The size check avoids a division by zero when there are no images. Example: with 5
        // images and current item 3, 3 % 5 is 3, so the fourth dot is selected and all others are
        // cleared.
        if (imageUrls.size() > 0) {
            current = viewPager.getCurrentItem() % imageUrls.size();
        }
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            dotLayout.getChildAt(i).setSelected(i == current);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.appdetail_fragment_product_image;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        viewPager = (ViewPager) view.findViewById(R.id.appdetail_view_pager);
        dotLayout = (LinearLayout) view.findViewById(R.id.appdetail_ll_dot);
        initOptions();
        initDots();
        initViewPager();
        // Marks the starting dot directly rather than relying on the page listener.
        updateDots();
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public void loadData() {
    }

    class ImagePagerAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            return view == o;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView imageView = new PhotoView(container.getContext());

            imageView.enable();
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Glide is skipped once the activity is no longer alive, since loading into a
            // destroyed activity fails; the view is still added, so the pager keeps a page.
            if (ActivityUtils.isActivityAlive(mActivity)) {
                if (orientation == 1) {
                    Glide.with(mActivity).load(imageUrls.get(position))
                            .apply(verticalOptions)
                            .into(imageView);
                } else {
                    Glide.with(mActivity).load(imageUrls.get(position))
                            .apply(horizontalOptions)
                            .into(imageView);
                }
            }
            container.addView(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping any image closes the viewer.
                    mActivity.finish();
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view added in instantiateItem, as the pager requires when a page
            // leaves its range.
            container.removeView((View) object);
        }
    }

}
