/*
 * Manages a downloadable skin package under the app's files directory, through one shared
 * singleton. prepareSkin takes the custom config set by setSkinConfig, or else the global one.
 * From the package URL and version it builds a zip name, then asks checkSkinFiles whether the
 * unpacked images are usable. If they are not, it downloads, renames and unzips the package in the
 * background. skinEnabled, fileList and skinName are shared state. The load methods (Glide into an
 * ImageView, or a decoded Drawable) read from the onlineImg directory only once prepareSkin has
 * enabled the skin, and otherwise fall back to a default resource.
 */
package com.ralbetec.android.business1.changeskin;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.business1.changeskin.download.CourseDownloadManager;
import com.ralbetec.android.business1.changeskin.download.DownloadCallback;
import com.ralbetec.android.business1.changeskin.download.DownloadInfo;
import com.ralbetec.android.util.FileIOUtils;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.ZipUtils;
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider;
import com.ralbetec.jalnoren.core.service.ifs.ISkinConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 换肤包下载管理 SkinDownloadManger
 */
public class SkinDownloadManger {

    /**
     * volatile, so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile SkinDownloadManger instance;
    /**
     * When non-empty, adds a per-skin directory in getSkinFilePath and a suffix on the image
     * directory name.
     */
    private String skinName;
    /**
     * Set true only when prepareSkin finds a usable package already on disk. Through
     * isSkinAvailable it gates loadSkinImage and loadDrawable.
     */
    private boolean skinEnabled;
    private boolean autoUpdate = true;
    /**
     * File names in the image directory. checkSkinFiles fills it from the directory listing or
     * from the saved fileList JSON, and loadSkinImage loads only names listed here.
     */
    private ArrayList fileList;
    /**
     * Set by setSkinConfig; when non-null it takes precedence over the global configuration.
     */
    private ISkinConfig customSkinConfig;

    /**
     * Creates the shared instance lazily. The second null check inside the lock stops two threads
     * from both creating one.
     */
    public static SkinDownloadManger getInstance() {
        if (instance == null) {
            synchronized (SkinDownloadManger.class) {
                if (instance == null) {
                    instance = new SkinDownloadManger();
                }
            }
        }
        return instance;
    }

    /**
     * 优先使用自定义的换肤配置，否则使用全局配置
     * @return
     */
    private ISkinConfig getSkinConfig() {
        if (customSkinConfig != null) {
            return customSkinConfig;
        }
        return GlobalConfigDataProvider.getInstance().getSkinConfig();
    }

    /**
     * Gives "onlineImg" when skinName is empty, otherwise "onlineImg_" plus the name, e.g.
     * "onlineImg_dark" for skinName "dark".
     */
    private String getOnlineImgDir() {
        return TextUtils.isEmpty(skinName) ? "onlineImg" : String.format("%s_%s", "onlineImg", skinName);
    }

