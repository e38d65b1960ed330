package com.ralbetec.jalnoren.android.appdetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralbetec.android.account.personalcenter.CannedAnswers;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.appdetail.base.AppDetailParam;
import com.ralbetec.jalnoren.android.appdetail.bean.AppDetailBean;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.event.DownloadEvent;
import com.ralbetec.jalnoren.android.download.state.DownloadState;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app detail page's download button: "download" until the app is installed, then "open"; only this app's APK events refresh it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDetailDownloadButtonTest {

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        CannedAnswers.install();
    }

    @Test
    public void buttonFollowsTheInstallStateOfThisApp() {
        Application app = RuntimeEnvironment.getApplication();
        AppDetailParam param = new AppDetailParam();
        param.setAppKey("com.kids.paint");
        Intent intent = new Intent(app, AppDetailActivity.class).putExtra("app_detail_param", param);
        AppDetailActivity activity = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        AppDetailBean bean = new Gson().fromJson("{\"appID\":\"com.kids.paint\",\"name\":\"Paint\",\"size\":\"20M\","
                + "\"agePlus\":\"3\",\"downloadUrl\":\"https://apps.example/paint.apk\"}", AppDetailBean.class);
        activity.showAppDetail(bean);
        assertEquals(app.getString(R.string.common_app_age_text, 3),
                ((TextView) activity.findViewById(R.id.appdetail_tv_app_age_sort)).getText().toString());
        assertEquals(0, bean.getAppDownloadState());

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.kids.paint";
        shadowOf(app.getPackageManager()).installPackage(installed);
        EventBus.getDefault().post(new DownloadEvent(apk("com.other.app")));
        assertEquals(0, bean.getAppDownloadState());

        EventBus.getDefault().post(new DownloadEvent(apk("com.kids.paint")));
        assertEquals(6, bean.getAppDownloadState());
    }

    @Test
    public void anAppWithoutAnAgeStillShows() {
        Application app = RuntimeEnvironment.getApplication();
        AppDetailActivity activity = Robolectric.buildActivity(AppDetailActivity.class,
                new Intent(app, AppDetailActivity.class).putExtra("app_detail_param", new AppDetailParam())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.showAppDetail(new Gson().fromJson("{\"appID\":\"com.kids.paint\",\"name\":\"Paint\"}", AppDetailBean.class));
        assertEquals("", ((TextView) activity.findViewById(R.id.appdetail_tv_app_age_sort)).getText().toString());
    }

    private static DownloadInfo apk(String packageName) {
        DownloadInfo info = new DownloadInfo();
        info.setType(DownloadInfo.Type.APK);
        info.setPackageName(packageName);
        info.setState(DownloadState.FINISHED);
        return info;
    }
}
