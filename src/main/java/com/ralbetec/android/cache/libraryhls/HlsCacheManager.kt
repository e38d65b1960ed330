/*
 * Caches an HLS stream through a local proxy server, so that playback first reads a rewritten
 * playlist whose segment URLs point at the proxy, and later reads a fully local playlist.
 * registerCacheListener either hands a local playlist straight back or calls prepareM3u8Cache,
 * which starts a coroutine. That coroutine downloads the original playlist, parses it, registers
 * each segment with the proxy and writes the rewritten playlist. Proxy callbacks then update the
 * segment entries in currentInfo and report progress, and once every segment is cached a
 * local.m3u8 is written and completion is reported. cacheListener, currentInfo and proxyTask are
 * shared across these steps, and reset clears the task and currentInfo together.
 */
package com.ralbetec.android.cache.libraryhls

import android.content.Context
import com.ralbetec.android.cache.base.file.M3u8Cache
import com.ralbetec.android.cache.base.interfaces.CacheControl
import com.ralbetec.android.cache.base.server.CacheListener
import com.ralbetec.android.cache.base.server.HttpProxyCacheServer
import com.ralbetec.android.cache.base.utils.CacheLog
import com.ralbetec.android.cache.base.utils.StorageUtils
import com.ralbetec.android.cache.libraryhls.bean.M3U8Info
import com.ralbetec.android.cache.libraryhls.http.OkHttpClientManager
import com.ralbetec.android.cache.libraryhls.utils.HlsFileUtil
import com.ralbetec.android.cache.libraryhls.utils.MD5Utils
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response

/**
 * Hls文件缓存管理类
 */
