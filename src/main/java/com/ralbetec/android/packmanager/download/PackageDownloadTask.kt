/*
 * Builds the downloader group for one game's package and language when the task is constructed. It
 * compares MD5s from the installed game info with those in the URL bean to decide whether game.zip
 * and sound.zip need fetching. Each needed file becomes a task bean saved under the game's root
 * path. The beans are bundled into taskGroup, which stays null when neither file is needed.
 */
package com.ralbetec.android.packmanager.download

import com.jalnoren.android.downloader.base.DownloadManager
import com.jalnoren.android.downloader.base.task.TaskBean
import com.jalnoren.android.downloader.base.taskgroup.TaskGroupBean
import com.ralbetec.android.gameengine.base.business.helper.GameUniqueQueryHelper
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameDownloadUrlBean
import com.ralbetec.android.gameengine.base.packagemanager.bean.ServiceGameInfoBean
import com.ralbetec.android.packmanager.BBPackManager
import java.io.File

class PackageDownloadTask(
    val gameInfoBean: ServiceGameInfoBean,
    val gameDownloadUrlBean: GameDownloadUrlBean
) {

    /**
     * Set only by init. A null value tells PackageDownloadManager.startTask to report code 5.
     */
    var taskGroup: TaskGroupBean? = null
        private set
    private var packageFileTask: TaskBean? = null
    private var soundFileTask: TaskBean? = null
    /**
     * Set by pause and cleared by PackageDownloadManager before a cached task is restarted.
     */
    var paused = false

    /**
     * Read from the URL bean and combined with the language by startTask to build the map key.
     */
    val packageId: String
        get() = gameDownloadUrlBean.packageID

    companion object {
        fun getGameUrl(bean: TaskGroupBean?): String {
            // Returns the URL of the first task named game.zip, or "" for a null bean or when no
            // task has that name.
            return bean?.taskBeanList?.firstOrNull { it.fileName == "game.zip" }?.url ?: ""
        }
    }

    init {
        // Both flags start true, so with no installed record, or no file info in the bean, each
        // file with a URL is downloaded.
        var updatePackageFile = true
        var updateLangFile = true
        val gameInfo = BBPackManager.getInstance().getInstallGameInfo(
            GameUniqueQueryHelper.concatUniqueKeyByPackageId(
                gameDownloadUrlBean.packageID.toString(),
                gameInfoBean.specifyLang
            )
        )
        if (gameInfo != null) {
            gameInfo.apply {
                gameDownloadUrlBean.packageFileInfo?.let {
                    // A file is skipped only when the installed MD5 equals the server's MD5 for
                    // it; a changed MD5 means the file is downloaded again.
                    updatePackageFile = this.subPakcageMD5 != it.fileMD5
                }
                gameDownloadUrlBean.langFileInfo?.let {
                    updateLangFile = this.subsoundMD5 != it.fileMD5
                }
            }
        }

        val savePath =
            GameUniqueQueryHelper.concatUniqueKeyByPackageIdent(gameInfoBean.packageIdent, gameInfoBean.specifyLang).let {
                File(BBPackManager.getInstance().getGameRootPath(it))
            }
        gameDownloadUrlBean.packageFileInfo?.apply {
            // A file is left out when its URL is null or empty, or when its hash matches, so its
            // task bean stays null.
            if (this.fileUrl.isNullOrEmpty() || !updatePackageFile) {
                return@apply
            }
            packageFileTask = DownloadManager.createTaskBean(
                this.fileUrl,
                emptyList(),
                savePath.absolutePath,
                "game.zip",
                GameUniqueQueryHelper.concatUniqueKeyByPackageId(gameInfoBean.packageID, gameInfoBean.specifyLang),
                this.fileMD5,
                3,
                Int.MAX_VALUE
            )
        }
        gameDownloadUrlBean.langFileInfo?.apply {
            if (this.fileUrl.isNullOrEmpty() || !updateLangFile) {
                return@apply
            }
            soundFileTask = DownloadManager.createTaskBean(
                this.fileUrl,
                emptyList(),
                savePath.absolutePath,
                "sound.zip",
                GameUniqueQueryHelper.concatUniqueKeyByPackageId(gameInfoBean.packageID, gameInfoBean.specifyLang),
                this.fileMD5,
                3,
                Int.MAX_VALUE
            )
        }
        taskGroup = createTaskGroup()
    }

    private fun createTaskGroup(): TaskGroupBean? {
        val taskList = mutableListOf<TaskBean>()
        // The tag records which files are included. For example, if only the sound file needs an
        // update, the tag is the key followed by "-soundFile".
        var packageTag =
            GameUniqueQueryHelper.concatUniqueKeyByPackageIdent(gameInfoBean.packageIdent, gameInfoBean.specifyLang)
        if (packageFileTask != null) {
            taskList.add(packageFileTask!!)
            packageTag += "-packageFile"
        }
        if (soundFileTask != null) {
            taskList.add(soundFileTask!!)
            packageTag += "-soundFile"
        }
        // Returns null when nothing needs downloading, so no empty group is created.
        if (taskList.isEmpty()) {
            return null
        }
        return DownloadManager.createTaskGroupBean(
            taskList,
            packageTag
        )
    }

    fun pause(isPause: Boolean) {
        // Once paused is true, every later call returns here until the manager resets the flag.
        // Only the first call after a reset reaches the group, with whichever isPause it carries.
        if (paused) {
            return
        }
        taskGroup?.start(isPause)
        paused = true
    }
}
