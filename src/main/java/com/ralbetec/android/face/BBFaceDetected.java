/*
 * Face-detection module held as a lazily created, double-checked singleton around one
 * FaceDetectorImpl. init creates the implementation on first use and stores its init result in
 * hasInit; start, stop and release forward only while hasInit is true and otherwise do nothing.
 * release clears the flag but keeps the implementation, so a later init reuses the same object.
 */
package com.ralbetec.android.face;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleUtils;
import com.ralbetec.android.face.config.bean.FaceConfig;
import com.ralbetec.android.face.exception.FaceException;

/**
 * description: 单例模式
 */
public class BBFaceDetected extends BaseModule implements FaceDetector {

    private static volatile boolean hasInit = false;
    private static volatile FaceDetector mImpl;

    private static volatile BBFaceDetected instance;

    /**
     * Only the first call's context, debug flag and process name are used; later calls return the
     * existing instance.
     */
    public static BBFaceDetected getInstance(Context context, boolean isDebug, String processName) {
        if (instance == null) {
            synchronized (BBFaceDetected.class) {
                // The second check inside the lock keeps two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    instance = new BBFaceDetected(context, isDebug, processName);
                }
            }
        }
        return instance;
    }

    private BBFaceDetected(Context context, boolean isDebug, String processName) {
        super(context, isDebug, processName);
    }

    private FaceDetector initImpl() {
        if (mImpl != null) {
            return mImpl;
        }
        mImpl = new FaceDetectorImpl(isDebug());
        return mImpl;
    }

    @Override
    public boolean init(Context context, FaceConfig config) throws FaceException {
        if (!hasInit) {
            mImpl = initImpl();
            // If the implementation's init returns false, hasInit stays false and a later init
            // call tries again; a FaceException propagates to the caller.
            hasInit = mImpl.init(context, config);
        }
        return hasInit;
    }

    @Override
    public void release() {
        if (hasInit) {
            mImpl.release();
            hasInit = false;
        }
    }

    @Override
    @Deprecated
    public void start(FaceCallback callback) {
        if (hasInit) {
            mImpl.start(callback);
        }
    }

    @Override
    public void stop() {
        if (hasInit) {
            mImpl.stop();
        }
    }

    @Override
    public void start(Activity activity, FaceCallback callback) {
        if (hasInit) {
            mImpl.start(activity, callback);
        }
    }

    @Override
    public String desc() {
        return null;
    }

    @Override
    public String getModuleName() {
        return "face";
    }

    @Override
    public String[] listDependencies() {
        return null;
    }

    @Override
    public int getModuleVersion() {
        return 10000;
    }

    @Override
    public Object getIModuleImpl() {
        return ModuleUtils.getModuleImpl(this);
    }


}
