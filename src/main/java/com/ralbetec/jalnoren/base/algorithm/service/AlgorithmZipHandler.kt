/*
 * Turns a downloaded algorithm zip into a JSON file on external storage and loads a list from it
 * into memory. unzipAndInstall clears the cache folder, extracts the archive there, copies the
 * first extracted entry to recommendInfoPath, then deletes the cache folder and the zip.
 * reloadAlgorithmData later parses that same path, so unzipping must finish before a reload can
 * see new data. The companion's static methods are the only outside route to the private save and
 * unzip steps.
 */
package com.ralbetec.jalnoren.base.algorithm.service

import android.text.TextUtils
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.SpUtil
import com.ralbetec.android.util.FileIOUtils
import com.ralbetec.android.util.FileUtils
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.android.util.SDCardUtils
import com.ralbetec.android.util.ZipUtils
import com.ralbetec.jalnoren.base.algorithm.bean.AlgorithmBean
import com.ralbetec.jalnoren.base.algorithm.helper.AlgorithmHelper
import java.io.File
import java.io.IOException

/**
 * @Description: 算法zip包解析和记录的manager
 */
class AlgorithmZipHandler {
    private val logTag: String = "${this.javaClass.name}_${hashCode()}_algorithm"
    /**
     * Last successfully parsed list: it stays null until a parse succeeds, and it keeps its old
     * value when a later parse throws.
     */
    private var algorithmList: List<Any>? = null

    companion object {
        private val baseDir = SDCardUtils.getBaseFilePath(BBModuleManager.getContext()) + "/algorithm/" //根目录
        private val downloadDir = baseDir + "download/" //文件download目录
        private val cacheDir = baseDir + "cache/" //算法缓存文件目录(用于zip包解压)
        private val recommendInfoPath = baseDir + "recommendInfo.json"

        /**
         * 保存算法zip文件的路径
         */
        @JvmStatic
        fun saveFilePath(handler: AlgorithmZipHandler, filePath: String?) {
            handler.saveLastFilePath(filePath)
        }

        /**
         * 解压算法zip包文件
         */
        @JvmStatic
        fun unzipAlgorithmFile(handler: AlgorithmZipHandler, filePath: String) {
            handler.unzipAndInstall(filePath)
        }
    }

    /**
     * 保存最后一次保存算法zip文件的路径
     */
    private fun saveLastFilePath(filePath: String?) {
        // Each call overwrites the previous value, and a null path is stored as given.
        SpUtil.getInstance().putString("sp_key_last_algorithm_file_path", filePath)
    }


    /**
     * 解压算法zip包文件
     */
    private fun unzipAndInstall(filePath: String) {
        val cacheFolder = File(cacheDir)
        //先删除原文件夹和文件，然后创建新文件夹。好处有：1、删除历史数据 2、不然可能会存在解压增量数据和解压旧数据的混乱问题
        FileUtils.delete(cacheFolder)
        cacheFolder.mkdirs()

        try {
            ZipUtils.unzipFile(filePath, cacheDir)
        } catch (e: IOException) {
            e.printStackTrace()
            // On an IOException the zip and the existing recommendInfo file are left as they were;
            // other exception types propagate to the caller.
            return
        }

        // listFiles returns null if the folder is not a readable directory, and then nothing
        // further happens.
        val subFileList = cacheFolder.listFiles()
        if (subFileList != null) {
            if (subFileList.isEmpty()) {
                return
            }
            val recommendInfo = File(recommendInfoPath)
            //删除原文件
            FileUtils.delete(recommendInfo)
            recommendInfo.mkdirs()

            FileUtils.copy(subFileList[0], recommendInfo) //只取第一个解压文件保存

            FileUtils.delete(cacheFolder)
            // The zip is deleted only on this path, so failed or empty extractions leave it on
            // disk.
            FileUtils.delete(filePath)
            AlgorithmHelper.printLog("算法文件解压成功，并删除zip文件")
        }
    }

    /**
     * 重新加载算法数据
     *
     * @param newDataForce 是否需要读取文件中的新数据，默认 true，如果为 false，则复用旧缓存
     * @return 返回读取的算法数据
     */
    @Synchronized
    fun reloadAlgorithmData(newDataForce: Boolean = true): List<Any>? {
        // Even with newDataForce false, a null or empty cached list still leads to a file read.
        AlgorithmHelper.printLog("重新加载算法数据 开始.....")
        //不要小程序数据，直接使用之前的小程序数据
        if (!newDataForce) {
            //内存中已有列表数据时直接使用
            if (!algorithmList.isNullOrEmpty()) {
                AlgorithmHelper.printLog("内存中已有算法zip数据，直接使用")
                return algorithmList
            }
        }

        //zip包数据文件
        val FILE_PATH = recommendInfoPath
        //从默认目录中加载算法文件数据到内存中
        var dataStr: String? = null
        try {
            dataStr = FileIOUtils.readFile2String(FILE_PATH)
            AlgorithmHelper.printLog("重新加载算法数据 读取文件中的 json.....FILE_PATH: $FILE_PATH ,dataStr: $dataStr")
        } catch (e: Exception) {
            e.printStackTrace()
            AlgorithmHelper.printLog("重新加载算法数据 读取文件中的 json.....异常: ${e.message}")
        }
        //从 json 数据中提取 BabyMiniProgramList
        kotlin.run {
            // Because run is inline, this return exits reloadAlgorithmData itself: a missing or
            // empty file yields null even when algorithmList holds earlier data.
            if (TextUtils.isEmpty(dataStr)) return null
            kotlin.runCatching {
                val type = AlgorithmBeanMapTypeToken().type
                val mapData = GsonUtils.fromJson<Map<String, List<AlgorithmBean>>>(dataStr, type)
                // If the map has no BabyMiniProgramList key, algorithmList becomes null.
                algorithmList = mapData["BabyMiniProgramList"]
            }.onFailure {
                it.printStackTrace()
            }
        }
        AlgorithmHelper.printLog("加载算法zip中数据到内存中")
        return algorithmList
    }

}
