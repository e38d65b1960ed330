// Stand-in for the support library's android.support.v7.widget.RecyclerView, named only in
// SmartRefreshLayout's type checks (and the fling it then asks for). Nothing here builds one.
package android.support.v7.widget;

import android.content.Context;
import android.view.ViewGroup;

public abstract class RecyclerView extends ViewGroup {
    public RecyclerView(Context context) {
        super(context);
    }

    public abstract boolean fling(int velocityX, int velocityY);
}
