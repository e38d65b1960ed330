/*
 * Handles WebView chrome events for a container: it records load progress, passes trimmed page
 * titles to the container, and forwards fullscreen custom views through the container's proxy. For
 * file input, onShowFileChooser keeps the page's callback and asks for camera or storage
 * permission through the configured IBrowserTransform. It then starts either a camera capture into
 * a temp picture file (request code 1002) or a content picker (request code 1001). Results come
 * back through handleActivityResult or onReceiveFileValue, which answer the stored callback once
 * and clear it, and cancelFileChooser answers it with null instead. Every file in the activity's
 * external pictures directory is deleted when its lifecycle reaches ON_DESTROY.
 */
package com.ralbetec.android.browser.webkit.client;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.browser.BrowserConfig;
import com.ralbetec.android.browser.core.WebChromeClientProxy;
import com.ralbetec.android.browser.core.client.IWebChromeClient;
import com.ralbetec.android.browser.core.dialog.MediaTypeChooseDialog;
import com.ralbetec.android.browser.core.view.IWebViewContainer;
import com.ralbetec.android.browser.webkit.R;
import com.ralbetec.android.protocollibrary.header.IBrowserTransform;
import com.ralbetec.android.util.ArrayUtils;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.PermissionUtils;
import com.ralbetec.android.util.TimeUtils;
import com.ralbetec.android.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Date;

public class WebkitWebChromeClient extends WebChromeClient implements IWebChromeClient {

    /**
     * Held weakly so the client does not keep the activity alive; onShowFileChooser and
     * createCameraIntent check get() for null and end in cancelFileChooser when the activity is
     * gone.
     */
    private WeakReference activityRef;
    /**
     * URI of the temp file the camera writes into; it is set by createCameraIntent, read when code
     * 1002 arrives in handleActivityResult, and reset by cancelFileChooser.
     */
    private Uri cameraImageUri = null;
    /**
     * Last value passed to onProgressChanged; it stays 0 until the first call.
     */
    private int progress;

    /**
     * Kept from onShowCustomView until onHideCustomView, so a hide request coming through
     * customViewCallbackProxy can reach the WebView's own callback.
     */
    private WebChromeClient.CustomViewCallback customViewCallback; //全屏时调用

    // 接收单个Uri的回调
    private ValueCallback filePathCallback;

    // 接收Uri数组的回调（onShowFileChooser）
    private ValueCallback uploadMessage;

    /**
     * Receives titles, and supplies the WebChromeClientProxy that shows and hides fullscreen
     * views.
     */
    private IWebViewContainer container;

    /**
     * Only an activity that is a LifecycleOwner gets the picture cleanup; the observer deletes the
     * files on ON_DESTROY and then removes itself, so it runs once.
     */
    public WebkitWebChromeClient(IWebViewContainer webViewContainer, final Activity activity) {
        this.container = webViewContainer;
        this.activityRef = new WeakReference<>(activity);
        if (activity instanceof LifecycleOwner) {
            LifecycleOwner owner = (LifecycleOwner) activity;
            owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (Lifecycle.Event.ON_DESTROY == event) {
                        // This clears every entry in the pictures directory, not only the camera
                        // files this client created.
                        deleteImageFiles(activity);
                        ((LifecycleOwner) activity).getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    //定义onCustomViewHidden回调
    private final WebChromeClientProxy.CustomViewCallbackProxy customViewCallbackProxy = new WebChromeClientProxy.CustomViewCallbackProxy() {
        // Given to the container's proxy instead of the raw WebView callback; it forwards to
        // whatever callback is stored now, and does nothing once onHideCustomView has cleared it.
        @Override
        public void onCustomViewHidden() {
            if (customViewCallback != null)
                customViewCallback.onCustomViewHidden();
        }
    };


    /**
     * Without an IBrowserTransform no permission can be asked, so the chooser is cancelled, which
     * still answers the page. When permission is granted choosePicture runs; when it is denied the
     * page gets null and a toast is shown.
     */
    private void requestStoragePermission(final Activity activity, final FileChooserParams fileChooserParams) {
        IBrowserTransform transform = BrowserConfig.getInstance().getiBrowserTransform();
        if (transform == null) {
            cancelFileChooser();
            return;
        }
        String[] permissions = null;
        // API 33 and later ask for the media image and video read permissions; older versions ask
        // for the external storage read and write pair.
        if (Build.VERSION.SDK_INT >= 33) {
            permissions = new String[]{    // 读取媒体图片内容
                    "android.permission.READ_MEDIA_IMAGES",
                    // 读取媒体视频内容
                    "android.permission.READ_MEDIA_VIDEO"};
        } else {
            permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
        transform.requestPermissions(permissions, new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                choosePicture(activity, fileChooserParams);
            }

            @Override
            public void onDenied() {
                cancelFileChooser();
                ToastUtil.showToast(activity, R.string.browser_ui_need_storage_permission);
            }
        });
    }

    /**
     * 创建图像文件，用于相机拍照时使用
     * @param activity activity
     * @return file
     * @throws IOException 异常
     */
    private File createImageFile(Activity activity) throws IOException {
        // Create an image file name
        String timeStamp = TimeUtils.date2String(new Date(), "yyyyMMdd_HHmmss");
        // The prefix is JPEG_ plus the yyyyMMdd_HHmmss time and an underscore. createTempFile then
        // adds a unique part and .jpg, so two shots in the same second do not collide.
        String imageFileName = "JPEG_" + timeStamp + "_";
        // The file lives in the app's external pictures directory, the same place deleteImageFiles
        // empties on ON_DESTROY.
        File imageFile = File.createTempFile(
                imageFileName, /* prefix */
                ".jpg", /* suffix */
                activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) /* directory */
        );
        // Removal at VM exit only; while the app runs, the lifecycle cleanup removes these files.
        imageFile.deleteOnExit();
        return imageFile;
    }

    /**
     * A null or missing directory, or an empty listing, returns quietly. Any exception is only
     * logged, so activity destruction is never interrupted.
     */
    private void deleteImageFiles(Activity activity) {
        try {
            File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir != null && dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (ArrayUtils.isEmpty(files)) {
                    return;
                }
                for (File file : files) {
                    FileUtils.delete(file);
                }
            }
        } catch (Exception e) {
            L.d("WebkitWebChromeClient", "deleteImage error: " + e.getMessage());
        }
    }

