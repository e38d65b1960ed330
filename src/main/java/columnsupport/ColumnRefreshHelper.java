package columnsupport;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Refresh a column page asks for itself (tab tapped again): the list goes back to the top and the
 * refresh layout starts its refresh, which calls the page's refresh listener.
 */
public final class ColumnRefreshHelper {

    private ColumnRefreshHelper() {
    }

    public static void refresh(RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }
}
