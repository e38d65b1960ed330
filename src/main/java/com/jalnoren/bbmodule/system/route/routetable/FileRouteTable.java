/*
 * Routes file and download requests from the route bus to private handlers chosen by the request's
 * interface name. Each handler reads its parameters by name and answers getRequestFormatError when
 * a required one is null or empty. Otherwise it either forwards the call to the file route service
 * or the download service from GameProtocolManager, or sets a fixed value. Every handler reports
 * through setResult except assetsPathFiles, which uses setResultJsonString. The class holds no
 * fields, so all a handler uses comes from the current request's parameters and from the services.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.ralbetec.android.gameprotocol.GameProtocolManager;

/**
 * 描述：路由总线请求文件业务时的路由表
 */
public class FileRouteTable extends BBRouteTable {

    public FileRouteTable(String tableName) {
        super(tableName);
    }

    /**
     * The base class's startMatchInterface runs before the switch, so whatever it does is done
     * before any handler reads parameters. The switch then picks a handler by exact,
     * case-sensitive match of interfaceName. A name with no case runs no handler and sets no
     * result here, and a null interfaceName makes the String switch throw NullPointerException.
     */
    @Override
    public void startMatchInterface(BBRouteRequest request) {
        super.startMatchInterface(request);
        switch (request.interfaceName) {
            case "dlApk":
                dlApk();
                break;
            case "removeApkFile":
                removeApkFile();
                break;
            case "getApkDlProgress":
                getApkDlProgress();
                break;
            case "downloadFile":
                downloadFile();
                break;
            case "cancelDownloadFile":
                cancelDownloadFile();
                break;
            case "getDownloadProcess":
                getDownloadProcess();
                break;
            case "pauseDownloadFile":
                pauseDownloadFile();
                break;
            case "removeFile":
                removeFile();
                break;
            case "download":
                download();
                break;
            case "unZip":
                unZip();
                break;
            case "removeDirectory":
                removeDirectory();
                break;
            case "deleteDir4SDCard":
                deleteDir4SDCard();
                break;
            case "removeFileForThread":
                removeFileForThread();
                break;
            case "isExistInSDCard":
                isExistInSDCard();
                break;
            case "checkFileInFilesDir":
                checkFileInFilesDir();
                break;
            case "copyAssets":
                copyAssets();
                break;
            case "existsAssets":
                existsAssets();
                break;
            case "assetsPathFiles":
                assetsPathFiles();
                break;
            case "cancel":
                cancel();
                break;
        }
    }