    /**
     * 将accept类型转换为一个CSV字符串，为空时返回"*&#47;*"。
     *
     * @param acceptTypes 数组类型
     * @return 字符串
     */
    private String joinAcceptTypes(final String[] acceptTypes) {
        if (acceptTypes == null || acceptTypes.length == 0) {
            return "*/*";
        }
        return TextUtils.join(",", acceptTypes);
    }

    /**
     * 选择图片
     *
     * @param activity        activity
     * @param fileChooserParams 打开文件选择器相关的参数
     */
    private void choosePicture(final Activity activity, FileChooserParams fileChooserParams) {
        String mimeType = joinAcceptTypes(fileChooserParams.getAcceptTypes());
        if (mimeType.contains("image") && !mimeType.contains("video")) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT); //获取图片
            intent.setType("image/*");
            // Code 1001 marks a picker launch; handleActivityResult only treats 1002 specially, so
            // picked URIs must already be in the array passed to it.
            activity.startActivityForResult(Intent.createChooser(intent, "选择照片"), 1001);
        } else if (mimeType.contains("video") && !mimeType.contains("image")) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT); //获取视频
            intent.setType("video/*");
            activity.startActivityForResult(Intent.createChooser(intent, "选择视频"), 1001);
        } else {
            //弹窗选择类型
            try {
                // The dialog lets the user pick the media type. Cancelling it, or failing to show
                // it, answers the page with null so it is not left waiting.
                new MediaTypeChooseDialog(activity, new MediaTypeChooseDialog.MediaTypeChooseCallback() {
                    @Override
                    public void onMediaTypeChosen(MediaTypeChooseDialog.MediaType mediaType) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        Intent tempIntent = null;
                        // Only VIDEO opens the video picker; every other type falls to the image
                        // picker.
                        switch (mediaType) {
                            case VIDEO:
                                intent.setType("video/*");
                                tempIntent = Intent.createChooser(intent, "选择视频");
                                break;
                            default:
                                intent.setType("image/*");
                                tempIntent = Intent.createChooser(intent, "选择照片");
                                break;
                        }
                        activity.startActivityForResult(tempIntent, 1001);
                    }

                    @Override
                    public void onCancel() {
                        cancelFileChooser();
                    }
                }).show();
            } catch (Exception e) {
                cancelFileChooser();
                L.d("WebkitWebChromeClient", "choosePicture failed, error message = " + e.getMessage());
            }
        }
    }

    /**
     * Returns null when the activity is gone, no app resolves the capture intent, or the temp file
     * cannot be created; the caller then cancels the chooser.
     */
    private Intent createCameraIntent() {
        Activity activity = (Activity) activityRef.get();
        if (activity == null) {
            return null;
        }

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(activity.getPackageManager()) == null)
            return null;

        // Create the File where the photo should go
        File imageFile;
        try {
            imageFile = createImageFile(activity);
        } catch (IOException ex) {
            imageFile = null;
        }

        if (imageFile == null)
            return null;

        //拍照后将数据写入imageFile
        cameraImageUri = FileUtils.file2Uri(activity, imageFile);
        // The camera writes the full picture to this URI instead of returning it in the result,
        // which is why handleActivityResult answers with the stored cameraImageUri.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        return cameraIntent;
    }

    /**
     * Does nothing when no callback is pending. For code 1002 the passed array is replaced by the
     * camera URI, or the chooser is cancelled if there is none.
     */
    @Override
    public void handleActivityResult(int resultCode, Uri[] result) {
        try {
            if (filePathCallback == null && uploadMessage == null) {
                return;
            }
            if (1002 == resultCode) {
                if (cameraImageUri == null) {
                    cancelFileChooser();
                    return;
                }
                result = new Uri[]{cameraImageUri};
            }
            // The array callback from onShowFileChooser gets the whole array, null included. It is
            // then cleared so a later result or cancel cannot answer it again.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
                return;
            }
            // The single-URI callback receives only the first element, and only when there is one;
            // it is cleared either way.
            if (result != null && result.length > 0) {
                filePathCallback.onReceiveValue(result[0]);
            }
            filePathCallback = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers each pending callback with null, meaning the page gets no file, and forgets the
     * camera URI. With nothing pending, only the URI is reset.
     */
    @Override
    public void cancelFileChooser() {
        cameraImageUri = null;
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
    }

    /**
     * Same hand-off as handleActivityResult but without the camera case. For example, results [a,
     * b] go whole to the array callback, or only a goes to the single callback.
     */
    @Override
    public void onReceiveFileValue(Uri[] results) {
        try {
            if (filePathCallback == null && uploadMessage == null) {
                return;
            }
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(results);
                uploadMessage = null;
                return;
            }
            if (results != null && results.length > 0) {
                filePathCallback.onReceiveValue(results[0]);
            }
            filePathCallback = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getProgress() {
        return this.progress;
    }

    @Override
    public void onHideCustomView() {
        // Without a proxy nothing is hidden, but the stored callback is still dropped.
        WebChromeClientProxy webChromeClientProxy = container.getWebChromeClientProxy();
        if (webChromeClientProxy != null) {
            webChromeClientProxy.onHideCustomView();
        }
        customViewCallback = null;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        this.progress = newProgress;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Empty or whitespace-only titles are ignored, so the container keeps its previous title;
        // "  Home " becomes "Home".
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(title.trim())) {
            return;
        }
        container.setTitle(title.trim());
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Stored before forwarding so customViewCallbackProxy can relay a later hide. Without a
        // proxy the view is not shown, but the callback stays until onHideCustomView.
        customViewCallback = callback;
        WebChromeClientProxy webChromeClientProxy = container.getWebChromeClientProxy();
        if (webChromeClientProxy != null) {
            webChromeClientProxy.onShowCustomView(view, customViewCallbackProxy);
        }
    }

    /**
     * Always returns true, so this client owns the callback, and each failure path answers it
     * through cancelFileChooser.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, final ValueCallback filePathCallback, final FileChooserParams fileChooserParams) { //5.0+
        this.uploadMessage = filePathCallback;
        final Activity activity = (Activity) activityRef.get();
        if (activity == null) {
            cancelFileChooser();
            return true;
        }
        // Requests with capture enabled go only to the camera; all others take the storage
        // permission and picker path.
        if (fileChooserParams != null && fileChooserParams.isCaptureEnabled()) {
            IBrowserTransform transform = BrowserConfig.getInstance().getiBrowserTransform();
            if (transform == null) {
                cancelFileChooser();
                return true;
            }
            transform.requestPermissions(new String[]{Manifest.permission.CAMERA}, new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    try {
                        Intent intent = createCameraIntent();
                        if (intent != null) {
                            // Code 1002 tells handleActivityResult to answer with cameraImageUri
                            // instead of the passed URIs.
                            activity.startActivityForResult(intent, 1002);
                        } else {
                            cancelFileChooser();
                        }
                    } catch (Exception e) {
                        cancelFileChooser();
                        L.d("WebkitWebChromeClient", "open camera error, msg: " + e.getMessage());
                    }
                }

                @Override
                public void onDenied() {
                    cancelFileChooser();
                    ToastUtil.showToast(activity,R.string.browser_ui_need_camera_permission);
                }
            });
        } else {
            requestStoragePermission(activity, fileChooserParams);
        }
        return true;
    }
}
