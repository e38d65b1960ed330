/*
 * Runs the privacy consent flow: it decides whether a privacy dialog is needed, builds a TaskChain
 * of dialog fragments for a host activity, and records that the app is running once the chain
 * finishes. init must run first, since it stores the PrivacyConfig that createPrivacyChains and
 * getBaseUrl dereference, and it migrates legacy display records. showDialog and
 * createPrivacyChains share the same guards; when nothing needs showing they set isAppRunning and
 * call the listener straight away. The activity, view config and listener are kept between
 * building and finishing a chain so reBuildDialogTask can rerun the flow on the same activity.
 */
package com.ralbetec.android.privacy.library;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.chains.ITaskCompleteListener;
import com.ralbetec.android.base.chains.TaskChain;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.privacy.library.bean.LocalPrivacyInfo;
import com.ralbetec.android.privacy.library.bean.PrivacyConfig;
import com.ralbetec.android.privacy.library.bean.PrivacyViewConfig;
import com.ralbetec.android.privacy.library.dialog.PermissionDialogFragment;
import com.ralbetec.android.privacy.library.dialog.PrivacyAndPermissionDialogFragment;
import com.ralbetec.android.privacy.library.dialog.PrivacyDialogFragment;
import com.ralbetec.android.privacy.library.exception.ConfigException;
import com.ralbetec.android.privacy.library.helper.PrivacyHelper;
import com.ralbetec.android.privacy.library.interfaces.ICompleteListener;
import com.ralbetec.android.privacy.library.mvp.PrivacyModelPresenter;
import com.ralbetec.android.privacy.library.network.ScalarsConverterFactory;
import com.ralbetec.android.util.FileIOUtils;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.ProcessUtils;
import com.ralbetec.jalnoren.network.BBNetwork;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 隐私具体业务实现
 */
public class BBPrivacyImpl implements IBBPrivacy {
    //持有弹窗所在Activity的弱引用
    private WeakReference<FragmentActivity> mWeakReference;

    //隐私配置信息
    private PrivacyConfig mPrivacyConfig;
    //动态视图弹窗视图信息映射实体
    private PrivacyViewConfig mPrivacyViewConfig;

    //弹窗引导结束后任务执行回调状态监听
    private ICompleteListener mCompleteListener;

    //标记任务集合弹窗是否需要重新构建
    private boolean isTaskReBuild;
    //App是否已经处于运行状态，如果应用处于运行状态，再次检查时无需弹窗，避免二次弹窗展示
    private boolean isAppRunning;

    //是否需要重构建标志
    @Override
    public boolean isTaskReBuild() {
        return isTaskReBuild;
    }

    //重构建弹窗流程
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void reBuildDialogTask() {
        // With the activity gone, the stored view config and listener cannot be reused, so they
        // are dropped and no dialog is rebuilt.
        if (mWeakReference == null || mWeakReference.get() == null) {
            mPrivacyViewConfig = null;
            mCompleteListener = null;
            return;
        }
        // isAppRunning must be cleared before showDialog, otherwise isNeedShowPrivacy would return
        // false and the listener would be called without any dialog.
        restoreRunning();
        resetTaskReBuildStatus(true);
        // Reuses the inputs saved by the last createPrivacyChains call that built a chain.
        showDialog(mWeakReference.get(), mPrivacyViewConfig, mCompleteListener);
    }

    //更新重构建标志
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void resetTaskReBuildStatus(boolean rebuild) {
        isTaskReBuild = rebuild;
    }

    //重置App运行状态
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void restoreRunning() {
        isAppRunning = false;
    }

