package downloadevent;

/**
 * Posted by an offline list when a row's selection changes in manage mode ("item_select"), so
 * the page refreshes that row and its action buttons.
 */
public class ItemSelectEvent {
    private final String action;
    private final int position;

    public ItemSelectEvent(String action, int position) {
        this.action = action;
        this.position = position;
    }

    public String getAction() {
        return action;
    }

    public int getPosition() {
        return position;
    }
}
