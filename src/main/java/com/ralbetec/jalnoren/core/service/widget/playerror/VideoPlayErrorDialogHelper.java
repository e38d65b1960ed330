/*
 * Shows the playback error dialog under a fixed fragment tag and hands it the album, video, cloud,
 * bit type, retry and file type values. Any dialog already under that tag is dismissed and removed
 * first, so this helper leaves only one attached.
 */
package com.ralbetec.jalnoren.core.service.widget.playerror;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class VideoPlayErrorDialogHelper {

    public static VideoPlayErrorDialog showErrorDialog(FragmentManager manager,
                                                       int albumId,
                                                       int videoId,
                                                       String cloudId,
                                                       String bitType,
                                                       int retryCount,
                                                       int fileType) {
        // With no manager nothing is shown, and the caller gets null.
        if (manager == null){
            return null;
        }
        String TAG = "VideoPlayErrorDialogHelper";
        FragmentTransaction transaction = manager.beginTransaction();
        VideoPlayErrorDialog dialog = (VideoPlayErrorDialog) manager.findFragmentByTag(TAG);
        if (dialog != null) {
            // The state-loss variants let this run even after the host has saved its state.
            dialog.dismissAllowingStateLoss();
            transaction.remove(dialog).commitAllowingStateLoss();
        }
        VideoPlayErrorDialog dialogFragment = new VideoPlayErrorDialog();
        dialogFragment.setAlbumId(albumId);
        dialogFragment.setVideoId(videoId);
        dialogFragment.setCloudId(cloudId);
        dialogFragment.setBitType(bitType);
        dialogFragment.setRetryCount(retryCount);
        dialogFragment.setFileType(fileType);
        dialogFragment.show(manager, TAG);
        // Runs the pending show transaction at once, so the dialog is already added when it is
        // returned.
        manager.executePendingTransactions();
        return dialogFragment;
    }
}
