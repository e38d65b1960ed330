package report;

import android.text.TextUtils;

/**
 * Position label of a clicked item for the click reports: the non-empty names joined by "-",
 * then the item's 1-based position, e.g. ("好学", "T", 3) gives "好学-T-3".
 */
public final class PositionHelper {

    private PositionHelper() {
    }

    public static String getPosition(String page, String area, int position) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(page)) {
            sb.append(page).append('-');
        }
        if (!TextUtils.isEmpty(area)) {
            sb.append(area).append('-');
        }
        return sb.append(position).toString();
    }
}
