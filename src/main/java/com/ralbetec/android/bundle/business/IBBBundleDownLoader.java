/*
 * Declares the contract for a bundle downloader built on the generic download interface. It adds
 * configuration and lifecycle calls, space checks, integrity checks, and per-bundle download,
 * pause, cancel and removal operations. Bundles are addressed by a package identifier string. The
 * fast-follow and on-demand groups each have their own restart, pause and listing calls, and
 * integrity results come back through a CheckListener or as lists.
 */
package com.ralbetec.android.bundle.business;

import android.content.Context;

import com.ralbetec.android.bundle.business.bean.ConfigBean;
import com.ralbetec.android.bundle.business.db.BundleInfo;
import com.ralbetec.android.bundle.business.db.BusinessInfo;
import com.ralbetec.android.bundle.business.ifs.CheckListener;
import com.ralbetec.jalnoren.android.download.ifs.IBBDownload;

import java.util.List;

public interface IBBBundleDownLoader extends IBBDownload {


    /**
     * The overload without an argument leaves the amount of space to the implementation, while the
     * other checks against the neededSpace it is given.
     */
    boolean enoughAvailableSpace();

    boolean enoughAvailableSpace(long neededSpace);

    void destroy();

    void setConfig(ConfigBean config);

    void init(Context context);

    /**
     * The restart calls are split by mode in the same way that tasks are keyed by the fast-follow
     * and on-demand names in Constant.
     */
    void RestartFastFollowDownload();

    void RestartOnDemandBundleDownload();

    void RestartAllBundleDownload();

    boolean assetAvailable(String packageIdent, String fileName, String key);

    boolean isFileExist(String packageIdent, String key);

    BusinessInfo getBundleInfo(String packageIdent);

    BundleInfo getBundleDownloadInfo(String packageIdent);

    /**
     * 获取分包资源的资源包MD5
     */
    void getBundleMD5Info();

    /**
     * 判断是否安装资源包
     */
    boolean isInstall(String packageIdent);

    /**
     * 检查资源下载状态
     */
    int checkStatus();

    /**
     * 安装FastFollow资源包
     *
     * @param packageIdent package-ident
     * @return 是否安装成功
     */
    boolean fastFollowInstall(String packageIdent);

    /**
     * 校验资源包完整性
     *
     * @param checkListener 校验结果回调
     * @param enabledMD5    是否开启校验MD5
     */
    void checkBundle(CheckListener checkListener, boolean enabledMD5);

    /**
     * 校验资源包完整性
     *
     * @param checkListener 校验结果回调
     * @param enabledMD5    是否开启校验MD5
     * @param packageIDs    需要校验的分包标识
     */
    void checkBundle(CheckListener checkListener, boolean enabledMD5, List packageIDs);

    /**
     * Both lists are raw types, so callers must cast each element to whatever type the
     * implementation stores.
     */
    List checkBundleComplete();

    List checkBundleFail();

    /**
     * 取消资源包下载
     */
    void cancelBundleDownload(String packageIdent);

    /**
     * 下载资源包
     */
    void downLoadBundle(String packageIdent);

    /**
     * 下载资源包
     *
     * @param packageIdent 资源包标识
     */
    void downLoadBundle(String packageIdent, boolean isCheck);

    /**
     * 根据资源模式获取正在下载的数量
     */
    int getDownloadingCount(int type);

    /**
     * 获取所有FastFollow数据
     */
    List getFastFollowList();

    /**
     * 获取所有OnDemand数据
     */
    List getOnDemandList();

    /**
     * 暂停全部资源包下载
     */
    void pauseAllBundleDownload(boolean isClearAll);

    /**
     * 暂停fast-follow资源包下载
     */
    void pauseAllFastFollewBundleDownload(boolean isClearAll);

    /**
     * 暂停on-demand资源包下载
     */
    void pauseOnDemandBundleDownload(boolean isClearAll);

    /**
     * 暂停指定资源包下载
     */
    void pauseBundleDownload(String packageIdent);

    /**
     * 删除资源包
     */
    void removeBundle(String packageIdent);

    /**
     * 删除最旧的资源包文件
     */
    boolean removeOldestBundleFile();

    /**
     * 删除指定业务包最旧的资源包文件
     */
    boolean removeOldestBundleFile(String packageIdent);

    /**
     * 删除最旧的文件
     */
    boolean removeOldestFile();

    /**
     * Returns an int for the given bundle and download type string; its meaning is set by the
     * implementation.
     */
    int downLoadMode(String packageIdent, String downloadType);
}
