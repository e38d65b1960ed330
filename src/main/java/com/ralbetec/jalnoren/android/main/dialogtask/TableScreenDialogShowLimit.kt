/*
 * Tells the table-screen dialog logic to hold back while the main activity is showing the real
 * video recommendation and TableScreenListener still wants to remind; the activity is held weakly
 * so this limiter does not keep it alive.
 */
package com.ralbetec.jalnoren.android.main.dialogtask

import com.ralbetec.android.base.util.L
import com.ralbetec.jalnoren.android.main.MainActivity
import com.ralbetec.jalnoren.base.dialog.controll.TableScreenListener
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils.ITableScreenDialogShowLimit
import java.lang.ref.WeakReference

class TableScreenDialogShowLimit(activity: MainActivity) : ITableScreenDialogShowLimit {

    private var activityRef = WeakReference(activity)

    override fun shouldLimit(): Boolean {
        val activity  = activityRef.get()
        // Limited only while the video recommendation page is showing
        L.debug("TableScreenListener", "tableScreenDialogShowLimit")
        // A collected activity yields false, so dialogs are not limited once the activity is gone.
        return activity?.isRealVideoRecommendShow() == true && TableScreenListener.shouldRemind()
    }

}
