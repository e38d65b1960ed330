/*
 * Records analytics events through Aiolos, with one, two or three string arguments. Each public
 * recordEvent builds a join point from a static part prepared at class load. It packs itself, its
 * arguments and that join point into a closure's state and passes the closure to IPCIntercept's
 * around advice. When the closure runs, the matching static record method logs the call and
 * submits the Aiolos call to a cached thread pool. The instance, created lazily by a holder class,
 * has no fields, so every overload works only from its arguments.
 */
package com.ralbetec.android.protocolagent.implementation.analysis;

import com.jalnoren.aiolos.Aiolos;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.android.util.ThreadUtils;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AiolosAnalysisManager implements IAiolosAnalysis {

    //AspectJ 织入的连接点静态信息
    private static JoinPoint.StaticPart singleEventPart;
    private static JoinPoint.StaticPart pairEventPart;
    private static JoinPoint.StaticPart tripleEventPart;

    static {
        // Runs once at class load, before any instance exists, so recordEvent never builds a join
        // point from a null static part.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AiolosAnalysisManager.java", AiolosAnalysisManager.class);
        // The signature names recordEvent with one String parameter and a void return, matching
        // the single-argument overload.
        singleEventPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "recordEvent",
                "com.ralbetec.android.protocolagent.implementation.analysis.AiolosAnalysisManager", "java.lang.String",
                "s", "", "void"), 27);
        // The colon-separated lists give two String parameter types and names, matching the
        // two-argument overload.
        pairEventPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "recordEvent",
                "com.ralbetec.android.protocolagent.implementation.analysis.AiolosAnalysisManager",
                "java.lang.String:java.lang.String", "s:s1", "", "void"), 47);
        // Three String parameters here, matching the three-argument overload.
        tripleEventPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "recordEvent",
                "com.ralbetec.android.protocolagent.implementation.analysis.AiolosAnalysisManager",
                "java.lang.String:java.lang.String:java.lang.String", "s:s1:s2", "", "void"), 67);
    }

    /**
     * Private, so SingletonHolder is the only creator.
     */
    private AiolosAnalysisManager() {
    }

    //recordEvent 的实际逻辑，由 IPCIntercept 切面经闭包调用
    static final void recordSingleEvent(AiolosAnalysisManager manager, String eventCode, JoinPoint point) {
        // Logged before the task is queued, so the call is logged even when the background work
        // runs later.
        L.log("AiolosAnalysis", "recordEvent11", eventCode);
        // recordEvent returns without waiting for Aiolos; onSuccess is empty, so no result comes
        // back.
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() {
                Aiolos.getInstance().recordEvent(eventCode);
                return null;
            }

            @Override
            public void onSuccess(Object result) {
            }
        });
    }

    static final void recordPairEvent(AiolosAnalysisManager manager, String eventCode, String subEventCode,
            JoinPoint point) {
        // Same pattern as recordSingleEvent, with both codes passed on to Aiolos.
        L.log("AiolosAnalysis", "recordEvent", eventCode, subEventCode);
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() {
                Aiolos.getInstance().recordEvent(eventCode, subEventCode);
                return null;
            }

            @Override
            public void onSuccess(Object result) {
            }
        });
    }

    static final void recordTripleEvent(AiolosAnalysisManager manager, String eventCode, String subEventCode,
            String extraJson, JoinPoint point) {
        // Same pattern again, with extraJson passed to Aiolos as given.
        L.log("AiolosAnalysis", "recordEvent", eventCode, subEventCode, extraJson);
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() {
                Aiolos.getInstance().recordEvent(eventCode, subEventCode, extraJson);
                return null;
            }

            @Override
            public void onSuccess(Object result) {
            }
        });
    }

    /**
     * The annotation value names getInstance, the static accessor below.
     */
    @IPCAnnotation(instance = "getInstance")
    @Override
    public void recordEvent(String eventCode) {
        // The join point records this as both the executing object and the target, with the event
        // code as its argument.
        JoinPoint point = Factory.makeJP(singleEventPart, this, this, eventCode);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {this, eventCode, point};
        // Linking binds the closure to its join point and produces what the around advice
        // receives; the closure's run then reaches recordSingleEvent.
        intercept.around(new AiolosAnalysisManager$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }

    @IPCAnnotation(instance = "getInstance")
    @Override
    public void recordEvent(String eventCode, String subEventCode) {
        JoinPoint point = Factory.makeJP(pairEventPart, this, this, eventCode, subEventCode);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {this, eventCode, subEventCode, point};
        intercept.around(new AiolosAnalysisManager$AjcClosure3(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void recordEvent(String eventCode, String subEventCode, String extraJson) {
        // With three arguments, the join point takes them through the Object[] form.
        JoinPoint point = Factory.makeJP(tripleEventPart, this, this, new Object[]{eventCode, subEventCode, extraJson});
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {this, eventCode, subEventCode, extraJson, point};
        intercept.around(new AiolosAnalysisManager$AjcClosure5(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * 单例实现
     */
    private static class SingletonHolder {
        /**
         * Created on the first getInstance call, because the JVM initializes this holder class
         * only then and only once.
         */
        public static final AiolosAnalysisManager INSTANCE = new AiolosAnalysisManager();
    }

    public static AiolosAnalysisManager getInstance() {
        return AiolosAnalysisManager.SingletonHolder.INSTANCE;
    }
}
