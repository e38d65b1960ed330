package collection;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers for paged lists.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /**
     * Paging has ended: gives back the spare capacity an ArrayList grew while pages were appended.
     * The items stay.
     */
    public static void recycle(List<?> list) {
        if (list instanceof ArrayList) {
            ((ArrayList<?>) list).trimToSize();
        }
    }
}
