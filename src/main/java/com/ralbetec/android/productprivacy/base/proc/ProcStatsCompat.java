/*
 * Forwards resetStats to the ProcStatsV2 singleton, skipping a null implementation and printing
 * any Exception instead of rethrowing it. Loading this class builds the singleton, whose
 * constructor records the current process start.
 */
package com.ralbetec.android.productprivacy.base.proc;

import android.content.Context;

public class ProcStatsCompat {
    private static IProcStats statsImpl = ProcStatsV2.getInstance();

    public static void resetStats(Context context) {
        try {
            if (statsImpl != null) {
                statsImpl.resetStats(context);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
