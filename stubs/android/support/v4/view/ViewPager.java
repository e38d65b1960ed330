// Stand-in for the support library's android.support.v4.view.ViewPager, named only in SmartRefreshLayout's
// type checks of its content view. Nothing here builds one, so those checks answer false.
package android.support.v4.view;

import android.content.Context;
import android.view.ViewGroup;

public abstract class ViewPager extends ViewGroup {
    public ViewPager(Context context) {
        super(context);
    }
}
