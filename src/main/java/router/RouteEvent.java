package router;

/**
 * A request to move the main screen somewhere: action (e.g. "OffLine" for the offline page,
 * "routerToVideoColumn" for a column of the video tab) and its value (the column id).
 */
public class RouteEvent {

    private String action;
    private String value;

    public RouteEvent setAction(String action) {
        this.action = action;
        return this;
    }

    public String getAction() {
        return action;
    }

    public String getValue() {
        return value;
    }
}
