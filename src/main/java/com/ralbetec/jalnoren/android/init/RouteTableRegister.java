package com.ralbetec.jalnoren.android.init;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.utils.Consts;

import java.io.File;
import java.lang.reflect.Method;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * 路由表登记：ARouter 靠注册插件或读 APK 的 dex 找到 com/alibaba/android/arouter/routes 下的表。
 * 两者都没有时（类以文件或 jar 的形式加载，例如在 JVM 上运行），在 ARouter.init 之前
 * 做插件做的事：把找到的每张表交给 LogisticsCenter 的 register。dex 里的类不是资源，
 * 这里什么也找不到，仍由 ARouter 自己读 dex。
 */
public class RouteTableRegister {

    private static final String ROUTES_DIR = Consts.ROUTE_ROOT_PAKCAGE.replace('.', '/');

    public static int register(ClassLoader classLoader) {
        TreeSet<String> tables = findTables(classLoader);
        if (tables.isEmpty()) {
            return 0;
        }
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String className : tables) {
                register.invoke(null, className);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter route tables could not be registered", e);
        }
        return tables.size();
    }

    /** 根表、拦截器表、服务表的类名；分组表由根表按需加载 */
    static TreeSet<String> findTables(ClassLoader classLoader) {
        TreeSet<String> tables = new TreeSet<>();
        try {
            Enumeration<URL> urls = classLoader.getResources(ROUTES_DIR);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    String[] names = new File(url.toURI()).list();
                    if (names != null) {
                        for (String name : names) {
                            addTable(tables, name);
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String entry = entries.nextElement().getName();
                        if (entry.startsWith(ROUTES_DIR + "/") && entry.indexOf('/', ROUTES_DIR.length() + 1) < 0) {
                            addTable(tables, entry.substring(ROUTES_DIR.length() + 1));
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("ARouter route tables could not be listed", e);
        }
        return tables;
    }

    private static void addTable(TreeSet<String> tables, String fileName) {
        if (!fileName.endsWith(".class")) {
            return;
        }
        String simpleName = fileName.substring(0, fileName.length() - ".class".length());
        String prefix = Consts.SDK_NAME + Consts.SEPARATOR;
        if (simpleName.startsWith(prefix + Consts.SUFFIX_ROOT)
                || simpleName.startsWith(prefix + Consts.SUFFIX_INTERCEPTORS)
                || simpleName.startsWith(prefix + Consts.SUFFIX_PROVIDERS)) {
            tables.add(Consts.ROUTE_ROOT_PAKCAGE + "." + simpleName);
        }
    }
}
