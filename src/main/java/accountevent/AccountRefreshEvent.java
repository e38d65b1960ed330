package accountevent;

/**
 * Asks account views to show the user's data again; carries nothing beyond its type.
 */
public class AccountRefreshEvent {
}
