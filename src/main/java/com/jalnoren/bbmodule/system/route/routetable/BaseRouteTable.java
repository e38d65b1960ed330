/*
 * Answers route requests for the base interface group. startMatchInterface picks a handler by the
 * request's interface name. The handler reads its inputs with getStringParam and reports back with
 * setResult. Most handlers fetch the base route service from the GameProtocolManager singleton on
 * every call, and when it is absent they fall back to a fixed answer such as the request-final
 * constant, an empty string or false rather than failing. The HTTP handlers (getRequest,
 * postRequest and uploadFile) check their parameters, may store game product info on the game
 * engine, then hand the request to the service and report success without waiting for a reply.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.gameengine.base.BBGameEngineHelper;
import com.ralbetec.android.gameengine.base.GameProductInfoBean;
import com.ralbetec.android.gameprotocol.GameProtocolManager;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRouteTable extends BBRouteTable {

    /**
     * Reports the service's first-install flag. Without a service it answers the request-final
     * constant instead of a boolean, so callers must handle both kinds of result.
     */
    private void isFirstInstall() {
        if (GameProtocolManager.getInstance().getBaseRouteService() != null) {
            setResult(GameProtocolManager.getInstance().getBaseRouteService().isFirstInstall());
        } else {
            setResult(BBRouteConstant.getRequestFinal());
        }
    }

    /**
     * Triggers the permission-page jump only when a service exists, but reports success in both
     * cases, so success does not prove the page was shown.
     */
    private void jumpToPermissionPage() {
        if (GameProtocolManager.getInstance().getBaseRouteService() != null) {
            GameProtocolManager.getInstance().getBaseRouteService().jumpToPermissionPage();
        }
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void getSDCardPath() {
        if (GameProtocolManager.getInstance().getBaseRouteService() != null) {
            setResult(GameProtocolManager.getInstance().getBaseRouteService().getSDCardPath());
        } else {
            setResult(BBRouteConstant.getRequestFinal());
        }
    }

    /**
     * The service's value is narrowed to int before it is returned. With no service, the
     * request-final constant is returned instead.
     */
    private void getScreenSizeOfDevice() {
        if (GameProtocolManager.getInstance().getBaseRouteService() != null) {
            setResult((int) GameProtocolManager.getInstance().getBaseRouteService().getScreenSizeOfDevice());
        } else {
            setResult(BBRouteConstant.getRequestFinal());
        }
    }

    /**
     * The type parameter defaults to "0" when absent and is passed through unchanged. With no
     * service the result is an empty string, not the request-final constant that several other
     * getters use.
     */
    private void getBaseUrl() {
        String type = getStringParam("type", "0");

        if (GameProtocolManager.getInstance().getBaseRouteService() != null) {
            setResult(GameProtocolManager.getInstance().getBaseRouteService().getBaseUrl(type));
        } else {
            setResult("");
        }
    }

    private void getDebug() {
        if (GameProtocolManager.getInstance().getBaseRouteService() != null) {
            setResult(GameProtocolManager.getInstance().getBaseRouteService().isDebug());
        } else {
            setResult(false);
        }
    }

    /**
     * A null or empty permissionName is rejected with the param-error result before the service is
     * consulted. A missing service answers false, the same answer as a denied permission.
     */
    public void hasPermission() {
        String permissionName = getStringParam("permissionName");
        if (TextUtils.isEmpty(permissionName)) {
            setResult(BBRouteConstant.getRequestParamError());
        } else {
            if (GameProtocolManager.getInstance().getBaseRouteService() != null) {
                setResult(GameProtocolManager.getInstance().getBaseRouteService().hasPermission(permissionName));
            } else {
                setResult(false);
            }
        }
    }

    /**
     * The three keychain handlers never touch the service or read parameters. Get always answers
     * an empty string, set always reports success and delete always answers true.
     */
    private void getKeyChain() {
        setResult("");
    }

    private void setKeyChain() {
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void deleteKeyChain() {
        setResult(true);
    }

    private void getLanguage() {
        if (GameProtocolManager.getInstance().getBaseRouteService() != null) {
            setResult(GameProtocolManager.getInstance().getBaseRouteService().getLanguage());
        } else {
            setResult(BBRouteConstant.getRequestFinal());
        }
    }

    private void getDeviceInfo() {
        if (GameProtocolManager.getInstance().getBaseRouteService() != null) {
            setResult(GameProtocolManager.getInstance().getBaseRouteService().getDeviceInfo());
        } else {
            setResult(BBRouteConstant.getRequestFinal());
        }
    }

    /**
     * Same shape as getBaseUrl, but type defaults to "2" when the caller omits it.
     */
    private void getGamePatchPath() {
        String type = getStringParam("type", "2");

        if (GameProtocolManager.getInstance().getBaseRouteService() != null) {
            setResult(GameProtocolManager.getInstance().getBaseRouteService().getGamePatchPath(type));
        } else {
            setResult("");
        }
    }

    /**
     * Unlike jumpToPermissionPage, success is reported only when a service exists and exit was
     * called on it. Otherwise the request-final constant is returned.
     */
    private void exit() {
        if (GameProtocolManager.getInstance().getBaseRouteService() != null) {
            GameProtocolManager.getInstance().getBaseRouteService().exit();
            setResult(BBRouteConstant.getRequestSuccess());
        } else {
            setResult(BBRouteConstant.getRequestFinal());
        }
    }

    private void getPackageName() {
        if (GameProtocolManager.getInstance().getBaseRouteService() != null) {
            setResult(GameProtocolManager.getInstance().getBaseRouteService().getPackageName());
        } else {
            setResult(BBRouteConstant.getRequestFinal());
        }
    }

    /**
     * A missing key or value defaults to an empty string and is still forwarded to the service
     * rather than rejected.
     */
    private void setSharedPreferences() {
        String key = getStringParam("key", "");
        String value = getStringParam("value", "");

        if (GameProtocolManager.getInstance().getBaseRouteService() != null) {
            GameProtocolManager.getInstance().getBaseRouteService().setSharedPreferences(key, value);
            setResult(BBRouteConstant.getRequestSuccess());
        } else {
            setResult(BBRouteConstant.getRequestFinal());
        }
    }

    /**
     * A missing key is passed as the empty string. With no service the answer is an empty string.
     */
    private void getSharedPreferences() {
        String key = getStringParam("key", "");

        if (GameProtocolManager.getInstance().getBaseRouteService() != null) {
            setResult(GameProtocolManager.getInstance().getBaseRouteService().getSharedPreferences(key));
        } else {
            setResult("");
        }
    }

    /**
     * Expects permissions as a JSON string array, so ["A","B"] becomes a two-element String[].
     * Malformed JSON is logged and dropped. An empty array, a missing parameter or a missing
     * service all skip the request, and success is reported in every case.
     */
    public void requestPermissions() {
        String permissions = getStringParam("permissions");

        String[] result = null;

        if (!TextUtils.isEmpty(permissions)) {
            try {
                Type type = new TypeToken<String[]>() {
                }.getType();
                Gson gson = new Gson();
                result = gson.fromJson(permissions, type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        if (result != null && result.length != 0) {
            if (GameProtocolManager.getInstance().getBaseRouteService() != null) {
                GameProtocolManager.getInstance().getBaseRouteService().requestPermissions(result);
            }
        }
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * Legacy dispatch that passes the reply target as a method name and key. Success is set as
     * soon as the hand-off returns, and also when there is no service to hand off to.
     */
    private void doGetRequest(String url, String headers, String methodName, String methodKey) {
        if (GameProtocolManager.getInstance().getBaseRouteService() != null) {
            GameProtocolManager.getInstance().getBaseRouteService().doGetRequest(this.getPlatform(), url, headers, methodName, methodKey);
        }
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * Callback-name variant of doGetRequest. It forwards getPlatform() along with the request and
     * likewise reports success without waiting for a response.
     */
    private void doGetRequestV2(String url, String headers, String callBackType, String callback) {
        if (GameProtocolManager.getInstance().getBaseRouteService() != null) {
            GameProtocolManager.getInstance().getBaseRouteService().doGetRequestV2(this.getPlatform(), url, headers, callBackType, callback);
        }
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * Only url is required. An empty url returns the param-error result before any other parameter
     * is read or any product info is stored.
     */
    private void getRequest() {
        String url = getStringParam("url");
        if (TextUtils.isEmpty(url)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        String headers = getStringParam("headers");
        String params = getStringParam("get_params");
        String callbackName = getStringParam("callback_method");
        String callbackKey = getStringParam("callback_key");

        String callback = getStringParam("callbackName");
        String callbackType = getStringParam("callbackType");

        String gameProductInfo = getStringParam("gameProductInfo");

        // Product info is stored on the engine before the request is dispatched. This happens even
        // when get_params later turns out to be malformed.
        parseAndSaveGameProductInfo(gameProductInfo);

        String resultUrl = url;
        // get_params is a JSON object whose entries are appended as query parameters. For example,
        // a url ending /p?a=1 with {"b":2} becomes /p?a=1&b=2, because getString turns the number
        // into "2". Any parse failure keeps the original url and drops every added parameter.
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject paramsObj = new JSONObject(params);
                Uri.Builder builder = Uri.parse(url).buildUpon();
                Iterator<String> iterator = paramsObj.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = paramsObj.getString(key);
                    builder.appendQueryParameter(key, value);
                }
                resultUrl = builder.build().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A non-empty callbackName selects the V2 path together with callbackType. Otherwise the
        // older callback_method and callback_key pair is used, even if both are empty.
        if (!TextUtils.isEmpty(callback)) {
            doGetRequestV2(resultUrl, headers, callbackType, callback);
        } else {
            doGetRequest(resultUrl, headers, callbackName, callbackKey);
        }
    }

    /**
     * Takes product info as a string for GameProductInfoBean's parser. An empty string, a null
     * parse result or a missing game engine each leave the engine's current product info
     * untouched.
     */
    private void parseAndSaveGameProductInfo(String gameProductInfo) {
        if (!TextUtils.isEmpty(gameProductInfo)) {
            GameProductInfoBean gameProductInfoBean = GameProductInfoBean.parseGameProductInfoBean(gameProductInfo);
            BBGameEngineHelper helper = BBGameEngineHelper.INSTANCE;
            if (helper.getGameEngine() != null && gameProductInfoBean != null) {
                helper.getGameEngine().setGameProductInfo(gameProductInfoBean);
            }
        }
    }

    /**
     * POST counterparts of the GET dispatchers. The parsed params object is forwarded as is, and
     * success is reported without waiting for a reply or checking that a service existed.
     */
    private void doPostRequest(String url, JSONObject params, String headers, String methodName, String methodKey) {
        if (GameProtocolManager.getInstance().getBaseRouteService() != null) {
            GameProtocolManager.getInstance().getBaseRouteService().doPostRequest(this.getPlatform(), url, params, headers, methodName, methodKey);
        }
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void doPostRequestV2(String url, JSONObject params, String headers, String callbackType, String callback) {
        if (GameProtocolManager.getInstance().getBaseRouteService() != null) {
            GameProtocolManager.getInstance().getBaseRouteService().doPostRequestV2(this.getPlatform(), url, params, headers, callbackType, callback);
        }
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * Unlike getRequest, post_params must parse as a JSON object. A malformed value returns the
     * param-error result before product info is stored or anything is sent. The body goes to the
     * service as a JSONObject instead of being folded into the url.
     */
    private void postRequest() {
        String url = getStringParam("url");
        if (TextUtils.isEmpty(url)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        String params = getStringParam("post_params");
        JSONObject paramsJson = null;
        try {
            paramsJson = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        String gameProductInfo = getStringParam("gameProductInfo");

        parseAndSaveGameProductInfo(gameProductInfo);

        String callbackName = getStringParam("callback_method");
        String callbackKey = getStringParam("callback_key");
        String headers = getStringParam("headers");

        String callback = getStringParam("callbackName");
        String callbackType = getStringParam("callbackType");

        if (!TextUtils.isEmpty(callback)) {
            doPostRequestV2(url, paramsJson, headers, callbackType, callback);
        } else {
            doPostRequest(url, paramsJson, headers, callbackName, callbackKey);
        }

    }

    /**
     * Checks in a fixed order: url, then file_path, then that the file exists on disk. It returns
     * a param-error result with a message at the first failure, so nothing is stored or sent for a
     * bad request. Headers come from header_params here, not from headers as in the other request
     * handlers.
     */
    private void uploadFile() {
        String url = getStringParam("url");
        if (TextUtils.isEmpty(url)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        String filePath = getStringParam("file_path");

        if (TextUtils.isEmpty(filePath)) {
            setResult(BBRouteConstant.getRequestParamError("file_path为空"));
            return;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            setResult(BBRouteConstant.getRequestParamError("文件不存在"));
            return;
        }

        String mediaType = getStringParam("media_type");
        String headers = getStringParam("header_params");

        String params = getStringParam("post_params");

        String gameProductInfo = getStringParam("gameProductInfo");

        parseAndSaveGameProductInfo(gameProductInfo);

        // A malformed post_params is logged and replaced by an empty object, so the upload still
        // goes ahead with only the file entry.
        JSONObject paramsJson = null;
        try {
            paramsJson = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramsJson = paramsJson == null ? new JSONObject() : paramsJson;
        try {
            // The File object itself is stored under the key "file", replacing any "file" entry
            // the caller sent in post_params.
            paramsJson.put("file", file);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uploads use only the callback_method and callback_key pair; there is no callbackName
        // variant here.
        String callbackName = getStringParam("callback_method");
        String callbackKey = getStringParam("callback_key");

        if (GameProtocolManager.getInstance().getBaseRouteService() != null) {
            GameProtocolManager.getInstance().getBaseRouteService().uploadFile(this.getPlatform(), url, paramsJson, headers, mediaType, callbackName, callbackKey);
        }

        setResult(BBRouteConstant.getRequestSuccess());

    }

    /**
     * Without a service, the app is reported as not international.
     */
    private void isInternationalApp() {
        if (GameProtocolManager.getInstance().getBaseRouteService() != null) {
            setResult(GameProtocolManager.getInstance().getBaseRouteService().isInternationalApp());
        } else {
            setResult(false);
        }
    }

    /**
     * Builds product info from separate parameters instead of a JSON string. projectID, productID,
     * verID and packageName must all be non-empty, while verCode is passed through even when
     * empty. On success the engine's product info is replaced directly.
     */
    private void initGameProductInfo() {
        String projectID = getStringParam("projectID");
        String productID = getStringParam("productID");
        String verID = getStringParam("verID");
        String verCode = getStringParam("verCode");

        String packageName = getStringParam("packageName");

        if (TextUtils.isEmpty(productID) || TextUtils.isEmpty(projectID) || TextUtils.isEmpty(verID) || TextUtils.isEmpty(packageName)) {
            setResult(BBRouteConstant.getRequestParamError("参数异常，有参数为空"));
        } else {
            GameProductInfoBean gameProductInfoBean = new GameProductInfoBean(projectID, productID, verID, verCode, packageName);
            BBGameEngineHelper.INSTANCE.getGameEngine().setGameProductInfo(gameProductInfoBean);
            setResult(BBRouteConstant.getRequestSuccess());
        }
    }

    public BaseRouteTable(String infoTableName) {
        super(infoTableName);
    }

    /**
     * The superclass call runs first, before the chosen handler reads its parameters. An interface
     * name with no case here falls to default, and this class then sets no result.
     */
    @Override
    public void startMatchInterface(BBRouteRequest info) {
        super.startMatchInterface(info);
        switch (info.interfaceName) {
            case "isFirstInstall":
                isFirstInstall();
                break;
            case "jumpToPermissionPage":
                jumpToPermissionPage();
                break;
            case "getSDCardPath":
                getSDCardPath();
                break;
            case "getScreenSizeOfDevice":
                getScreenSizeOfDevice();
                break;
            case "getBaseUrl":
                getBaseUrl();
                break;
            case "getDebug":
                getDebug();
                break;
            case "hasPermission":
                hasPermission();
                break;
            case "getKeyChain":
                getKeyChain();
                break;
            case "setKeyChain":
                setKeyChain();
                break;
            case "deleteKeyChain":
                deleteKeyChain();
                break;
            case "getLanguage":
                getLanguage();
                break;
            case "getDeviceInfo":
                getDeviceInfo();
                break;
            case "getGamePatchPath":
                getGamePatchPath();
                break;
            case "exit":
                exit();
                break;
            case "getPackageName":
                getPackageName();
                break;
            case "setSharedPreferences":
                setSharedPreferences();
                break;
            case "getSharedPreferences":
                getSharedPreferences();
                break;
            case "requestPermissions":
                requestPermissions();
                break;
            case "getRequest":
                getRequest();
                break;
            case "postRequest":
                postRequest();
                break;
            case "uploadFile":
                uploadFile();
                break;
            case "isInternationalApp":
                isInternationalApp();
                break;
            case "initGameProductInfo":
                initGameProductInfo();
                break;
            default:
                break;
        }
    }
}
