/*
 * Around-advice for every method execution annotated with IPCAnnotation. When IPC is needed and
 * the annotation's processTag maps to an authority other than this process's, the call is packed
 * into a MethodItem and sent as JSON through BBIPCHelper.communicate, and the JSON reply is parsed
 * back into the method's generic return type. Async calls are sent from IPCHelper.runInThread and
 * return null at once; void calls and null replies also return null. Most other paths, including
 * most failures, run the method in the current process through proceed, which turns any Throwable
 * into null. One aspect instance is created in the static initializer and handed out by aspectOf.
 */
package com.ralbetec.jalnoren.ipc.intercept;

import android.text.TextUtils;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.ipc.IPCHelper;
import com.ralbetec.jalnoren.ipc.core.BBIPCHelper;
import com.ralbetec.jalnoren.ipc.core.BaseIPCContentProvider;
import com.ralbetec.jalnoren.ipc.core.MethodItem;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * Description:IPC拦截
 **/
@Aspect
public class IPCIntercept {

    /**
     * Set only when creating the singleton throws; aspectOf passes it as the cause of
     * NoAspectBoundException.
     */
    private static Throwable ajc$initFailureCause;
    /**
     * The one aspect instance; it stays null if the static initializer failed, which makes
     * aspectOf throw and hasAspect return false.
     */
    public static IPCIntercept ajc$perSingletonInstance;

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new IPCIntercept();
    }

    static {
        // Catching Throwable keeps class initialization from failing; the error is kept so
        // aspectOf can report it instead.
        try {
            ajc$postClinit();
        } catch (Throwable th) {
            ajc$initFailureCause = th;
        }
    }

    public static IPCIntercept aspectOf() {
        if (ajc$perSingletonInstance != null) {
            return ajc$perSingletonInstance;
        }
        throw new NoAspectBoundException("com.ralbetec.jalnoren.ipc.intercept.IPCIntercept", ajc$initFailureCause);
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * 通过MethodSignature，创建MethodItem
     */
    private MethodItem createMethodItem(ProceedingJoinPoint joinPoint, MethodSignature methodSignature) {
        // Returns null, after logging, for an instance method whose annotation gives no instance
        // name, and for any Exception while reading the signature; startIPC then runs the method
        // locally.
        try {
            Class[] argsType = methodSignature.getParameterTypes();
            String methodName = methodSignature.getName();
            String className = methodSignature.getDeclaringType().getName();
            //参数类型
            String[] parameterType = null;
            Class returnType = methodSignature.getReturnType();
            Type returnTypeGeneric = methodSignature.getMethod().getGenericReturnType();

            Object[] args = joinPoint.getArgs();

            //判断转换条件
            if (argsType != null && args != null && argsType.length == args.length) {
                //获取参数类型
                parameterType = new String[argsType.length];
                // Type names come from Class.getName, so foo(int, String) gives {"int",
                // "java.lang.String"}; if the declared and actual argument counts differ,
                // parameterType stays null.
                for (int i = 0; i < argsType.length; i++) {
                    parameterType[i] = argsType[i].getName();
                }
            }

            //获取单例的instance
            String instanceName = getInstanceName(methodSignature);

            MethodItem methodItem = new MethodItem(className, methodName, parameterType, args);
            // A static method can be called by class alone; an instance method is only accepted
            // with the singleton accessor named in the annotation's instance value, which is
            // stored on the item.
            if (!isStaticMethod(methodSignature)) {
                //非静态方法
                if (TextUtils.isEmpty(instanceName)) {
                    IPCHelper.log("BBIPC", "只支持单例和静态方法，请正确配置单例的Instance方法", methodItem);
                    return null;
                } else {
                    methodItem.setInstanceName(instanceName);
                }
            }

            return methodItem;
        } catch (Exception e) {
            IPCHelper.log("BBIPC", "解析异常");
            return null;
        }
    }

    /**
     * 获取方法是否异步标记
     */
    private boolean getAsyncTag(IPCAnnotation ipcAnnotation) {
        // Defaults to false, a synchronous call, when reading the annotation throws, for example
        // when it is null.
        boolean processTag = false;
        try {
            processTag = ipcAnnotation.async();
        } catch (Throwable e) {
        }
        return processTag;
    }

    /**
     * 获取注解中配置的单例instance方法名
     */
    private String getInstanceName(MethodSignature methodSignature) {
        // Null for a null signature, an unannotated method or any Exception; createMethodItem
        // treats null and empty the same way.
        if (methodSignature == null) {
            return null;
        }
        try {
            Method m = methodSignature.getMethod();
            IPCAnnotation ipcAnnotation = m.getAnnotation(IPCAnnotation.class);
            if (ipcAnnotation == null) {
                return null;
            }
            return ipcAnnotation.instance();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取进程标签
     */
    private String getProcessTag(IPCAnnotation ipcAnnotation) {
        // Null when reading the annotation throws; IPCHelper.getAuthority then receives null.
        String processTag = null;
        try {
            processTag = ipcAnnotation.processTag();
        } catch (Throwable e) {
        }
        return processTag;
    }

    /**
     * 是否静态方法
     */
    private boolean isStaticMethod(MethodSignature methodSignature) {
        // False on a null signature or an error, so such a method is handled as an instance method
        // and needs an instance name.
        if (methodSignature == null) {
            return false;
        }
        try {
            return Modifier.isStatic(methodSignature.getModifiers());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Any Throwable from the target method is logged and turned into null, as a call that fails in
     * the target process is.
     */
    private Object proceed(ProceedingJoinPoint joinPoint) {
        try {
            return joinPoint.proceed();
        } catch (Throwable ex) {
            IPCHelper.logE(IPCHelper.TAG, "IPC 执行失败: " + ex);
            return null;
        }
    }

    private Object startIPC(String authority, ProceedingJoinPoint joinPoint, MethodSignature methodSignature, boolean async) {
        // The start time feeds the elapsed-milliseconds log lines below.
        long startTime = System.currentTimeMillis();
        MethodItem methodItem = createMethodItem(joinPoint, methodSignature);
        if (methodItem != null) {
            IPCHelper.log("BBIPC", "IPC 通信开始：", methodItem);
            Class returnType = methodSignature.getReturnType();
            java.lang.reflect.Type returnTypeGeneric = methodSignature.getMethod().getGenericReturnType();
            // The request is sent before the async and void checks, so those calls still reach the
            // target process; only their reply is ignored.
            String methodResult = BBIPCHelper.getInstance().communicate(authority, IPCHelper.toJson(methodItem), async);
            // On the async path this already runs on the runInThread thread, and around has
            // already returned null to the caller, so this null is discarded.
            if (async) {
                IPCHelper.log("BBIPC", "IPC 通信成功！！！！：异步通信无返回值");
                IPCHelper.log("BBIPC", "IPC 通信耗时！！！！：" + (System.currentTimeMillis() - startTime));
                return null;
            } else {
                //过滤无返回值情况
                if (returnType.getName().equals(void.class.getName())) {
                    // Void is detected by comparing class names; any reply text is dropped.
                    IPCHelper.log("BBIPC", "IPC 通信成功！！！！：void");
                    IPCHelper.log("BBIPC", "IPC 通信耗时！！！！：" + (System.currentTimeMillis() - startTime));
                    return null;
                }

                // Parsing uses the generic return type, so a List<String> result is parsed with
                // its element type and not just as List.
                if (methodResult != null) {
                    //转换返回值
                    Object result = IPCHelper.fromJson(methodResult, returnTypeGeneric);
                    IPCHelper.log("BBIPC", "IPC 通信成功！！！！：" + methodResult);
                    IPCHelper.log("BBIPC", "IPC 通信耗时！！！！：" + (System.currentTimeMillis() - startTime));
                    //返回转换后的值
                    return result;
                } else {
                    // A null reply yields null; the method is not run locally in its place.
                    IPCHelper.log("BBIPC", "IPC 通信结果为空！！！！", methodItem);
                    return null;
                }
            }
        }
        // Reached only when no MethodItem could be built; the method then runs in this process.
        return proceed(joinPoint);
    }


    /**
     * Matches execution of any method carrying IPCAnnotation, whatever its return type, name,
     * declaring type or parameters.
     */
    @Pointcut("execution(@com.ralbetec.android.ipc.annotation.IPCAnnotation * *(..))")
    public void pointCut() {
    }

    /**
     * 切入点切入时进行处理：
     * 1，不需要IPC时直接执行
     * 2，获取IPCAnnotation注解上的进程标签，转换为Authority
     * 3，目标进程与当前进程不同时发起IPC调用（同步或异步），否则直接执行
     */
    @Around("pointCut()")
    public Object around(final ProceedingJoinPoint joinPoint) {
        //不需要IPC，直接执行
        if (!BBIPCHelper.getInstance().needIPC()) {
            // When BBIPCHelper reports that no IPC is needed, every annotated method runs locally.
            return proceed(joinPoint);
        }
        //获取Methond信息
        try {
            // A signature that is not a MethodSignature throws ClassCastException here, which the
            // outer catch turns into a local run.
            final MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
            if (methodSignature == null) {
                IPCHelper.log("BBIPC", "获取MethodSignature对象为空");
                return proceed(joinPoint);
            }
            Method methodData = methodSignature.getMethod();
            //通过MethodSignature获取方法上的注解，获取注解上的标记
            if (methodData != null) {
                // If the annotation cannot be read from the Method, the method runs locally.
                final IPCAnnotation ipcAnnotation = methodData.getAnnotation(IPCAnnotation.class);
                if (ipcAnnotation == null) {
                    //方法上没有注解，继续执行
                    return proceed(joinPoint);
                }
                //获取进程标签
                String processTag = getProcessTag(ipcAnnotation);
                //获取方法是否异步标签
                boolean async = getAsyncTag(ipcAnnotation);
                //将进程标签转换为Authority
                final String authority = IPCHelper.getAuthority(processTag);
                // A non-null but empty authority means the process tag matched no process: the
                // call is logged and skipped, returning null without running the method. A null
                // authority instead falls to the local branch below.
                if (authority != null && TextUtils.isEmpty(authority)) {
                    //异常情况，找不到目标进程
                    IPCHelper.log("BBIPC", "IPC 通信：找不到目标进程不执行" + methodSignature.getDeclaringTypeName() + "." + methodSignature.getMethod().getName());
                    return null;
                }
                //Authority与当前进程不同时发起IPC，相同则继续执行
                if ((authority != null && !TextUtils.equals(BaseIPCContentProvider.getIPCAuthorities(), authority))) {
                    //发起IPC调取
                    if (async) {
                        // The runnable calls startIPC with async true; control then falls through
                        // to the final return null, so the caller never waits for the remote call.
                        IPCHelper.runInThread(new Runnable() {
                            @Override
                            public void run() {
                                //异步
                                startIPC(authority, joinPoint, methodSignature, true);
                            }
                        });
                    } else {
                        //同步
                        return startIPC(authority, joinPoint, methodSignature, false);
                    }
                } else {
                    //当前进程直接执行
                    return proceed(joinPoint);
                }
            } else {
                IPCHelper.log("BBIPC", "获取MethodSignature.method对象为空");
                return proceed(joinPoint);
            }
        } catch (Throwable throwable) {
            // Any Throwable, including one thrown inside a synchronous startIPC by communicate or
            // JSON parsing, ends with the method running locally.
            IPCHelper.logE("BBIPC", "IPC 通信异常：" + throwable.getMessage());
            return proceed(joinPoint);
        }
        // Reached only after an async call has been handed to runInThread.
        return null;
    }
}
