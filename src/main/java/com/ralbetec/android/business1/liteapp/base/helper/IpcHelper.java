/*
 * Exposes static analytics reporting and account queries, each marked @IPCAnnotation, whose real
 * work runs only through the around advice of IPCIntercept. Each public method builds a JoinPoint
 * from a static part prepared in ajc$preClinit. It packs its arguments, plus that join point, into
 * an Object array, wraps the array in the matching IpcHelper$AjcClosure and passes it to
 * IPCIntercept.around. If the advice proceeds, the closure unpacks the array and calls a static
 * final body method. That method forwards to SharjahAssistHelper, BaseSharjahAssistHelper,
 * UmengAssistHelper or AccountCentre. Results come back from around as Object and are unboxed or
 * cast by the public method.
 */
package com.ralbetec.android.business1.liteapp.base.helper;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.analysis.helper.BaseSharjahAssistHelper;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.android.business1.liteapp.base.BbLiteApp;
import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.account.AccountCentre;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * ipc调用-类
 */
public class IpcHelper {
    /**
     * AspectJ 配置
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * Static parts 1 through 9, like tjp_0, pair one-to-one with the public methods in declaration
     * order: Sharjah overloads 0 to 2, Umeng overloads 3 and 4, resume 5, pause 6, login 7, VIP 8
     * and user 9. Each is written once, by ajc$preClinit.
     */
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    private static JoinPoint.StaticPart ajc$tjp_4;
    private static JoinPoint.StaticPart ajc$tjp_5;
    private static JoinPoint.StaticPart ajc$tjp_6;
    private static JoinPoint.StaticPart ajc$tjp_7;
    private static JoinPoint.StaticPart ajc$tjp_8;
    private static JoinPoint.StaticPart ajc$tjp_9;

