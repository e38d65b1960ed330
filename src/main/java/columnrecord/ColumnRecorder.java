package columnrecord;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.jalnoren.base.column.ColumnBean;

/**
 * Records which column of a main tab (page code, e.g. "BabySee") the child is looking at: key
 * "<columnId>-<columnName>" under the page code; the tab host also hands it its first (default)
 * column.
 */
public class ColumnRecorder {

    private static final ColumnRecorder INSTANCE = new ColumnRecorder();

    private ColumnBean firstColumn;

    public static ColumnRecorder getInstance() {
        return INSTANCE;
    }

    public void setFirstColumn(ColumnBean column) {
        firstColumn = column;
    }

    public void record(String page, String columnId, String columnName) {
        UmengAssistHelper.eventPot(page, columnId + "-" + columnName, "show");
    }
}
