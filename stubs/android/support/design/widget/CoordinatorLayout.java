// Stand-in for the support library's android.support.design.widget.CoordinatorLayout, named only in
// SmartRefreshLayout's check of its content's parents. Nothing here builds one, so the check answers false.
package android.support.design.widget;

import android.content.Context;
import android.view.ViewGroup;

public abstract class CoordinatorLayout extends ViewGroup {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