    /**
     * Glide 加载方式
     * @param imgUrl
     * @param imageView
     * @param default_image
     */
    public void loadSkinImage(final String imgUrl, final ImageView imageView, final int default_image) {
        // Returns early on an empty URL, a null view or an unavailable skin. The default image is
        // set only in the unavailable-skin case.
        if (TextUtils.isEmpty(imgUrl) || imageView == null || !isSkinAvailable()) {
            if (!isSkinAvailable() && default_image != -1 && imageView != null) {
                imageView.setImageDrawable(BBModuleManager.getContext().getDrawable(default_image));
            }
            return;
        }

        // imgUrl is used as a file name inside the image directory. A name that is not listed, or
        // a null fileList, leads to the default image.
        if (fileList != null && fileList.contains(imgUrl)) {
            String imagePath = getSkinFilePath(getOnlineImgDir() + File.separator + imgUrl);
            // Memory and disk caching are both off, so each load reads the current file from disk.
            Glide.with(BBModuleManager.getContext()).load(new File(imagePath))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            imageView.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            if (default_image != -1) {
                                Drawable drawable = BBModuleManager.getContext().getDrawable(default_image);
                                imageView.setImageDrawable(drawable);
                            }
                        }
                    });
        } else {
            if (default_image != -1) {
                imageView.setImageDrawable(BBModuleManager.getContext().getDrawable(default_image));
            }
        }

    }

    /**
     * Returns true when the package must be downloaded and false when usable files are present. On
     * the false path it also loads fileList.
     */
    public boolean checkSkinFiles(String fullyFileName) {
        File fileUrl = new File(getSkinFilePath(fullyFileName));
        // If no zip exists under this name and version, the whole skin root is deleted before
        // reporting that a download is needed.
        if (!fileUrl.exists()) {
            //换肤 zip 文件不存在，删除旧的换肤目录
            if (new File(getSkinFilePath("")).exists()) {
                FileUtils.delete(new File(getSkinFilePath("")));
            }
            return true;
        } else {
            // The zip exists; the package counts as ready only if the image directory holds at
            // least the configured number of files.
            File onlineImgUrl = new File(getSkinFilePath(getOnlineImgDir()));
            if (onlineImgUrl.exists()) {
                //判断换肤下载的onlineImg下有无文件
                File[] files = onlineImgUrl.listFiles();
                ArrayList nameList = new ArrayList();
                ISkinConfig skinConfig = getSkinConfig();
                // Without a config, the files on disk are treated as ready and no download is
                // requested.
                if (skinConfig == null) {
                    return false;
                }

                int SKIN_FILE_LIST_NUMBER = skinConfig.getFileListNumber();

                // For example, a configured count of 12 with 10 files found requests a fresh
                // download.
                if (files.length < SKIN_FILE_LIST_NUMBER) {
                    //onlineImgUrl文件夹下对应引用的文件数量不足
                    L.info("SkinDownloadManger", "换肤包文件数量不合法");
                    return true;
                }

                // Passing the count check with zero files can happen only when the configured
                // count is zero or less. That case falls through and requests a download.
                if (files.length > 0) {//文件已下载
                    L.info("SkinDownloadManger", "换肤包文件存在");
                    //判断文件中是否存有对应的文件名列表
                    File fileListFile = new File(getSkinFilePath("fileList"));
                    // The name list is saved once as a fileList JSON file in the skin root and
                    // read back on later calls. Files added to the directory afterwards are not
                    // picked up until the skin root is deleted.
                    if (!fileListFile.exists()) {
                        //如果文件不存在，则进行文件的写入
                        for (int i = 0; i < files.length; i++) {
                            nameList.add(files[i].getName());
                        }
                        Gson gson = new Gson();
                        String fileListStr = gson.toJson(nameList);
                        fileList = nameList;
                        FileIOUtils.writeFileFromString(getSkinFilePath("fileList"), fileListStr);
                    } else {
                        String fileListFileContent = FileIOUtils.readFile2String(getSkinFilePath("fileList"));
                        fileList = GsonUtils.fromJson(fileListFileContent, new TypeToken<List<String>>() {}.getType());
                    }
                    return false;
                }
            }
        }
        // Reached when the zip exists but the image directory does not, or in the empty-directory
        // case above.
        return true;
    }

    /**
     * 判断 图片是否是小图
     *
     * @param fileName
     * @param height   基准高度
     * @param width    基准宽度
     * @param rate     系数
     * @return true 如果 是小图 false 大图
     */
    public boolean isSmallImage(String fileName, int height, int width, float rate) {
        // A missing file gives false, so loadDrawable's size check then returns the default image.
        String fileUrl = getSkinFilePath(getOnlineImgDir() + File.separator + fileName);
        if (!new File(fileUrl).exists()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With bounds-only decoding, decodeFile returns null and fills only outWidth and
        // outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        Bitmap decodeFile = BitmapFactory.decodeFile(getSkinFilePath(getOnlineImgDir() + File.separator + fileName), options);
        if(decodeFile == null){
            L.d("DrawableTintUtil", "通过options获取到的bitmap为空 ===");
        }
        int outH = options.outHeight;
        int outW = options.outWidth;
        // Small means both sides are strictly under the scaled base. With width 100, height 50 and
        // rate 1.5, a 140x70 image is small but 150x70 is not. An undecodable file leaves both
        // sides at -1 and so counts as small.
        if (outW < width * rate && outH < height * rate) {
            return true;
        }
        return false;
    }

    /**
     * Builds filesDir/[skinName/]skin/filePath. An empty filePath gives the skin root with a
     * trailing separator, which is the path the delete calls remove.
     */
    public String getSkinFilePath(String filePath) {
        File filesDir = BBModuleManager.getContext().getFilesDir();
        // An empty string here is what onSuccess checks for before renaming.
        if (filesDir == null) {
            return "";
        }
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }
        final String skinPrefix = TextUtils.isEmpty(skinName) ? "" : skinName + File.separator;
        return filesDir + File.separator + skinPrefix + "skin" + File.separator + filePath;
    }

    /**
     * 加载换肤包中的图片，不可用时返回默认图片
     *
     * @param resources     用于按默认图片资源解码，可为空
     * @param fileName      文件名
     * @param default_image 默认原背景
     * @param height        小图判断相关的 高
     * @param width         小图判断相关的 宽
     * @param rate          小图判断相关的
     * @return drawable
     */
    public Drawable loadDrawable(Resources resources, String fileName, int default_image, int height, int width, float rate) {
        // Every fallback follows one rule: a default_image of -1 gives null, any other id gives
        // that resource's drawable.
        if (!isSkinAvailable()) {
            if (default_image != -1)
                return ContextCompat.getDrawable(BBModuleManager.getContext(), default_image);
            else
                return null;
        }

        // Passing -1 for any of height, width or rate skips the size check. Otherwise a large or
        // missing image returns the default.
        if (height != -1 && width != -1 && rate != -1f) {
            if (!isSmallImage(fileName, height, width, rate)) {
                if (default_image != -1)
                    return ContextCompat.getDrawable(BBModuleManager.getContext(), default_image);
                else
                    return null;
            }
        }

        BitmapDrawable bitmapDrawable = null;
        FileInputStream fileInputStream = null;
        InputStream ins = null;
        try {
            fileInputStream = new FileInputStream(
                    new File(getSkinFilePath(getOnlineImgDir() + File.separator + fileName)));
            Bitmap bitmap;
            // The TypedValue filled by openRawResource gives the density that decodeResourceStream
            // scales the skin file from. The stream ins is opened only so it can be closed
            // afterwards.
            if (resources != null && default_image != -1) {
                TypedValue typedValue = new TypedValue();
                ins = resources.openRawResource(default_image, typedValue);
                BitmapFactory.Options options = new BitmapFactory.Options();
                bitmap = BitmapFactory.decodeResourceStream(resources, typedValue, fileInputStream, null, options);
            } else {
                bitmap = BitmapFactory.decodeStream(fileInputStream);
                L.print("SkinDownloadManger->getDrawable>>> : " + bitmap);
            }
            if (bitmap != null)
                bitmapDrawable = new BitmapDrawable(BBModuleManager.getContext().getResources(), bitmap);
        } catch (IOException e) {

        } finally {
            // Each stream is closed in its own try, so an error closing one still lets the other
            // close.
            try {
                if (ins != null)
                    ins.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try {
                if (fileInputStream != null)
                    fileInputStream.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        // A file that could not be opened (the IOException catch is empty) or decoded ends here
        // and gets the default or null.
        if (bitmapDrawable == null) {
            if (default_image != -1)
                return ContextCompat.getDrawable(BBModuleManager.getContext(), default_image);
            else
                return null;
        } else {
            return bitmapDrawable;
        }
    }


    /**
     * 加载换肤包中的图片，不做小图判断
     *
     * @param fileName      文件名
     * @return drawable
     */
    public Drawable getDrawable2(String fileName) {
        // All -1 arguments skip both the size check and the default image. The result is null when
        // the skin is off or the file cannot be decoded.
        return loadDrawable(null, fileName, -1, -1, -1, -1f);
    }

    /**
     * 获取文件扩展名
     * @param file
     * @return
     */
    public String getFileExtension(File file) {
        // Returns the text from the last dot with the dot included, e.g. ".zip" for "pack_3.zip".
        // A missing file gives "". A name with no dot also gives "", because substring(-1) throws
        // and the exception is swallowed.
        String text = "";
        try {
            if (file != null && file.exists()) {
                String name = file.getName();
                text = name.substring(name.lastIndexOf("."));
            }

        } catch (Exception e) {
        }
        return text;
    }
    public String getFileNameWithoutExtension(String strFielPath) {
        String strFileName = null;
        int iPoint; int iSlash;
        iPoint = strFielPath.lastIndexOf("."); // 扩展名标识符
        iSlash = strFielPath.lastIndexOf("/"); // 斜杠标识符
        // A dot must come after the last slash: "a/b/pack.zip" gives "pack". A last segment with
        // no dot gives null, which prepareSkin turns into "null_" plus the version plus ".zip".
        if (iSlash != -1 && iPoint != -1 && iPoint > iSlash){
            strFileName = strFielPath.substring(iSlash + 1, iPoint);
            if (!TextUtils.isEmpty(strFileName)) {
                strFileName = strFileName.trim();
            }
        }
        return strFileName;
    }
    /**
     * Needs both the flag set by prepareSkin and a config at call time. Clearing the custom config
     * when there is no global one turns loading off at once.
     */
    public boolean isSkinAvailable() {
        return skinEnabled && getSkinConfig() != null;
    }

    /**
     * 设置自定义的换肤配置
     * @param skinConfig
     */
    public void setSkinConfig(ISkinConfig skinConfig){
        customSkinConfig = skinConfig;
    }
    /**
     * Returns true only when a usable package is already on disk. Starting a download returns
     * false and leaves skinEnabled false, so the new package takes effect on a later call.
     */
    public boolean prepareSkin() {
        ISkinConfig skinConfig = getSkinConfig();
        // A missing config, like an empty file URL below, deletes the skin root and turns skinning
        // off.
        if (skinConfig == null) {
            //配置拿不到的话，删除老版本换肤资源
            if (new File(getSkinFilePath("")).exists()) {
                FileUtils.delete(new File(getSkinFilePath("")));
            }
            L.info("SkinDownloadManger", "换肤配置没取到，不可换肤");
            skinEnabled = false;
            return false;
        }
        if (TextUtils.isEmpty(skinConfig.getFileUrl())) {
            //服务端返回配置为空的话，删除老版本换肤资源
            if (new File(getSkinFilePath("")).exists()) {
                FileUtils.delete(new File(getSkinFilePath("")));
            }
            L.info("SkinDownloadManger", "换肤配置中文件地址为空，不可换肤");
            skinEnabled = false;
            return false;
        }

        // The zip name ties the cached package to the URL's file name and the config version, e.g.
        // "pack.zip" with version 7 gives "pack_7.zip". A version change makes checkSkinFiles miss
        // the zip, wipe the root and ask for a download.
        final String zipName = getFileNameWithoutExtension(skinConfig.getFileUrl()) + "_" + skinConfig.getVerID() + ".zip";
        if (checkSkinFiles(zipName)) {
            L.info("SkinDownloadManger", "没有已存在的换肤 zip 文件，不可换肤");
            skinEnabled = false;

            // The zip path is passed as the target, and onSuccess renames the delivered file onto
            // that same path before unpacking.
            CourseDownloadManager.getInstance(BBModuleManager.getContext()).download(skinConfig.getFileUrl(), getSkinFilePath(zipName), new DownloadCallback() {
                @Override
                public void onPause(DownloadInfo downloadInfo) {
                    L.info("SkinDownloadManger", "下载暂停");
                }

                @Override
                public void onProgress(long progress, long totalBytes) {
                    L.info("SkinDownloadManger", "下载进度:", progress + "  totalBytes(" + totalBytes + ")");
                }

                @Override
                public void onSuccess(File file) {
                    L.info("SkinDownloadManger", "下载完成");
                    String skinFilePath = getSkinFilePath(zipName);

                    boolean success = false;
                    // The delivered file must exist and end in .zip, in any letter case, before it
                    // is renamed.
                    if (file != null && file.exists() && ".zip".equals(getFileExtension(file).toLowerCase())) {//下载文件合法
                        success = !TextUtils.isEmpty(skinFilePath) && file.renameTo(new File(skinFilePath));
                    } else {
                        L.info("SkinDownloadManger", "下载文件不合法");
                    }
                    if (success) {
                        try {
                            // Unpacks into the skin root. checkSkinFiles then reads the image
                            // directory and writes or loads fileList; its result is not used and
                            // skinEnabled stays unchanged.
                            ZipUtils.unzipFile(skinFilePath, getSkinFilePath(""));
                            checkSkinFiles(zipName);
                        } catch (IOException e) {
                            L.info("SkinDownloadManger", "下载文件解压失败");
                        } catch (IllegalArgumentException ex) {
                            L.info("SkinDownloadManger", "下载文件解压失败,文件不合法，或包含中文");
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    L.info("SkinDownloadManger", "下载失败", error);
                }

                @Override
                public void onCancel(DownloadInfo downloadInfo) {
                    L.info("SkinDownloadManger", "取消下载");
                }
            });
        } else {
            L.info("SkinDownloadManger", "换肤包已存在，不下载,可换肤");
            skinEnabled = true;
            return true;
        }
        return false;
    }
}
