package com.ralbetec.jalnoren.base.dialog.controll;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.jalnoren.overseas.superjojo.R;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.config.library.bean.VerData;
import com.ralbetec.android.util.ActivityTaskUtils;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.init.task.InitArouterAnchorTask;
import com.ralbetec.jalnoren.android.init.task.InitNetWorkAnchorTask;
import com.ralbetec.jalnoren.android.main.softupdate.SoftUpdateActivity;
import com.ralbetec.jalnoren.base.dialog.CommonDialog;
import com.ralbetec.jalnoren.base.dialog.DialogButton;
import com.ralbetec.jalnoren.core.service.BusinessConfigManager;
import com.ralbetec.jalnoren.core.service.ConfigCallback;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The config's update prompt (a grayReleaseConfig item for a newer version) is the pop-up that the
 * chain picks; its update button asks the server for the channel's package and opens the update
 * page (/update/main) with the package's address and the size that the button carries; its "Update
 * now" downloads the shipped package (data/files/update/app-2.apk) and offers it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.ralbetec.jalnoren.base.dialog.controll")
public class UpdatePromptTest {

    private static final String PROMPT = """
            {"category": "grayReleaseConfig", "items": [{"configID": 602, "configVerID": 1,
              "startTime": 0, "endTime": 4102444800000,
              "data": {"updateTitle": "Version 2.0", "updateContent": "New songs and fixes",
                "targetUpdateVersion": 2, "showPersent": 100, "notifyCount": 3, "buttonList": [
                  {"buttonTitle": "Later", "actionCode": "NoRemind", "isShow": 1, "sortIndex": 2},
                  {"buttonTitle": "Update", "actionCode": "SoftUpdate", "isShow": 1, "sortIndex": 1,
                   "arg1": "https://config.example/AppConfig/GetSoftUpdate", "arg2": "12.5"}]}}]}
            """;

    @Test
    public void updateButtonOpensTheUpdatePageWhoseUpdateNowOffersThePackageToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BBModuleManager.init(app);
        ActivityTaskUtils.getDefault().registerActivityListener(app);
        new InitArouterAnchorTask(app).run();
        new InitNetWorkAnchorTask().run();
        Path data = Files.createTempDirectory("server-data");
        Files.createDirectories(data.resolve("config/items"));
        Files.write(data.resolve("config/items/grayReleaseConfig.json"), PROMPT.getBytes(StandardCharsets.UTF_8));
        Files.copy(new File(LocalServer.DATA, "config/softupdate.json").toPath(), data.resolve("config/softupdate.json"));
        Path apk = new File(LocalServer.DATA, "files/update/app-2.apk").toPath();
        Files.createDirectories(data.resolve("files/update"));
        Files.copy(apk, data.resolve("files/update/app-2.apk"));
        try (LocalServer server = LocalServer.start(data.toFile())) {
            CountDownLatch loaded = new CountDownLatch(1);
            BusinessConfigManager.requestConfig(new ConfigCallback() {
                @Override
                public void onSuccess(Object result) {
                    loaded.countDown();
                }

                @Override
                public void onError(String message) {
                }

                @Override
                public void onVerData(VerData verData) {
                }
            });
            assertTrue(loaded.await(20, TimeUnit.SECONDS));

            FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            assertEquals(1, MultiDialogManager.getInstance().showDialog(home));
            DialogFragment prompt = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("DIALOG_GRAY");
            View window = prompt.getDialog().getWindow().getDecorView();
            assertEquals("Version 2.0", text(window, R.id.common_dialog_tv_title));
            assertEquals("New songs and fixes", text(window, R.id.common_dialog_tv_msg));
            window.findViewById(R.id.common_tv_btn_highlight).performClick();

            Intent opened = nextStarted(app);
            assertNotNull(opened);
            SoftUpdateActivity page = Robolectric.buildActivity(SoftUpdateActivity.class, opened).setup().get();
            assertEquals(page.getString(R.string.main_update_size_msg) + "12.5M", text(page.getWindow().getDecorView(), R.id.main_soft_update_point_size));
            assertEquals("https://cdn.example/files/update/app-2.apk", opened.getStringExtra("url"));

            Thread.sleep(200);
            page.findViewById(R.id.main_soft_update_point_download).performClick();
            Intent installer = nextStarted(app);
            assertNotNull(installer);
            assertEquals(Intent.ACTION_VIEW, installer.getAction());
            assertEquals("application/vnd.android.package-archive", installer.getType());
            try (InputStream offered = app.getContentResolver().openInputStream(installer.getData())) {
                assertArrayEquals(Files.readAllBytes(apk), offered.readAllBytes());
            }
        }
    }

    @Test
    public void dialogCappedAtMoreButtonsThanItHoldsShowsThoseItHolds() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonDialog dialog = new CommonDialog();
        dialog.setTitle("Version 2.0");
        dialog.addButtons(Collections.singletonList(new DialogButton(home, "Later", false)));
        dialog.setMaxButtons(2);
        dialog.show(home.getSupportFragmentManager(), "DIALOG_GRAY");
        shadowOf(Looper.getMainLooper()).idle();
        View window = dialog.getDialog().getWindow().getDecorView();
        ViewGroup row = window.findViewById(R.id.common_dialog_ll_btn);
        assertEquals(1, row.getChildCount());
        assertEquals("Later", ((TextView) row.getChildAt(0)).getText().toString());
    }

    private static Intent nextStarted(Application app) throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
        }
        return started;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