    /**
     * 同步旧版本业务的本地隐私展示记录
     */
    private void syncBusinessLocalRecord(PrivacyConfig config) {
        // Migrates display records from a legacy file and a legacy preference; each source is
        // removed once read, so the migration runs at most once per source.
        String filePath = BBModuleManager.getContext().getFilesDir() + File.separator + File.separator + "privacy_show.log";
        //为老版本用户兼容状态处理，读取本地文件信息
        if (!TextUtils.isEmpty(filePath) && FileUtils.isFileExists(new File(filePath))) {
            String ver = FileIOUtils.readFile2String(filePath);
            // Only when the file content equals "0" is the current protocol version recorded as
            // displayed, and firstUpgradeShield set so the dialog is suppressed.
            if ("0".equals(ver)) {
                PrivacyHelper.getDefault().updatePrivacyVerText(config.getProtocolVersion(), config.getProtocolVersion());
                SpUtil.getInstance().putString(PrivacyConstants.SPF_PRIVACY_DISPLAY_VERSION_SHOWED, config.getProtocolVersion());
                firstUpgradeShield = true;
            }
            // The file is deleted whatever it contains, so this check never repeats.
            FileUtils.delete(filePath);
        }
        String oldVer = SpUtil.getInstance("privaceAlert").getString("privacyVer", "");
        // A non-empty legacy version combined with a FakeSplash.txt containing "true" is handled
        // the same way as the file case above; the legacy key is then removed either way.
        if (!TextUtils.isEmpty(oldVer)) {
            String fakeSplashTxtContent = FileIOUtils.readFile2String(BBModuleManager.getContext().getFilesDir() + File.separator + "FakeSplash" + File.separator + "FakeSplash.txt");
            if (!TextUtils.isEmpty(fakeSplashTxtContent) && fakeSplashTxtContent.contains("true")) {
                PrivacyHelper.getDefault().updatePrivacyVerText(config.getProtocolVersion(), config.getProtocolVersion());
                SpUtil.getInstance().putString(PrivacyConstants.SPF_PRIVACY_DISPLAY_VERSION_SHOWED, config.getProtocolVersion());
                firstUpgradeShield = true;
            }
            SpUtil.getInstance("privaceAlert").remove("privacyVer");
        }
    }

    //标记旧版本已展示过隐私，无需再展示弹窗
    private boolean firstUpgradeShield;

    @Override
    public void init(PrivacyConfig config) {
        // The protocol URL, the user protocol URL and the protocol version are all required; a
        // null config or any empty value fails fast with ConfigException before any state changes.
        if (config == null || TextUtils.isEmpty(config.getPrivacyProtocolUrl()) || TextUtils.isEmpty(config.getUserProtocolUrl()) || TextUtils.isEmpty(config.getProtocolVersion())) {
            throw new ConfigException("隐私组件配置异常，请检查协议版本号、地址等资源");
        }
        mPrivacyConfig = config;
        syncBusinessLocalRecord(config);
        //设置字符串转换器
        BBNetwork.getInstance().addConverterFactory(ScalarsConverterFactory.create());
    }

    //是否需要显示用户协议渠道
    private boolean isNeedShowUserProtocolChannel() {
        if (mPrivacyConfig == null) {
            return false;
        }
        return mPrivacyConfig.isNeedShowUserProtocol();
    }

    //是否需要显示获取权限渠道
    private boolean isNeedShowPermissionChannel() {
        if (mPrivacyConfig == null) {
            return false;
        }
        return mPrivacyConfig.isNeedShowPrivacyPermission();
    }

    //是否需要显示隐私和协议合并弹窗
    private boolean isShowPrivacyAndPermissionTogether() {
        // True only for a first-time user, meaning no local info or no displayed privacy version
        // recorded; this selects the combined dialog.
        LocalPrivacyInfo localPrivacyInfo = PrivacyHelper.getDefault().getLocalPrivacyInfo();
        return localPrivacyInfo == null || TextUtils.isEmpty(localPrivacyInfo.getDisplayPrivacyVer());
    }

    //判断当前进程是否在超级权限进程列表中，列表中的进程无需显示隐私弹窗
    private boolean isSuperProcessPermission(Context context) {
        if (mPrivacyConfig == null) {
            return false;
        }
        //获取当前进程名称
        String currentProcessName = ProcessUtils.getCurrentProcessName();
        //获取超级权限进程列表
        List<String> superProcessPermission = mPrivacyConfig.getSuperProcessPermission();
        //进程列表为空时，不存在超级进程
        if (superProcessPermission == null || superProcessPermission.isEmpty()) {
            return false;
        }
        // Matches the exact process name; a process listed here never shows the dialog.
        return superProcessPermission.contains(currentProcessName);
    }

    //判断是否需要显示隐私弹窗
    @Override
    public boolean isNeedShowPrivacy() {
        // All four must hold: no legacy shield, PrivacyHelper reports a pending notice, the
        // process is not listed, and no flow has finished in this run. After a chain completes
        // isAppRunning is true, so this returns false until restoreRunning clears it.
        return !firstUpgradeShield && PrivacyHelper.getDefault().checkPrivacyNeedShow() && !isSuperProcessPermission(BBModuleManager.getContext()) && !isAppRunning;
    }

