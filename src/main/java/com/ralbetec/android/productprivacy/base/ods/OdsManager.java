/*
 * Serves the URL that the privacy article pages load from, choosing between bundled asset HTML and
 * a downloaded copy kept under the app's files directory. refreshIfChanged compares a server
 * version with the stored version file and, on a change, calls downloadVersion. downloadVersion
 * fetches the HTML through PrivacyModel and writes both the page and its version. If the new
 * version also differs from the one in the bundled asset, it sets the privacy show flag to "1".
 * getArticleUrl falls back to the asset whenever the app version was upgraded or no stored page is
 * usable.
 */
package com.ralbetec.android.productprivacy.base.ods;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.android.productprivacy.base.Constants;
import com.ralbetec.android.productprivacy.base.ProtocolMapping;
import com.ralbetec.android.productprivacy.base.utils.AppUtils;
import com.ralbetec.android.productprivacy.base.utils.AssetUtils;
import com.ralbetec.android.productprivacy.base.utils.FileUtils;
import com.ralbetec.android.productprivacy.base.utils.UriUtils;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OdsManager implements IOds {
    private static final String TAG = "OdsManager";

    /**
     * Read only once, when getPrivacyModel first builds the model, which keeps its own copy.
     */
    private String baseUrl;

    //记录首次启动，是否弹出过隐私政策的日志
    private String privacyShowLogPath;

    //网络访问
    private PrivacyModel privacyModel;

    //查看日志
    private boolean debug;

    //网络请求统一管理起来
    private List observers = new ArrayList<>(4);

    /**
     * Sized for eight entries at the start; the list can still grow past that.
     */
    private List articleTypes = new ArrayList<Integer>(8);
    //需要进行下载处理的数据
    private List updatedArticleTypes = new ArrayList<Integer>(8);


    /**
     * The holder class is initialised on the first call, so the single instance is created lazily
     * by class loading.
     */
    public static OdsManager getInstance() {
        return OdsManager.Holder.getInstance();
    }

    private OdsManager() {

    }

    private static class Holder {
        private static OdsManager instance = new OdsManager();

        static OdsManager getInstance() {
            return instance;
        }
    }

    /**
     * Built on first use and reused afterwards, so a baseUrl set after this point is not picked
     * up.
     */
    private PrivacyModel getPrivacyModel() {

        if (privacyModel == null) {
            privacyModel = new PrivacyModel(baseUrl);
        }
        return privacyModel;
    }

    /**
     * The files directory is joined by plain string concatenation, so any path separator has to
     * come from Constants.STORAGE_DIR.
     */
    private String resolveFilePath(String filename) {
        return AppUtils.getApplicationContext().getFilesDir() + Constants.STORAGE_DIR + filename;
    }

    //不同的articleType处理的数据不一样
    private String resolveArticleDataPath(int articleType) {
        //articleType对应的html数据文件名
        String versionFileName = ProtocolMapping.getHtmlFileName(articleType);
        //articleType文件的存储地址
        return resolveDataPath(versionFileName);
    }

    private String resolveDataPath(String filename) {
        return AppUtils.getApplicationContext().getFilesDir() + Constants.STORAGE_DIR + filename;
    }

    /**
     * Messages are logged at error level, and only while debug is true.
     */
    private void logDebug(String message) {
        if (debug) {
            Log.e(TAG, "" + message);
        }
    }

    /**
     * Data is written before the version file, so within this flow the stored version changes only
     * once the matching HTML has been saved. The flag check runs only for types that
     * refreshIfChanged marked as updated.
     */
    @Override
    public void downloadVersion(final int articleType, final String version) {

        DisposableObserver<String> observer = new DisposableObserver<String>() {
            @Override
            public void onNext(String s) {
                // A null body writes nothing and leaves the stored version unchanged.
                if (s == null) {
                    return;
                }
                //保存数据
                saveArticleData(articleType, s);
                //保存版本号
                saveVersionFile(articleType, version);

                //如果下载到新的版本号，就处理一些逻辑
                if (updatedArticleTypes.contains(articleType)) {

                    // getAssetVersion returns an empty string when the asset has no version meta
                    // tag. In that case any non-empty downloaded version, such as "5", counts as
                    // new and sets the flag to "1".
                    String localAssetVer = getAssetVersion(articleType);

                    //assets中的版本号，跟本次下载下来的，如果不一样，就认为要进行处理
                    //表示下拉到新的
                    if (!localAssetVer.equals(version)) {
                        //尽快再隐私政策弹窗显示的时候弹出
                        updatePrivacyShowFlag("1");
                    }

                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        };
        // The observer is kept in the manager's list while the request it subscribes to is
        // running.
        observers.add(observer);
        //传递的articleType，获取html数据
        getPrivacyModel().fetchPrivacyHtml(articleType)
                .subscribe(observer);
    }

    /**
     * latest must not be null, because equals is called on it. For example, a stored version of
     * "3" and a latest of "4" mark the type as updated and start a download, while "4" against "4"
     * does nothing.
     */
    void refreshIfChanged(int articleType, String latest) {
        //判断版本号，是否升级了
        String current = FileUtils.readFile(getVersionFilePath(articleType));
        if (!latest.equals(current)) {
            // Added before the download starts so that the onNext callback in downloadVersion
            // finds this type in the list.
            updatedArticleTypes.add(articleType);
            downloadVersion(articleType, latest);
        }
    }

    private String getAssetUrl(int articleType) {
        //获取assets目录下的比对文件
        String assetHtmlPath = ProtocolMapping.getHtmlFileName(articleType);

        //在assets中进行存储的
        return buildAssetUrl(assetHtmlPath);
    }

    private String buildAssetUrl(String pathInAsset) {
        return "file:///android_asset/www/" + pathInAsset;
    }

    /**
     * Scans the asset's lines and stops at the first version meta tag in either attribute order.
     * For the line `  <meta name="version" content="2.1"/>`, the content-first pattern fails, so
     * the name-first pattern is tried and yields "2.1". Returns "" when no line matches.
     */
    private String getAssetVersion(int articleType) {
        String ver = "";
        //从assert中，把 html文件的版本号去出来
        String assetUrl = getAssetUrl(articleType);
        //读取assets中html文件的所有行
        List<String> html = AssetUtils.readLines(assetUrl);
        for (String line : html) {
            // String.matches must cover the whole line, and \W* allows only non-word characters
            // such as spaces before the tag, so a line with other text before or after the tag is
            // skipped.
            if (line.matches("\\W*(<meta name=\"version\" content=\"(.*)\"/>|<meta content=\"(.*)\" name=\"version\"/>)")) {
                Matcher matcher = Pattern.compile("<meta content=\"(.*)\" name=\"version\"/>").matcher(line);
                if (matcher.find()) {
                    ver = matcher.group(1);
                } else {
                    matcher = Pattern.compile("<meta name=\"version\" content=\"(.*)\"/>").matcher(line);
                    if (matcher.find()) {
                        ver = matcher.group(1);
                    }
                }
                break;
            }
        }
        return ver;
    }

    @Override
    public String getArticleUrl(int articleType) {
        //1、
        if (AppUtils.isVersionUpgraded()) {
            //每一次去读 assets文件
            return getAssetUrl(articleType);
        }

        //2、
        //本地存储的数据
        String dataPagePath = resolveArticleDataPath(articleType);
        // A stored page that exists is served through UriUtils as a file URI. If that conversion
        // returns null, the bundled asset is used instead.
        if (!TextUtils.isEmpty(dataPagePath) && FileUtils.isFileExists(dataPagePath)) {
            Uri uri = UriUtils.getUriForFile(new File(dataPagePath));
            if (uri == null) {
                return getAssetUrl(articleType);
            }
            return uri.toString();
        }

        //3、
        return getAssetUrl(articleType);
    }

    @Override
    public String getShowLogPath() {
        // Resolved once and then cached for every later call.
        if (privacyShowLogPath == null) {
            privacyShowLogPath = resolveFilePath("privacy_show.log");
        }
        return privacyShowLogPath;
    }

    @Override
    public String getVersionFilePath(int articleType) {
        // The version file name comes from ProtocolMapping.getLogFileName and sits in the same
        // storage directory as the article HTML.
        return resolveDataPath(ProtocolMapping.getLogFileName(articleType));
    }

    @Override
    public void updatePrivacyShowFlag(String flag) {
        String showLogFile = getShowLogPath();
        // The file is overwritten with the flag value alone, for example "1" after a newer
        // download or "0" once the dialog is settled.
        FileUtils.writeFile(showLogFile, flag);
        //启动页面，是否显示的时候，隐私政策不显示，就保存版本号
        if ("0".equals(flag)) {
            // Only the "0" flag records the current app version code.
            AppUtils.saveCurrentVersionCode();
        }
        if (debug) {
            // In debug mode the file is read back and logged to confirm the write.
            String privacyShow = FileUtils.readFile(showLogFile);
            logDebug("updatePrivacyShowFlag saved read: " + privacyShow);
        }
    }

    @Override
    public void saveArticleData(int articleType, String data) {
        String articlePath = resolveArticleDataPath(articleType);
        FileUtils.writeFile(articlePath, data);

    }

    @Override
    public void saveVersionFile(int articleType, String ver) {
        String verPath = getVersionFilePath(articleType);
        FileUtils.writeFile(verPath, ver);

    }
}
