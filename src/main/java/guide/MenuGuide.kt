package guide

import android.app.Activity

/**
 * Where the recommend page's menu icon sits on screen: the new-function guide points at it.
 */
object MenuGuide {

    var anchorLocation: IntArray? = null
        private set

    fun setAnchorLocation(activity: Activity?, location: IntArray) {
        anchorLocation = location.copyOf()
    }
}
