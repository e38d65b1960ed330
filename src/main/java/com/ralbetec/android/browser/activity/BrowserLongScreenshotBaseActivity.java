/*
 * Shows a saved long screenshot with a horizontal row of share targets below it. onCreate first
 * builds the views and the adapter in initView, then initData reads the file path and the weibo
 * flag from the intent, fills the adapter's targets, checks the file, and decodes the image on a
 * worker thread before posting it to the image view. Tapping a target passes its key and the file
 * path to the route's deeplink interface and closes the screen. The cancel button closes the
 * screen too.
 */
package com.ralbetec.android.browser.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.browser.R;
import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.protocollibrary.IDeeplinkProtocolInterface;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.ToastUtil;
import com.ralbetec.android.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Keep
public class BrowserLongScreenshotBaseActivity extends AppCompatActivity {

    private ImageView longScreenshotImgview;

    /**
     * Set in initData from the "long_screenshot_file_path" extra and passed unchanged to the share
     * operation.
     */
    private String longScreenshotPath;

    private RecyclerView recyclerView;

    /**
     * Must be read from the intent before loadShareOptions runs; when true, "weibo" is left out
     * even if its app is installed.
     */
    private boolean isHideWeiboShare = false;

    private TextView cancelBtn;

    /**
     * Created in initView, so initView has to run before initData calls loadShareOptions on it.
     */
    private ScreenshotSharedAdapter adapter ;

    /**
     * @param target 分享目标：weixin-微信好友、wxmoments-微信朋友圈、qq-QQ好友、qqzone-QQ空间、weibo-微博、album-保存到相册
     */
    private void doMenuOperate(String target) {
        // The route's deeplink interface does the actual sharing or saving; when it is null
        // nothing is shared, but the screen still closes below.
        IDeeplinkProtocolInterface deeplinkProtocolInterface = BBRoute.getDeeplinkProtocolInterface();
        if (deeplinkProtocolInterface != null) {
            deeplinkProtocolInterface.longScreenshotOperate(target, longScreenshotPath);
        }

        // Both branches call finish, so every tap on a target closes the screen whatever the
        // target is.
        if ("album".equals(target)) {
            finish();
        } else {
            finish();
        }
    }


