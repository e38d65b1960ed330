/*
 * Builds local storage paths for downloaded zip, video, audio and apk files, and decides whether a
 * downloaded item or album matches a wanted language. Each path builder replaces an empty
 * directory with the base file path from SDCardUtils, adds a separator unless the directory
 * already ends in a slash, then appends a name and an extension. Video and audio names are MD5
 * hashes of the label, salted with the language unless it is empty or "zh". The two typed language
 * checks unpack an info or album and defer to isLanguageMatch.
 */
package com.ralbetec.jalnoren.android.download.util;

import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.ObjectUtils;
import com.ralbetec.android.util.SDCardUtils;
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.download.DownloadConfig;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.network.encrypt.MD5;

import java.io.File;

public class DownloadUtil {

    /**
     * Uses the label verbatim as the file name, so "/data/x" and "pack1" give "/data/x/pack1.zip".
     */
    public static final String getZipPath(String filePath,String label){
        if(TextUtils.isEmpty(filePath)){
            String fileDir = SDCardUtils.getBaseFilePath(BBModuleManager.getContext());
            filePath = fileDir;
        }
        StringBuffer fileNameBuffer = new StringBuffer(filePath);
        // The slash check avoids a doubled separator when the caller's directory already ends with
        // "/"; the same check recurs in every builder below.
        if (!filePath.endsWith("/")) {
            fileNameBuffer.append(File.separator);
        }
        fileNameBuffer.append(label);
        fileNameBuffer.append(".zip");
        return fileNameBuffer.toString();
    }


    public static final String getVideoPath(String filePath,String label,int videoType,String language){
        if(TextUtils.isEmpty(filePath)){
            String fileDir = SDCardUtils.getBaseFilePath(BBModuleManager.getContext());
            filePath = fileDir;
        }
        StringBuffer fileNameBuffer = new StringBuffer(filePath);
        if (!filePath.endsWith("/")) {
            fileNameBuffer.append(File.separator);
        }
        // Empty and "zh" languages hash the bare label, so default-language files keep one name;
        // label "v9" with "en" hashes "v9-en" instead, giving each language its own file.
        if(TextUtils.isEmpty(language) || "zh".equals(language)){
            fileNameBuffer.append(MD5.encode(label));
        }else{
            fileNameBuffer.append(MD5.encode(label + "-" + language));
        }

        // Only type 2 gets ".mov"; every other value, including 0, gets ".mp4".
        if(videoType == 2){
            fileNameBuffer.append(".mov");
        }else{
            fileNameBuffer.append(".mp4");
        }
        return fileNameBuffer.toString();
    }

    public static final String getAudioPath(String filePath,String label,String url,String language){

        if(TextUtils.isEmpty(filePath)){
            String fileDir = SDCardUtils.getBaseFilePath(BBModuleManager.getContext());
            filePath = fileDir;
        }
        StringBuffer fileNameBuffer = new StringBuffer(filePath);
        if (!filePath.endsWith("/")) {
            fileNameBuffer.append(File.separator);
        }
        if(TextUtils.isEmpty(language) || "zh".equals(language)){
            fileNameBuffer.append(MD5.encode(label));
        }else{
            fileNameBuffer.append(MD5.encode(label + "-" + language));
        }

        // The extension comes from the URL's last path segment, query excluded: ".../song.m4a?t=1"
        // yields ".m4a", while a segment with no dot, or no segment at all, falls back to ".mp3".
        String last = Uri.parse(url).getLastPathSegment();
        if (last != null && last.lastIndexOf(".") > -1) {
            fileNameBuffer.append(last.substring(last.lastIndexOf(".")));
        } else {
            fileNameBuffer.append(".mp3");
        }
        return fileNameBuffer.toString();
    }

    public static final String getApkPath(String filePath,String label){
        if(TextUtils.isEmpty(filePath)){
            String fileDir = SDCardUtils.getBaseFilePath(BBModuleManager.getContext());
            filePath = fileDir;
        }
        StringBuffer fileNameBuffer = new StringBuffer(filePath);
        if (!filePath.endsWith("/")) {
            fileNameBuffer.append(File.separator);
        }
        fileNameBuffer.append(label);
        fileNameBuffer.append(".apk");
        return fileNameBuffer.toString();
    }


    /**
     * Returns only the directory, defaulted when null or empty and always ending in a separator.
     */
    public static String getDirPath(String path, String url, int videoLevel) {
        if (null == path || path.isEmpty()) {
            String fileDir = SDCardUtils.getBaseFilePath(BBModuleManager.getContext());
            path = fileDir;
        }
        StringBuffer fileNameBuffer = new StringBuffer();
        fileNameBuffer.append(path);
        if (!path.endsWith("/")) {
            fileNameBuffer.append(File.separator);
        }
        return fileNameBuffer.toString();
    }

    /**
     * Maps a source name to a code by exact, case-sensitive comparison: "native" 1, "mg" 2,
     * "youku" 3; null, empty or any other text gives 0.
     */
    public static int getSourceType(String sourceStr){
        if(TextUtils.isEmpty(sourceStr)){
            return 0;
        }else{
            if(sourceStr.equals("native")){
                return 1;
            }else if(sourceStr.equals("mg")){
                return 2;
            }else if(sourceStr.equals("youku")){
                return 3;
            }else{
                return 0;
            }
        }
    }

    public static boolean isInfoLanguageMatch(DownloadInfo info, String language){
        return isLanguageMatch(info.getLanguage(),language,info.getType());
    }

    public static boolean isAlbumLanguageMatch(DownloadAlbumBean bean, String language){
        return isLanguageMatch(bean.getLanguage(),language,bean.getAlbumType());
    }

    /**
     * Non-video items match any language unless the album multi-language setting in DownloadConfig
     * is on. Otherwise equal languages match, and an empty language counts as "zh": info "" with
     * need "zh" matches, but info "en" with need null does not.
     */
    public static boolean isLanguageMatch(String infoLanguage, String needLanguage,
        DownloadInfo.Type infoType){
        if(infoType != DownloadInfo.Type.VIDEO && !DownloadConfig.getInstance().isAlbumMultiLanguageSecond()){
            return true;
        }
        if(ObjectUtils.equals(infoLanguage,needLanguage)){
            return true;
        }
        //避免出现infoLanguage为"zh" needLanguage为null的情况
        if((TextUtils.isEmpty(infoLanguage) && "zh".equals(needLanguage)) ||
                (TextUtils.isEmpty(needLanguage) && "zh".equals(infoLanguage))){
            return true;
        }
        return false;
    }
}
