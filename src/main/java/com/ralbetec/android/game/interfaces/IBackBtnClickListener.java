package com.ralbetec.android.game.interfaces;

import android.app.Activity;

/**
 * Told when the back button of a game page is pressed.
 */
public interface IBackBtnClickListener {

    void onClick(Activity activity);
}
