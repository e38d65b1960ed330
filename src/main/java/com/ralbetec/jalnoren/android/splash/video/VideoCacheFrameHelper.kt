/*
 * Extracts the first frame of the splash video into a PNG in the external cache, named by the
 * video's MD5, and tells one listener when that work ends. CreateCacheFrameTask runs on a
 * background thread: it resolves the asset video, hashes it and builds framePath. It then reports
 * at once (no hash, PNG already there, attempt limit reached) or calls startToCreate.
 * startToCreate schedules a delayed attempt counter and extracts the frame itself. fromAssets and
 * framePath are companion state shared by every caller, so the task must set them before
 * startToCreate reads them.
 */
package com.ralbetec.jalnoren.android.splash.video

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.ralbetec.android.base.util.SpUtil
import com.ralbetec.android.util.AppUtils
import com.ralbetec.android.util.FileUtils
import com.ralbetec.android.util.ImageUtils
import com.ralbetec.android.util.ThreadUtils
import com.ralbetec.jalnoren.android.splash.ifs.ICreateVideoCacheFrameListener
import com.ralbetec.jalnoren.base.framework.ext.runOnMainThread
import com.ralbetec.jalnoren.base.utils.AssetFileUtil
import java.io.File
import okio.buffer
import okio.source
import java.util.concurrent.TimeUnit

class VideoCacheFrameHelper {

    companion object {

        private const val logTag = "处理缓存帧"

        //是否从assect中获取，视频流和文件流方式不同
        private var fromAssets = false

        //视频首帧路径
        private var framePath : String? = null

        /**
         * Guards doCreateComplete; nothing here clears it, so at most one listener is notified per
         * process.
         */
        private var cacheCreated = false

        /**
         * The app version code is appended to this key, e.g. version 120 gives
         * CREATE_CACHE_FRAME_TIME120, so the attempt count starts again with each new version.
         */
        private const val createTimeKey = "CREATE_CACHE_FRAME_TIME"

        private const val maxCreateTimes = 3

        /**
         * Synchronized on the companion, so the delayed counting task and the extracting thread
         * cannot both pass the cacheCreated check; the callback is posted to the main thread.
         */
        @Synchronized
        private fun doCreateComplete(listener : ICreateVideoCacheFrameListener?){
            // 只通知一次
            if (listener != null && !cacheCreated) {
                cacheCreated = true
                runOnMainThread {
                    listener.onCreateVideoCacheFrame()
                }
            }
        }

        /**
         * Stored counts of 0, 1 and 2 allow another attempt; from 3 (maxCreateTimes) on, creation
         * is skipped for this version.
         */
        private fun hasReachedLimit() : Boolean{
            val createTimes = SpUtil.getInstance().getInt(createTimeKey + AppUtils.getAppVersionCode(),0)
            if(createTimes >= maxCreateTimes){
                return true
            }
            return false
        }

        private fun startToCreate(listener: ICreateVideoCacheFrameListener?,videoPath: String){

            // Runs 3000 ms later whatever the extraction below does: it raises the stored count,
            // capped at maxCreateTimes, and notifies if extraction has not done so, so a slow
            // extraction still releases the listener after about 3 s.
            ThreadUtils.executeByCachedWithDelay(object : ThreadUtils.SimpleTask<Any?>() {
                override fun doInBackground(): Any? {
                    val key = createTimeKey + AppUtils.getAppVersionCode()
                    var createTimes = SpUtil.getInstance().getInt(key,0)
                    if(createTimes < maxCreateTimes){
                        createTimes++
                        SpUtil.getInstance().putInt(key,createTimes)
                    }
                    doCreateComplete(listener)
                    return true
                }
                override fun onSuccess(result: Any?) {

                }
            },3000, TimeUnit.MILLISECONDS)

            val retriever = MediaMetadataRetriever()
            try {
            if (fromAssets){
                //从asset中获取
                L.d("assets = $videoPath")
                // An asset is opened as a descriptor plus offset and length within the package
                // file; use closes the descriptor once setDataSource has read it.
                BBModuleManager.getContext().assets.openFd(videoPath).use { afd ->
                    retriever.setDataSource(afd.fileDescriptor,afd.startOffset,afd.length)
                }
            }else{
                //从sdcard中获取
                L.d("sdcard = $videoPath")
                retriever.setDataSource(videoPath)
            }
            // Takes the sync frame nearest to time 0 and writes it as PNG to framePath when that
            // is set.
            val bitmap = retriever.getFrameAtTime(0,MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
            framePath?.let { ImageUtils.save(bitmap, File(it), Bitmap.CompressFormat.PNG) }
            } finally {
                // Released in finally so the retriever is freed even when setDataSource or
                // decoding throws; the exception then reaches CreateCacheFrameTask's catch.
                retriever.release()
            }

            doCreateComplete(listener)
        }

        /**
         * Set listener before executing. Most early exits and the catch go through
         * doCreateComplete, but an empty video path calls the listener directly on this background
         * thread.
         */
        internal class CreateCacheFrameTask : ThreadUtils.SimpleTask<Any?>(){

            var listener : ICreateVideoCacheFrameListener? = null

            override fun doInBackground(): Any? {
                var success = false
                try{
                    val videoPath = getAssetVideoPath()

                    if (TextUtils.isEmpty(videoPath)){
                        listener?.let {
                            it.onCreateVideoCacheFrame()
                            return true
                        }
                    }

                    L.d(logTag,"获取md5开始")

                    //获取md5作为首帧文件名称
                    val md5 = if (videoPath.contains("res")){
                        //可能是asset里面的文件
                        fromAssets = true
                        BBModuleManager.getContext().assets.open(videoPath).source().buffer().use { it.readByteString().md5().hex() }.apply {
                            L.d(logTag,"获取md5结束")
                        }
                    }else{
                        FileUtils.getFileMD5ToString(File(videoPath)).apply {
                            L.d(logTag,"获取md5结束")
                        }
                    }

                    //如果md5获取失败，就不创建缓存文件了
                    if (listener != null && TextUtils.isEmpty(md5)){
                        doCreateComplete(listener)
                        return true
                    }

                    //拼接帧文件路径
                    framePath = BBModuleManager.getContext().externalCacheDir?.toString() + "/cacheframe/" + md5 + ".png"

                    if(listener != null && (FileUtils.isFileExists(framePath) || hasReachedLimit())){
                        doCreateComplete(listener)
                        return true
                    }

                    startToCreate(listener,videoPath)
                }catch (e : Exception){
                    e.printStackTrace()
                    doCreateComplete(listener)
                    return true
                }
                return success
            }

            override fun onSuccess(result: Any?) {

            }

        }

        /**
         * Returns the fixed splash path when that asset exists, otherwise an empty string, which
         * makes the task finish at once.
         */
        fun getAssetVideoPath() : String{
            val path = "res/mov/splash_act.mp4"
            if (AssetFileUtil.assetExists(BBModuleManager.getContext(),path)){
                return path
            }else{
                return ""
            }
        }

    }

}
