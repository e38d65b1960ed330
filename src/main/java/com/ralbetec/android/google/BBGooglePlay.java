/*
 * Exposes Google Play payment as a module by forwarding each payment call to one shared
 * BBGooglePlayImpl. The implementation is created only in init, so connect, pay, queryPurchases
 * and the status checks must come after a successful init. Until then, calls with no result do
 * nothing, boolean checks report false and the config getter returns null.
 */
package com.ralbetec.android.google;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleImplHelper;
import com.ralbetec.android.google.bean.GoogleConfigBean;
import com.ralbetec.android.modulelibrary.interfaces.IInitResultListener;
import com.ralbetec.android.modulelibrary.interfaces.IModuleInfo;
import com.ralbetec.android.pay.library.bean.GooglePayParams;
import com.ralbetec.android.pay.library.bean.GooglePurchase;
import com.ralbetec.android.pay.library.interfaces.IConnectCallback;
import com.ralbetec.android.pay.library.interfaces.IGooglePay;
import com.ralbetec.android.pay.library.interfaces.IPurchasesPayResultListener;

public class BBGooglePlay extends BaseModule implements IGooglePay {

    /**
     * Lazily created by getInstance with double-checked locking; volatile keeps other threads from
     * seeing a half-built object.
     */
    private static volatile BBGooglePlay instance = null;
    /**
     * Static and shared by every caller, and set once by init through initImpl. It stays null if
     * init never runs or gets another module's name.
     */
    private static volatile BBGooglePlayImpl mImpl;

    private BBGooglePlay() {
        super(BBModuleManager.getContext());
    }

    protected static BBGooglePlay getInstance() {
        if (instance == null) {
            synchronized (BBGooglePlay.class) {
                if (instance == null) {
                    instance = new BBGooglePlay();
                }
            }
        }
        return instance;
    }

    /**
     * Once an implementation exists it is reused, whatever name is passed. Otherwise one is built
     * only when the name is empty or matches "PAY_GOOGLE" ignoring case. For example, "pay_google"
     * builds one, but "PAY_OTHER" returns null and leaves every delegating method inert.
     */
    private BBGooglePlayImpl initImpl(String moduleName){
        if (mImpl != null){
            return mImpl;
        }
        if(TextUtils.isEmpty(moduleName) || moduleName.equalsIgnoreCase("PAY_GOOGLE")){
            mImpl = new BBGooglePlayImpl();
        }
        return mImpl;
    }

    @Override
    public boolean areSubscriptionsSupported() {
        if (mImpl != null){
            return mImpl.areSubscriptionsSupported();
        }
        return false;
    }

    @Override
    public void connect(IConnectCallback callback) {
        if (mImpl != null){
            mImpl.connect(callback);
        }
    }

    @Override
    public boolean currentConnectStatus() {
        if (mImpl != null){
            return mImpl.currentConnectStatus();
        }
        return false;
    }

    @Override
    public String desc() {
        return null;
    }

    @Override
    public void disconnect() {
        if (mImpl != null){
            mImpl.disconnect();
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public GoogleConfigBean getGoogleConfigBean(){
        if (mImpl != null){
            return mImpl.getConfig();
        }
        return null;
    }

    @Override
    public Object getIModuleImpl() {
        return ModuleImplHelper.getModuleImpl(this);
    }

    @Override
    public String getModuleName() {
        return "PAY_GOOGLE";
    }

    @Override
    public int getModuleVersion() {
        return 10000;
    }

    @Override
    public void init(IModuleInfo iModuleInfo, IInitResultListener iInitResultListener) throws Exception {
        if (iModuleInfo != null){
            mImpl = initImpl(iModuleInfo.getModuleName());
            if (mImpl != null){
                mImpl.init(iModuleInfo, iInitResultListener);
            }
        }
    }

    @Override
    public void interruptPay() {
        if (mImpl != null){
            mImpl.interruptPay();
        }
    }

    @Override
    public boolean isPayingCurrentStatus() {
        if (mImpl != null){
            return mImpl.isPayingCurrentStatus();
        }
        return false;
    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    @Override
    public void pay(Activity activity, GooglePayParams googlePayParams, IPurchasesPayResultListener<GooglePurchase> iResultListener) {
        if(mImpl != null){
            mImpl.pay(activity, googlePayParams, iResultListener);
        }
    }

    @Override
    public void queryPurchases() {
        if(mImpl != null){
            mImpl.queryPurchases();
        }
    }

    @Override
    public void release() {
    }

    @Override
    public void supplementTouristOrder(GooglePurchase googlePurchase, String orderId, String rawData, String signature, int time) {
        if(mImpl != null){
            mImpl.supplementTouristOrder(googlePurchase, orderId, rawData, signature, time);
        }
    }

    /**
     * Same as the other pay overload but also hands the interceptor on to the implementation.
     */
    @Override
    public void pay(Activity context, GooglePayParams googlePayParams, Interceptor interceptor, IPurchasesPayResultListener<GooglePurchase> iResultListener) {
        if(mImpl != null){
            mImpl.pay(context, googlePayParams, interceptor, iResultListener);
        }
    }
}
