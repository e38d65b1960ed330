package com.ralbetec.android.analysis.interfaces;

/**
 * What an analysis module is started with: the module name it is meant for and that module's own
 * config bean.
 */
public interface IAnalysisModuleInfo {

    String getModuleName();

    Object getConfigBuildBean();
}
