package livebus;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * Named channels of LiveData: a page observes a channel (e.g. "nav_path") for its lifetime, and a
 * value set on the channel reaches every active observer on the main thread.
 */
public final class LiveBus {

    private static final Map<String, MutableLiveData<Object>> CHANNELS = new HashMap<>();

    private LiveBus() {
    }

    public static synchronized MutableLiveData<Object> with(String channel) {
        MutableLiveData<Object> liveData = CHANNELS.get(channel);
        if (liveData == null) {
            liveData = new MutableLiveData<>();
            CHANNELS.put(channel, liveData);
        }
        return liveData;
    }
}
