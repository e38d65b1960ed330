// Stand-in for the support library's android.support.v4.content.ContextCompat: the one member the
// SmartRefreshLayout kernel and classic header/footer call, answered by AndroidX.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