    //判断当前Activity是否正在显示隐私弹窗
    @Override
    public boolean isShowingPrivacy(@NonNull FragmentActivity activity) {
        //拉取当前Activity持有的FragmentManager
        FragmentManager manager = activity.getSupportFragmentManager();
        //查找隐私和权限弹窗显示状态
        DialogFragment privacyAndPermissionDialogFragment = (DialogFragment) manager.findFragmentByTag(PrivacyAndPermissionDialogFragment.FRAGMENT_TAG);
        //不为空，表示正在展示合并弹窗
        if (privacyAndPermissionDialogFragment != null) {
            return true;
        }
        //查找隐私弹窗显示状态
        DialogFragment privacyDialogFragment = (DialogFragment) manager.findFragmentByTag(PrivacyDialogFragment.FRAGMENT_TAG);
        //查询权限弹窗显示状态
        boolean isPermissionShowing = isNeedShowPermissionChannel() && (DialogFragment) manager.findFragmentByTag(PermissionDialogFragment.FRAGMENT_TAG) != null;
        //任一弹窗存在即表示正在展示
        return privacyDialogFragment != null || isPermissionShowing;
    }

    @Override
    public TaskChain createPrivacyChains(@NonNull FragmentActivity activity, PrivacyViewConfig viewConfig, ICompleteListener completedListener) {
        // These guards repeat showDialog's, so a direct call to this method also ends the flow at
        // once, marking the app running and notifying the listener, then returns null.
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || null == viewConfig) {
            //App Activity已经销毁，自动跳过隐私校验，正常走业务流程，无需展示隐私
            isAppRunning = true;
            if (completedListener != null) {
                completedListener.onCompleted();
            }
            return null;
        }

        if (!isNeedShowPrivacy()) {
            //无需显示隐私处理，自动跳过隐私校验，正常走业务流程
            isAppRunning = true;
            if (completedListener != null) {
                completedListener.onCompleted();
            }
            return null;
        }

        //持有Activity弱引用
        mWeakReference = new WeakReference<>(activity);
        //持有视图弹窗
        mPrivacyViewConfig = viewConfig;
        //持有弹窗状态回调监听器
        mCompleteListener = completedListener;

        //创建TaskChain实体
        TaskChain taskChain = new TaskChain();
        //隐私和权限同时展示
        if (mPrivacyConfig.isShowPrivacyAndPermissionTogether() && isShowPrivacyAndPermissionTogether()) {
            taskChain.addTask(PrivacyAndPermissionDialogFragment.newInstance(
                    activity,
                    viewConfig,
                    //如果本地文件存在，优先采用本地文件
                    getPrivacyReleasePath(mPrivacyConfig.getPrivacyProtocolUrl(), localH5PrivacyPath()),
                    getPrivacyReleasePath(mPrivacyConfig.getUserProtocolUrl(), localH5UserProtocolPath())
            ));
        } else {
            // Example: stored "2" with latest "3" gives true and adds the privacy dialog; stored
            // "3" with latest "3" gives false, so only the permission dialog is added, if it is
            // enabled.
            boolean isShowForLastUpdate;
            //查找本地隐私弹窗展示记录
            String storedPrivacyVersion = SpUtil.getInstance().getString(PrivacyConstants.SPF_PRIVACY_DISPLAY_VERSION_SHOWED, "");
            //本地有隐私展示历史记录
            if (!TextUtils.isEmpty(storedPrivacyVersion)) {
                //获取已经保存的隐私信息，比对已展示的版本号和最新隐私版本号
                LocalPrivacyInfo localPrivacyInfo = PrivacyHelper.getDefault().getLocalPrivacyInfo();
                //本地无隐私信息时，不展示隐私弹窗
                if (localPrivacyInfo == null) {
                    isShowForLastUpdate = false;
                } else {
                    //判断历史展示隐私版本是否是最新的隐私，如果是，则无需展示，否则展示
                    isShowForLastUpdate = !storedPrivacyVersion.equals(localPrivacyInfo.getLatestPrivacyVer());
                }
            } else {
                //无展示记录，需要展示隐私弹窗
                isShowForLastUpdate = true;
            }

            if (isShowForLastUpdate) {
                //添加隐私弹窗任务至集合弹窗
                taskChain.addTask(PrivacyDialogFragment.newInstance(activity, viewConfig, isNeedShowUserProtocolChannel(),
                        //如果本地文件存在，优先采用本地文件
                        getPrivacyReleasePath(mPrivacyConfig.getPrivacyProtocolUrl(), localH5PrivacyPath()),
                        getPrivacyReleasePath(mPrivacyConfig.getUserProtocolUrl(), localH5UserProtocolPath())
                ));
            }

            //添加系统权限请求弹窗任务至集合弹窗
            if (isNeedShowPermissionChannel()) {
                taskChain.addTask(PermissionDialogFragment.newInstance(activity, viewConfig));
            }
        }

