package head;

/**
 * Told how far the head of the column page on screen has scrolled (alpha: scrolled height in px)
 * and how much the head covers the tab bar (0 to 1).
 */
public interface OnHeadScrollListener {
    void onHeadScrolled(int alpha);

    void onHeadAlphaChanged(float alpha);
}
