// Stand-in for the support library's android.support.v4.view.NestedScrollingChildHelper, which
// SmartRefreshLayout creates: the AndroidX helper does the work.
package android.support.v4.view;

import android.view.View;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
