/*
 * Provides Firebase as a routed service. The router creates the provider and calls init, which
 * sets up Firebase only in the app's main process. getFirebaseHelper hands out the FirebaseManager
 * singleton.
 */
package com.ralbetec.jalnoren.android.firebase;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

import firebaseapi.FirebaseHelper;
import firebaseapi.FirebaseModuleService;

import firebasecore.FirebaseManager;

import firebaseinit.FirebaseInitializer;

import processutil.ProcessChecker;

/**
 * @className: FirebaseServiceImpl
 * @description: Firebase微服务
 */
@Route(path = "/module_firebase/service")
public class FirebaseServiceImpl implements FirebaseModuleService, IProvider {
    //当前进程是否主进程
    private boolean inMainProcess;

    @Override
    public void init(Context context) {

        // The result of the process check is stored so it outlives init; in any other process init
        // returns early and skips all Firebase setup.
        inMainProcess = ProcessChecker.isMainProcess(context);
        if (!inMainProcess) {
            Log.i("firebase", "Not int the main process");
            return;
        }
        //firebase初始化流程
        FirebaseManager.getInstance().init(context);
        // This is called only after FirebaseManager has been initialised with the context.
        FirebaseInitializer.init();

    }

    @Override
    public FirebaseHelper getFirebaseHelper() {
        // This returns the singleton even in a non-main process, where init skipped its setup.
        return FirebaseManager.getInstance();
    }
}
