/*
 * Holds static helpers for offline game packages: a global offline-mode flag, choice between the
 * offline and regular game path, and an access check that runs
 * GameOfflineManager.checkDownloadAccess on an IO thread and turns each result into a localized
 * message. That check also records each game's offline URL and logo URL in a shared map, which
 * assembleCheck later copies back onto a bean. So assembleCheck returns data only after
 * checkOfflineDownloadAccess has run for that game id.
 */
package com.ralbetec.android.game.offline;

import android.text.TextUtils;
import android.util.Pair;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.game.offline.download.GameOfflineManager;
import com.ralbetec.android.service.R;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.ThreadUtils;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.bean.DownloadGameBean;

import java.util.concurrent.ConcurrentHashMap;

import com.ralbetec.jalnoren.game.GameConfig;
import com.ralbetec.jalnoren.android.download.state.DownloadState;

public class OfflineModeHelper {


    /**
     * 下载完成或失败时需要弹出提示
     */
    public static boolean neccesarryToastNotice(DownloadState downloadState) {
        // Only the two end states need a toast; progress states such as downloading or stopped
        // return false.
        return DownloadState.FINISHED == downloadState || DownloadState.ERROR == downloadState;
    }


    /**
     * 是否已经启用了离线模式
     */
    private static boolean isOfflineMode;

    /**
     * Plain static flag with no synchronization; it stays false until setIsOfflineMode is called.
     */
    public static boolean isIsOfflineMode() {
        return isOfflineMode;
    }

    public static void setIsOfflineMode(boolean isOfflineMode) {
        OfflineModeHelper.isOfflineMode = isOfflineMode;
    }


    /**
     * The offline path wins only when all three hold: offline requested, a non-empty id, and a
     * file existing at that path. For example, isOffline true with no file at the offline path
     * falls through to the regular game path, and so does an empty id.
     */
    public static String obtainDestPath(String gameId, boolean isOffline) {
        if (isOffline && !TextUtils.isEmpty(gameId)) {
            String offlinePath = BBGame.getInstance().getOfflineGamePath(gameId);
            if (FileUtils.isFileExists(offlinePath)) {
                return offlinePath;
            }
        }
        return BBGame.getInstance().getGamePath(gameId);
    }

    /**
     * Offline download counts as enabled exactly when a download handle listener is registered on
     * BBGame.
     */
    public static boolean enableOfflineDownload() {
        return BBGame.getInstance().getDownloadHandleListener() != null;
    }