class HlsCacheManager private constructor(
    private var context: Context?,
    private val proxyServer: HttpProxyCacheServer
) : CacheControl, CoroutineScope {

    /**
     * create2 builds a manager around the proxy server returned by HttpProxyCacheServer.init, and
     * CACHE_VERSION is what getVersion reports.
     */
    companion object {
        private const val CACHE_VERSION = 2
        fun create2(context: Context): HlsCacheManager {
            return HlsCacheManager(context, HttpProxyCacheServer.init(context))
        }
    }

    /**
     * Only logs an error; no file is touched.
     */
    override fun touchFileSafely(file: File) {
        CacheLog.logError("HlsCacheManagerKt does not support touchFileSafely method")
    }

    /**
     * Only logs an error; no cache file is deleted.
     */
    override fun deleteCacheFile(songName: String, url: String) {
        CacheLog.logError("HlsCacheManagerKt does not support deleteCacheFile method")
    }

    /**
     * Delegates directly to the proxy server's builder.
     */
    override fun getBuilder(configGlobalLog: Boolean): HttpProxyCacheServer.Builder {
        return proxyServer.getBuilder(configGlobalLog)
    }

    override fun getVersion(): Int {
        return CACHE_VERSION
    }

    /* scope  */
    private val scope = CoroutineScope( SupervisorJob() + Dispatchers.Main )

    /* proxyTask */
    private var proxyTask: Job? = null
    /**
     * Every launch and cancel in this class uses this scope. Because it has a SupervisorJob on the
     * Main dispatcher, one failing child does not cancel its siblings, but cancelling the scope
     * stops them all.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /* cacheListener */
    private var cacheListener: CacheListener? = null

    /* 当前视频m3u8信息 */
    private var currentInfo: M3U8Info? = null

    /**
     * Left empty, so pausing has no effect on downloads.
     */
    override fun pause() {

    }

    /**
     * Left empty, so resuming has no effect on downloads.
     */
    override fun resume() {

    }

    /**
     * reset runs while cacheListener is still set, so cancelTask can unregister it from the proxy
     * server. The final cancel ends the scope, so no later launch in this instance will run.
     */
    override fun onDestroy() {
        reset()
        context = null
        cacheListener = null
        cancel()
    }

    /**
     * Only one listener is held at a time; registering a new one first unregisters the old one,
     * which also resets any running task.
     */
    override fun registerCacheListener(
        listener: CacheListener?,
        // hls缓存所需要
        cacheNameParameter: String,
        playUrl: String,
        isHls: Boolean
    ) {
        if( null != cacheListener ) {
            unregisterCacheListener( null )
        }
        this.cacheListener = listener
        if( !playUrl.startsWith("http://") && !playUrl.startsWith("https://") && playUrl.endsWith("local.m3u8") ) {
            cacheListener?.onReadyPlay( playUrl, playUrl, true )
        }else {
            prepareM3u8Cache( playUrl )
        }
    }

    /**
     * The argument is ignored; whatever listener is current is cleared. reset runs before the
     * field is nulled because cancelTask reads cacheListener.
     */
    override fun unregisterCacheListener(listener: CacheListener?) {
        if( null == cacheListener ) {
            CacheLog.logError("cacheListener has already been unregistered")
            return
        }else {
            reset()
            cacheListener = null
        }
    }

    /**
     * Public entry that stops the proxy task and drops the parsed playlist, so callbacks that
     * later arrive find no currentInfo and return early.
     */
    fun reset() {
        cancelTask()
        currentInfo = null
    }

    /**
     * mkdir creates only the last directory level, and a failure is logged but not thrown.
     */
    private fun createCacheDirectory() {
        val dir = File( StorageUtils.getVideoCacheDir(context).absolutePath )
        if( !dir.exists() && !dir.mkdir() ) {
            CacheLog.logTaggedError( "HlsVideoCache", "create video cache path fail" )
        }
    }

    /**
     * The folder name is the MD5 of the play URL, so the same URL always maps to the same folder,
     * and an original.m3u8 already saved there is reused by downloadFile. keyUri holds the
     * original playlist path and title holds the proxy playlist path, both inside localDir.
     */
    private fun prepareM3u8Cache( playUrl: String ) {
        val info = M3U8Info().apply {
            baseUrl = playUrl
            outputDir = MD5Utils.encode( playUrl )
            localDir = StorageUtils.getVideoCacheDir(context).absolutePath + File.separator + outputDir
            keyUri = "$localDir${File.separator}original.m3u8"
            title = "${StorageUtils.getVideoCacheDir(context).absolutePath
             }${File.separator}$outputDir${File.separator}proxy.m3u8"
        }
        // The proxy server is given the per-URL cache name before any segment is registered with
        // it.
        proxyServer.setM3u8Cache( M3u8Cache( info.outputDir) )
        currentInfo = info
        startProxyTask( playUrl )
    }

    /**
     * Any earlier task is cancelled first, so only the most recent playUrl keeps writing to
     * currentInfo.
     */
    private fun startProxyTask( playUrl: String ) {
        proxyTask?.cancel()
        proxyTask = launch(Dispatchers.IO) {
            // currentInfo is read once at start; if reset cleared it before the coroutine ran,
            // nothing is done.
            val info = currentInfo ?: return@launch
            CacheLog.logTaggedInfo("HlsVideoCache", "开始下载原始m3u8文件")
            val success = downloadFile(info.keyUri, playUrl)
            if (!success) {
                withContext(Dispatchers.Main) {
                    cacheListener?.onFailure("原始m3u8文件加载失败")
                }
                return@launch
            }
            // A failure is returned only for a nested playlist or a failed init segment download;
            // read errors instead yield a success holding whatever segments were parsed.
            val result = analyseM3u8Path(info.outputDir, playUrl, info.keyUri )
            if( result.isFailure ) {
                // 不做代理缓存处理，直接原地址播放。
                CacheLog.logTaggedInfo("HlsVideoCache", "代理缓存不支持当前m3u8文件，直接原地址播放")
                cacheListener?.onReadyPlay( playUrl, playUrl, true )
                return@launch
            }
            result.getOrNull()?.let {
                // An empty segment list means nothing can be proxied, so the else branch falls
                // back to the original URL.
                if( it.isNotEmpty() ) {
                    // tsList must be filled before proxy callbacks arrive, since
                    // updateTsCachePaths matches completed segments against it.
                    info.tsList.addAll( it )
                    val path = createReplaceTsUrlM3u8File(info.keyUri, info.title, info.tsList)
                    withContext( Dispatchers.Main ) {
                        if( !path.isNullOrEmpty() ) {
                            CacheLog.logTaggedInfo( "HlsVideoCache", "代理m3u8文件创建成功：path=$path")
                            cacheListener?.onReadyPlay( playUrl, path, true )
                            // Reports the initial progress, or the completed local playlist if
                            // every segment was already cached.
                            updateCacheProgress()
                        }else {
                            cacheListener?.onFailure("代理m3u8文件加载失败")
                        }
                    }
                }else {
                    // 不做代理缓存处理，直接原地址播放。
                    withContext( Dispatchers.Main ) {
                        CacheLog.logTaggedInfo("HlsVideoCache", "代理缓存不支持当前m3u8文件，直接原地址播放")
                        cacheListener?.onReadyPlay( playUrl, playUrl, true )
                    }
                }
            }
        }
    }

    /**
     * Returns true without any network call whenever the target file exists. Otherwise it returns
     * true only after a successful response body has been copied in 1 KB chunks, and false on a
     * non-success status, a missing body or any exception.
     */
    private suspend fun downloadFile( filePath: String, urlStr: String ) : Boolean {
        return withContext(Dispatchers.IO) {
            val file = File(filePath)
            if( file.exists() ) {
                CacheLog.logTaggedInfo("HlsVideoCache", "文件已经存在无需再次下载path：$filePath")
                return@withContext true
            }
            var response: Response? = null
            var inputStream: InputStream? = null
            var bis: BufferedInputStream? = null
            var bos: BufferedOutputStream? = null
            try {
                // Only the immediate parent directory is created, which here is the per-URL folder
                // under the cache directory.
                file.parentFile?.let {
                    if (!it.exists()) {
                        it.mkdir()
                    }
                }
                val request: Request = Request.Builder().url(urlStr).build()
                val call: Call = OkHttpClientManager.getInstance().client.newCall(request)
                response = call.execute()
                if (response.isSuccessful) {
                    response.body?.let {
                        inputStream = it.byteStream()
                        CacheLog.logTaggedInfo("HlsVideoCache","path = $filePath")
                        bos = BufferedOutputStream(FileOutputStream(filePath))
                        bis = BufferedInputStream(inputStream)
                        val bys = ByteArray(1024)
                        var len: Int
                        while ( (bis!!.read(bys).apply { len = this }) != -1 ) {
                            bos!!.write( bys, 0, len )
                        }
                        CacheLog.logTaggedInfo("HlsVideoCache", "下载文件成功$filePath")
                        return@withContext true
                    }
                }
                return@withContext false
            } catch( e: Exception ) {
                e.printStackTrace()
            } finally {
                // Streams are closed before the response so the body is released last.
                try {
                    bis?.close()
                    bos?.close()
                    inputStream?.close()
                } catch( e: IOException ) {
                    e.printStackTrace()
                }
                response?.close()
            }
            return@withContext false
        }
    }

    /**
     * Parses the saved playlist line by line on IO, keeping the most recent #EXTINF duration and
     * attaching it to the next segment line. Duration resets to 0 after each segment, so a segment
     * without its own #EXTINF gets 0 seconds.
     */
    private suspend fun analyseM3u8Path(
        cacheFileName: String,
        playUrl: String,
        originalM3U8Path: String?
    ): kotlin.Result<MutableList<M3U8Info.M3U8Ts>> {
        return withContext(Dispatchers.IO) {
            val m3u8TsList = mutableListOf<M3U8Info.M3U8Ts>()
            var reader: BufferedReader? = null
            var duration = 0f
            var stringBuilder: StringBuilder? = null
            try {
                reader = BufferedReader(InputStreamReader(FileInputStream(File(originalM3U8Path))))
                var line: String?
                stringBuilder = StringBuilder()
                while ((reader.readLine().also { line = it }) != null) {
                    var line = line ?: continue
                    line = line.trim()
                    if ("" == line ) {
                        // 跳过空行
                        continue
                    }
                    if( line.startsWith("#") ) {
                        if( line.startsWith("#EXTINF:") ) {
                            // #EXTINF:6.969300,
                            // extinf 表示持续时间则读取以获取时间
                            stringBuilder.setLength(0)
                            // "#EXTINF:" is 8 characters long, so "#EXTINF:6.969300," becomes
                            // "6.969300,", and with the trailing comma removed that parses to
                            // 6.9693.
                            stringBuilder.append(line.substring(8))
                            if( stringBuilder.toString().endsWith(",")) {
                                stringBuilder.setLength(stringBuilder.length - 1)
                            }
                            duration = try {
                                stringBuilder.toString().toFloat()
                            }catch (e: java.lang.NumberFormatException) {
                                // 数据转换异常
                                CacheLog.logTaggedError("HlsVideoCache", "Failed to parse duration: " + e.message)
                                0f
                            }
                        }else if( line.startsWith("#EXT-X-MAP") ) {
                            // The map URI is resolved against playUrl and always saved as
                            // localDir/init.mp4. That is the name createReplaceTsUrlM3u8File later
                            // writes into the proxy playlist in place of the original URI.
                            val uri = HlsFileUtil.extractUri( line ) ?: continue
                            val fullUrl = HlsFileUtil.resolveUrl( playUrl, uri )
                            val info = currentInfo ?: continue
                            info.initUrl = uri
                            val success = downloadFile("${currentInfo?.localDir ?: ""}${File.separator}init.mp4", fullUrl )
                            if( !success ) {
                                return@withContext kotlin.Result.failure( Exception("加载init.mp4失败") )
                            }
                        }else if(line.startsWith("#EXT-X-VERSION:") ) {
                            // The version is taken as everything after the first colon.
                            currentInfo?.version = line.substring( line.indexOf(":") + 1 ).toInt()
                        }
                    }else {
                        val fullTsUrl = HlsFileUtil.resolveUrl( playUrl, line )
                        // Any resolved URI ending in m3u8 is treated as a nested playlist and
                        // aborts proxying for the whole stream.
                        if( fullTsUrl.endsWith("m3u8") ) {
                            return@withContext kotlin.Result.failure( Exception("不支持嵌套m3u8文件") )
                        }
                        // 生成代理地址
                        val proxyPair = registerTsCacheProxyUrl( cacheFileName, fullTsUrl )
                        // A timeout leaves the proxy URL null, which is stored as an empty string.
                        val proxyTsUrl = proxyPair.second ?: ""
                        val localTsName = proxyPair.first
                        val ts = M3U8Info.M3U8Ts(
                            originalTsUrl = line,
                            fullTsUrl = fullTsUrl,
                            proxyTsUrl = proxyTsUrl,
                            seconds = duration,
                            localTsName = localTsName
                        )
                        m3u8TsList.add(ts)
                        CacheLog.logTaggedInfo(
                            "HlsVideoCache",
                            "Added ts file: $fullTsUrl with duration: $duration seconds"
                        )
                        duration = 0f
                    }
                }
                kotlin.Result.success( m3u8TsList )
            }catch ( e: FileNotFoundException ) {
                CacheLog.logTaggedError("HlsVideoCache", "The File doesn't exist: " + e.message )
                kotlin.Result.success( m3u8TsList )
            }catch ( e: IOException ) {
                CacheLog.logTaggedError("HlsVideoCache", "Failed to parse m3u8 file: " + e.message )
                kotlin.Result.success( m3u8TsList )
            }finally {
                reader?.close()
            }
        }
    }

    /**
     * Copies the original playlist to the proxy path, reads the copy back as text, rewrites the
     * init and segment URIs, and overwrites the copy. The proxy path is returned unless an
     * exception is thrown, and null is returned if one is.
     */
    private suspend fun createReplaceTsUrlM3u8File(
        originalM3U8Path: String?,
        proxyM3U8Path: String?,
        m3u8TsList: MutableList<M3U8Info.M3U8Ts>
    ) : String? {
        return withContext(Dispatchers.IO) {
            try {
                val proxyRelateM3u8File = File( originalM3U8Path )
                val proxyM3U8Dir = File( proxyM3U8Path )
                val inputStream = FileInputStream( proxyRelateM3u8File )
                val success = saveStreamToFile( proxyM3U8Dir, inputStream )
                val stringBuilder = StringBuilder()
                val fis = FileInputStream( proxyM3U8Path )
                val buffer = ByteArray( 1024 )
                var len: Int
                while( fis.read( buffer ).also { len = it } > 0 ) {
                    stringBuilder.append(String(buffer, 0, len))
                }
                fis.close()
                if (success) {
                    var text = stringBuilder.toString()
                    currentInfo?.let {
                        it.initUrl?.let { orig ->
                            if( orig.isNotEmpty() && "init.mp4" != orig ) {
                                // For example, a map URI "v1/init-a.mp4" becomes "init.mp4", which
                                // matches the file downloaded next to the playlist.
                                text = text.replace( orig, "init.mp4" )
                            }
                        }
                    }
                    for( ts in m3u8TsList ) {
                        // Replacement is plain text substitution of each segment line exactly as
                        // it appeared in the original file.
                        if( text.contains( ts.originalTsUrl ) ) {
                            text = text.replace( ts.originalTsUrl, ts.proxyTsUrl )
                        }
                    }
                    val fos = FileOutputStream( proxyM3U8Path )
                    fos.write( text.toByteArray() )
                    fos.close()
                }
                proxyM3U8Path
            }catch ( e: Exception ) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * Besides cancelling the coroutine, this unregisters the current listener from the proxy and
     * cancels all proxy work, including segment downloads started for this playlist.
     */
    private fun cancelTask() {
        CacheLog.logTaggedInfo("HlsVideoCache", "cancelTask")
        proxyTask?.cancel()
        proxyServer.unregisterCacheListener( cacheListener )
        proxyServer.cancelAll()
    }

    /**
     * Writes localDir/local.m3u8 from currentInfo once and reuses it afterwards. An empty string
     * means no playlist was written, either because currentInfo is null or because writing failed.
     * The file name matches the check in registerCacheListener, so this path can later be played
     * without proxying.
     */
    private suspend fun createLocalM3U8(): String {
        return withContext(Dispatchers.IO) {
            currentInfo?.let {
                val path = "${it.localDir}${File.separator}local.m3u8"
                val file = File(path)
                if (!file.exists()) {
                    try {
                        HlsFileUtil.writePlaylist(File(it.localDir), "local.m3u8", it)
                        return@withContext path
                    } catch (e: Exception) {
                        return@withContext ""
                    }
                } else {
                    return@withContext path
                }
            }
            ""
        }
    }

    private fun updateCacheProgress() {
        val info = currentInfo ?: return
        // Completion reports 100 percent with the local playlist path and then onCacheComplete
        // with the total cache size. A failed playlist write is reported as onFailure instead.
        if( info.isCompleted() ) {
            launch(Dispatchers.Main) {
                val path = createLocalM3U8()
                if( path.isNotEmpty() ) {
                    val cacheSize = info.getCacheSize()
                    cacheListener?.onCacheAvailable(null, "", path, 100, true)
                    CacheLog.logTaggedInfo("HlsVideoCache", "所有TS缓存完成，文件大小：$cacheSize，url=$path")
                    cacheListener?.onCacheComplete( info.baseUrl, info.localDir, path, cacheSize, true )
                }else {
                    cacheListener?.onFailure("构建本地m3u8文件失败")
                }
            }
        }else {
            launch(Dispatchers.Main) {
                // Progress is truncated to a whole percent; for example, a download progress of
                // 0.375 is reported as 37, alongside the proxy playlist path.
                cacheListener?.onCacheAvailable(null, "", info.title, (info.getDownloadProgress() * 100).toInt(), true )
            }
        }
    }

    /**
     * Registers a listener with the proxy and suspends until its onReadyPlay supplies the proxy
     * URL, for at most 5000 ms. The listener stays registered after that so it can later report
     * the finished segment file.
     */
    private suspend fun registerTsCacheProxyUrl(cacheFileName: String, url: String ): Pair<String?, String?> {
        val file = proxyServer.getCacheFile( cacheFileName, url )
        if( file.exists() ) {
            return Pair( file.absolutePath, proxyServer.getProxyUrl( cacheFileName, url ) )
        }
        return withContext( Dispatchers.IO ) {
            val link = try {
                withTimeout(5000L) {
                    suspendCancellableCoroutine<String> { con ->
                        val cl = object : CacheListener {
                            override fun onCacheAvailable(cacheFile: File?, cacheFileName: String?, url: String?, percentsAvailable: Int, isCompleted: Boolean ) {
                                // Only a full 100 percent with a file whose name no longer ends in
                                // .download counts as finished; the listener then removes itself
                                // and records the path.
                                if( 100 == percentsAvailable && null != cacheFile ) {
                                    val absolutePath = cacheFile.absolutePath
                                    if( null != absolutePath && !absolutePath.endsWith(".download") ) {
                                        CacheLog.logTaggedInfo("HlsVideoCache", "ts文件缓存完成 url = $url percent = $percentsAvailable")
                                        proxyServer.unregisterCacheListener( this )
                                        updateTsCachePaths( url, cacheFile.absolutePath )
                                    }
                                }
                            }

                            override fun onCacheComplete(dirPathRoot: String, cachePath: String, fileSize: Long, isCompleted: Boolean) {
                            }

                            override fun onFailure(msg: String?) {
                                CacheLog.logTaggedInfo("HlsVideoCache", "onFailure: $msg")
                            }

                            override fun onReadyPlay(playUrl: String, isHls: Boolean) {
                                con.resume( playUrl )
                            }
                        }
                        proxyServer.registerCacheListener( cl, cacheFileName, url, true )
                        // On timeout or task cancellation the listener is removed, so no late
                        // callback reaches a cancelled coroutine.
                        con.invokeOnCancellation {
                            CacheLog.logTaggedInfo("HlsVideoCache", "获取代理地址超时 取消注册")
                            proxyServer.unregisterCacheListener( cl )
                        }
                    }
                }
            }catch (e: TimeoutCancellationException ) {
                CacheLog.logTaggedInfo("HlsVideoCache", "获取代理地址超时")
                null
            }
            Pair( null, link )
        }
    }

    /**
     * Every segment whose fullTsUrl equals the finished URL gets the local path and a fresh proxy
     * URL, and progress is then recomputed even if nothing matched.
     */
    private fun updateTsCachePaths( url: String?, localPath: String ) {
        val info = currentInfo ?: return
        if( !url.isNullOrEmpty() ) {
            for( ts in info.tsList ) {
                if( url == ts.fullTsUrl ) {
                    ts.localTsName = localPath
                    ts.proxyTsUrl = proxyServer.getProxyUrl( info.outputDir, url )
                }
            }
        }
        updateCacheProgress()
    }

    /**
     * Overwrites the target rather than appending, copying in 8 KB chunks. It returns false only
     * on an IOException, and the output stream is closed in every case.
     */
    private fun saveStreamToFile( file: File, stream: InputStream ) : Boolean {
        var bos: BufferedOutputStream? = null
        return try {
            bos = BufferedOutputStream( FileOutputStream(file, false ) )
            val buf = ByteArray( 1024 * 8 )
            var read: Int
            while( stream.read( buf, 0, buf.size ).also { read = it } != -1 ) {
                bos.write(buf, 0, read)
            }
            true
        }catch ( e: IOException ) {
            e.printStackTrace()
            false
        }finally {
            try {
                bos?.close()
            }catch ( exception: Exception ) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * The init block is declared after all property initializers, so the cache directory is
     * created once they have run, during construction.
     */
    init { createCacheDirectory() }
}
