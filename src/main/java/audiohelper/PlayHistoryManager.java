package audiohelper;

import com.ralbetec.jalnoren.android.AppStateManager;
import com.ralbetec.jalnoren.core.service.ModuleRouter;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.core.service.componentbase.ICollectionProvider;

/**
 * The player page's view of the user's collection: whether the audio playing is collected. A
 * continued session asks once; a new audio gets its flag on every change.
 */
public class PlayHistoryManager {

    private ICollectionProvider provider;

    public boolean isCollectedContinuePlay(AudioDetailBean detail) {
        ICollectionProvider collection = getProvider();
        return collection != null && detail != null && collection.isAudioContain(detail.getAlbumId(), detail.getAudioId());
    }

    /** A new audio came up: its collected flag follows the collection. */
    public void recordHistory(AudioDetailBean detail) {
        if (detail != null) {
            detail.setCollected(isCollectedContinuePlay(detail));
        }
    }

    private ICollectionProvider getProvider() {
        if (provider == null && AppStateManager.getInstance().isInitialized()) {
            provider = (ICollectionProvider) ModuleRouter.getInstance().build("/collection/provider").navigation();
        }
        return provider;
    }
}
