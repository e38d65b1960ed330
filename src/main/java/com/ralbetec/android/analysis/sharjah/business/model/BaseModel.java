package com.ralbetec.android.analysis.sharjah.business.model;

import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;

/**
 * Base of the Sharjah request models: the event server, abroad or at home as the module is set
 * up, ending in "/".
 */
public class BaseModel {

    protected String baseUrl = BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isAbroad()
            ? "https://global-event.analytics.example/" : "https://event.analytics.example/";
}
