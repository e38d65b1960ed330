package com.ralbetec.android.business1.loopview;

/**
 * Tells the view's listener which item is selected.
 */
final class SelectionNotifier implements Runnable {
    private final LoopView loopView;

    SelectionNotifier(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public void run() {
        ScrollListener listener = loopView.listener;
        if (listener != null) {
            listener.onItemSelected(loopView.getSelectedItem());
        }
    }
}
