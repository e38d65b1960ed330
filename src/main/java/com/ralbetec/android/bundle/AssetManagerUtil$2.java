/*
 * Handles completion of an asset pack state request by looking up the entry for packName in the
 * result and reading its status and byte counts.
 */
package com.ralbetec.android.bundle;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStates;

class AssetManagerUtil$2 implements OnCompleteListener<AssetPackStates> {
    /**
     * Key into the result's packStates map; it must be set before the task completes.
     */
    String packName;

    @Override
    public void onComplete(Task<AssetPackStates> task) {
        // The reads below run only for a successful request.
        if (!task.isSuccessful()) {
            return;
        }
        AssetPackStates packStates = task.getResult();
        AssetPackState mergedPack = packStates.packStates().get(packName);
        mergedPack.status();
        mergedPack.totalBytesToDownload();
        mergedPack.bytesDownloaded();
        mergedPack.transferProgressPercentage();
    }


}
