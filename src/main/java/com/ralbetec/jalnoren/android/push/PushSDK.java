/*
 * Coordinates the push channels through one process-wide instance. Each channel implementation is
 * looked up lazily through ARouter by route path and cached in its field. Each init method fetches
 * the channel and, if one is found, calls its initPush; the Honor, OPPO and VIVO channels must
 * also report support first. getCurrentPush picks a cached channel by the token type that
 * PushSPHelper stores and falls back to Getui for any other value. Creating the instance also
 * registers a Gson converter factory with BBNetwork. The instance also holds the popup route path,
 * the implicit action and a business action string for other code to read.
 */
package com.ralbetec.jalnoren.android.push;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.android.push.converter.PushGsonConverterFactory;
import com.ralbetec.jalnoren.android.push.interfaces.IGetuiPush;
import com.ralbetec.jalnoren.android.push.interfaces.IHonorPush;
import com.ralbetec.jalnoren.android.push.interfaces.IHuaweiPush;
import com.ralbetec.jalnoren.android.push.interfaces.IOppoPush;
import com.ralbetec.jalnoren.android.push.interfaces.IPush;
import com.ralbetec.jalnoren.android.push.interfaces.IUmengPush;
import com.ralbetec.jalnoren.android.push.interfaces.IVivoPush;
import com.ralbetec.jalnoren.android.push.interfaces.IXiaomiPush;
import com.ralbetec.jalnoren.android.push.util.PushSPHelper;
import com.ralbetec.jalnoren.network.BBNetwork;

/**
 * @desc 推送模块总管理类
 * 需要单例实现
 *
 */
@Keep
public class PushSDK {
    public static final String TAG="PUSH_SDK";

    /** 个推 */
    private IGetuiPush getuiPush;
    /** 华为推送 */
    private IHuaweiPush huaweiPush;
    /** 小米推送 */
    private IXiaomiPush xiaomiPush;
    /** OPPO推送 */
    private IOppoPush oppoPush;
    /** VIVO推送 */
    private IVivoPush vivoPush;
    /** 荣耀推送 */
    private IHonorPush honorPush;
    /** 友盟推送 */
    private IUmengPush umengPush;

    /** 弹窗界面的路由 */
    private String pushPopupActivityRoutePath="/push/popup";
    /** 弹窗界面的隐式跳转 */
    private String implicitAction="";
    /** 业务自定义action */
    private String bussionCustomAction;



    /**
     * volatile makes the double-checked lock in getInstance hand other threads a fully constructed
     * instance rather than a partly built one.
     */
    private static volatile PushSDK instance;
    public static PushSDK getInstance(){
        // The outer check skips locking once the instance exists. The inner check stops a second
        // thread that waited on the lock from building another instance.
        if(instance==null){
            synchronized (PushSDK.class){
                if(instance==null){
                    instance=new PushSDK();
                }
            }
        }
        return instance;
    }

    /**
     * Because getInstance constructs at most one instance, the converter factory is added to
     * BBNetwork only on the first getInstance call.
     */
    private PushSDK(){
        // 添加 PushGsonConverterFactory
        BBNetwork.getInstance().addConverterFactory(PushGsonConverterFactory.create());
    }

    /**
     * 初始化个推
     */
    public boolean initGetuiPush(Context context){

        // Goes through the lazy getter, so a service already cached by getGetuiPush is reused
        // instead of looked up again.
        getuiPush=getGetuiPush();
        if(getuiPush!=null){
            L.debug(TAG,"正在初始化个推推送");
            getuiPush.initPush(context);
            return true;
        }else {
            L.d(TAG,"无法初始化个推推送");
            return false;
        }
    }
    /**
     * Returns true as soon as getGetuiPush has found a service, even if initGetuiPush was never
     * called.
     */
    public boolean isUseGetui(){
        return getuiPush!=null;
    }
    /**
     * 初始化小米推送
     */
    public boolean initXiaomiPush(Context context){
        xiaomiPush=getXiaomiPush();
        if(xiaomiPush!=null){
            L.debug(TAG,"正在初始化小米推送");
            xiaomiPush.initPush(context);
            return true;
        }else {
            L.d(TAG,"无法初始化小米推送");
            return false;
        }
    }

    /**
     * 初始化华为推送
     */
    public boolean initHuaweiPush(Context context){
        huaweiPush=getHuaweiPush();
        if(huaweiPush!=null){
            L.debug(TAG,"正在初始化华为推送");
            huaweiPush.initPush(context);
            return true;
        }else {
            L.d(TAG,"无法初始化华为推送");
            return false;
        }
    }
    /**
     * 初始化荣耀推送
     */
    public boolean initHonorPush(Context context){
        honorPush=getHonorPush();
        // The field keeps the looked-up service even when isSupport fails. getCurrentPush can
        // therefore still return it for token type 7 although initPush never ran.
        if(honorPush!=null && honorPush.isSupport(context)){
            L.debug(TAG,"正在初始化荣耀推送");
            honorPush.initPush(context);
            return true;
        }else {
            L.d(TAG,"无法初始化荣耀推送");
            return false;
        }
    }

    /**
     * 初始化OPPO推送
     */
    public boolean initOppoPush(Context context){
        oppoPush=getOppoPush();
        // Unlike the Honor check, isSupport takes no context here. A found but unsupported OPPO
        // service stays cached in the field.
        if(oppoPush!=null && oppoPush.isSupport()){
            L.debug(TAG,"正在初始化OPPO推送");
            oppoPush.initPush(context);
            return true;
        }else {
            L.d(TAG,"无法初始化OPPO推送");
            return false;
        }
    }

