/*
 * Implements IBaseRouteService, the bridge game code uses to reach the host app: install state,
 * debug mode, a private preferences file, language, permissions, device info, exit, base URLs,
 * patch paths and HTTP requests. Each request method hands its work to HttpUtil along with a
 * BBPlatformRequestObserver built here, which carries the names the response is routed back by.
 * The V2 methods use createRawObserver, so they answer through GameCallbackManager whenever
 * callbackName is non-empty. The other request methods use createObserver and answer through
 * OldGameCallbackManager. The only field is the preferences file name.
 */
package com.ralbetec.android.protocolagent.implementation.base;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.LanguageUtil;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.gameengine.base.BBGameEngineHelper;
import com.ralbetec.android.gameprotocol.NetworkConst;
import com.ralbetec.android.gameprotocol.RxBus;
import com.ralbetec.android.gameprotocol.interfaces.IBaseRouteService;
import com.ralbetec.android.protocolagent.base.UrlManager;
import com.ralbetec.android.protocolagent.bean.GameActionRxBean;
import com.ralbetec.android.protocolagent.implementation.base.network.BBPlatformRequestObserver;
import com.ralbetec.android.protocolagent.implementation.base.network.HttpUtil;
import com.ralbetec.android.protocolagent.implementation.base.permission.PermissionUtil;
import com.ralbetec.android.protocolagent.implementation.base.permission.RequestPermissionManager;
import com.ralbetec.android.protocolagent.utils.DeviceUtil;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.Utils;

import org.json.JSONObject;

public class BaseRouteService implements IBaseRouteService {

    /**
     * Preferences file shared by setSharedPreferences and getSharedPreferences; renaming it leaves values saved
     * earlier unreachable.
     */
    private final String spFileName = "game_sp_file";

