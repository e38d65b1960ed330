package com.ralbetec.android.game.adapter.voiceevaluation;

/**
 * Posted when a dialog over the game shows or closes; isClickCancel tells the game page that the
 * user closed it with cancel.
 */
public class DialogShowEvent {
    public final boolean isClickCancel;

    public DialogShowEvent(boolean isClickCancel) {
        this.isClickCancel = isClickCancel;
    }
}
