/*
 * Sends head show and hide events and scroll positions to listeners through one lazily created
 * shared instance. Callers register listeners with the add methods, and each list holds only weak
 * references. dispatchHeadState and dispatchScroll then walk the matching list in registration
 * order, call each listener that is still alive, and remove entries whose listener has been
 * garbage-collected. The instance also reports whether a module code belongs to a fixed set of
 * immersive module codes.
 */
package com.ralbetec.jalnoren.base.ui.immersive;

import com.ralbetec.android.util.CollectionUtils;
import com.ralbetec.jalnoren.base.ui.immersive.its.IHeaderHeightUpdateListener;
import com.ralbetec.jalnoren.base.ui.immersive.its.IOnHeadStateChangeListener;
import com.ralbetec.jalnoren.base.ui.immersive.its.IOnScrollListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class PageImmersiveManager {
    /**
     * Stays null until the first getInstance call and is set only there.
     */
    private static PageImmersiveManager instance = null;
    //保存全局模块的Code
    private String[] immersiveModuleCodes = {"Recommend_Immersive"};
    //保存滚动监听器的arrayList
    private ArrayList<WeakReference<IOnScrollListener>> scrollListeners = new ArrayList<>();
    //保存全局头显示监听器的ArrayList
    private ArrayList<WeakReference<IOnHeadStateChangeListener>> headStateListeners = new ArrayList<>();
    //保存高度更新监听器的ArrayList
    private ArrayList<WeakReference<IHeaderHeightUpdateListener>> headHeightListeners = new ArrayList<>();

    /**
     * Uses double-checked creation: the outer check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each building an instance.
     */
    public static PageImmersiveManager getInstance() {
        if (null == instance) {
            synchronized (PageImmersiveManager.class) {
                if (null == instance) {
                    instance = new PageImmersiveManager();
                }
            }
        }
        return instance;
    }

    /**
     * The constructor is private, so the only way to get an instance is through getInstance.
     */
    private PageImmersiveManager() {

    }

    /**
     * 当前的模块Code是否是全局模块的Code
     */
    public boolean isImmersiveModule(String code) {
        // The array element is the receiver of equals, so a null code returns false instead of
        // throwing; Recommend_Immersive matches, recommend_immersive does not.
        for (String immersiveModuleCode : immersiveModuleCodes) {
            if (immersiveModuleCode.equals(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 添加头状态变化监听
     */
    public void addOnHeadStateChangeListener(IOnHeadStateChangeListener listener) {
        // A null listener is ignored, and a listener added twice gets two entries, so it is called
        // twice per dispatch.
        if (null != listener) {
            headStateListeners.add(new WeakReference<>(listener));
        }
    }


    /**
     * 添加滚动监听
     */
    public void addOnScrollListener(IOnScrollListener listener) {
        // A null listener is ignored, and duplicates are kept as separate entries.
        if (null != listener) {
            scrollListeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * 添加头部高度更新监听
     */
    public void addOnHeaderHeightUpdateListener(IHeaderHeightUpdateListener listener) {
        // A null listener is ignored, and the listener is held only weakly.
        if (null != listener) {
            headHeightListeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * 注入整码当前的state,判断是否需要进入全局模式
     */
    public void dispatchHeadState(boolean shown) {
        // Nothing is compared with the previous state, so sending the same value twice notifies
        // every listener twice.
        notifyHeadStateListeners(shown);

    }

    /**
     * 通知各个监听器当前的模块是否切换到了全局
     */
    private void notifyHeadStateListeners(boolean shown) {
        if (CollectionUtils.isEmpty(headStateListeners)) return;
        // Walks with an explicit iterator so that collected entries can be removed during the loop
        // without a ConcurrentModificationException.
        Iterator<WeakReference<IOnHeadStateChangeListener>> iterator = headStateListeners.iterator();
        while (iterator.hasNext()) {
            WeakReference<IOnHeadStateChangeListener> ref = iterator.next();
            IOnHeadStateChangeListener listener = ref.get();
            if (null == listener) {
                // The listener has been garbage-collected, so its reference is dropped to keep the
                // list from filling with dead entries.
                iterator.remove();
            } else {
                if (shown) {
                    listener.onHeadStateShown();
                } else {
                    listener.onHeadStateHidden();
                }
            }
        }
    }

    /**
     * 传入当前的recyclerview滚动的坐标，传入给各个需要监听的模块去做分发
     */
    public void dispatchScroll(int scrolledY) {
        // Passes the value on unchanged; if 120 is sent, every live listener's onScrolled receives
        // 120.
        notifyScrollListeners(scrolledY);
    }

    /**
     * 通知各个监听函数当前滚动的情况
     */
    private void notifyScrollListeners(int scrolledY) {
        if (CollectionUtils.isEmpty(scrollListeners)) return;
        // Follows the same walk as the head-state dispatch: live listeners are called in
        // registration order, and collected ones are removed.
        Iterator<WeakReference<IOnScrollListener>> iterator = scrollListeners.iterator();
        while (iterator.hasNext()) {
            WeakReference<IOnScrollListener> ref = iterator.next();
            IOnScrollListener listener = ref.get();
            if (null == listener) {
                iterator.remove();
            } else {
                listener.onScrolled(scrolledY);
            }
        }
    }
}
