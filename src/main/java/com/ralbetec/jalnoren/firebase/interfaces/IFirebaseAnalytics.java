/*
 * Event logging contract taking an event name and a Bundle of parameters.
 */
package com.ralbetec.jalnoren.firebase.interfaces;

import android.os.Bundle;

public interface IFirebaseAnalytics {

    void logEvent(String name, Bundle params);

}
