package com.ralbetec.android.develop;

import com.ralbetec.android.develop.bean.DeveloperBean;
import com.ralbetec.android.develop.bean.DeveloperDeviceInitInfoBean;
import com.ralbetec.android.develop.bean.DeveloperExtraBean;
import com.ralbetec.android.develop.bean.DeveloperValueBean;
import com.ralbetec.android.develop.ifs.DeveloperExtraOption;
import com.ralbetec.android.develop.ifs.DeveloperValueOption;
import com.ralbetec.android.develop.widget.treeview.TreeNode;

import java.util.List;

/**
 * Developer settings: log switches, server domains per environment, extra switches and values.
 */
public interface IBBDeveloper {

    void init(boolean developerMode);
    void setDeveloperBean();
    DeveloperBean getDeveloperBean();
    void setDeviceInitInfo(String deviceInitInfo);
    String getDeviceInitInfo();
    void setDeveloperExtraBean(DeveloperExtraBean developerExtraBean);
    void setDeveloperValueBean(DeveloperValueBean developerValueBean);
    void setValueOption(DeveloperValueOption valueOption);
    void setExtraOption(boolean formFlight, DeveloperExtraOption extraOption);
    List<DeveloperExtraBean> getDeveloperExtraBeanList();
    List<DeveloperValueBean> getDeveloperValueBeanList();
    List<DeveloperDeviceInitInfoBean> getShowList();
    boolean isExtraSwitchOpened(String key);
    int translate(String key, int origin);
    boolean releaseAppDomain();
    boolean releaseConfigDomain();
    boolean releaseMediaDomain();
    Long getDevelopValue(String key);
    void buildChildTree(String content, TreeNode parentTreeNode, int index);
    int getMediaDoMainType();
    int getConfigDomainType();
    int getAppDomainType();
    void destroy();
    String getMediaDomainUrl();
    String getConfigDomainUrl();
    String getAppDomainUrl();
    void setDeveloper(boolean isDeveloper);
    void setIsDebug(boolean isDebug);
    void setShowAdLog(boolean showLog);
    void setShowUmengLog(boolean showLog);
    void setShowDebugAdData(boolean showDebugAdData);
    void setShowAppLog(boolean showAppLog);
    void setShowApiLog(boolean showApiLog);
    void setCloseXXTEncryptMode(boolean closeXXTEncryptMode);
    void setBcpAppVersion(String bcpLatestVersionName);
    void setMediaDomain(int type);
    void setConfigDomain(int type);
    void setAppDomain(int type);
    String getInternalDebugAppDomain();
    void setInternalDebugAppDomain(String internalDebugAppDomain);
    String getExternalDebugAppDomain();
    void setExternalDebugAppDomain(String externalDebugAppDomain);
    String getReleaseAppDomain();
    void setReleaseAppDomain(String releaseAppDomain);
    String getInternalDebugConfigDomain();
    void setInternalDebugConfigDomain(String internalDebugConfigDomain);
    String getExternalDebugConfigDomain();
    void setExternalDebugConfigDomain(String externalDebugConfigDomain);
    String getReleaseConfigDomain();
    void setReleaseConfigDomain(String releaseConfigDomain);
    String getInternalDebugMediaDomain();
    void setInternalDebugMediaDomain(String internalDebugMediaDomain);
    String getExternalDebugMediaDomain();
    void setExternalDebugMediaDomain(String externalDebugMediaDomain);
    String getReleaseMediaDomain();
    void setReleaseMediaDomain(String releaseMediaDomain);
}
