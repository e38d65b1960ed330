// Stand-in for the support library's android.support.v4.widget.NestedScrollView, named only in
// SmartRefreshLayout's type checks (and the fling it then asks for). Nothing here builds one.
package android.support.v4.widget;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class NestedScrollView extends FrameLayout {
    public NestedScrollView(Context context) {
        super(context);
    }

    public abstract void fling(int velocityY);
}
