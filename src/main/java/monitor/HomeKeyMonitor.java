package monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Hears the home key (short and long press) and the recent-apps key through the system's
 * close-system-dialogs broadcast while registered.
 */
public class HomeKeyMonitor {

    public interface OnHomeKeyListener {
        void onHomePressed();

        void onRecentAppsPressed();

        void onHomeLongPressed();
    }

    private static final String KEY_REASON = "reason";
    private final Context context;
    private OnHomeKeyListener listener;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            String reason = intent.getStringExtra(KEY_REASON);
            if (listener == null || reason == null) {
                return;
            }
            if ("homekey".equals(reason)) {
                listener.onHomePressed();
            } else if ("recentapps".equals(reason)) {
                listener.onRecentAppsPressed();
            } else if ("assist".equals(reason)) {
                listener.onHomeLongPressed();
            }
        }
    };

    public HomeKeyMonitor(Context context) {
        this.context = context;
    }

    public void setOnHomeKeyListener(OnHomeKeyListener listener) {
        this.listener = listener;
    }

    public void register() {
        if (!registered) {
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }
}
