/*
 * Stores package download records keyed by a game id and an optional language, running every
 * database call on the IO dispatcher through DatabaseManager. add replaces an existing record for
 * the same key with one built from a LiteAppBean. The get overloads return the last matching row
 * and treat a null language the same as an empty one. Each update method first checks through get
 * that a record exists, then writes a subset of columns to the rows matching the same key. getAll
 * deletes rows whose download state is 5 before returning the rest.
 */
package com.ralbetec.jalnoren.base.packagegame.model

import android.content.ContentValues
import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean
import com.ralbetec.android.db.DatabaseManager
import com.ralbetec.jalnoren.base.packagegame.PackageDownloadBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PackageDownloadModel {
    
    /**
     * Only the single row that get finds is deleted before the new bean is saved, so a key that
     * already holds several rows keeps the others.
     */
    suspend fun add(liteAppBean: LiteAppBean): PackageDownloadBean = withContext(Dispatchers.IO) {
        val old = get(liteAppBean)
        old?.delete()
        val packageDownloadBean = PackageDownloadBean.fromLiteAppBean(liteAppBean)
        packageDownloadBean.save()
        packageDownloadBean
    }
    
    suspend fun clearAllPackageDownloadBean() {
        withContext(Dispatchers.IO) {
            DatabaseManager.getInstance().deleteAll(PackageDownloadBean::class.java)
            // Unit makes the block yield Unit rather than whatever deleteAll returns.
            Unit
        }
    }
    
    /**
     * Beans are deleted one at a time; an empty list deletes nothing. When getAll calls this, the
     * nested withContext is already on the IO dispatcher.
     */
    suspend fun deleteList(list: List<PackageDownloadBean>) = withContext(Dispatchers.IO) {
        list.forEach { bean ->
            bean.delete()
        }
    }
    
    suspend fun get(liteAppBean: LiteAppBean): PackageDownloadBean? = withContext(Dispatchers.IO) {
        // A non-empty language must match exactly, while null and "" both take the second query,
        // which matches rows whose specifyLang is either empty or null.
        if (liteAppBean.specifyLang?.isNotEmpty() == true) {
            DatabaseManager.where("gameId = ? and specifyLang = ?", liteAppBean.liteAppId, liteAppBean.specifyLang)
                .findLast(PackageDownloadBean::class.java)
        } else {
            DatabaseManager.where("gameId = ? and (specifyLang = '' or specifyLang is null)", liteAppBean.liteAppId)
                .findLast(PackageDownloadBean::class.java)
        }
    }
    
    /**
     * Applies the same language rule as the LiteAppBean overload to plain values, so the update
     * methods can check the same rows that they later write.
     */
    suspend fun get(gameId: String, specifyLang: String?): PackageDownloadBean? = withContext(Dispatchers.IO) {
        if (specifyLang?.isNotEmpty() == true) {
            DatabaseManager.where("gameId = ? and specifyLang = ?", gameId, specifyLang)
                .findLast(PackageDownloadBean::class.java)
        } else {
            DatabaseManager.where("gameId = ? and (specifyLang = '' or specifyLang is null)", gameId)
                .findLast(PackageDownloadBean::class.java)
        }
    }
    
    suspend fun getAll(): MutableList<PackageDownloadBean>? = withContext(Dispatchers.IO) {
        // If no database is registered for the bean class, the result is null rather than an empty
        // list.
        val totalList = DatabaseManager.getInstance().getIDatabaseForClass(PackageDownloadBean::class.java)
            ?.findAll(PackageDownloadBean::class.java) ?: return@withContext null
        
        // Beans in download state 5 are deleted and left out of the result
        val failedList = totalList.filter { bean ->
            bean.downloadState == 5
        }
        
        // Rows are deleted before they are removed from the list. For example, with four rows of
        // which one has state 5, that row is deleted and three rows are returned.
        deleteList(failedList)
        totalList.removeAll(failedList)
        
        totalList
    }
    
    suspend fun updatePackageGame(gameId: String, specifyLang: String?, downloadState: Int, progress: Int) = withContext(Dispatchers.IO) {
        // The existence check and the update are separate queries, so a row that does not exist is
        // not created here.
        if (get(gameId, specifyLang) != null) {
            val updateContentValue = ContentValues().apply {
                put("downloadState", downloadState)
                put("progress", progress)
            }
            // This branch repeats the where clauses from get, so the update covers the rows that
            // the check found.
            if (specifyLang?.isNotEmpty() == true) {
                DatabaseManager.getInstance().getIDatabaseForClass(PackageDownloadBean::class.java)?.updateAll(PackageDownloadBean::class.java, updateContentValue, "gameId = ? and specifyLang = ?", gameId, specifyLang)
            } else {
                DatabaseManager.getInstance().getIDatabaseForClass(PackageDownloadBean::class.java)?.updateAll(PackageDownloadBean::class.java, updateContentValue, "gameId = ? and (specifyLang = '' or specifyLang is null)", gameId)
            }
        }
    }
    
    /**
     * Writes the two MD5 values and verId under the same existence check and key matching.
     */
    suspend fun updatePackageGame(gameId: String, specifyLang: String?, subPackageMD5: String, subSoundMD5: String, verId: Int) = withContext(Dispatchers.IO) {
        if (get(gameId, specifyLang) != null) {
            val updateContentValue = ContentValues().apply {
                put("subPackageMD5", subPackageMD5)
                put("subSoundMD5", subSoundMD5)
                put("verId", verId)
            }
            if (specifyLang?.isNotEmpty() == true) {
                DatabaseManager.getInstance().getIDatabaseForClass(PackageDownloadBean::class.java)?.updateAll(PackageDownloadBean::class.java, updateContentValue, "gameId = ? and specifyLang = ?", gameId, specifyLang)
            } else {
                DatabaseManager.getInstance().getIDatabaseForClass(PackageDownloadBean::class.java)?.updateAll(PackageDownloadBean::class.java, updateContentValue, "gameId = ? and (specifyLang = '' or specifyLang is null)", gameId)
            }
        }
    }
    
    suspend fun updatePackageGameProgress(gameId: String, specifyLang: String?, progress: Int) = withContext(Dispatchers.IO) {
        if (get(gameId, specifyLang) != null) {
            val updateContentValue = ContentValues().apply {
                put("progress", progress)
            }
            if (specifyLang?.isNotEmpty() == true) {
                // Only progress is written here, through updateAllAsync followed by execute rather
                // than updateAll. If getIDatabaseForClass returns null, nothing is written.
                DatabaseManager.getInstance().getIDatabaseForClass(PackageDownloadBean::class.java)?.updateAllAsync(PackageDownloadBean::class.java, updateContentValue, "gameId = ? and specifyLang = ?", gameId, specifyLang)?.execute()
            } else {
                DatabaseManager.getInstance().getIDatabaseForClass(PackageDownloadBean::class.java)?.updateAllAsync(PackageDownloadBean::class.java, updateContentValue, "gameId = ? and (specifyLang = '' or specifyLang is null)", gameId)?.execute()
            }
        }
    }
    
    /**
     * Writes the description, title, image URLs and slogan under the same existence check and key
     * matching as the public updates.
     */
    private suspend fun updatePackageGame(gameId: String, specifyLang: String?, packageDesc: String, packageTitle: String, picUrl: String, loadingBgUrl: String, loadingSlogan: String) = withContext(Dispatchers.IO) {
        if (get(gameId, specifyLang) != null) {
            val updateContentValue = ContentValues().apply {
                put("packageDesc", packageDesc)
                put("packageTitle", packageTitle)
                put("picUrl", picUrl)
                put("loadingBgUrl", loadingBgUrl)
                put("loadingSlogan", loadingSlogan)
            }
            if (specifyLang?.isNotEmpty() == true) {
                DatabaseManager.getInstance().getIDatabaseForClass(PackageDownloadBean::class.java)?.updateAll(PackageDownloadBean::class.java, updateContentValue, "gameId = ? and specifyLang = ?", gameId, specifyLang)
            } else {
                DatabaseManager.getInstance().getIDatabaseForClass(PackageDownloadBean::class.java)?.updateAll(PackageDownloadBean::class.java, updateContentValue, "gameId = ? and (specifyLang = '' or specifyLang is null)", gameId)
            }
        }
    }
}
