package com.ralbetec.android.protocolagent.video;

/**
 * 视频播放页面生命周期的转发：页面把生命周期交给这里，由引擎设置的监听接收
 */
public class VideoActivityLifeCycleManager {

    private static final VideoActivityLifeCycleManager instance = new VideoActivityLifeCycleManager();

    private volatile LifeCycleListener lifeCycleListener;

    /**
     * Forwards to the listener set at the time of each call, so pages may call it whether or not
     * one is set.
     */
    private final LifeCycleListener dispatcher = new LifeCycleListener() {
        @Override
        public void onCreate() {
            LifeCycleListener listener = lifeCycleListener;
            if (listener != null) {
                listener.onCreate();
            }
        }

        @Override
        public void onPause() {
            LifeCycleListener listener = lifeCycleListener;
            if (listener != null) {
                listener.onPause();
            }
        }

        @Override
        public void onResume() {
            LifeCycleListener listener = lifeCycleListener;
            if (listener != null) {
                listener.onResume();
            }
        }

        @Override
        public void onStart(String className) {
            LifeCycleListener listener = lifeCycleListener;
            if (listener != null) {
                listener.onStart(className);
            }
        }

        @Override
        public void onStop(String className) {
            LifeCycleListener listener = lifeCycleListener;
            if (listener != null) {
                listener.onStop(className);
            }
        }
    };

    private VideoActivityLifeCycleManager() {
    }

    public static VideoActivityLifeCycleManager getInstance() {
        return instance;
    }

    /**
     * null 表示不再转发
     */
    public void setLifeCycleListener(LifeCycleListener lifeCycleListener) {
        this.lifeCycleListener = lifeCycleListener;
    }

    public LifeCycleListener getLifeCycleListener() {
        return dispatcher;
    }

    /**
     * 视频页面生命周期
     */
    public interface LifeCycleListener {
        void onCreate();

        void onPause();

        void onResume();

        void onStart(String className);

        void onStop(String className);
    }
}
