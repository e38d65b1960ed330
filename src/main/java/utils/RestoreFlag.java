package utils;

/**
 * Set when the main screen is rebuilt from saved state; the first page that restores reads and
 * clears it.
 */
public final class RestoreFlag {

    private static boolean restored;

    private RestoreFlag() {
    }

    public static boolean isRestored() {
        return restored;
    }

    public static void setRestored(boolean value) {
        restored = value;
    }
}
