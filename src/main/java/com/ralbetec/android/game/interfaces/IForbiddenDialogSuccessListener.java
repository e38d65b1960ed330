package com.ralbetec.android.game.interfaces;

/**
 * Told when the "game forbidden" dialog shows and closes; either may be left out.
 */
public interface IForbiddenDialogSuccessListener {

    default void onDialogShow() {
    }

    default void onDialogClose() {
    }
}
