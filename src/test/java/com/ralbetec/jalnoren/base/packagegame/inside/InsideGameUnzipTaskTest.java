package com.ralbetec.jalnoren.base.packagegame.inside;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.gameengine.base.business.helper.GameUniqueQueryHelper;
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean;
import com.ralbetec.android.gameengine.base.packagemanager.ifs.IGameInstallListener;
import com.ralbetec.android.packmanager.BBPackManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The built-in package game copied under the game root is unpacked where the engine reads it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InsideGameUnzipTaskTest {

    @Test
    public void copiedGameZipIsUnpackedIntoTheGameResources() throws Exception {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        GameInfoBean game = GameInfoBean.createGameInfoBean("51", "cosmetology", "cosmetology", false, false, "", true);
        String ident = GameUniqueQueryHelper.concatUniqueKeyByPackageIdent(game.ident, game.specifyLang);
        String root = BBPackManager.getInstance().getGameRootPath(ident);
        new File(root).mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(root + "game.zip"))) {
            zip.putNextEntry(new ZipEntry("main.lua"));
            zip.write("print('cosmetology')".getBytes(StandardCharsets.UTF_8));
        }
        List<String> results = new ArrayList<>();
        IGameInstallListener listener = new IGameInstallListener() {
            @Override
            public void installSuccess() {
                results.add("");
            }

            @Override
            public void unzipFailed(String s) {
                results.add(s);
            }
        };

        InsideGameUnzipAndInstallFromCopyGameTask task = new InsideGameUnzipAndInstallFromCopyGameTask(game, false, listener);
        task.execute();
        task.get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(new File(BBPackManager.getInstance().getGameResourcePath(ident), "main.lua").isFile());
        assertTrue(results.toString(), results.size() == 1);
    }
}