    /**
     * 离线模式判断是否需要进行下载
     *
     * @param simpleGameBean 下载的游戏对象信息
     * @param downloadAccess 回调
     */
    public static void checkOfflineDownloadAccess(final SimpleGameBean simpleGameBean, final IDownloadAccess downloadAccess) {
        // Both guards return silently, so the callback is never invoked when the offline manager
        // is not set.
        if (BBGame.getInstance().getGameOfflineManager() == null) {
            return;
        }
        if (downloadAccess == null) {
            return;
        }
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<OfflineConstant.OfflineDownAccess>() {
            @Override
            public OfflineConstant.OfflineDownAccess doInBackground() throws Throwable {
                // The offline URL is derived from the local game path, so it is computed for the
                // regular path even when no offline file exists yet.
                String gamePath = BBGame.getInstance().getGamePath(simpleGameBean.getGameId());
                String offlineResUrl = GameConfig.toOfflineUrl(gamePath);
                simpleGameBean.setOfflineResUrl(offlineResUrl);
                // A missing logo URL is filled from the locally stored game bean, if that bean has
                // one.
                if (TextUtils.isEmpty(simpleGameBean.getLogoUrl())) {
                    DownloadGameBean gameBean = BBGame.getInstance().getLocalGameBeanJust(simpleGameBean.getGameId());
                    if (gameBean != null && !TextUtils.isEmpty(gameBean.getLogoUrl())) {
                        simpleGameBean.setLogoUrl(gameBean.getLogoUrl());
                    }
                }
                // Caches the URL pair under the game id for assembleCheck; first is the offline
                // URL, second the logo URL, and a later check for the same id overwrites it.
                checkGameSimpleParams.put(simpleGameBean.getGameId(), Pair.create(simpleGameBean.getOfflineResUrl(), simpleGameBean.getLogoUrl()));
                return BBGame.getInstance().getGameOfflineManager().checkDownloadAccess(simpleGameBean);
            }

            @Override
            public void onFail(Throwable t) {
                // Any exception thrown in the background step ends here and is reported as the
                // unknown offline-download error.
                super.onFail(t);
                downloadAccess.result(false, AppContextHolder.getContext().getString(R.string.service_offline_download_error_unknown));
            }

            @Override
            public void onSuccess(OfflineConstant.OfflineDownAccess result) {
                // Runs on the caller's result thread; IS_AVAILABLE is the only case that grants
                // access, and every other listed case returns false with its own message.
                switch (result) {
                    case ERROR_NET_UNAVAILABLE:
                        downloadAccess.result(false, AppContextHolder.getContext().getString(R.string.service_progress_download_network_weak));
                        break;
                    case ERROR_MEMORY_ACCESS:
                        downloadAccess.result(false, AppContextHolder.getContext().getString(R.string.service_progress_open_memory_empty));
                        break;
                    case ERROR_UNKNOWN:
                        downloadAccess.result(false, AppContextHolder.getContext().getString(R.string.service_offline_download_error_unknown));
                        break;
                    case DOWNLOADING:
                        downloadAccess.result(false, AppContextHolder.getContext().getString(R.string.service_offline_download_current_runing));
                        break;
                    case CURRENT_NEWEST:
                        downloadAccess.result(false, AppContextHolder.getContext().getString(R.string.service_offline_download_current_lasted));
                        break;
                    case ERROR_NONE_URL:
                        downloadAccess.result(false, AppContextHolder.getContext().getString(R.string.service_offline_download_current_unsupported));
                        break;
                    case UN_AVAILABLE_MEMORY:
                        downloadAccess.result(false, AppContextHolder.getContext().getString(R.string.service_offline_download_memory_empty));
                        break;
                    case NEED_WAIT_OTHER_ONE:
                        downloadAccess.result(false, AppContextHolder.getContext().getString(R.string.service_offline_download_wait_for_one));
                        break;
                    case NEED_WAIT_OTHER_TWO:
                        downloadAccess.result(false, AppContextHolder.getContext().getString(R.string.service_offline_download_wait_for_two));
                        break;
                    case IS_AVAILABLE:
                        downloadAccess.result(true, AppContextHolder.getContext().getString(R.string.service_offline_download_start));
                        break;
                    // A result not listed above, including null, leaves the callback uncalled.
                    default:
                        //do nothing
                        break;
                }
            }
        });
    }

    /**
     * Filled only by checkOfflineDownloadAccess and read by assembleCheck; entries are never
     * removed here.
     */
    private static ConcurrentHashMap<String, Pair<String, String>> checkGameSimpleParams = new ConcurrentHashMap<>();

    /**
     * 装配游戏的基本信息，包括离线下载地址
     */
    public static boolean assembleCheck(SimpleGameBean simpleGameBean) {
        if (simpleGameBean == null) {
            return false;
        }
        // A miss means no access check has run for this id yet, and the bean is left unchanged.
        Pair<String, String> gamePathAndLogoUrl = checkGameSimpleParams.get(simpleGameBean.getGameId());
        if (gamePathAndLogoUrl != null) {
            simpleGameBean.setLogoUrl(gamePathAndLogoUrl.second);
            simpleGameBean.setOfflineResUrl(gamePathAndLogoUrl.first);
            return true;
        }
        return false;
    }

    /**
     * 是否已开启离线下载
     */
    public static boolean offlineStrategySupported(String gameId) {
        // Any non-empty id counts as supported; nothing else is checked.
        if (TextUtils.isEmpty(gameId)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 当前离线模式对象的检查是否存在更新
     */
    public static boolean checkOfflineDownloadUpdate(SimpleGameBean simpleGameBean) {
        if (simpleGameBean == null) {
            return false;
        } else {
            // Takes the first offline-mode record whose id starts with this game's prefix,
            // whatever its download state.
            DownloadInfo downloadInfo = GameOfflineManager.checkOfflineGameIdExist(simpleGameBean.getGameId());
            if (downloadInfo == null) {
                return false;
            } else {
                // TextUtils.equals treats two nulls as equal, so an update is reported only when
                // the stored and current versions really differ.
                return !TextUtils.equals(downloadInfo.getGameVersion(), simpleGameBean.getVersion());
            }
        }
    }

    /**
     * Receives the outcome of checkOfflineDownloadAccess: access true only for IS_AVAILABLE, with
     * msg holding the localized text to show.
     */
    public interface IDownloadAccess {
        /**
         * 效验结果
         *
         * @param access 标识是否可以下载
         * @param msg    提示信息
         */
        void result(boolean access, String msg);
    }

}