    /**
     * 初始化VIVO推送
     */
    public boolean initVivoPush(Context context){
        vivoPush=getVivoPush();
        // As with OPPO, an unsupported VIVO service is still cached in vivoPush and can be
        // returned by getCurrentPush for token type 5.
        if(vivoPush!=null && vivoPush.isSupport()){
            L.debug(TAG,"正在初始化VIVO推送");
            vivoPush.initPush(context);
            return true;
        }else {
            L.d(TAG,"无法初始化VIVO推送");
            return false;
        }
    }

    /**
     * 初始化Umeng推送
     * @param context 上下文
     * @param appkey  业务的appkey
     * @return        是否初始化成功
     */
    public boolean initUmengPush(Context context,String appkey){

        // EEBBK机型不初始化Umeng推送
        if (Build.MODEL.equalsIgnoreCase("EEBBK")) {
            // The model comparison ignores case. On that device, umengPush is never looked up
            // here, so getCurrentPush returns null for type 6 unless getUmengPush ran elsewhere.
            return false;
        }

        umengPush=getUmengPush();
        if(umengPush!=null){
            L.debug(TAG,"正在初始化Umeng推送");
            umengPush.initPush(context,appkey);
            return true;
        }else {
            L.d(TAG,"无法初始化Umeng推送");
            return false;
        }
    }

    /**
     * Maps the stored token type to a channel: 3 Huawei, 1 Xiaomi, 4 OPPO, 5 VIVO, 6 Umeng, 7
     * Honor, and Getui for anything else, such as 0 or 2. It reads the cached fields directly, not
     * the lazy getters, so it returns null for a channel whose init or getter never ran.
     */
    public IPush getCurrentPush(){
        if(PushSPHelper.getInstance().getPushTokenType()==3){
            return huaweiPush;
        } else if(PushSPHelper.getInstance().getPushTokenType()==1){
            return xiaomiPush;
        }else if(PushSPHelper.getInstance().getPushTokenType()==4){
            return oppoPush;
        }else if(PushSPHelper.getInstance().getPushTokenType()==5){
            return vivoPush;
        }else if(PushSPHelper.getInstance().getPushTokenType()==6){
            return umengPush;
        }else if(PushSPHelper.getInstance().getPushTokenType()==7){
            return honorPush;
        }else{
            //个推
            return getuiPush;
        }
    }

    /**
     * The two string parts join into one route path. Only a non-null result is kept, so a failed
     * lookup is tried again on the next call.
     */
    public IGetuiPush getGetuiPush() {
        if(getuiPush==null){
            getuiPush=(IGetuiPush)ARouter.getInstance().build("/getuipushmodule"+"/push/getuipush").navigation();
        }
        return getuiPush;
    }
    public IXiaomiPush getXiaomiPush() {
        if(xiaomiPush==null){
            xiaomiPush = (IXiaomiPush) ARouter.getInstance().build("/xiaomipushmodule" + "/push/xiaomipush").navigation();
        }
        return xiaomiPush;
    }
    public IHuaweiPush getHuaweiPush() {
        if(huaweiPush==null){
            huaweiPush = (IHuaweiPush) ARouter.getInstance().build("/huaweipushmodule" + "/push/huaweipush").navigation();
        }
        return huaweiPush;
    }
    public IHonorPush getHonorPush() {
        if(honorPush==null){
            honorPush = (IHonorPush) ARouter.getInstance().build("/honorpushmodule" + "/push/honorpush").navigation();
        }
        return honorPush;
    }
    public IOppoPush getOppoPush() {
        if(oppoPush==null){
            oppoPush = (IOppoPush) ARouter.getInstance().build("/oppopushmodule" + "/push/oppopush").navigation();
        }
        return oppoPush;
    }
    public IVivoPush getVivoPush() {
        if(vivoPush==null){
            vivoPush = (IVivoPush) ARouter.getInstance().build("/vivopushmodule" + "/push/vivopush").navigation();
        }
        return vivoPush;
    }
    public IUmengPush getUmengPush() {
        if(umengPush==null){
            umengPush = (IUmengPush) ARouter.getInstance().build("/umengpushmodule" + "/push/umengpush").navigation();
        }
        return umengPush;
    }

    /**
     * Returns the empty default until setPushPopupActivityRoutePath supplies a value.
     */
    public String getImplicitAction() {
        return implicitAction;
    }

    /**
     * Defaults to "/push/popup" until setPushPopupActivityRoutePath replaces it.
     */
    public String getPushPopupActivityRoutePath() {
        return pushPopupActivityRoutePath;
    }

    /**
     * 设定进入推送弹窗的路由path
     * @param pushPopupActivityRoutePath 自定义进入推送弹窗的路由path
     * @param implicitAction             自定义进入推送弹窗的隐式跳转
     */
    public void setPushPopupActivityRoutePath(String pushPopupActivityRoutePath,
                                              String implicitAction) {
        // Both values are always replaced together, so a caller that wants to change only the
        // route must pass the current implicit action back in.
        this.pushPopupActivityRoutePath = pushPopupActivityRoutePath;
        this.implicitAction=implicitAction;
    }

    /**
     * Stays null until setBussionCustomAction is called, since the field has no initial value.
     */
    public String getBussionCustomAction() {
        return bussionCustomAction;
    }

    /**设定业务自定义的推送action*/
    public void setBussionCustomAction(String bussionCustomAction) {
        this.bussionCustomAction = bussionCustomAction;
    }
}
