package com.ralbetec.jalnoren.ipc.core;

import com.google.gson.Gson;

import java.lang.reflect.Method;

/**
 * 一次跨进程方法调用: 类名、方法名、参数类型名与参数, 以 JSON 传给目标进程后在那里反射执行.
 */
public class MethodItem {

    private static final Gson GSON = new Gson();

    private String className;
    private String methodName;
    private String[] parameterType;
    private Object[] args;
    /**
     * 实例方法所属单例的获取方法名, 静态方法为空
     */
    private String instanceName;

    public MethodItem(String className, String methodName, String[] parameterType, Object[] args) {
        this.className = className;
        this.methodName = methodName;
        this.parameterType = parameterType;
        this.args = args;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    /**
     * Runs the method in this process. Arguments came through JSON, so each is read again as its
     * declared parameter type.
     */
    public Object invoke() throws ReflectiveOperationException {
        Class<?> clazz = Class.forName(className);
        int count = parameterType == null ? 0 : parameterType.length;
        Class<?>[] types = new Class<?>[count];
        Object[] values = new Object[count];
        for (int i = 0; i < count; i++) {
            types[i] = classOf(parameterType[i]);
            Object arg = args == null || i >= args.length ? null : args[i];
            values[i] = arg == null ? null : GSON.fromJson(GSON.toJsonTree(arg), types[i]);
        }
        Method method = clazz.getDeclaredMethod(methodName, types);
        method.setAccessible(true);
        Object target = null;
        if (instanceName != null && !instanceName.isEmpty()) {
            Method getInstance = clazz.getDeclaredMethod(instanceName);
            getInstance.setAccessible(true);
            target = getInstance.invoke(null);
        }
        return method.invoke(target, values);
    }

    private static Class<?> classOf(String name) throws ClassNotFoundException {
        switch (name) {
            case "int":
                return int.class;
            case "long":
                return long.class;
            case "boolean":
                return boolean.class;
            case "float":
                return float.class;
            case "double":
                return double.class;
            case "short":
                return short.class;
            case "byte":
                return byte.class;
            case "char":
                return char.class;
            default:
                return Class.forName(name);
        }
    }

    @Override
    public String toString() {
        return className + "." + methodName + (instanceName == null ? "" : " via " + instanceName);
    }
}
