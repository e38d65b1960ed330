/*
 * Inspects the current screen when an exit trace ends. It checks whether a given fragment is
 * visible inside a given activity, and whether an activity's page is showing its loading view.
 * Fragment visibility comes from userVisibleHint. The loading state is read by reflection from
 * BaseVbActivity's page state, and any failure there counts as not loading.
 */
package com.ralbetec.jalnoren.android.main.util.trace.analyse

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ralbetec.android.modulebase.library.BaseApplication
import com.ralbetec.android.mvp.pageload.state.CommonState
import com.ralbetec.android.mvp.pageload.state.loadsir.core.LoadLayout
import com.ralbetec.jalnoren.android.main.MainActivity
import com.ralbetec.jalnoren.android.main.ui.recommend.MainTabRecommendFragment
import com.ralbetec.jalnoren.core.service.widget.state.LoadingCallback
import com.ralbetec.jalnoren.core.ui.vb.BaseVbActivity
import java.lang.reflect.Field

object PageStateUtil {
    fun isFragmentVisible(
        fragmentActivity: FragmentActivity,
        classActivity: Class<*>,
        classFragment: Class<*>
    ): Boolean {
        var visible = false
        val activity: Activity? = BaseApplication.currentActivity()
        // The activity type is checked against BaseApplication.currentActivity rather than the
        // passed activity, but only the passed activity's fragment manager is searched.
        if (activity != null && classActivity.isInstance(BaseApplication.currentActivity())) {
            val fragments: List<Fragment> = fragmentActivity.getSupportFragmentManager().fragments
            // Only fragments attached directly to that manager are checked; if several match, the
            // last one's userVisibleHint wins, and no match leaves false.
            for (fragment in fragments) {
                if (classFragment.isInstance(fragment)) {
                    visible = fragment.userVisibleHint
                }
            }
        }
        return visible
    }

    fun isMainRecommendVisible(fragmentActivity: FragmentActivity): Boolean {
        return isFragmentVisible(
            fragmentActivity,
            MainActivity::class.java, MainTabRecommendFragment::class.java
        )
    }

    fun getPageName(fragmentActivity: FragmentActivity, classFragment: Class<*>): String {
        return "";
    }

    /**
     * Reads the private CommonState field "commonState" and then LoadLayout's preCallback by reflection. A
     * missing field, failed cast or other exception is printed and returns false.
     */
    fun isLoadingPageShown(fragmentActivity: FragmentActivity): Boolean {
        try {
            if (fragmentActivity !is BaseVbActivity<*>) return false
            val fieldCommonState: Field =
                BaseVbActivity::class.java.getDeclaredField("commonState")
            fieldCommonState.isAccessible = true
            val commonState = fieldCommonState[fragmentActivity] as CommonState
            val loadLayout = commonState.loadLayout
            // Any other loadLayout type falls through to false.
            if (loadLayout is LoadLayout) {
                var fieldPreCallback: Field =
                    LoadLayout::class.java.getDeclaredField("preCallback")
                fieldPreCallback.isAccessible = true
                val preCallback: Any? = fieldPreCallback.get(loadLayout)
                // preCallback holds a Class, so the page counts as loading only when its name
                // equals LoadingCallback's class name; null gives false.
                return (preCallback != null
                        && LoadingCallback::class.java.getName() == (preCallback as Class<*>?)!!.name)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
