/*
 * Opens apps or browser pages, saves a web image to the device album and reports custom analytics
 * events. openWeChatApplet and eventPot do not do their work directly. Each packs its arguments
 * and a JoinPoint into a closure and passes it to IPCIntercept.around, which decides whether to
 * run the matching aroundBody method. saveImage requests storage permission on the UI thread,
 * downloads the file with Glide, copies it under the camera folder and registers it with
 * MediaStore.
 */
package com.ralbetec.jalnoren.base.browser;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonSyntaxException;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.browser.BBBrowserManager;
import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.Utils;
import com.ralbetec.jalnoren.ad.apibase.util.PackageUtil;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

@SuppressLint("CheckResult")
@Keep
public class BrowserUtils {
    public static final String TAG = "BrowserUtils";
    public static final String GO_TO_URL = "gotoUrl";
    public static final String CALL_BACK_TOKEN = "callbackToken";
    /**
     * Join point descriptors for openWeChatApplet and eventPot. They are filled by ajc$preClinit
     * when the class loads.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;

    static {
        // Must run before either intercepted method, because both pass these descriptors to
        // Factory.makeJP.
        ajc$preClinit();
    }

    // Join point descriptors for the methods routed through IPCIntercept
    private static void ajc$preClinit() {
        Factory factory = new Factory("BrowserUtils.java", BrowserUtils.class);
        // Parameter types and names are colon-separated lists that follow each method's declared
        // signature.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "openWeChatApplet", "com.ralbetec.jalnoren.base.browser.BrowserUtils",
                        "java.lang.String:java.lang.String", "appletUsername:appletPath", "", "void"), 90);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "eventPot", "com.ralbetec.jalnoren.base.browser.BrowserUtils",
                        "int:java.lang.String:java.lang.String", "type:id:map", "", "void"), 212);
    }

    // The call is handed to IPCIntercept, which runs openWeChatApplet_aroundBody0
    @IPCAnnotation()
    public static void openWeChatApplet(String appletAppId, String miniapp_path) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, null, null, appletAppId, miniapp_path);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        // The order must match the casts in BrowserUtils$AjcClosure1.run: the two strings first,
        // then the JoinPoint.
        Object[] closureState = {appletAppId, miniapp_path, joinPoint};
        intercept.around(new BrowserUtils$AjcClosure1(closureState).linkClosureAndJoinPoint(65536));
    }

    static final void openWeChatApplet_aroundBody0(String appletAppId, String miniapp_path, JoinPoint joinPoint) {
    }

    public static void openWeChatApplet(String appletAppId, String miniapp_path, int env_version) {

    }

    public static void openApp(String appSchemeUrl, String appName, String deepLink, String activityName, String source, String packageName, String title, String url) {
        // The native app is opened only when checkPackage passes for deepLink and a package name
        // is given. Otherwise the url is opened in the in-app browser with the title.
        if (PackageUtil.checkPackage(BBModuleManager.getContext(), deepLink) && !TextUtils.isEmpty(packageName)) {
            PackageUtil.openApp(BBModuleManager.getContext(), packageName);
            return;
        }
        BBBrowserManager.open(url, title);
    }

    @SuppressLint("CheckResult")
    public static void saveImage(final String url) {
        // With no top activity, nothing happens and no permission is requested.
        final Activity activity = ActivityUtils.getTopActivity();
        if (null != activity) {
            Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The top activity must be a FragmentActivity, or this cast throws.
                    RxPermissions rxPermissions = new RxPermissions((FragmentActivity) activity);
                    rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) {
                            // A denied permission ends the chain with nothing saved and no error
                            // reported.
                            if (permission.granted) { // 在android 6.0之前会默认返回true
                                // downloadOnly yields the image as a local File, which saveToAlbum
                                // then copies into the album folder.
                                Glide.with(activity).downloadOnly().load(url).
                                        into(new SimpleTarget<File>() {
                                                 @Override
                                                 public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                                     saveToAlbum(resource, url);
                                                 }

                                                 @Override
                                                 public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                     // A failed download only reaches the base class, so
                                                     // no file is written.
                                                     super.onLoadFailed(errorDrawable);
                                                 }
                                             }
                                        );
                            }
                        }
                    });
                }
            });
        }

    }

    public static void saveToAlbum(File file, String url) {
        Context context = BaseApplication.getContext();
        // The destination is the pictures folder under DCIM/Camera on external storage, created if
        // missing.
        String picPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
        File dirFile = new File(picPath, "pictures");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // Drops the query and keeps the text after the last slash. Example: .../img/photo.jpg?x=1
        // gives photo.jpg, and a url with no slash keeps everything before the ?.
        String lastSegment = url.split("\\?")[0].substring(url.split("\\?")[0].lastIndexOf("/") + 1);
        // The extension keeps its dot, so photo.jpg gives .jpg, and a name without a dot gives an
        // empty extension.
        String ext = lastSegment.lastIndexOf(".") >= 0 ? lastSegment.substring(lastSegment.lastIndexOf(".")) : "";
        // The file name is the current time in milliseconds plus the extension, such as
        // <millis>.jpg.
        File dest = new File(dirFile, System.currentTimeMillis() + ext);
        boolean isSuccess = FileUtils.copy(file, dest);
        L.i(TAG, "Download Image Status: " + isSuccess);
        // Only a successful copy is registered with the media store.
        if (isSuccess) {
            addMediaStore(context, dest, dest.getAbsolutePath());
        }
    }

    private static void addMediaStore(Context context, File dest, String path) {
        ContentResolver localContentResolver = context.getContentResolver();
        // An initial capacity of 5 matches the five values put below.
        ContentValues localContentValues = new ContentValues(5);
        localContentValues.put(MediaStore.Images.Media.DISPLAY_NAME, dest.getName());
        localContentValues.put(MediaStore.Images.Media.DATA, dest.getPath());
        // DATE_MODIFIED is stored in seconds, hence the division by 1000.
        localContentValues.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        localContentValues.put(MediaStore.Images.Media.SIZE, dest.length());
        localContentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        localContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, localContentValues);
        // Also scans the path so the system media scanner indexes the new file.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    // The call is handed to IPCIntercept, which runs eventPot_aroundBody2
    @IPCAnnotation
    @Keep
    public static void eventPot(int eventType, String eventID, String arguments) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, null, null, new Object[]{Conversions.intObject(eventType), eventID, arguments});
        IPCIntercept intercept = IPCIntercept.aspectOf();
        // The order must match BrowserUtils$AjcClosure3.run: boxed type, id, arguments, then the
        // JoinPoint.
        Object[] closureState = {Conversions.intObject(eventType), eventID, arguments, joinPoint};
        intercept.around(new BrowserUtils$AjcClosure3(closureState).linkClosureAndJoinPoint(65536));
    }

    static final void eventPot_aroundBody2(int eventType, String eventID, String arguments, JoinPoint joinPoint) {
        try {
            // arguments is parsed as a JSON object into a map. Malformed JSON goes to the catch,
            // which only logs it.
            HashMap<String, String> hashMap = GsonUtils.fromJson(arguments, HashMap.class);
            // Reports only for eventType 1 with a non-empty map. Any other type, an empty object
            // or a null parse result does nothing.
            if (hashMap != null && !hashMap.isEmpty() && eventType == 1) {
                SharjahAssistHelper.customReport(eventID, hashMap);
                return;
            }
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
            L.e("BrowserHelper->eventPot json转换失败>>> : " + arguments);
        }
    }


}
