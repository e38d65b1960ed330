package head;

/**
 * Told when the head of the column page on screen is fully shown or fully scrolled away.
 */
public interface OnHeadStateChangeListener {
    void onHeadExpanded();

    void onHeadCollapsed();
}