    /**
     * 请求下载并安装APK文件
     */
    private void dlApk() {
        //  应用完整下载地址
        String fileUrl = getStringParam("url");
        //  应用的appKey
        String appKey = getStringParam("appKey");
        //  应用的广告类型
        String adType = getStringParam("adType");
        //  是否即可开始下载
        boolean isPatch = getBooleanParam("rightNow");

        // TextUtils.isEmpty is true for null and for a zero-length string, so a missing key and ""
        // are both rejected, while a blank such as " " passes. url, appKey and adType must all be
        // present.
        if (TextUtils.isEmpty(fileUrl) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(adType)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }

        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 删除apk文件
     */
    private void removeApkFile() {
        //  应用的文件路径
        String apkPath = getStringParam("filePath");

        // An empty filePath stops here with getRequestFormatError, so removeFile is never asked to
        // delete an empty path.
        if (TextUtils.isEmpty(apkPath)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }

        // A file that removeFile could not remove ends as a failed call, not as a success.
        if (GameProtocolManager.getInstance().getFileRouteService().removeFile(apkPath)) {
            setResult(BBRouteConstant.getRequestSuccess());
        } else {
            setResult(BBRouteConstant.getRequestFinal());
        }
    }

    /**
     * 获取apk文件下载进度
     */
    private void getApkDlProgress() {
        //  应用完整下载地址
        String fileUrl = getStringParam("url");
        //  应用的appKey
        String appKey = getStringParam("appKey");
        //  应用的文件路径
        String apkPath = getStringParam("filePath");

        // Only url and appKey are required here; filePath may be empty and still gets past this
        // check.
        if (TextUtils.isEmpty(fileUrl) || TextUtils.isEmpty(appKey)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }

        if (TextUtils.isEmpty(apkPath)) {
            setResult("");
        } else {
            setResult("");
        }
    }

    /**
     * 下载文件
     */
    private void downloadFile() {
        //  文件完整下载地址
        String fileUrl = getStringParam("url");
        //  文件的文件路径
        String filePath = getStringParam("filePath");
        // SharedPreferences 存储 key,
        // 当下载文件需要存入 SharedPreferences 时， 该参数 不能是 空 ；
        String sharePreferKey = getStringParam("spKey");
        // 应用的appKey，不为空时按apk下载
        String appKey = getStringParam("appKey");
        // 下载任务完成，是否继续安装
        boolean isInstallation = getBooleanParam("isInstallation");
        //  是否检查蜂窝网络
        boolean isCost = getBooleanParam("checkCellularAccess");

        // The request is rejected before any download starts: for example url "u", filePath "p"
        // and spKey "" give getRequestFormatError, and neither download method is called. spKey is
        // required here, while appKey and both flags are optional.
        if (TextUtils.isEmpty(fileUrl) || TextUtils.isEmpty(filePath) || TextUtils.isEmpty(sharePreferKey)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }
        // A non-empty appKey sends the request to downloadAppFile, and only it receives
        // isInstallation. Without appKey, downloadFile gets just the url, path and key.
        if (!TextUtils.isEmpty(appKey)) {
            GameProtocolManager.getInstance().getDownloadService().downloadAppFile(fileUrl, filePath, sharePreferKey, appKey, isInstallation);
        } else {
            GameProtocolManager.getInstance().getDownloadService().downloadFile(fileUrl, filePath, sharePreferKey);
        }
        // Success follows the download call without looking at any outcome from it, so it reports
        // only that the call was made.
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 取消下载文件
     */
    private void cancelDownloadFile() {
        //  文件的文件路径
        String filePath = getStringParam("filePath");

        // The spKey parameter is read into urls and given to cancelDownloadFile as its second
        // argument, after filePath.
        String urls = getStringParam("spKey");

        // Both filePath and spKey must be non-empty; if either is missing the request gets
        // getRequestFormatError and nothing is cancelled.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(urls)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }

        GameProtocolManager.getInstance().getDownloadService().cancelDownloadFile(filePath, urls);

        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取下载文件进度
     */
    private void getDownloadProcess() {
        //  SharedPreferences 存储 key
        String filePath = getStringParam("spKey");

        // The variable named filePath holds the spKey parameter, the same key that downloadFile
        // requires, and it is the only value passed to getDownloadProcess.
        if (TextUtils.isEmpty(filePath)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }

        // Whatever getDownloadProcess returns goes back to the caller unchanged.
        setResult(GameProtocolManager.getInstance().getDownloadService().getDownloadProcess(filePath));
    }

    /**
     * 暂停下载文件
     */
    private void pauseDownloadFile() {
        //  文件的文件路径
        String filePath = getStringParam("filePath");

        // Only filePath is required, unlike cancelDownloadFile, which also needs spKey. For
        // example, an empty filePath gives getRequestFormatError and pauseDownloadFile is not
        // called.
        if (TextUtils.isEmpty(filePath)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }

        // No outcome of pauseDownloadFile is read; success is set as soon as it returns.
        GameProtocolManager.getInstance().getDownloadService().pauseDownloadFile(filePath);

        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 删除文件
     */
    private void removeFile() {
        //  文件的文件路径
        String filePath = getStringParam("filePath");

        if (TextUtils.isEmpty(filePath)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }

        // Unlike removeApkFile, removeFile's result is returned as is instead of a fixed success code.
        setResult(GameProtocolManager.getInstance().getFileRouteService().removeFile(filePath));
    }

    /**
     * 下载apk、zip等文件
     */
    private void download() {

        //  文件完整下载地址
        String fileUrl = getStringParam("url");
        //  文件的保存路径
        String filePath = getStringParam("savePath");
        //  文件的后缀名
        String fileName = getStringParam("suffixName");

        // url, savePath and suffixName must all be non-empty. For example, a request with url and
        // savePath but no suffixName gets getRequestFormatError.
        if (TextUtils.isEmpty(fileUrl) || TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileName)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }

        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 解压缩文件
     */
    private void unZip() {
        //  文件的文件路径
        String filePath = getStringParam("filePath");
        //  解压文件存放的文件夹
        String localPath = getStringParam("desPath");

        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(localPath)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }

        // Both the archive path and desPath are required. unZip's result is returned as is.
        setResult(GameProtocolManager.getInstance().getDownloadService().unZip(filePath, localPath));
    }

    /**
     * 删除文件夹
     */
    private void removeDirectory() {
        //  文件夹的文件路径
        String dirPath = getStringParam("dirPath");

        if (TextUtils.isEmpty(dirPath)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }

        // removeDirectory's return value is dropped, so a non-empty dirPath always reports success.
        GameProtocolManager.getInstance().getFileRouteService().removeDirectory(dirPath);

        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 删除SD卡指定文件夹
     */
    private void deleteDir4SDCard() {
        //  文件夹的文件路径
        String dirPath = getStringParam("dirPath");

        if (TextUtils.isEmpty(dirPath)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }

        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 删除文件夹
     */
    private void removeFileForThread() {
        //  文件夹的文件路径
        String dirPath = getStringParam("dirPath");

        if (TextUtils.isEmpty(dirPath)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }

        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 判断SD卡中是否存在文件
     *
     */
    private void isExistInSDCard() {
        //  文件的文件路径
        String filePath = getStringParam("filePath");

        if (TextUtils.isEmpty(filePath)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }

        setResult(false);
    }

    /**
     * 判断APP包中的数据
     */
    private void checkFileInFilesDir() {
        //  文件的文件路径
        String filePath = getStringParam("filePath");

        if (TextUtils.isEmpty(filePath)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }

        setResult(false);
    }

    /**
     * 拷贝资源到指定目录
     */
    private void copyAssets() {
        //  文件的文件路径
        String filePath = getStringParam("filePath");
        //  如果文件存不在：需要下载文件的文件夹路径
        String dir = getStringParam("dir");
        //  如果文件存不在：如果需要则下载的文件的名字
        String fileName = getStringParam("fileName");

        // All three parameters are required here. A request with filePath and dir but no fileName
        // is rejected with getRequestFormatError.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(dir) || TextUtils.isEmpty(fileName)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }

        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 判断Assets中是否存在机型相关文件或目录
     */
    private void existsAssets() {
        //  文件的文件路径
        String filePath = getStringParam("filePath");

        if (TextUtils.isEmpty(filePath)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }

        // existsAssets's result is returned as is.
        setResult(GameProtocolManager.getInstance().getFileRouteService().existsAssets(filePath));
    }

    /**
     * 获取assets文件夹目录下的所有文件
     */
    private void assetsPathFiles() {
        //  文件夹的文件路径
        String filePath = getStringParam("dirPath");

        // This is the only handler in this table that uses setResultJsonString instead of
        // setResult, and no parameter is checked before it, so even a missing dirPath reaches this
        // line.
        setResultJsonString("");
    }

    /**
     * 取消BBFileUtil工具类内的所有下载任务
     */
    private void cancel() {
        //  文件的文件路径
        String filePath = getStringParam("filePath");

        if (TextUtils.isEmpty(filePath)) {
            setResult(BBRouteConstant.getRequestFormatError());
            return;
        }

        setResult(BBRouteConstant.getRequestSuccess());
    }
}
