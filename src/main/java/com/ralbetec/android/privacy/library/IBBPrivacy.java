/*
 * Declares the privacy operations the module offers, extending IPrivacy. They cover config setup
 * and checks, building and showing the dialog flow, and URL and local page lookups.
 */
package com.ralbetec.android.privacy.library;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.base.chains.TaskChain;
import com.ralbetec.android.base.module.IPrivacy;
import com.ralbetec.android.privacy.library.bean.PrivacyConfig;
import com.ralbetec.android.privacy.library.bean.PrivacyViewConfig;
import com.ralbetec.android.privacy.library.interfaces.ICompleteListener;

public interface IBBPrivacy extends IPrivacy {
    //是否需要重构建
    boolean isTaskReBuild();

    //流程对外暴露方法
    void showDialog(@NonNull FragmentActivity activity, PrivacyViewConfig viewBean, ICompleteListener completedListener);


    //初始化配置
    void init(PrivacyConfig config);

    //是否需要显示隐私协议
    boolean isNeedShowPrivacy();

    //是否正在展示隐私协议， activity不能为空
    boolean isShowingPrivacy(@NonNull FragmentActivity currentActivity);

    //获取隐私弹窗流程链
    TaskChain createPrivacyChains(@NonNull FragmentActivity activity, PrivacyViewConfig viewConfig, ICompleteListener completedListener);

    //检查隐私版本更新，需要在主进程进行调用
    void checkUpdatePrivacyAtMainProcess();

    /**
     * Returns the config stored by init, or null before that.
     */
    PrivacyConfig getCurrentConfig();

    String getBaseUrl();

    /**
     * Local HTML page paths, used in place of remote URLs when the file exists.
     */
    String localH5PrivacyPath();
    String localH5UserProtocolPath();

    void release();
}
