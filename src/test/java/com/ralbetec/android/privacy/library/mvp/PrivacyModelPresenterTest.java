package com.ralbetec.android.privacy.library.mvp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.privacy.library.BBPrivacy;
import com.ralbetec.jalnoren.android.LocalServer;
import com.ralbetec.jalnoren.android.init.task.InitNetWorkAnchorTask;
import com.ralbetec.jalnoren.android.init.task.InitPrivacyModuleAnchorTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A newer privacy version on the server: its privacy policy and user agreement pages are saved for the prompt. */
@RunWith(RobolectricTestRunner.class)
// Own sandbox (the instrumented package sets it apart): no network set-up of other tests
@Config(application = Application.class, instrumentedPackages = "com.ralbetec.android.privacy.library.mvp")
public class PrivacyModelPresenterTest {

    @Test
    public void newerVersionSavesTheServersPages() throws Exception {
        BBModuleManager.init((Application) RuntimeEnvironment.getApplication());
        new InitNetWorkAnchorTask().run();
        new InitPrivacyModuleAnchorTask(true).run();
        File agreement = new File(BBPrivacy.getDefault().localH5UserProtocolPath());
        File privacy = new File(BBPrivacy.getDefault().localH5PrivacyPath());
        try (LocalServer server = LocalServer.start()) {
            new PrivacyModelPresenter().checkPrivacyVersion();
            for (int i = 0; i < 200 && !(agreement.isFile() && privacy.isFile()); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            assertEquals(legal("AgreementInfo.html"), read(agreement));
            assertEquals(legal("ProductPrivacy.html"), read(privacy));
        }
    }

    private static String legal(String name) throws Exception {
        return read(new File(LocalServer.DATA, "legal/" + name));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
