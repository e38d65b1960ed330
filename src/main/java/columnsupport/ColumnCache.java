package columnsupport;

import com.ralbetec.jalnoren.base.column.ColumnBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The last column list the server gave (ColumnPresenter saves it), for code that needs the columns
 * without a request.
 */
public final class ColumnCache {

    private static final ColumnCache INSTANCE = new ColumnCache();

    private final List<ColumnBean> columns = new ArrayList<>();

    public static ColumnCache getInstance() {
        return INSTANCE;
    }

    public synchronized void saveColumns(List<ColumnBean> list) {
        columns.clear();
        if (list != null) {
            columns.addAll(list);
        }
    }
}
