package headscroll;

import androidx.fragment.app.Fragment;

import head.OnHeadScrollListener;
import head.OnHeadStateChangeListener;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Head scroll state shared between the recommend tab host and its column pages: the head height the
 * host shows above the pages, the scroll offset each page has reported, and the host's listeners.
 */
public class HeadScrollManager {

    private static final HeadScrollManager INSTANCE = new HeadScrollManager();

    private float headHeight;
    private final Map<Fragment, Integer> scrollYs = new WeakHashMap<>();
    private final List<OnHeadScrollListener> scrollListeners = new CopyOnWriteArrayList<>();
    private final List<OnHeadStateChangeListener> stateListeners = new CopyOnWriteArrayList<>();

    public static HeadScrollManager getInstance() {
        return INSTANCE;
    }

    public void setHeadHeight(float headHeight) {
        this.headHeight = headHeight;
    }

    public void addOnScrollListener(OnHeadScrollListener listener) {
        if (!scrollListeners.contains(listener)) {
            scrollListeners.add(listener);
        }
    }

    public void addOnHeadStateChangeListener(OnHeadStateChangeListener listener) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    /**
     * Whether the page has reported a scroll offset.
     */
    public boolean isTracked(Fragment page) {
        return scrollYs.containsKey(page);
    }

    public int getScrollY(Fragment page) {
        Integer y = scrollYs.get(page);
        return y == null ? 0 : y;
    }
}