    /**
     * Builds ten method-execution static parts from one Factory tied to the source file name and
     * the IpcHelper class. Each signature gives modifiers as "9", which in
     * java.lang.reflect.Modifier terms is PUBLIC (1) plus STATIC (8). It then gives the name, the
     * declaring type, the colon-separated parameter types and names, an empty exceptions string
     * and the return type.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("IpcHelper.java", IpcHelper.class);
        // The type and name lists must match the method's real parameters, because the join point
        // the advice sees describes the call from them.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "reportToSharjah", "com.ralbetec.android.business1.liteapp.base.helper.IpcHelper",
                "java.lang.String:java.lang.String",
                "eventCode:msg",
                "", "void"), 27);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "reportToSharjah", "com.ralbetec.android.business1.liteapp.base.helper.IpcHelper",
                "java.lang.String:java.util.Map",
                "eventCode:eventMap",
                "", "void"), 32);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "reportToSharjah", "com.ralbetec.android.business1.liteapp.base.helper.IpcHelper",
                "java.lang.String:java.util.Map:int",
                "eventCode:eventMap:readSecond",
                "", "void"), 38);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "reportToUmeng", "com.ralbetec.android.business1.liteapp.base.helper.IpcHelper",
                "java.lang.String:java.util.Map",
                "eventCode:eventMap",
                "", "void"), 44);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "reportToUmeng", "com.ralbetec.android.business1.liteapp.base.helper.IpcHelper",
                "java.lang.String:java.lang.String",
                "eventCode:msg",
                "", "void"), 49);
        // Methods without parameters pass empty strings for both the type list and the name list.
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "onResumeToUmeng", "com.ralbetec.android.business1.liteapp.base.helper.IpcHelper",
                "", "",
                "", "void"), 55);
        ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "onPauseToUmeng", "com.ralbetec.android.business1.liteapp.base.helper.IpcHelper",
                "", "",
                "", "void"), 61);
        ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "isLogin", "com.ralbetec.android.business1.liteapp.base.helper.IpcHelper",
                "", "",
                "", "boolean"), 72);
        ajc$tjp_8 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "isValidateVip", "com.ralbetec.android.business1.liteapp.base.helper.IpcHelper",
                "", "",
                "", "boolean"), 82);
        ajc$tjp_9 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getUserBean", "com.ralbetec.android.business1.liteapp.base.helper.IpcHelper",
                "", "",
                "", "com.ralbetec.android.account.base.bean.UserBean"), 92);
    }

    @IPCAnnotation
    public static void reportToSharjah(String eventCode, String msg) {
        // Captures this call as a join point from tjp_0, with null this and target because the
        // method is static, and with both arguments.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, null, null, eventCode, msg);
        // The join point goes last, because AjcClosure1 reads the code at 0, the message at 1 and
        // the join point at 2.
        Object[] args = new Object[]{eventCode, msg, joinPoint};
        IPCIntercept intercept = IPCIntercept.aspectOf();
        // The closure holds the array; linkClosureAndJoinPoint binds it to the join point so the
        // advice can reach the body through proceed.
        IpcHelper$AjcClosure1 closure = new IpcHelper$AjcClosure1(args);
        // Every public method here passes the same argument, 65536. Whether sharjahEventPot runs
        // is decided inside IPCIntercept.around: if the advice does not proceed, nothing is
        // reported.
        intercept.around(closure.linkClosureAndJoinPoint(65536));
    }

    @IPCAnnotation
    public static void reportToSharjah(String eventCode, Map<String, String> eventMap) {
        // The map overload uses tjp_1. The map sits in slot 1, where AjcClosure3 reads it.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, null, null, eventCode, eventMap);
        Object[] args = new Object[]{eventCode, eventMap, joinPoint};
        IPCIntercept intercept = IPCIntercept.aspectOf();
        IpcHelper$AjcClosure3 closure = new IpcHelper$AjcClosure3(args);
        intercept.around(closure.linkClosureAndJoinPoint(65536));
    }

    @IPCAnnotation
    public static void reportToSharjah(String eventCode, Map<String, String> eventMap, int readSecond) {
        // With three arguments this call uses the Object[] form of makeJP. readSecond is boxed
        // with Conversions.intObject because join point arguments are Objects.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, null, null, new Object[]{eventCode, eventMap, Conversions.intObject(readSecond)});
        // readSecond is boxed again for the closure state. AjcClosure5 unboxes it from index 2 and
        // takes the join point from index 3.
        Object[] args = new Object[]{eventCode, eventMap, Conversions.intObject(readSecond), joinPoint};
        IPCIntercept intercept = IPCIntercept.aspectOf();
        IpcHelper$AjcClosure5 closure = new IpcHelper$AjcClosure5(args);
        intercept.around(closure.linkClosureAndJoinPoint(65536));
    }

    @IPCAnnotation
    public static void reportToUmeng(String eventCode, Map<String, String> eventMap) {
        // reportToUmeng(String, Map) uses tjp_3 and AjcClosure7, with the same layout as the
        // Sharjah map overload.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, null, null, eventCode, eventMap);
        Object[] args = new Object[]{eventCode, eventMap, joinPoint};
        IPCIntercept intercept = IPCIntercept.aspectOf();
        IpcHelper$AjcClosure7 closure = new IpcHelper$AjcClosure7(args);
        intercept.around(closure.linkClosureAndJoinPoint(65536));
    }

    @IPCAnnotation
    public static void reportToUmeng(String eventCode, String msg) {
        // reportToUmeng(String, String) uses tjp_4 and AjcClosure9, with the code at 0, the
        // message at 1 and the join point at 2.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_4, null, null, eventCode, msg);
        Object[] args = new Object[]{eventCode, msg, joinPoint};
        IPCIntercept intercept = IPCIntercept.aspectOf();
        IpcHelper$AjcClosure9 closure = new IpcHelper$AjcClosure9(args);
        intercept.around(closure.linkClosureAndJoinPoint(65536));
    }

    @IPCAnnotation
    public static void onResumeToUmeng() {
        // There are no arguments, so the join point carries only its static part and the state
        // array holds just the join point.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_5, null, null);
        Object[] args = new Object[]{joinPoint};
        IPCIntercept intercept = IPCIntercept.aspectOf();
        IpcHelper$AjcClosure11 closure = new IpcHelper$AjcClosure11(args);
        intercept.around(closure.linkClosureAndJoinPoint(65536));
    }

    @IPCAnnotation
    public static void onPauseToUmeng() {
        // Mirrors onResumeToUmeng with tjp_6 and AjcClosure13, and ends in
        // UmengAssistHelper.onPause.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_6, null, null);
        Object[] args = new Object[]{joinPoint};
        IPCIntercept intercept = IPCIntercept.aspectOf();
        IpcHelper$AjcClosure13 closure = new IpcHelper$AjcClosure13(args);
        intercept.around(closure.linkClosureAndJoinPoint(65536));
    }

    @IPCAnnotation
    public static boolean isLogin() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_7, null, null);
        Object[] args = new Object[]{joinPoint};
        IPCIntercept intercept = IPCIntercept.aspectOf();
        IpcHelper$AjcClosure15 closure = new IpcHelper$AjcClosure15(args);
        // around returns Object, and Conversions.booleanValue unboxes the Boolean built by
        // AjcClosure15. A null result unboxes to false.
        return Conversions.booleanValue(intercept.around(closure.linkClosureAndJoinPoint(65536)));
    }

    @IPCAnnotation
    public static boolean isValidateVip() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_8, null, null);
        Object[] args = new Object[]{joinPoint};
        IPCIntercept intercept = IPCIntercept.aspectOf();
        IpcHelper$AjcClosure17 closure = new IpcHelper$AjcClosure17(args);
        // Same shape as isLogin, but the body behind AjcClosure17 asks
        // AccountCentre.isAuthenticated.
        return Conversions.booleanValue(intercept.around(closure.linkClosureAndJoinPoint(65536)));
    }

    @IPCAnnotation
    public static UserBean getUserBean() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_9, null, null);
        Object[] args = new Object[]{joinPoint};
        IPCIntercept intercept = IPCIntercept.aspectOf();
        IpcHelper$AjcClosure19 closure = new IpcHelper$AjcClosure19(args);
        // The Object from around is cast to UserBean. Null passes through the cast, while any
        // other type would throw ClassCastException.
        return (UserBean) intercept.around(closure.linkClosureAndJoinPoint(65536));
    }

    static {
        // The static parts must be filled before any public method calls makeJP. Calling
        // ajc$preClinit from the static initializer ensures this on the class's first use.
        ajc$preClinit();
    }

    /**
     * Body of reportToSharjah(String, String), reached through AjcClosure1. The join point is
     * accepted but not read.
     */
    static final void sharjahEventPot(String eventCode, String msg, JoinPoint joinPoint) {
        SharjahAssistHelper.eventPot(eventCode, msg);
    }

