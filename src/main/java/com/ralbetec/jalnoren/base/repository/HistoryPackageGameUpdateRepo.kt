/*
 * Keeps the local history records of lite apps (rows with type 3) in step with fresh game data.
 * `delete` removes the given beans on the IO dispatcher and returns any exception as a `Result`
 * failure. `update` finds the one history row for a game id and language, overwrites its display
 * and entitlement fields, then saves it back with a matching where clause. Exceptions from
 * `update` are not caught, so they reach the caller.
 */
package com.ralbetec.jalnoren.base.repository

import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean
import com.ralbetec.android.business1.liteapp.base.bean.LiteAppRecordHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HistoryPackageGameUpdateRepo {
    //删除历史轻应用数据表
    suspend fun delete(historyList: List<LiteAppBean>):Result<Boolean> {
        return try{
            withContext(Dispatchers.IO){
                // Beans are deleted in list order; if one throws, the rest are skipped and the
                // error becomes `Result.failure`.
                historyList.forEach { it.deleteAsync().execute() }
            }
            Result.success(true)
        }catch (e:Exception){
            Result.failure(e)
        }
    }
    //更新历史轻应用数据表（type 3 为历史记录）
    suspend fun update(gameId:String,
                                  specifyLang:String?,
                                  packageTitle:String,
                                  picUrl:String,
                                  loadingBgUrlParm:String,
                                  loadingSloganParm:String,
                                  isFreeLimitParm: Boolean,
                                  isVipParm: Boolean) {
        withContext(Dispatchers.IO){
            // When no record matches, nothing is written, so this only refreshes an existing row
            // and never inserts one.
            LiteAppRecordHelper.findRecordByLang(
                gameId,
                "3",
                specifyLang
            )?.let {
                it.setLiteAppIcon(picUrl)
                it.setLoadingSlogan(loadingSloganParm)
                it.setOriginAppName(packageTitle)
                it.businessAppName = packageTitle
                it.setLoadingBgUrl(loadingBgUrlParm)
                it.setVip(isVipParm)
                it.setLimitFree(isFreeLimitParm)
                // A null and an empty language both count as no language, so the clause has to
                // match stored rows whose `specifyLang` is either empty or NULL.
                if (specifyLang.isNullOrEmpty()) {
                    it.saveOrUpdate("liteAppId = ? and (specifyLang = '' or specifyLang is null) and type = 3",gameId)
                }else{
                    it.saveOrUpdate("liteAppId = ? and specifyLang = ? and type = 3",gameId,specifyLang)
                }
            }
        }
    }
}
