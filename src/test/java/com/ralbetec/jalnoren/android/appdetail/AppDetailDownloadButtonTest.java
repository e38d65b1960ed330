package com.ralbetec.jalnoren.android.appdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.ralbetec.android.account.personalcenter.CannedAnswers;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.appdetail.base.AppDetailParam;
import com.ralbetec.jalnoren.android.appdetail.bean.AppDetailBean;
import com.ralbetec.jalnoren.android.appdetail.detailvideo.DetailVideoActivity;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.event.DownloadEvent;
import com.ralbetec.jalnoren.android.download.state.DownloadState;
import com.ralbetec.jalnoren.android.init.task.InitArouterAnchorTask;
import com.ralbetec.jalnoren.base.parentcheck.SettingsParentCheckTest;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The app detail page's download button: "download" until the app is installed, then "open"; only this app's APK events refresh it.
 * On mobile data its video plays once the parent check is answered.
 */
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

    @Test
    // Own sandbox (the instrumented package sets it apart): the route tables it hands ARouter stay there
    @Config(instrumentedPackages = "com.ralbetec.jalnoren.android.appdetail")
    public void onMobileDataTheVideoPlaysOnceTheParentCheckIsAnswered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1";
        new InitArouterAnchorTask(app).run();
        SettingHelper.getInstance().setCan4G(false);
        SettingHelper.getInstance().setCanPlayOn4G(false);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo
                .newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        AppDetailActivity activity = Robolectric.buildActivity(AppDetailActivity.class,
                new Intent(app, AppDetailActivity.class).putExtra("app_detail_param", new AppDetailParam())).setup().get();
        activity.showAppDetail(new Gson().fromJson("{\"appID\":\"com.kids.paint\",\"name\":\"Paint\","
                + "\"videoUrl\":\"https://apps.example/paint.mp4\"}", AppDetailBean.class));
        shadowOf(Looper.getMainLooper()).idle();

        tap(activity.findViewById(R.id.appdetail_cv_video_content));
        View check = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ParentCheckDialogFragment")).requireView();
        for (char digit : SettingsParentCheckTest.answer(check).toCharArray()) {
            tap(SettingsParentCheckTest.key(check, digit - '0'));
        }
        Intent started = null;
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no page opened", started);
        assertEquals(DetailVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://apps.example/paint.mp4", started.getStringExtra("bundle_key_detail_video_url"));
    }

    /** Clicks are debounced on the wall clock. */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(300);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DownloadInfo apk(String packageName) {
        DownloadInfo info = new DownloadInfo();
        info.setType(DownloadInfo.Type.APK);
        info.setPackageName(packageName);
        info.setState(DownloadState.FINISHED);
        return info;
    }
}