    /**
     * Body of the Sharjah map overload. It forwards the map to SharjahAssistHelper as it was
     * passed in.
     */
    static final void sharjahMapEventPot(String eventCode, Map<String, String> eventMap, JoinPoint joinPoint) {
        SharjahAssistHelper.eventPot(eventCode, eventMap);
    }

    /**
     * Timed body: it stamps the event with System.currentTimeMillis() at the moment the advice
     * proceeds, and passes readSecond and two false flags to customEventsReportWithTime.
     */
    static final void sharjahTimedEvent(String eventCode, Map<String, String> eventMap, int readSecond, JoinPoint joinPoint) {
        BaseSharjahAssistHelper.customEventsReportWithTime(eventCode, false, false, System.currentTimeMillis(), readSecond, eventMap);
    }

    /**
     * Body of reportToUmeng(String, String), forwarding the code and message to UmengAssistHelper.
     */
    static final void umengEventPot(String eventCode, String msg, JoinPoint joinPoint) {
        UmengAssistHelper.eventPot(eventCode, msg);
    }

    /**
     * Body of reportToUmeng(String, Map), forwarding the code and map to UmengAssistHelper.
     */
    static final void umengMapEventPot(String eventCode, Map<String, String> eventMap, JoinPoint joinPoint) {
        UmengAssistHelper.eventPot(eventCode, eventMap);
    }

    /**
     * Uses the Context held by the BbLiteApp singleton, so that singleton must already be set up
     * when onResumeToUmeng runs.
     */
    static final void resumeUmeng(JoinPoint joinPoint) {
        UmengAssistHelper.onResume(BbLiteApp.getInstance().getContext());
    }

    /**
     * Uses the Context held by the BbLiteApp singleton, so that singleton must already be set up
     * when onPauseToUmeng runs.
     */
    static final void pauseUmeng(JoinPoint joinPoint) {
        UmengAssistHelper.onPause(BbLiteApp.getInstance().getContext());
    }

    /**
     * Login state is read from the AccountCentre singleton on each call and is not stored in this
     * class.
     */
    static final boolean isLoggedIn(JoinPoint joinPoint) {
        return AccountCentre.getInstance().isLogin();
    }

    /**
     * isValidateVip gets its answer here, from AccountCentre's isAuthenticated result.
     */
    static final boolean isVipValid(JoinPoint joinPoint) {
        return AccountCentre.getInstance().isAuthenticated();
    }

    /**
     * Returns whatever AccountCentre.getUser yields, with no checks in this class.
     */
    static final UserBean fetchUserBean(JoinPoint joinPoint) {
        return AccountCentre.getInstance().getUser();
    }
}
