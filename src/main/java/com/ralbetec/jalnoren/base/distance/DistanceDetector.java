package com.ralbetec.jalnoren.base.distance;

import android.app.Activity;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.TextureView;

import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.SPUtil;

/**
 * Stands in for the face-distance engine (camera face detection with a downloaded model), which
 * is not served: init answers false (no engine), so no distance is ever reported. The detection
 * parameters are real: the developer settings screen (DistanceSettingActivity) keeps them under
 * "distancebean" in "distance_parameters"; otherwise the applied config is used.
 */
public class DistanceDetector {

    public interface OnDistanceListener {
        /**
         * Distance in centimetres; 0 or less when no face was measured.
         */
        void onDistance(int distance);
    }

    private static final DistanceDetector INSTANCE = new DistanceDetector();

    private OnDistanceListener listener;
    private DistanceBean config;

    public static DistanceDetector getInstance() {
        return INSTANCE;
    }

    /**
     * The defaults that the settings screen shows before anything was saved.
     */
    public static DistanceBean getDefaultConfig() {
        return new DistanceBean().setPreviewPoint(new Point(120, 120)).setMinFaceSize(80).setCheckInterval(23);
    }

    public void setConfig(DistanceBean config) {
        this.config = config;
    }

    /**
     * The developer's saved parameters, else the applied config, else the defaults.
     */
    public DistanceBean getDistanceBean() {
        String json = SPUtil.getInstance("distance_parameters").get("distancebean", "");
        if (!TextUtils.isEmpty(json)) {
            return GsonUtils.fromJson(json, DistanceBean.class);
        }
        return config != null ? config : getDefaultConfig();
    }

    /**
     * Prepares detection on the given preview. Without the engine nothing can be prepared.
     */
    public boolean init(Activity activity, DistanceBean distanceBean, TextureView preview) {
        if (distanceBean != null) {
            config = distanceBean;
        }
        return false;
    }

    public void setOnDistanceListener(OnDistanceListener listener) {
        this.listener = listener;
    }

    /**
     * Starts sampling; each sample goes to the listener. Without the engine none arrives.
     */
    public void startDetect() {
    }

    public void stopDetect() {
    }

    public void release() {
        listener = null;
    }
}
