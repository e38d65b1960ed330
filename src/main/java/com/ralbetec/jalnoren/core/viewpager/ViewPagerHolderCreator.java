/*
 * Factory that BaseViewPagerAdapter calls for each new page holder.
 */
package com.ralbetec.jalnoren.core.viewpager;

public interface ViewPagerHolderCreator<VH extends ViewPagerHolder> {
    VH createHolder();
}