    private void initData() {
        Intent intent = getIntent();
        // Without an intent there is no path to show, so the screen closes at once.
        if (intent == null) {
            finish();
            return;
        }

        this.longScreenshotPath = intent.getStringExtra("long_screenshot_file_path");
        // TextUtils.isEmpty also covers null, so a missing or empty extra closes the screen.
        if (longScreenshotPath == null || TextUtils.isEmpty(longScreenshotPath)) {
            finish();
            return;
        }

        isHideWeiboShare = intent.getBooleanExtra("long_screenshot_is_hide_weibo_share", false);

        // Runs after isHideWeiboShare is set because loadShareOptions reads it; it runs inside
        // onCreate before the first layout, so the list shows without a change notification.
        adapter.loadShareOptions();

        final File file = new File(longScreenshotPath);
        // Files under 1000 bytes count as failed captures, the same threshold
        // BrowserMenuItemAdapter.saveLongScreenshot uses when writing the file.
        if (!file.exists() || file.length() < 1000) {
            finish();
            return;
        }

        // 开启异步线程加载图片
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Example: a 1,258,291 byte file gives multiple = 1258291 / 524288 ≈ 2.4, and
                    // ceil makes 3; the decoder rounds a sample size that is not a power of two
                    // down, so each side is halved. Files of 512 KB or less decode at full size.
                    if (file.length() > 512 * 1024) {
                        // 图片超过512K处理避免OOM
                        float multiple = file.length() / (512f * 1024);
                        options.inJustDecodeBounds = false;
                        options.inSampleSize = (int) Math.ceil(multiple);
                    }

                    Bitmap bm = BitmapFactory.decodeFile(file.getPath(), options);
                    // The drawable is built on the worker thread; only the view calls are posted
                    // to the UI thread, because views may only be touched there.
                    final BitmapDrawable drawable = new BitmapDrawable(getResources(), bm);
                    Utils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Set as the background rather than the image source, so the bitmap is
                            // stretched to the view's bounds.
                            longScreenshotImgview.setBackground(drawable);
                            longScreenshotImgview.requestLayout();
                        }
                    });
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    Utils.runOnUiThread(new Runnable() {//手机存储过低 网页长截图失败
                        @Override
                        public void run() {
                            ToastUtil.showShortToast(BBModuleManager.getContext(), "手机存储过低，网页长截图失败！");
                        }
                    });
                    finish();
                }
            }
        }).start();
    }

    private void initView() {
        this.longScreenshotImgview = findViewById(R.id.long_screenshot_imgview);
        this.recyclerView = findViewById(R.id.screenshot_share_recyclerview);
        this.cancelBtn = findViewById(R.id.screenshot_share_cancel);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal, so the targets sit in one row that scrolls sideways.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ScreenshotSharedAdapter();
        recyclerView.setAdapter(adapter);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView looks up its views.
        setContentView(R.layout.browser_long_screenshot_activity_layout);

        // 状态栏透明
        Window window = getWindow();
        // FLAG_TRANSLUCENT_STATUS lets the content draw under a see-through status bar.
        window.addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // initView creates the adapter that initData fills, so this order is required.
        initView();
        initData();
    }

    /**
     * Each row is a target key string; loadShareOptions appends to the list and nothing clears it,
     * so every call adds another full set of keys.
     */
    class ScreenshotSharedAdapter extends RecyclerView.Adapter{
        private List shareTargets = new ArrayList();
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MenuItemHolder(LayoutInflater.from(BrowserLongScreenshotBaseActivity.this).inflate(R.layout.browser_menu_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Zero marks a key that has no icon, and such a row is left unbound below.
            int iconResourceId = 0; // 默认值或错误时的图标
            String text = "";

            final String target = (String) shareTargets.get(position);

            switch (target){
                case "weibo":
                    iconResourceId = R.mipmap.browser_weibo_icon;
                    text = "微博";
                    break;
                case "weixin":
                    iconResourceId = R.mipmap.browser_wechat_icon;
                    text = "微信";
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
                case "album":
                    iconResourceId = R.mipmap.browser_album_icon;
                    text ="保存到相册";
                    break;
                default:
                    break;
            }

            // An unknown key returns before any view is set or any click listener is attached.
            if (iconResourceId == 0) {
                //应该不会到这一步
                return;
            }

            MenuItemHolder mholder = (MenuItemHolder) holder;
            mholder.icon.setBackgroundResource(iconResourceId);
            mholder.text.setText(text);
            // The listener captures this row's key, so each tap reports the target the row was
            // bound with.
            mholder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doMenuOperate(target);
                }
            });
        }

        @Override
        public int getItemCount() {
            return shareTargets.size();
        }

        /**
         * Keys are added in a fixed order: weixin and wxmoments share one install check, then qq,
         * then qqzone, then weibo unless it is hidden, and album always comes last. Example: with
         * only the qq package installed the list is qq, qqzone, album.
         */
        public void loadShareOptions(){
            boolean isAppInstalled = AppUtils.isAppInstalled("com.tencent.mm");
            if (isAppInstalled) {
                shareTargets.add("weixin");
                shareTargets.add("wxmoments");
            }
            boolean isQQAppInstalled = AppUtils.isAppInstalled("com.tencent.mobileqq");
            if (isQQAppInstalled) {
                shareTargets.add("qq");
            }

            // Reuses the qq check, so qqzone appears when either that package or the second
            // package is installed.
            if(isQQAppInstalled || AppUtils.isAppInstalled("com.qzone")) {
                shareTargets.add("qqzone");
            }

            boolean isweibo = AppUtils.isAppInstalled("com.sina.weibo");
            if(isweibo && !isHideWeiboShare){
                shareTargets.add("weibo");
            }
            shareTargets.add("album");
        }

        class MenuItemHolder extends RecyclerView.ViewHolder {

            private View rootView;
            public ImageView icon;

            public TextView text;

            public MenuItemHolder(@NonNull View itemView) {
                super(itemView);
                this.rootView = itemView;
                this.icon = itemView.findViewById(R.id.browser_menu_item_icon);
                this.text = itemView.findViewById(R.id.browser_menu_item_text);
            }
        }
    }
}
