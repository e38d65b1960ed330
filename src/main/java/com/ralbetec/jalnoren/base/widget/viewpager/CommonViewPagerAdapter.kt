/*
 * Feeds a ViewPager from a fixed fragment list, with page titles read from a parallel list at the
 * same index. Only the current page's fragment is resumed. removeFragments rebuilds the tags
 * FragmentPagerAdapter gives the fragments it adds, then removes the matching fragments in one
 * immediate transaction.
 */
package com.ralbetec.jalnoren.base.widget.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager适配器
 */
class CommonViewPagerAdapter(
    private val fragmentManager: FragmentManager,
    private val fragmentList: List<Fragment>,
    private val titleArray: List<String>
) : FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    /**
     * A title list shorter than the fragment list throws here for the extra positions.
     */
    override fun getPageTitle(position: Int): String {
        return titleArray[position]
    }

    /**
     * Matches the tag FragmentPagerAdapter assigns when it adds a page fragment.
     */
    private fun makeFragmentName(viewId: Int, id: Long): String {
        return "android:switcher:$viewId:$id"
    }

    /**
     * Removes the fragments this adapter has added to the fragment manager.
     */
    fun removeFragments(viewPager: ViewPager) {
        val transaction = fragmentManager.beginTransaction()
        for (realPosition in fragmentList.indices) {
            // The default item id is the position, so the tags are "android:switcher:<pagerId>:0",
            // ":1", and so on.
            val itemId = getItemId(realPosition)
            val tag = makeFragmentName(viewPager.id, itemId)
            // Pages that were never instantiated have no tagged fragment and are skipped.
            fragmentManager.findFragmentByTag(tag)?.let {
                transaction.remove(it)
            }
        }
        // Runs synchronously and does not throw if the host state is already saved.
        transaction.commitNowAllowingStateLoss()
    }

    fun getFragmentList(): List<Fragment> {
        return fragmentList
    }
}
