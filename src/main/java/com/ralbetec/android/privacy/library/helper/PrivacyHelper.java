/*
 * Keeps a small JSON record of the latest known and the last displayed privacy-policy versions in
 * a file under the app's files directory, and decides from that record whether the privacy prompt
 * must be shown. A single shared instance fills in the file path lazily, and every public entry
 * point that touches the record calls generateLocalPrivacyInfoFilePath first. Reads go through
 * getLocalPrivacyInfo. Writes go through updatePrivacyInfoText, which merges non-empty version
 * strings into the existing record and rewrites the whole file. checkPrivacyNeedShow compares the
 * two versions, and privacyShowClickProcess makes them equal after the user has acted on the
 * prompt.
 */
package com.ralbetec.android.privacy.library.helper;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.privacy.library.BBPrivacy;
import com.ralbetec.android.privacy.library.bean.LocalPrivacyInfo;
import com.ralbetec.android.util.FileIOUtils;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.GsonUtils;

import java.io.File;

/**
 * 保存隐私协议是否显示需要的数据
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class PrivacyHelper {
    /**
     * Set to true only in checkPrivacyNeedShow, when a parsed record has no latest version or its
     * two versions differ; the other true returns of that method leave it unchanged.
     */
    private boolean isShowUpdatePrivacy = false;
    private String privacyInfoFilePath;

    /**
     * Lazy holder idiom: the instance is created when SingletonHolder is first loaded, which the
     * JVM does once and in a thread-safe way.
     */
    public static PrivacyHelper getDefault() {
        return SingletonHolder.INSTANCE;
    }

    private PrivacyHelper() {
    }

    private static class SingletonHolder {
        private static final PrivacyHelper INSTANCE = new PrivacyHelper();
    }

    public boolean isShowUpdatePrivacy() {
        return isShowUpdatePrivacy;
    }

    /**
     * 生成本地隐私配置信息存储路径
     */
    private void generateLocalPrivacyInfoFilePath() {
        // The path is computed once and cached, so later calls return here immediately.
        if (!TextUtils.isEmpty(privacyInfoFilePath)) {
            return;
        }
        // Resolves to <filesDir>/privacy/privacy_info.log.
        privacyInfoFilePath = generatePrivacyHtmlFilePath("privacy_info.log");
    }

    /**
     * 读取本地隐私配置信息
     *
     * @param file 文件
     * @return 返回文件中的数据
     */
    private synchronized String readPrivacyInfoText(File file) {
        // Missing paths, directories and zero-length files all yield the empty string, which
        // callers treat like a missing record.
        if (FileUtils.isFile(file) && file.length() > 0) {
            return FileIOUtils.readFile2String(file);
        }
        return "";
    }

    /**
     * 更新含有隐私配置信息的文件
     *
     * @param localPrivacyInfo 读取文件而得的隐私配置信息
     * @param dataLatestPrivacyVer  最新版本隐私协议版本
     * @param dataDisplayPrivacyVer 显示的隐私协议版本
     */
    private synchronized void updatePrivacyInfoText(LocalPrivacyInfo localPrivacyInfo, String dataLatestPrivacyVer, String dataDisplayPrivacyVer) {
        //生成隐私配置文件存储路径
        generateLocalPrivacyInfoFilePath();
        //检查本地隐私数据没有保存数据的情况下新建一个实例对象以供使用
        if (localPrivacyInfo == null) {
            // With no stored record, a fresh instance is filled with whichever versions are given
            // and written out, which creates the file.
            localPrivacyInfo = new LocalPrivacyInfo();
        }
        // Empty arguments leave the stored field as it was, so updateLatestPrivacyVerText("3") on
        // a record with latest "2" and displayed "2" writes latest "3" and displayed "2", and the
        // next check returns true.
        if (!TextUtils.isEmpty(dataLatestPrivacyVer)) {
            //设置最新隐私协议版本
            localPrivacyInfo.setLatestPrivacyVer(dataLatestPrivacyVer);
        }
        if (!TextUtils.isEmpty(dataDisplayPrivacyVer)) {
            //设置已显示隐私协议版本
            localPrivacyInfo.setDisplayPrivacyVer(dataDisplayPrivacyVer);
        }
        //更新含有隐私配置信息的文件
        FileIOUtils.writeFileFromString(privacyInfoFilePath, GsonUtils.toJson(localPrivacyInfo));
    }

    /**
     * 检查隐私是否需要提示
     */
    public synchronized boolean checkPrivacyNeedShow() {
        //生成隐私配置文件存储路径
        generateLocalPrivacyInfoFilePath();
        // Returns true when the file is missing, when it is empty (it is also deleted), when no
        // latest version is stored, or when the latest and displayed versions differ.
        File file = new File(privacyInfoFilePath);
        //检查含有隐私配置信息的文件是否存在
        if (FileUtils.isFileExists(file)) {
            //记录含有隐私配置信息的文件中的数据
            String fileSaveData = readPrivacyInfoText(file);
            if (!TextUtils.isEmpty(fileSaveData)) {
                try {
                    //根据读取的数据得到隐私配置信息实例对象
                    LocalPrivacyInfo info = GsonUtils.fromJson(fileSaveData, LocalPrivacyInfo.class);
                    //隐私配置信息最新隐私协议版本不等于显示的隐私协议版本则需要显示隐私信息内容给用户
                    if (info != null && (TextUtils.isEmpty(info.getLatestPrivacyVer())
                            || !info.getLatestPrivacyVer().equals(info.getDisplayPrivacyVer()))) {
                        isShowUpdatePrivacy = true;
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                //文件内容为空，删除原文件
                FileUtils.delete(privacyInfoFilePath);
                return true;
            }
            // Reached when parsing throws, when it yields null, or when the versions match (for
            // example latest "2" and displayed "2"); all of these report that no prompt is needed.
            return false;
        } else {
            //文件不存在说明未曾保存过隐私配置信息
            return true;
        }
    }

    /**
     * 清空数据
     */
    public synchronized void clearPrivacyVerText() {
        // Overwrites the record with a newly constructed instance rather than deleting the file,
        // so the file still exists at the next check.
        generateLocalPrivacyInfoFilePath();
        FileIOUtils.writeFileFromString(privacyInfoFilePath, GsonUtils.toJson(new LocalPrivacyInfo()));
    }

    /**
     * 生成隐私协议或用户协议文件路径
     *
     * @param localFileName 文件名称
     * @return 返回对应路径
     */
    public String generatePrivacyHtmlFilePath(String localFileName) {
        // Public so that any file name, not just the record's, can be placed in the same privacy
        // folder under getFilesDir().
        return BBModuleManager.getContext().getFilesDir()
                + File.separator
                + "privacy"
                + File.separator
                + localFileName;
    }

    /**
     * 获取含有版本信息的文件对象
     *
     * @return 返回本地隐私配置信息实例对象
     */
    public LocalPrivacyInfo getLocalPrivacyInfo() {
        // Returns null when the file is missing or empty, or when its JSON fails to parse, so
        // callers must handle null.
        generateLocalPrivacyInfoFilePath();
        File file = new File(privacyInfoFilePath);
        if (FileUtils.isFileExists(file)) {
            String fileDataSave = readPrivacyInfoText(file);
            if (!TextUtils.isEmpty(fileDataSave)) {
                try {
                    return GsonUtils.fromJson(fileDataSave, LocalPrivacyInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 隐私弹框按钮点击事件处理
     */
    public void privacyShowClickProcess() {
        // Marks a version as displayed after the user acts on the prompt, choosing which version
        // to store by the cases below.
        LocalPrivacyInfo localPrivacyInfo = getLocalPrivacyInfo();
        String dataLatestPrivacyVer = "";
        String dataDisplayPrivacyVer = "";
        if (localPrivacyInfo != null) {
            if (!TextUtils.isEmpty(localPrivacyInfo.getLatestPrivacyVer())) {
                dataLatestPrivacyVer = localPrivacyInfo.getLatestPrivacyVer().trim();
            }
            if (!TextUtils.isEmpty(localPrivacyInfo.getDisplayPrivacyVer())) {
                dataDisplayPrivacyVer = localPrivacyInfo.getDisplayPrivacyVer().trim();
            }
            if (!TextUtils.isEmpty(dataLatestPrivacyVer)) {
                // With latest "2" and displayed "1", both fields become "2"; if they already
                // match, nothing is written.
                if (!dataLatestPrivacyVer.equals(dataDisplayPrivacyVer)) {
                    updatePrivacyInfoText(localPrivacyInfo, dataLatestPrivacyVer, dataLatestPrivacyVer);
                }
            } else {
                if (!TextUtils.isEmpty(dataDisplayPrivacyVer)) {
                    // With no latest version but displayed "1", latest is filled in as "1" so that
                    // the two match.
                    updatePrivacyInfoText(localPrivacyInfo, dataDisplayPrivacyVer, dataDisplayPrivacyVer);
                } else {
                    // With neither version stored, the configured protocol version is used, or
                    // else the current time in milliseconds as a decimal string, and both fields
                    // receive that same value.
                    String dataVer = String.valueOf(System.currentTimeMillis());
                    if (BBPrivacy.getDefault().getCurrentConfig() != null) {
                        dataVer = BBPrivacy.getDefault().getCurrentConfig().getProtocolVersion();
                    }
                    updatePrivacyInfoText(localPrivacyInfo, dataVer, dataVer);
                }
            }
        } else {
            // No readable record exists: the same fallback applies, and updatePrivacyInfoText
            // creates a new record because localPrivacyInfo is null here.
            String dataVer = String.valueOf(System.currentTimeMillis());
            if (BBPrivacy.getDefault().getCurrentConfig() != null) {
                dataVer = BBPrivacy.getDefault().getCurrentConfig().getProtocolVersion();
            }
            updatePrivacyInfoText(localPrivacyInfo, dataVer, dataVer);
        }
    }

    /**
     * 更新含有版本信息的文件的显示版本信息
     *
     * @param dataVer 需要更新显示版本的信息
     */
    public synchronized void updateDisplayPrivacyVerText(String dataVer) {
        // Empty input is ignored here, before the file is read.
        if (TextUtils.isEmpty(dataVer)) {
            return;
        }
        // The empty latest-version argument keeps the stored latest version untouched.
        updatePrivacyVerText("", dataVer);
    }

    /**
     * 更新含有版本信息的文件的最新协议信息
     *
     * @param dataVer 需要更新最新协议版本信息
     */
    public synchronized void updateLatestPrivacyVerText(String dataVer) {
        if (TextUtils.isEmpty(dataVer)) {
            return;
        }
        updatePrivacyVerText(dataVer, "");
    }

    /**
     * 更新含有版本信息的文件的最新隐私协议和显示隐私协议版本信息
     *
     * @param dataLatestPrivacyVer  最新的隐私协议版本信息
     * @param dataDisplayPrivacyVer 正在显示的隐私协议版本信息
     */
    public synchronized void updatePrivacyVerText(String dataLatestPrivacyVer, String dataDisplayPrivacyVer) {
        // Re-reads the file on each call, so the merge is made against the record as currently
        // stored.
        updatePrivacyInfoText(getLocalPrivacyInfo(), dataLatestPrivacyVer, dataDisplayPrivacyVer);
    }
}