    /**
     * The package manager records equal firstInstallTime and lastUpdateTime at install and moves
     * lastUpdateTime forward on each update, so equality means the app has not been updated since
     * it was installed.
     */
    @Override
    public boolean isFirstInstall() {
        try {
            PackageInfo info = Utils.getApp().getPackageManager().getPackageInfo(Utils.getApp().getPackageName(), 0);
            long firstInstallTime = info.firstInstallTime;
            long lastUpdateTime = info.lastUpdateTime;
            return firstInstallTime == lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup throws, so a failed lookup counts as a first
        // install.
        return true;
    }

    /**
     * Reports false while BBGameEngineHelper has no engine, so callers get an answer before an
     * engine is registered.
     */
    @Override
    public boolean isDebug() {
        if (BBGameEngineHelper.INSTANCE.getGameEngine() != null)
            return BBGameEngineHelper.INSTANCE.getGameEngine().isDebugMode();
        return false;
    }

    /**
     * Writes to game_sp_file, not to the default preferences that getGamePatchPath reads.
     */
    @Override
    public void setSharedPreferences(String key, String value) {
        SpUtil.getInstance(spFileName).putString(key, value);
    }

    @Override
    public boolean isInternationalApp() {
        return false;
    }

    @Override
    public String getSDCardPath() {
        // The trailing slash lets callers append a relative file name directly.
        return Environment.getExternalStorageDirectory() + "/";
    }

    @Override
    public String getSharedPreferences(String key) {
        // A key never written comes back as the empty string, not null, so a missing key looks the
        // same as a stored empty value.
        return SpUtil.getInstance(spFileName).getString(key, "");
    }

    @Override
    public String getLanguage() {
        return LanguageUtil.getLanguage();
    }

    @Override
    public void jumpToPermissionPage() {
        PermissionUtil.openSettings(BBModuleManager.getContext());
    }

    @Override
    public String getPackageName() {
        return AppUtils.getAppPackageName();
    }

    @Override
    public boolean hasPermission(String permission) {
        return PermissionUtil.hasPermission(permission);
    }

    @Override
    public float getScreenSizeOfDevice() {
        return DeviceUtil.getScreenDiagonalInches();
    }

    /**
     * Stops nothing itself: it posts a GameActionRxBean with actionType -1 on the
     * "rxbus_game_callback" channel and leaves the exit to that channel's subscribers.
     */
    @Override
    public void exit() {
        GameActionRxBean gameActionRxBean = new GameActionRxBean();
        gameActionRxBean.actionType = -1;
        RxBus.getInstance().send("rxbus_game_callback", gameActionRxBean);
    }

    @Override
    public String getDeviceInfo() {
        return DeviceUtil.getDeviceInfo();
    }

    private static String getNetworkConstantC() {
        return NetworkConst.getBabyCourseUrl();
    }

    private static String getUrlManagerBaseUrl() {
        return UrlManager.getInstance().getPackageDataUrl();
    }

    private static String getNetworkConstantB() {
        return NetworkConst.getPinyinUrl();
    }

    private static String getNetworkConstantA() {
        return NetworkConst.getMatrixDataApiUrl();
    }

    /**
     * Maps a string key to a base URL. "2" gives UrlManager's package data URL, "3" NetworkConst's
     * pinyin URL, "4" its baby course URL and "5" its matrix data API URL. For example, key "3"
     * goes through getNetworkConstantB to NetworkConst.getPinyinUrl(). Any other key yields "". A
     * null key also yields "", because equals is called on the literal.
     */
    @Override
    public String getBaseUrl(String key) {
        if ("3".equals(key)) {
            return getNetworkConstantB();
        } else if ("4".equals(key)) {
            return getNetworkConstantC();
        } else if ("2".equals(key)) {
            return getUrlManagerBaseUrl();
        } else if ("5".equals(key)) {
            return getNetworkConstantA();
        }
        return "";
    }

    /**
     * Key "2" reads "patch_path" and key "3" reads "patch_path_unity", both from the default
     * preferences. Any other key, or a value that was never stored, gives "".
     */
    @Override
    public String getGamePatchPath(String key) {
        if ("2".equals(key)) {
            return SpUtil.getDefaultInstance().getString("patch_path", "");
        } else if ("3".equals(key)) {
            return SpUtil.getDefaultInstance().getString("patch_path_unity", "");
        }
        return "";
    }

    /**
     * Used by the V2 requests. callbackName is stored as the game key and callback as the game
     * callback name. A non-empty callbackName therefore sends both success and failure to
     * GameCallbackManager, and an empty one drops the observer to the old route with no old-style
     * names set.
     */
    private BBPlatformRequestObserver createRawObserver(String resultType,
                                                        String callback,
                                                        String callbackName) {
        BBPlatformRequestObserver bbPlatformRequestObserver =
                new BBPlatformRequestObserver();
        bbPlatformRequestObserver.setResultType(resultType);
        bbPlatformRequestObserver
                .setGameKey(callbackName);
        bbPlatformRequestObserver
                .setGameCallbackName(callback);
        return bbPlatformRequestObserver;
    }

    /**
     * Used by the non-V2 requests. callback becomes the old-style callback name and callbackName
     * the response key, and no game key is set, so results go through OldGameCallbackManager.
     * There, resultType "1" or "2" chooses how the body is delivered.
     */
    private BBPlatformRequestObserver createObserver(String resultType,
                                                     String callback,
                                                     String callbackName) {
        BBPlatformRequestObserver bbPlatformRequestObserver =
                new BBPlatformRequestObserver();
        bbPlatformRequestObserver
                .setResultType(resultType);
        bbPlatformRequestObserver
                .setCallbackName(callback);
        bbPlatformRequestObserver
                .setResponseKey(callbackName);
        return bbPlatformRequestObserver;
    }

    /**
     * Answers through the old route because it uses createObserver. Note that
     * HttpUtil.uploadMultipart takes jsonString before jsonObject, the reverse of the order in
     * this signature.
     */
    @Override
    public void uploadFile(String resultType,
                                    String url,
                                    JSONObject jsonObject,
                                    String jsonString,
                                    String type,
                                    String callback,
                                    String callbackName) {
        // Multipart upload. type picks the file part media type ("png" or octet-stream), and
        // jsonString supplies the request headers.
        HttpUtil.uploadMultipart(resultType,
                url,
                jsonString,
                jsonObject,
                type,
                createObserver(resultType,
                        callback,
                        callbackName));
    }

    /**
     * HttpUtil.postJsonRequest does not switch back to the main thread, unlike the GET and upload
     * paths, but the observer posts each callback to the UI thread itself.
     */
    @Override
    public void doPostRequest(String resultType,
                           String url,
                           JSONObject jsonObject,
                           String type,
                           String callback,
                           String callbackName) {
        HttpUtil.postJsonRequest(resultType,
                url,
                jsonObject,
                type,
                createObserver(resultType,
                        callback,
                        callbackName));
    }

    @Override
    public void doPostRequestV2(String resultType,
                           String url,
                           JSONObject jsonObject,
                           String type,
                           String callback,
                           String callbackName) {
        // Same JSON POST as doPostRequest, but answered through GameCallbackManager.
        HttpUtil.postJsonRequest(resultType,
                url,
                jsonObject,
                type,
                createRawObserver(resultType,
                        callback,
                        callbackName));
    }

    @Override
    public void doGetRequestV2(String resultType,
                            String url,
                            String jsonString,
                            String callback,
                            String callbackName) {
        // GET with the game's headers (jsonString), answered through GameCallbackManager.
        HttpUtil.subscribeRequest(resultType,
                url,
                jsonString,
                createRawObserver(resultType,
                        callback,
                        callbackName));
    }

    @Override
    public void doGetRequest(String resultType,
                           String url,
                           String jsonString,
                           String callback,
                           String callbackName) {
        // Same request as doGetRequestV2, answered through the old callback path.
        HttpUtil.subscribeRequest(resultType,
                url,
                jsonString,
                createObserver(resultType,
                        callback,
                        callbackName));
    }

    /**
     * Returns nothing; the outcome can be checked afterwards with hasPermission.
     */
    @Override
    public void requestPermissions(String[] permissions) {
        RequestPermissionManager.requestPermissions(
                permissions);
    }

}
