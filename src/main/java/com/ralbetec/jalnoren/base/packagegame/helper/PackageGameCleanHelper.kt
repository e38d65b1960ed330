/*
 * Keeps one process-wide list of unique game keys whose local data is being removed, so other code
 * can ask whether a key is mid-deletion. markDeleting fills the list from UI models, isDeleting
 * checks it, and clearAll empties it and can post a removal event. All three synchronize on the
 * companion, so calls from different threads see one consistent list.
 */
package com.ralbetec.jalnoren.base.packagegame.helper

import com.ralbetec.android.gameengine.base.business.helper.GameUniqueQueryHelper
import com.ralbetec.jalnoren.base.packagegame.bean.PackageGameDownloadUIModel
import com.ralbetec.jalnoren.base.packagegame.event.GameDownloadLocalEvent
import org.greenrobot.eventbus.EventBus

class PackageGameCleanHelper {
    companion object {
        private var deletingKeys = mutableListOf<String>()

        @Synchronized
        fun clearAll(send: Boolean) {
            deletingKeys.clear()
            if (send) {
                EventBus.getDefault().post(GameDownloadLocalEvent.GameDownloadRemoveEvent)
            }
        }

        @Synchronized
        fun isDeleting(uniqueKey: String): Boolean {
            println("PackageGameCleanHelper key=$uniqueKey ,isDeleting> = $deletingKeys")
            return deletingKeys.contains(uniqueKey)
        }

        @Synchronized
        fun markDeleting(list: List<PackageGameDownloadUIModel>) {
            list.forEach { model ->
                model.downloadInfo?.let {
                    // A model with both download and game info adds two keys. Repeated keys are
                    // kept, and contains is unaffected by them.
                    deletingKeys.add(GameUniqueQueryHelper.concatUniqueKeyByPackageIDCompat(it.gameId, it.specifyLang))
                }
                model.gameInfo?.let {
                    deletingKeys.add(GameUniqueQueryHelper.concatUniqueKeyByPackageIDCompat(it.id, it.specifyLang))
                }
            }
        }
    }
}
