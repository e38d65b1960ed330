/*
 * Backs the page's more-menu. It binds BrowserMenuItemBean rows to an icon and a label and
 * dispatches each click by actionType: reload, share through the deeplink interface, copy the
 * link, open it in an outside browser, show the font-size panel, or take a long screenshot. A
 * screenshot click shows a progress dialog and starts a worker thread. On that thread
 * takeScreenshot either uses the web view's own bitmap or draws the view onto a canvas on the UI
 * thread. saveLongScreenshot then writes tmp.jpg, dismisses the dialog and opens the portrait or
 * landscape screenshot screen. The progressDialog field links the click to whichever step ends the
 * capture, and every click ends by hiding the menu.
 */
package com.ralbetec.android.browser.business;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.browser.R;
import com.ralbetec.android.browser.activity.BrowserLongScreenshotActivity;
import com.ralbetec.android.browser.activity.BrowserLongScreenshotLandscapeActivity;
import com.ralbetec.android.browser.core.IWebView;
import com.ralbetec.android.browser.interactive.BrowserProgressDialog;
import com.ralbetec.android.browser.pojo.BrowserMenuItemBean;
import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.ImageUtils;
import com.ralbetec.android.util.RomUtils;
import com.ralbetec.android.util.SDCardUtils;
import com.ralbetec.android.util.ToastUtil;
import com.ralbetec.android.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BrowserMenuItemAdapter extends RecyclerView.Adapter {

    private WebViewFragment webViewFragment;

    /**
     * Holds BrowserMenuItemBean objects; setItems replaces it wholesale.
     */
    private List items = new ArrayList();

    private Context context;

    /**
     * Created on each screenshot click and dismissed by whichever capture step ends that attempt;
     * a second click replaces the reference.
     */
    private Dialog progressDialog;

    public BrowserMenuItemAdapter(WebViewFragment browserWebViewFragment) {
        // The fragment's activity as it is at construction time; it is used for inflating rows and
        // reaching the clipboard service.
        this.context = browserWebViewFragment.getActivity();
        this.webViewFragment = browserWebViewFragment;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuItemHolder(LayoutInflater.from(context).inflate(R.layout.browser_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int iconResourceId = 0; // 默认值或错误时的图标
        String text = "";

        // Rows must be BrowserMenuItemBean, or this cast throws.
        final BrowserMenuItemBean item = (BrowserMenuItemBean) items.get(position);

        switch (item.actionType) {
            case "weibo":
                iconResourceId = R.mipmap.browser_weibo_icon;
                text = "微博";
                break;
            case "weixin":
                iconResourceId = R.mipmap.browser_wechat_icon;
                text = "微信";
                break;
            case "wxmini":
                iconResourceId = R.mipmap.browser_applet_icon;
                text = "分享小程序";
                break;
            case "wxmoments":
                iconResourceId = R.mipmap.browser_wechat_moments_icon;
                text = "朋友圈";
                break;
            case "qq":
                iconResourceId = R.mipmap.browser_qq_icon;
                text = "分享到手机QQ";
                break;
            case "qqzone":
                iconResourceId = R.mipmap.browser_qqzone_icon;
                text = "分享到QQ空间";
                break;
            case "refresh":
                // 刷新
                iconResourceId = R.mipmap.browser_refresh_icon;
                text = "刷新";
                break;
            case "changesize":
                // 调整字体
                iconResourceId = R.mipmap.browser_change_size_icon;
                text = "调整字体";
                break;
            case "copylink":
                // 复制链接
                iconResourceId = R.mipmap.browser_copy_link_icon;
                text = "复制链接";
                break;
            case "openlink":
                iconResourceId = R.mipmap.browser_browser_icon;
                text = "用浏览器打开";
                break;
            case "screenshot":
                iconResourceId = R.mipmap.browser_screenshot_icon;
                text = "截图";
                break;
            default:
                break;
        }

        // An unknown actionType returns before any view is set or any click listener is attached.
        if (iconResourceId == 0) {
            //应该不会到这一步
            return;
        }

        MenuItemHolder mholder = (MenuItemHolder) holder;
        mholder.icon.setBackgroundResource(iconResourceId);
        mholder.text.setText(text);
        // The listener captures this row's bean, so a click acts on the item it was bound with.
        mholder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuItemClick(item);
            }
        });


    }

    /**
     * 页面菜单项点击操作
     */
    public void onMenuItemClick(BrowserMenuItemBean browserMenuItemBean) {

        switch (browserMenuItemBean.actionType) {
            case "refresh":
                // 刷新
                webViewFragment.getWebView().getLoader().reload();
                break;
            case "screenshot":
                // 长截图：先展示弹框，再在异步线程中截图
                progressDialog = BrowserProgressDialog.create(webViewFragment.getActivity(), "正在生成截图，请稍后!");
                progressDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The worker waits 200 ms before capturing; an interrupted sleep is
                            // only logged, and the capture still runs.
                            Thread.sleep(200); // 延迟 200 毫秒
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        takeScreenshot();
                    }
                }).start();

                break;
            case "weixin":
            case "wxmini":
            case "wxmoments":
            case "qq":
            case "qqzone":
                // For these keys an empty appletPath becomes "/", and the case then falls through
                // into the weibo branch; weibo itself keeps its appletPath as it is.
                if (TextUtils.isEmpty(browserMenuItemBean.appletPath)) {
                    browserMenuItemBean.appletPath = "/";
                }
                // 继续执行分享
            case "weibo":
                //调用分享

                if (BBRoute.getDeeplinkProtocolInterface() != null) {
                    // Passes the bean's fields in fixed order, ending with true; with no deeplink
                    // interface nothing is shared, but the menu still hides.
                    BBRoute.getDeeplinkProtocolInterface().onShare(browserMenuItemBean.actionType, browserMenuItemBean.imgUrl,
                            browserMenuItemBean.link, browserMenuItemBean.title, browserMenuItemBean.desc,
                            browserMenuItemBean.appletUsername, browserMenuItemBean.appletPath, true);
                }


                break;

            case "copylink":
                // 复制链接
                try {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The link is copied with a null label; any failure here is only logged.
                    ClipData clip = ClipData.newPlainText(null, browserMenuItemBean.link);
                    clipboard.setPrimaryClip(clip);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtil.showShortToast(BBModuleManager.getContext(), "链接已复制到剪贴板!");

                break;
            case "openlink":
                // 用浏览器打开
                try {
                    Uri uri = Uri.parse(browserMenuItemBean.link);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK lets the start go through even when the context used is not an
                    // activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityUtils.startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case "changesize": {
                webViewFragment.showFontSizeLayout();
            }
            break;
        }

        // Runs after every action, including unknown ones; for a screenshot it runs while the
        // worker thread is still capturing.
        webViewFragment.hideMoreMenu();
    }

    /**
     * The list is kept by reference, not copied, and every row is rebound.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 截图生成
     */
    private void takeScreenshot() {

        // Read once on the worker thread and carried through every capture path to the screenshot
        // screen.
        final boolean isHideWeiboShareDialog = webViewFragment.getStyleManager().getStyle().isHideWeiboShare();
        // From SDK 29 on, the view is always drawn onto a canvas.
        if (Build.VERSION.SDK_INT >= 29) {
            // Android 10 及以上直接采用自主绘制方式
            captureScreenshot(isHideWeiboShareDialog);
        } else {
            RomUtils.isXiaomi();
            try {
                IWebView x5WebView = webViewFragment.getWebView();
                // The web view's own bitmap is tried only when it can go forward; otherwise the
                // canvas route is used.
                if (x5WebView.canGoForward()) {
                    // 方案一：直接获取bitmap
                    Bitmap bitmap = x5WebView.captureBitmap();
                    if (bitmap == null) {
                        // 采用方案二
                        captureScreenshot(isHideWeiboShareDialog);
                        return;
                    }

                    // 每隔5像素取样检查bitmap里是否有内容，如为白板则放弃
                    boolean isBitmapContent = false;
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    for (int i = 0; i < width; i += 5) {
                        for (int j = 0; j < height; j += 5) {
                            int pixel = bitmap.getPixel(i, j);
                            if (-1 != pixel) {
                                isBitmapContent = true;
                                break;
                            }
                        }
                        if (isBitmapContent) {
                            break;
                        }
                    }

                    if (isBitmapContent) {
                        // The web view content's context is used both for the cache path and to
                        // start the screenshot screen.
                        saveLongScreenshot(isHideWeiboShareDialog, x5WebView.getContent().getContext(), bitmap);
                    } else {
                        captureScreenshot(isHideWeiboShareDialog);
                    }

                } else {
                    captureScreenshot(isHideWeiboShareDialog);
                }

            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                // 出现内存不足抛出提示
                ToastUtil.showShortToast(BBModuleManager.getContext(), "手机存储过低，网页长截图失败！");
                Utils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // 其他采用方式处理:方案二
                captureScreenshot(isHideWeiboShareDialog);
            }
        }
    }

    private void saveLongScreenshot(final boolean isHideWeiboShareDialog, final Context context, Bitmap bitmap) {
        // The path is fixed, so each screenshot overwrites the one before; the screenshot screen
        // reads it through the intent extra.
        final String filePath = SDCardUtils.getBaseCachePath(context) + "/longscreen/tmp.jpg";

        final File file = new File(filePath);
        // 每次生成截图前删除已生成文件
        file.delete();
        // 生成tmp.jpg
        ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG);
        // 1000 bytes is the same minimum that BrowserLongScreenshotBaseActivity.initData checks
        // before it shows the file.
        if (!file.exists() || file.length() < 1000) {
            // 截图文件不存在或过小视为失败
            ToastUtil.showShortToast(BBModuleManager.getContext(), "网页截图失败！");
            Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            });
            return;
        }

        // The dialog is dismissed on the UI thread, whichever thread saved the file.
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        });

        final Intent intent = new Intent();
        // The style's landscape flag chooses which screenshot screen opens.
        if (webViewFragment.getStyleManager().getStyle().isLandscape()) {
            intent.setClass(context, BrowserLongScreenshotLandscapeActivity.class);
        } else {
            intent.setClass(context, BrowserLongScreenshotActivity.class);
        }
        // These extra keys must match the ones read in BrowserLongScreenshotBaseActivity.initData.
        intent.putExtra("long_screenshot_file_path", filePath);
        intent.putExtra("long_screenshot_is_hide_weibo_share", isHideWeiboShareDialog);
        context.startActivity(intent);
    }

    /**
     * 截图全屏
     *
     * @brief 执行截图操作
     * 将Web页面绘制到白底bitmap上，并保存到存储设备中
     */
    private void captureScreenshot(final boolean isHideWeiboShareDialog) {
        // 采用自主绘制的方式,避免出现白板现象
        Utils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    IWebView x5WebView = webViewFragment.getWebView();
                    // Sized to the web view's current width and height. RGB_565 uses 2 bytes per
                    // pixel, so 1080×1920 takes 4,147,200 bytes, against 8,294,400 with ARGB_8888.
                    Bitmap rawBitmap = Bitmap.createBitmap(x5WebView.getWidth(), x5WebView.getHeight(), Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(rawBitmap);
                    // RGB_565 has no alpha and starts as black, so the white fill makes any area
                    // the view leaves undrawn come out white.
                    canvas.drawColor(Color.WHITE);
                    x5WebView.draw(canvas);
                    // In this path saveLongScreenshot, including the JPEG write, runs on the UI
                    // thread.
                    saveLongScreenshot(isHideWeiboShareDialog, x5WebView.getContent().getContext(), rawBitmap);
                } catch (Exception e) {
                    // Already on the UI thread, so the dialog is dismissed directly here.
                    e.printStackTrace();
                    ToastUtil.showShortToast(BBModuleManager.getContext(), "网页截图失败！");
                    progressDialog.dismiss();
                }
            }
        });
    }

    class MenuItemHolder extends RecyclerView.ViewHolder {

        private View rootView;
        public ImageView icon;

        public TextView text;

        public MenuItemHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.icon = itemView.findViewById(R.id.browser_menu_item_icon);
            this.text = itemView.findViewById(R.id.browser_menu_item_text);
        }
    }
}
