/*
 * Hands a caller-supplied list of already-built fragments to a ViewPager2, one page per entry,
 * returning the stored instance rather than building a new one. Each fragment's hash code serves
 * as its item id, and containsItem checks the current list for that id.
 */
package com.ralbetec.jalnoren.core.service.widget.viewpager2.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * 通用的ViewPager2Adapter
 *
 */
class CommonViewPager2FragmentAdapter(
    fragment: Fragment,
    private val fragments: MutableList<Fragment>
) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        return this.fragments[position]
    }

    override fun getItemCount() = fragments.size

    override fun getItemId(position: Int) = fragments[position].hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean {
        for (fragment in fragments) {
            if (fragment.hashCode().toLong() == itemId) {
                return true
            }
        }
        return false
    }
}
