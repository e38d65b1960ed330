/*
 * Carries out the game's device requests against an Android activity: toasts, container size,
 * background image, keep-screen-on, host info and, through subclasses, cloud info. onMethodCall
 * maps each name to a message code. sendMsgByWhatArgs posts the params and callback as a
 * MethodObject to DeviceHandle, whose handleMessage does the work and answers later on the
 * Handler's looper thread. Background images download on a worker thread and come back as a
 * SET_IMAGE message. Subclasses add names by overriding onMethodCall and reusing sendMsgByWhatArgs
 * and the send field.
 */
package com.ralbetec.android.game.adapter.device;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.adapter.MethodObject;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.Map;

import com.ralbetec.jalnoren.game.InvokeResult;
import com.ralbetec.jalnoren.game.MethodCallHandler;
import com.ralbetec.jalnoren.game.MethodCallHandler2;

import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.DeviceUtils;
import com.ralbetec.jalnoren.network.util.DeviceHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;



public class DeviceService implements MethodCallHandler, MethodCallHandler2 {
    /**
     * Weak so the service does not keep the activity alive; UI steps such as setKeepScreenOn skip
     * their work when it is null.
     */
    private WeakReference<Activity> mActivity;

    /**
     * Message codes carried in Message.what to DeviceHandle; GET_CLOUDINFO_INFO is protected
     * because only subclasses route requests to it.
     */
    private static final int GET_CONTAINER_INFO = 501;
    private static final int SHOW_TOAST = 502;
    private static final int SET_BACKGROUND_IMAGE = 503;
    private static final int SET_KEEP_SCREEN_ON = 504;
    private static final int SET_IMAGE = 505;
    private static final int GET_HOST_INFO = 506;
    protected static final int GET_CLOUDINFO_INFO = 507;

    /**
     * Duration names a ToastBean may carry; CUSTOM is also what showToast switches on when the
     * duration is null.
     */
    private static final String LONG = "long";
    private static final String SHORT = "short";
    private static final String CUSTOM = "custom";
    /**
     * Durations passed to ToastUtil.showToast for short and long toasts, and the two reference
     * points a custom duration is compared against.
     */
    private static final int SHOW_TIME = 2000;
    private static final int Long_TIME = 3500;


    private DeviceHandle mHandle;
    private int webWidth;
    private int webHeight;

    /**
     * HTML escaping is off; this instance is used only to parse ToastBean params.
     */
    private Gson mGson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Host-side collaborator supplying version and cloud info; subclasses test it for richer
     * interfaces, and onDestroy nulls it.
     */
    protected IDeviceServiceSend send;

    public DeviceService(Activity activity, IDeviceServiceSend send, int width, int height) {
        // The no-argument Handler constructor binds to the calling thread's looper, so the service
        // must be built on a thread that has one, and every handled request then runs there.
        mHandle = new DeviceHandle(this);
        mActivity = new WeakReference<>(activity);
        this.send = send;
        webWidth = width;
        webHeight = height;
    }


    /**
     * Normalises a parsed toast. When durationCustom is 0, it is derived from the name: "long"
     * gives 1, while "short", null or anything else gives 0, and a null name is set to "short". A
     * nonzero durationCustom leaves the bean untouched, even when the name is null.
     */
    private ToastBean convertToastBean(ToastBean toastBean) {
        if (toastBean.getDuration() == null && toastBean.getDurationCustom() == 0) {
            toastBean.setDuration(SHORT);
            toastBean.setDurationCustom(0);
        } else if (toastBean.getDurationCustom() == 0) {
            if (toastBean.getDuration().equals(SHORT)) {
                toastBean.setDurationCustom(0);
            } else if (toastBean.getDuration().equals(LONG)) {
                toastBean.setDurationCustom(1);
            } else {
                toastBean.setDurationCustom(0);
            }
        }
        return toastBean;
    }

