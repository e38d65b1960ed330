/*
 * Supplies the pages and tab headers for a ViewPager of recommendation columns, where each
 * position pairs a fragment from one list with a column from another. getItem and getCount read
 * the fragment list, while titles and tab views read the column list. createTabView builds either
 * an icon tab loaded through Glide or a text tab. setPrimaryItem records whichever fragment the
 * pager reports as current, for callers to read through getPrimaryFragment.
 */
package com.ralbetec.jalnoren.android.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralbetec.jalnoren.base.column.BaseColumnFragment;
import com.ralbetec.jalnoren.base.column.ColumnBean;
import com.ralbetec.jalnoren.core.BaseApplication;

import java.util.List;

import utils.TabStyleHelper;

public class TopRecommendAdapter extends FragmentPagerAdapter {

    // 缺省图片
    private RequestOptions requestOptions = new RequestOptions()
            .priority(Priority.IMMEDIATE)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.common_tab_img_default)
            .error(R.drawable.common_tab_img_default);
    /**
     * Fragment 列表，通过FragmentPagerAdapter绑定ViewPager
     */
    private List<BaseColumnFragment> fragments;
    /**
     * 栏目
     */
    private List<ColumnBean> columns;
    private Context context;
    /**
     * Null until the pager first calls setPrimaryItem; after that it holds the fragment last
     * reported as current.
     */
    private Fragment primaryFragment;

    /**
     * The two lists are matched by index and kept by reference. getCount counts fragments, so
     * columns needs at least as many entries, or getPageTitle and createTabView throw
     * IndexOutOfBoundsException.
     */
    public TopRecommendAdapter(Context cxt, FragmentManager fm, List<BaseColumnFragment> fragments, List<ColumnBean> columns) {
        super(fm);
        this.fragments = fragments;
        this.columns = columns;
        this.context = cxt;
    }

    /**
     * Inflates a new tab view on every call. Show type 2 hides the text and loads an icon; any
     * other value shows the column name as text.
     */
    public View createTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.recommend_item_top_tab, null);
        TextView titleTextView = view.findViewById(R.id.recommend_tv_tab_title);
        ImageView titleImageView = view.findViewById(R.id.recommend_iv_tab_title);
        ColumnBean columnBean = columns.get(position);
        // Only position 0 is built in the active state, so only the first tab gets the active icon
        // and TabStyleHelper's selected styling.
        boolean isActive = position == 0;
        //- showtype：2：图标
        boolean isShowTab = columnBean.getShowType() == 2 ;
        if(isShowTab){
            String iconUrl = isActive ? columnBean.getActivelIco() : columnBean.getNormalIco();

            titleTextView.setVisibility(View.GONE);
            titleImageView.setVisibility(View.VISIBLE);
            // Glide is bound to the application context. requestOptions shows the default tab
            // drawable while the icon loads and again if the load fails.
            Glide.with(BaseApplication.getContext())
                    .asBitmap()
                    .load(iconUrl)
                    .apply(requestOptions)
                    .into(new BitmapImageViewTarget(titleImageView));
        }else{
            titleTextView.setVisibility(View.VISIBLE);
            titleImageView.setVisibility(View.GONE);
            titleTextView.setText(getPageTitle(position));
        }

        //- 设置对应tab选中效果
        TabStyleHelper.apply(titleImageView,titleTextView,isActive);

        return view;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        //- 获取当前选中的
        if (object instanceof Fragment){
            // The pager passes the object returned by getItem, so for this adapter it is always
            // one of the fragments in the list.
            primaryFragment = ((Fragment) object);
        }
    }

    public Fragment getPrimaryFragment() {
        return primaryFragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return columns.get(position).getColumnName();
    }
}
