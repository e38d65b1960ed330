/*
 * Registers an IVideoFileEncrypt implementation under the router path /video/encrypt, with an init
 * that does nothing. It also offers a static sweep that deletes every .download file in the video
 * cache directory. Unlike cleanupCacheFiles in VideoCacheHelper, this sweep deletes those files
 * whatever their size.
 */
package com.ralbetec.jalnoren.core.service.video;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.business1.compoent.classbase.video.IVideoFileEncrypt;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.android.cache.base.utils.StorageUtils;

import java.io.File;
import java.util.List;

@Route(path = "/video/encrypt")
public class VideoEncryptUtil implements IVideoFileEncrypt {

	@Override
	public void init(Context context) {

	}

	// 删除视频缓存目录中未完成的 .download 文件
	public static void deleteDownloadFiles() {
		List<File> files = FileUtils.listFilesInDir(StorageUtils.getVideoCacheDir(BaseApplication.getContext()));
		if (files.size() > 0) {
			for (File file : files) {
				if (file.getName().endsWith(".download"))
					FileUtils.delete(file.getPath());
			}
		}
	}
}
