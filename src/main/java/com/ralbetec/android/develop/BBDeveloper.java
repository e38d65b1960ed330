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
 * Process-wide entry to the developer settings; every call goes to one DeveloperImpl. The store
 * is opened in release mode when the instance is made, so the settings can be read before start-up
 * calls init with the real developer mode.
 */
public class BBDeveloper implements IBBDeveloper {

    private static volatile BBDeveloper instance;

    private final DeveloperImpl mImpl;

    private BBDeveloper() {
        mImpl = new DeveloperImpl();
        mImpl.init(false);
    }

    public static BBDeveloper getInstance() {
        if (instance == null) {
            synchronized (BBDeveloper.class) {
                if (instance == null) {
                    instance = new BBDeveloper();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(boolean developerMode) {
        mImpl.init(developerMode);
    }

    @Override
    public void setDeveloperBean() {
        mImpl.setDeveloperBean();
    }

    @Override
    public DeveloperBean getDeveloperBean() {
        return mImpl.getDeveloperBean();
    }

    @Override
    public void setDeviceInitInfo(String deviceInitInfo) {
        mImpl.setDeviceInitInfo(deviceInitInfo);
    }

    @Override
    public String getDeviceInitInfo() {
        return mImpl.getDeviceInitInfo();
    }

    @Override
    public void setDeveloperExtraBean(DeveloperExtraBean developerExtraBean) {
        mImpl.setDeveloperExtraBean(developerExtraBean);
    }

    @Override
    public void setDeveloperValueBean(DeveloperValueBean developerValueBean) {
        mImpl.setDeveloperValueBean(developerValueBean);
    }

    @Override
    public void setValueOption(DeveloperValueOption valueOption) {
        mImpl.setValueOption(valueOption);
    }

    @Override
    public void setExtraOption(boolean formFlight, DeveloperExtraOption extraOption) {
        mImpl.setExtraOption(formFlight, extraOption);
    }

    @Override
    public List<DeveloperExtraBean> getDeveloperExtraBeanList() {
        return mImpl.getDeveloperExtraBeanList();
    }

    @Override
    public List<DeveloperValueBean> getDeveloperValueBeanList() {
        return mImpl.getDeveloperValueBeanList();
    }

    @Override
    public List<DeveloperDeviceInitInfoBean> getShowList() {
        return mImpl.getShowList();
    }

    @Override
    public boolean isExtraSwitchOpened(String key) {
        return mImpl.isExtraSwitchOpened(key);
    }

    @Override
    public int translate(String key, int origin) {
        return mImpl.translate(key, origin);
    }

    @Override
    public boolean releaseAppDomain() {
        return mImpl.releaseAppDomain();
    }

    @Override
    public boolean releaseConfigDomain() {
        return mImpl.releaseConfigDomain();
    }

    @Override
    public boolean releaseMediaDomain() {
        return mImpl.releaseMediaDomain();
    }

    @Override
    public Long getDevelopValue(String key) {
        return mImpl.getDevelopValue(key);
    }

    @Override
    public void buildChildTree(String content, TreeNode parentTreeNode, int index) {
        mImpl.buildChildTree(content, parentTreeNode, index);
    }

    @Override
    public int getMediaDoMainType() {
        return mImpl.getMediaDoMainType();
    }

    @Override
    public int getConfigDomainType() {
        return mImpl.getConfigDomainType();
    }

    @Override
    public int getAppDomainType() {
        return mImpl.getAppDomainType();
    }

    @Override
    public void destroy() {
        mImpl.destroy();
    }

    @Override
    public String getMediaDomainUrl() {
        return mImpl.getMediaDomainUrl();
    }

    @Override
    public String getConfigDomainUrl() {
        return mImpl.getConfigDomainUrl();
    }

    @Override
    public String getAppDomainUrl() {
        return mImpl.getAppDomainUrl();
    }

    @Override
    public void setDeveloper(boolean isDeveloper) {
        mImpl.setDeveloper(isDeveloper);
    }

    @Override
    public void setIsDebug(boolean isDebug) {
        mImpl.setIsDebug(isDebug);
    }

    @Override
    public void setShowAdLog(boolean showLog) {
        mImpl.setShowAdLog(showLog);
    }

    @Override
    public void setShowUmengLog(boolean showLog) {
        mImpl.setShowUmengLog(showLog);
    }

    @Override
    public void setShowDebugAdData(boolean showDebugAdData) {
        mImpl.setShowDebugAdData(showDebugAdData);
    }

    @Override
    public void setShowAppLog(boolean showAppLog) {
        mImpl.setShowAppLog(showAppLog);
    }

    @Override
    public void setShowApiLog(boolean showApiLog) {
        mImpl.setShowApiLog(showApiLog);
    }

    @Override
    public void setCloseXXTEncryptMode(boolean closeXXTEncryptMode) {
        mImpl.setCloseXXTEncryptMode(closeXXTEncryptMode);
    }

    @Override
    public void setBcpAppVersion(String bcpLatestVersionName) {
        mImpl.setBcpAppVersion(bcpLatestVersionName);
    }

    @Override
    public void setMediaDomain(int type) {
        mImpl.setMediaDomain(type);
    }

    @Override
    public void setConfigDomain(int type) {
        mImpl.setConfigDomain(type);
    }

    @Override
    public void setAppDomain(int type) {
        mImpl.setAppDomain(type);
    }

    @Override
    public String getInternalDebugAppDomain() {
        return mImpl.getInternalDebugAppDomain();
    }

    @Override
    public void setInternalDebugAppDomain(String internalDebugAppDomain) {
        mImpl.setInternalDebugAppDomain(internalDebugAppDomain);
    }

    @Override
    public String getExternalDebugAppDomain() {
        return mImpl.getExternalDebugAppDomain();
    }

    @Override
    public void setExternalDebugAppDomain(String externalDebugAppDomain) {
        mImpl.setExternalDebugAppDomain(externalDebugAppDomain);
    }

    @Override
    public String getReleaseAppDomain() {
        return mImpl.getReleaseAppDomain();
    }

    @Override
    public void setReleaseAppDomain(String releaseAppDomain) {
        mImpl.setReleaseAppDomain(releaseAppDomain);
    }

    @Override
    public String getInternalDebugConfigDomain() {
        return mImpl.getInternalDebugConfigDomain();
    }

    @Override
    public void setInternalDebugConfigDomain(String internalDebugConfigDomain) {
        mImpl.setInternalDebugConfigDomain(internalDebugConfigDomain);
    }

    @Override
    public String getExternalDebugConfigDomain() {
        return mImpl.getExternalDebugConfigDomain();
    }

    @Override
    public void setExternalDebugConfigDomain(String externalDebugConfigDomain) {
        mImpl.setExternalDebugConfigDomain(externalDebugConfigDomain);
    }

    @Override
    public String getReleaseConfigDomain() {
        return mImpl.getReleaseConfigDomain();
    }

    @Override
    public void setReleaseConfigDomain(String releaseConfigDomain) {
        mImpl.setReleaseConfigDomain(releaseConfigDomain);
    }

    @Override
    public String getInternalDebugMediaDomain() {
        return mImpl.getInternalDebugMediaDomain();
    }

    @Override
    public void setInternalDebugMediaDomain(String internalDebugMediaDomain) {
        mImpl.setInternalDebugMediaDomain(internalDebugMediaDomain);
    }

    @Override
    public String getExternalDebugMediaDomain() {
        return mImpl.getExternalDebugMediaDomain();
    }

    @Override
    public void setExternalDebugMediaDomain(String externalDebugMediaDomain) {
        mImpl.setExternalDebugMediaDomain(externalDebugMediaDomain);
    }

    @Override
    public String getReleaseMediaDomain() {
        return mImpl.getReleaseMediaDomain();
    }

    @Override
    public void setReleaseMediaDomain(String releaseMediaDomain) {
        mImpl.setReleaseMediaDomain(releaseMediaDomain);
    }
}