        //集合弹窗回调，主要处理集合弹窗流程结束回调结束清空回调处理
        taskChain.setTaskCompleteListener(new ITaskCompleteListener() {
            @Override
            public void onCompleted() {
                //App已经退出隐私流程，处理隐私展示点击记录
                PrivacyHelper.getDefault().privacyShowClickProcess();
                //App标记为正在运行
                isAppRunning = true;
                // Uses the listener passed to this call, not mCompleteListener, so it still fires
                // after a later call has replaced the field.
                if (completedListener != null) {
                    //回调结束监听对象
                    completedListener.onCompleted();
                }
                //清空弹窗弱引用
                if (mWeakReference != null) {
                    // Saved inputs are cleared last; after this, reBuildDialogTask finds no
                    // activity and does nothing beyond nulling the fields.
                    mWeakReference.clear();
                    mWeakReference = null;
                }
                mPrivacyViewConfig = null;
                mCompleteListener = null;
            }
        });

        return taskChain;
    }

    public String getPrivacyReleasePath(String defaultRemoteUrl, String localPrivacyUrl) {
        if (!TextUtils.isEmpty(localPrivacyUrl) && FileUtils.isFileExists(new File(localPrivacyUrl))) {
            return "file://" + localPrivacyUrl;
        }
        return defaultRemoteUrl;

    }

    //流程对外暴露方法
    @Override
    public void showDialog(@NonNull FragmentActivity activity, PrivacyViewConfig viewConfig, ICompleteListener completeListener) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || null == viewConfig) {
            //App Activity已经销毁，自动跳过隐私校验，正常走业务流程，无需展示隐私
            isAppRunning = true;
            if (completeListener != null) {
                completeListener.onCompleted();
            }
            return;
        }
        // Checked here as well as in createPrivacyChains; a null chain means the listener has
        // already been called, so nothing is started.
        if (!isNeedShowPrivacy()) {
            //无需显示隐私处理，自动跳过隐私校验，正常走业务流程
            isAppRunning = true;
            if (completeListener != null) {
                completeListener.onCompleted();
            }
            return;
        }
        //构建，隐私流程
        TaskChain taskChain = createPrivacyChains(activity, viewConfig, completeListener);
        if (taskChain != null) {
            taskChain.start();
        }
    }

    //检查隐私版本更新
    @Override
    public void checkUpdatePrivacyAtMainProcess() {
        // A new presenter is created for each check and asked to check the privacy version.
        new PrivacyModelPresenter().checkPrivacyVersion();
    }

    //环境：0 开发，1 测试，2 正式，其他返回空
    @Override
    public String getBaseUrl() {
        String url = "";
        // getCurrentConfig must be non-null, so init has to run first. Example: environment 1
        // yields the test host, while 5 yields an empty string.
        switch (getCurrentConfig().getEnvironment()) {
            case 0:
                url = PrivacyConstants.API_HOST_DEV;
                break;
            case 1:
                url = PrivacyConstants.API_HOST_TEST;
                break;
            case 2:
                url = PrivacyConstants.API_HOST_RELEASE;
                break;
            default:
                break;
        }
        return url;
    }

    @Override
    public PrivacyConfig getCurrentConfig() {
        return mPrivacyConfig;
    }

    @Override
    public String localH5PrivacyPath() {
        // Both paths come from PrivacyHelper using a fixed file name; getPrivacyReleasePath uses
        // the file only if it exists.
        return PrivacyHelper.getDefault().generatePrivacyHtmlFilePath("pri.html");
    }

    @Override
    public String localH5UserProtocolPath() {
        return PrivacyHelper.getDefault().generatePrivacyHtmlFilePath("user_protocol.html");
    }

    @Override
    public void release() {

    }

}
