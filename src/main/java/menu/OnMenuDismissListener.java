package menu;

/**
 * Told when the main menu popup closes.
 */
public interface OnMenuDismissListener {
    void onDismiss();
}
