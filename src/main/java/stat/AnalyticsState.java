package stat;

/**
 * Page-wide analytics flags: accountDeleted is set once account deletion is confirmed on the mine tab.
 */
public final class AnalyticsState {

    public static boolean accountDeleted;

    private AnalyticsState() {
    }
}
