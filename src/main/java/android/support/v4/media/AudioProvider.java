package android.support.v4.media;

import com.ralbetec.jalnoren.core.service.audio.provider.IAudioProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The shared audio source of the music service: the pages' IAudioProviders hand themselves in
 * through notify(provider) after they fill their metadata and playlist maps, and the service's
 * queue reads tracks (by audio token) and playlists (by queue string) from them, the provider
 * that notified last first. Providers are held weakly, so a closed page's presenter can go.
 */
public class AudioProvider {

    /** Told when a provider hands in new data. */
    public interface Listener {
        void onProviderChanged(IAudioProvider provider);
    }

    private static volatile AudioProvider instance;

    private final List<WeakReference<IAudioProvider>> providers = new ArrayList<>();
    private Listener listener;

    public static AudioProvider getInstance() {
        if (instance == null) {
            synchronized (AudioProvider.class) {
                if (instance == null) {
                    instance = new AudioProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Puts the provider first (its maps are read live, so later changes show without another call)
     * and tells the listener.
     */
    public void notify(IAudioProvider provider) {
        if (provider == null) {
            return;
        }
        Listener current;
        synchronized (providers) {
            remove(provider);
            providers.add(0, new WeakReference<>(provider));
            current = listener;
        }
        if (current != null) {
            current.onProviderChanged(provider);
        }
    }

    /** The provider that notified last, or null. */
    public IAudioProvider getCurrentProvider() {
        synchronized (providers) {
            for (IAudioProvider provider : alive()) {
                return provider;
            }
            return null;
        }
    }

    /** The track with this audio token, or null. */
    public MediaMetadataCompat getMetadata(String mediaId) {
        if (mediaId == null) {
            return null;
        }
        synchronized (providers) {
            for (IAudioProvider provider : alive()) {
                if (provider.getMetadataMap() != null) {
                    MediaMetadataCompat metadata = provider.getMetadataMap().get(mediaId);
                    if (metadata != null) {
                        return metadata;
                    }
                }
            }
            return null;
        }
    }

    /** The playlist stored under this queue string (an AudioBelongPlayQueueBean as JSON), or null. */
    public List<MediaMetadataCompat> getPlaylist(String queueKey) {
        if (queueKey == null) {
            return null;
        }
        synchronized (providers) {
            for (IAudioProvider provider : alive()) {
                if (provider.getPlaylistMap() != null) {
                    List<MediaMetadataCompat> playlist = provider.getPlaylistMap().get(queueKey);
                    if (playlist != null) {
                        return playlist;
                    }
                }
            }
            return null;
        }
    }

    public void setListener(Listener listener) {
        synchronized (providers) {
            this.listener = listener;
        }
    }

    /** Forgets every provider and the listener (the music service goes). */
    public void release() {
        synchronized (providers) {
            providers.clear();
            listener = null;
        }
    }

    private void remove(IAudioProvider provider) {
        Iterator<WeakReference<IAudioProvider>> it = providers.iterator();
        while (it.hasNext()) {
            IAudioProvider held = it.next().get();
            if (held == null || held == provider) {
                it.remove();
            }
        }
    }

    private List<IAudioProvider> alive() {
        List<IAudioProvider> result = new ArrayList<>();
        Iterator<WeakReference<IAudioProvider>> it = providers.iterator();
        while (it.hasNext()) {
            IAudioProvider held = it.next().get();
            if (held == null) {
                it.remove();
            } else {
                result.add(held);
            }
        }
        return result;
    }
}