    /**
     * Downloads on a new thread per call so the handler thread does not block; a stream that does
     * not decode to a Drawable, or an IOException, leaves the background as it was.
     */
    private void getImage(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                try {
                    in = (InputStream) new URL(url).getContent();
                    Drawable d = Drawable.createFromStream(in, "src");
                    if (d != null) {
                        // The view is changed on the handler's thread, not this worker thread, by
                        // posting the Drawable as a SET_IMAGE message.
                        Message msg = mHandle.obtainMessage();
                        msg.what = SET_IMAGE;
                        msg.obj = d;
                        mHandle.sendMessage(msg);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }


    /**
     * Runs each posted request on the looper thread; the weak reference lets it drop messages once
     * the service is gone.
     */
    private class DeviceHandle extends Handler {
        private WeakReference<DeviceService> mHandle;

        public DeviceHandle(DeviceService service) {
            mHandle = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DeviceService service = mHandle.get();
            if (service == null) {
                return;
            }
            // Handled first and returned from because its obj is a Drawable, not the MethodObject
            // the other codes carry.
            if (msg.what == SET_IMAGE) {
                Drawable d = (Drawable) msg.obj;
                Activity activity = mActivity.get();
                if (activity == null) {
                    return;
                }
                ViewGroup viewGroup = activity.findViewById(android.R.id.content);
                View contentView = viewGroup.getChildAt(0);
                if (contentView != null) {
                    contentView.setBackground(d);
                }
                return;
            }
            MethodObject methodObject = (MethodObject) msg.obj;
            InvokeResult resultCallback = methodObject.getInvokeResult();

            switch (msg.what) {
                case GET_CONTAINER_INFO:
                    resultCallback.success(DeviceInfoUtil.getDefault().getContainerInfo(mActivity.get(), webWidth, webHeight));
                    break;
                case SHOW_TOAST:
                    ToastBean toastBean = mGson.fromJson(methodObject.getParams(), ToastBean.class);
                    // Normalised before display so showToast sees a duration name. An unrecognised
                    // name such as "medium" matches no case there, so no toast appears, yet the
                    // caller still gets success.
                    toastBean = convertToastBean(toastBean);
                    showToast(toastBean);
                    resultCallback.success(null);
                    break;
                case SET_BACKGROUND_IMAGE:
                    Map<String, String> params = GsonUtils.fromJson(methodObject.getParams(), new TypeToken<Map<String, String>>() {
                    }.getType());
                    String url = "";
                    // Params like {"url": "..."} select the image; missing params or a missing key
                    // leave url empty, which resets the background to white.
                    if (params != null && params.get("url") != null) {
                        url = params.get("url");
                    }
                    setBackgroundImage(url);
                    resultCallback.success(null);
                    break;
                case SET_KEEP_SCREEN_ON:
                    Map<String, Boolean> enabledMap = GsonUtils.fromJson(methodObject.getParams(), new TypeToken<Map<String, Boolean>>() {
                    }.getType());
                    // Only a literal true turns the flag on: {"enabled": true} keeps the screen
                    // on, while false or a missing key or params clear it.
                    boolean enabled = enabledMap != null && Boolean.TRUE.equals(enabledMap.get("enabled"));
                    setKeepScreenOn(enabled);
                    resultCallback.success(null);

                    break;
                case GET_HOST_INFO:
                    // Gathers version code and name, package name, channel code, update support,
                    // application label, device id and model, then replies with them as JSON.
                    HostInfo hostInfo = new HostInfo(AppUtils.getAppVersionCode(), AppUtils.getAppVersionName(), AppUtils.getAppPackageName()
                            , ProjectHelper.getChannelCode(), BBGame.getInstance().isAppSupportUpdate(),
                            String.valueOf(AppContextHolder.getContext().getApplicationInfo().loadLabel(AppContextHolder.getContext().getPackageManager())),
                            DeviceHelper.getDeviceId(AppContextHolder.getContext()), DeviceUtils.getModel());
                    resultCallback.success(GsonUtils.toJson(hostInfo));
                    break;
                case GET_CLOUDINFO_INFO:
                    resultCallback.success(send != null ? send.getCloudsInfo() : null);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * FLAG_KEEP_SCREEN_ON is a window flag, so it applies only to this activity's window; a
     * released activity makes this a no-op.
     */
    private void setKeepScreenOn(boolean enabled) {
        Activity activity = mActivity.get();
        if (activity != null) {
            Window window = activity.getWindow();
            if (enabled) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    private void setBackgroundImage(String url) {
        Activity activity = mActivity.get();
        if (activity != null) {
            // An empty url clears the image by painting the first content child white instead of
            // downloading.
            if (url.equals("")) {
                ViewGroup viewGroup = activity.findViewById(android.R.id.content);
                View contentView = viewGroup.getChildAt(0);
                if (contentView != null) {
                    contentView.setBackgroundColor(Color.WHITE);
                }
            } else {
                if (mHandle != null) {
                    getImage(url);
                }
            }
        }
    }

    /**
     * Lets subclasses queue their own codes; the callback is answered when DeviceHandle processes
     * the message, not before this method returns.
     */
    protected void sendMsgByWhatArgs(int what, String params, InvokeResult resultCallback) {
        if (mHandle != null) {
            Message msg = mHandle.obtainMessage();
            msg.what = what;
            MethodObject methodObject = new MethodObject()
                    .setParams(params)
                    .setInvokeResult(resultCallback);
            msg.obj = methodObject;
            mHandle.sendMessage(msg);
        }
    }

    @Override
    public void onDestroy() {
        if (mHandle != null) {
            // Dropping queued messages means requests still waiting never get a reply. A download
            // already running can still post SET_IMAGE, which then finds the activity cleared and
            // returns.
            mHandle.removeCallbacksAndMessages(null);
        }
        if (mActivity != null) {
            mActivity.clear();
        }
        send = null;
    }

    private void showToast(ToastBean toastBean) {
        if (toastBean == null) {
            return;
        }
        // A null duration is treated as CUSTOM; after convertToastBean that happens only when
        // durationCustom is nonzero.
        switch (toastBean.getDuration() == null ? CUSTOM : toastBean.getDuration()) {
            case LONG:
                ToastUtil.showToast(AppContextHolder.getContext()
                        , toastBean.getContent()
                        , Long_TIME);
                break;
            case SHORT:
                ToastUtil.showToast(AppContextHolder.getContext()
                        , toastBean.getContent()
                        , SHOW_TIME);
                break;
            case CUSTOM:
                // Picks whichever reference duration is nearer. 3000 is 1000 from 2000 but 500
                // from 3500, so it gives a long toast; a tie such as 2750 falls to short.
                if (Math.abs(toastBean.getDurationCustom() - SHOW_TIME)
                        > Math.abs(toastBean.getDurationCustom() - Long_TIME)) {
                    ToastUtil.showLongToast(AppContextHolder.getContext(), toastBean.getContent());
                } else {
                    ToastUtil.showShortToast(AppContextHolder.getContext(), toastBean.getContent());
                }
                break;
        }
    }

    @Override
    public int getVersion() {
        // Reports the send object's version, or 1 once send has been cleared.
        return  send != null ? send.getVersion() : 1 ;
    }

    //---------------------- 当前处理逻辑 ----------------------

    @Override
    public void onMethodCall(String methodName, String args, InvokeResult resultCallback) {
        switch (methodName) {
            case "showToast":
                sendMsgByWhatArgs(SHOW_TOAST, args, resultCallback);
                break;
            case "getContainerInfo":
                sendMsgByWhatArgs(GET_CONTAINER_INFO, args, resultCallback);
                break;
            case "setBackgroundImage":
                sendMsgByWhatArgs(SET_BACKGROUND_IMAGE, args, resultCallback);
                break;
            case "setKeepScreenOn":
                sendMsgByWhatArgs(SET_KEEP_SCREEN_ON, args, resultCallback);
                break;
            case "getHostInfo":
                sendMsgByWhatArgs(GET_HOST_INFO, args, resultCallback);
                break;
            default:
                // Names are matched case-sensitively; any unlisted one, including "getCloudsInfo"
                // at this level, is answered with notImplemented at once.
                resultCallback.notImplemented();
        }
    }

}
