/*
 * Feeds a caller-supplied list of fragments to a ViewPager, one page per element in list order.
 */
package com.ralbetec.jalnoren.android.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * <desc>
 *     主页 Adapter
 * </desc>
 *
 */
public class MainAdapter extends FragmentPagerAdapter {

  /**
   * Raw list held by reference, so later changes to the caller's list show through. Each element
   * must be a Fragment or getItem's cast throws.
   */
  private List fragments;

  public MainAdapter(FragmentManager fm, List fragments) {
    // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT 使得只有当前显示的 Fragment 执行
    // onResume(),其余 Fragment 停留在 onStart()
    super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    this.fragments = fragments;
  }

  @Override public int getCount() {
    return fragments.size();
  }

  @Override public Fragment getItem(int position) {
    return (Fragment) fragments.get(position);
  }

  @Override public long getItemId(int position) {
    // The page id is the element's hashCode; FragmentPagerAdapter uses it to tag and find
    // previously added fragments.
    return fragments.get(position).hashCode();
  }

  @Override public int getItemPosition(Object object) {
    // Reporting every object as gone makes notifyDataSetChanged rebuild all pages.
    return POSITION_NONE;
  }
}
