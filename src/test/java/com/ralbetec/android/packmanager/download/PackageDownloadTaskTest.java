package com.ralbetec.android.packmanager.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.jalnoren.android.downloader.base.task.TaskBean;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameDownloadUrlBean;
import com.ralbetec.android.gameengine.base.packagemanager.bean.ServiceGameInfoBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A package game download fetches only the files whose hash differs from the installed game's,
 * both files for a game not installed yet, and nothing when no file has an address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PackageDownloadTaskTest {

    private ServiceGameInfoBean game;

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        SpUtil.getInstance("sp_name_game_install_config").clear();
        game = new ServiceGameInfoBean();
        game.packageID = "101";
        game.packageIdent = "g101";
        game.specifyLang = "";
    }

    @Test
    public void onlyChangedFilesOfAnInstalledGameAreFetched() {
        SpUtil.getInstance("sp_name_game_install_config").putString("101",
                "{\"id\":\"101\",\"ident\":\"g101\",\"subPakcageMD5\":\"pkg-1\",\"subsoundMD5\":\"snd-1\"}");

        assertEquals(Arrays.asList("sound.zip"), fileNames(new PackageDownloadTask(game, urls("pkg-1", "snd-2"))));
        assertEquals(Arrays.asList("game.zip"), fileNames(new PackageDownloadTask(game, urls("pkg-2", "snd-1"))));
        assertNull(new PackageDownloadTask(game, urls("pkg-1", "snd-1")).getTaskGroup());
    }

    @Test
    public void aNewGameFetchesBothFilesAndNoAddressMeansNoTask() {
        assertEquals(Arrays.asList("game.zip", "sound.zip"), fileNames(new PackageDownloadTask(game, urls("pkg-1", "snd-1"))));

        GameDownloadUrlBean noAddress = urls("pkg-1", "snd-1");
        noAddress.packageFileInfo.fileUrl = "";
        noAddress.langFileInfo.fileUrl = null;
        assertNull(new PackageDownloadTask(game, noAddress).getTaskGroup());
    }

    private static GameDownloadUrlBean urls(String packageMd5, String soundMd5) {
        GameDownloadUrlBean bean = new GameDownloadUrlBean();
        bean.packageID = "101";
        bean.packageFileInfo = new GameDownloadUrlBean.PackageFileInfoBean();
        bean.packageFileInfo.fileUrl = "https://cdn.example/g101/game.zip";
        bean.packageFileInfo.fileMD5 = packageMd5;
        bean.langFileInfo = new GameDownloadUrlBean.LangFileInfoBean();
        bean.langFileInfo.fileUrl = "https://cdn.example/g101/sound.zip";
        bean.langFileInfo.fileMD5 = soundMd5;
        return bean;
    }

    private static List<String> fileNames(PackageDownloadTask task) {
        List<String> names = new ArrayList<>();
        for (TaskBean bean : task.getTaskGroup().getTaskBeanList()) {
            names.add(bean.getFileName());
        }
        return names;
    }
}
