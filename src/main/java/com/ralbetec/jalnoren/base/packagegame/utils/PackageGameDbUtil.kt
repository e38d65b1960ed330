/*
 * Keeps local records of installed package games in step with their files. deleteGame removes a
 * game's files and records, and saveGameConfig writes per-game config JSON; both use the
 * shared-preference store "sp_name_game_install_config". countPendingGames checks installed games
 * against the download list, the clean helper's deleting state and hidden packages.
 * recordedGameIds is an in-memory list that addGameId fills and containsGameId reads.
 */
package com.ralbetec.jalnoren.base.packagegame.utils

import android.text.TextUtils
import com.ralbetec.android.base.util.SpUtil
import com.ralbetec.android.gameengine.base.business.helper.GameUniqueQueryHelper
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean
import com.ralbetec.android.gameengine.library.BBGameEngine
import com.ralbetec.android.gameengine.library.process.GameEngineProcessInfoManager
import com.ralbetec.android.packmanager.BBPackManager
import com.ralbetec.android.util.FileUtils
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.base.packagegame.GameDownloadManager
import com.ralbetec.jalnoren.base.packagegame.PackageDownloadBean
import com.ralbetec.jalnoren.base.packagegame.helper.PackageGameCleanHelper
import com.ralbetec.jalnoren.base.packagegame.inside.InsidePackageGameAPI

object PackageGameDbUtil {

    /**
     * Held in memory only, so it starts empty on each process start; addGameId keeps its entries
     * unique.
     */
    private val recordedGameIds = ArrayList<String>()

    /**
     * 删除一个游戏
     * @param gameInfoBean GameInfoBean
     * @return Boolean
     */
    fun deleteGame(gameInfoBean: GameInfoBean<*>): Boolean {
        // The id-based key finds the running game and the stored config entry, while the
        // ident-based key below selects the files directory and the pack-manager record.
        val gameIdCompat = GameUniqueQueryHelper.concatUniqueKey(gameInfoBean.id, gameInfoBean.specifyLang)
        // A running game's process is killed before its files are removed.
        if (BBGameEngine.getInstance().isGameRunning(gameIdCompat)) {
            GameEngineProcessInfoManager.getInstance().killProcessOfGame(gameIdCompat)
        }
        val gameIdentCompat = GameUniqueQueryHelper.concatUniqueKey(gameInfoBean.ident, gameInfoBean.specifyLang)
        var deleteAllInDir = FileUtils.deleteAllInDir(
            BBPackManager.getInstance().getGameRootPath(gameIdentCompat)
        )
        // Config and pack-manager record are cleared only when the directory delete reports
        // success, so after a failed delete they stay in place and false is returned.
        if (deleteAllInDir) {
            SpUtil.getInstance("sp_name_game_install_config").remove(gameIdCompat)

            //清除记录
            BBPackManager.getInstance().clearGameRecord(gameIdentCompat)
        }
        return deleteAllInDir
    }

    /**
     * 判断记录列表是否已记录过该游戏ID
     * @param gameIdCompat String
     * @return Boolean
     */
    fun containsGameId(gameIdCompat: String): Boolean {
        return recordedGameIds.contains(gameIdCompat)
    }

    /**
     * 获取待安装游戏个数
     * @return Int
     */
    fun countPendingGames(): Int {
        // Downloads with state 5 are dropped here, so an installed game whose only matching entry
        // has that state still counts.
        val allDownloadPackage = GameDownloadManager.getDownloadList()
            .filter { it.downloadState != 5 }
        val listContainsNull = InsidePackageGameAPI.getAllInstalledGames()
            .toMutableList()

        val gameInstallJSONObjectList = arrayListOf<GameInfoBean<*>>()
        // Despite the names, this list holds games with a non-empty specifyLang, and the next one
        // holds the games without it.
        val languageListContainsNull = listContainsNull.filter { !it.specifyLang.isNullOrEmpty() }.toMutableList()
        val languageListNotContainsNull = listContainsNull.filter { !languageListContainsNull.contains(it) }
        // A language-specific entry is dropped when a plain entry has the same id and a language
        // equal to its specifyLang. For example, A(specifyLang en) and A(specifyLang null,
        // language en) leave only the plain A.
        languageListContainsNull.forEach { oldGameInfo ->
            if (languageListNotContainsNull.filter { newGameInfo ->
                    newGameInfo.id == oldGameInfo.id
                            && newGameInfo.language == oldGameInfo.specifyLang
                }.isNotEmpty()) {
                gameInstallJSONObjectList.add(oldGameInfo)
            }
        }
        listContainsNull.removeAll(gameInstallJSONObjectList)

        val gameInstallList = arrayListOf<GameInfoBean<*>>()
        // A remaining game counts only if no kept download has its id and specifyLang, it is not
        // being deleted and its id is not hidden. For example, three installed games, one of them
        // downloading and one hidden, give a count of 1.
        listContainsNull.forEach { gameInfo ->
            if (!allDownloadPackage.any { it.gameId == gameInfo.id && it.specifyLang == gameInfo.specifyLang }) {
                if (!PackageGameCleanHelper.isDeleting(GameUniqueQueryHelper.concatUniqueKeyByPackageIDCompat(gameInfo.id, gameInfo.specifyLang))) {
                    gameInstallList.add(gameInfo)
                }
            }
        }

        val mutableGameInstallList = gameInstallList.toMutableList()
        val hiddenGameList = mutableGameInstallList.filter { BBPackManager.getInstance().isPackageHidden(it.id) }
        mutableGameInstallList.removeAll(hiddenGameList)
        //找到未安装的游戏
        return mutableGameInstallList.size
    }

    fun addGameId(gameIdCompat: String) {
        if (recordedGameIds.contains(gameIdCompat)) return
        recordedGameIds.add(gameIdCompat)
    }

    fun saveGameConfig(gameInfoBean: GameInfoBean<*>) {
        val gameIdCompat = GameUniqueQueryHelper.concatUniqueKeyByPackageIDCompat(gameInfoBean.id, gameInfoBean.specifyLang)
        // A non-empty scene saved earlier under this key overwrites the incoming bean's scene, so
        // the stored scene survives later saves. The caller's bean is changed in place.
        val localConfig = SpUtil.getInstance("sp_name_game_install_config").getString(gameIdCompat, "")
        if (!TextUtils.isEmpty(localConfig)) {
            val oldGameInfoBean = GsonUtils.fromJson(localConfig, GameInfoBean::class.java)
            if (null != oldGameInfoBean && !TextUtils.isEmpty(oldGameInfoBean.scene)) {
                gameInfoBean.setScene(oldGameInfoBean.scene)
            }
        }
        SpUtil.getInstance("sp_name_game_install_config").put(gameIdCompat, GsonUtils.toJson(gameInfoBean))
    }

    fun updateGameInfo2(gameInfoBean: GameInfoBean<*>) {
        // Default games are kept only in the shared-preference config, and other games are updated
        // through the pack manager.
        if (gameInfoBean.isDefault) {
            saveGameConfig(gameInfoBean)
        } else {
            BBPackManager.getInstance().updateGameInfo(gameInfoBean)
        }
    }
}
