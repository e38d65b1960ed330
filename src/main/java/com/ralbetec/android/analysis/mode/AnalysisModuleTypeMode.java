package com.ralbetec.android.analysis.mode;

/**
 * The analysis modules an event can be sent to. Each module is an optional part of the app: its
 * instance is looked up by class name when first asked for, and a module that is not in the app
 * answers null, so the helpers send nothing to it.
 */
public enum AnalysisModuleTypeMode {
    AIOLOS("analysis_aiolos", "com.ralbetec.android.analysis.aiolos.BBAiolosAnalysis"),
    SHARJAH("analysis_sharjah", "com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis"),
    UMENG("analysis_umeng", null),
    GROWINGIO("analysis_growingio", null);

    private final String moduleName;
    private final String moduleClassName;
    private volatile Object module;
    private volatile boolean looked;

    AnalysisModuleTypeMode(String moduleName, String moduleClassName) {
        this.moduleName = moduleName;
        this.moduleClassName = moduleClassName;
    }

    public String getModuleName() {
        return moduleName;
    }

    /**
     * The mode of the module with this name, in any letter case; null for a name no mode has.
     */
    public static AnalysisModuleTypeMode distributeModule(String moduleName) {
        for (AnalysisModuleTypeMode mode : values()) {
            if (mode.moduleName.equalsIgnoreCase(moduleName)) {
                return mode;
            }
        }
        return null;
    }

    /**
     * Whether an event limited to these modes goes to this module: no modes means every module.
     */
    public boolean isTargetOf(AnalysisModuleTypeMode... modes) {
        if (modes == null || modes.length == 0) {
            return true;
        }
        for (AnalysisModuleTypeMode mode : modes) {
            if (mode == this) {
                return true;
            }
        }
        return false;
    }

    /**
     * The module's single instance from its static getInstance(), or null when the module is not
     * in the app or does not make one. The lookup runs once.
     */
    public Object getModule() {
        if (!looked) {
            synchronized (this) {
                if (!looked) {
                    module = findModule(moduleClassName);
                    looked = true;
                }
            }
        }
        return module;
    }

    private static Object findModule(String className) {
        if (className == null) {
            return null;
        }
        try {
            java.lang.reflect.Method getInstance = Class.forName(className).getDeclaredMethod("getInstance");
            getInstance.setAccessible(true);
            return getInstance.invoke(null);
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }
}
