/*
 * Glide decoder from InputStream to PAGFile. Glide asks handles() first, which sniffs the stream
 * header, and calls decode only when that returns true. decode reads the whole remaining stream
 * into memory and builds the file with PAGFile.Load.
 */
package com.jalnoren.android.magicimageview.glidex.pag

import com.jalnoren.android.magicimageview.glidex.core.logDebug
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import org.libpag.PAGFile
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

class PagFileStreamDecoder : ResourceDecoder<InputStream, PAGFile> {
    private val tag = PagFileStreamDecoder::class.java.simpleName
    override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<PAGFile>? {
        logDebug { "$tag#decode width=$width, height=$height, options=$options" }
        try {
            // available() only sizes the buffer's starting capacity; the loop below reads until
            // read returns -1, so a low estimate just makes the buffer grow.
            ByteArrayOutputStream(source.available()).use {
                val buffer = ByteArray(8192)
                var bytes = source.read(buffer)
                while (bytes >= 0) {
                    it.write(buffer, 0, bytes)
                    bytes = source.read(buffer)
                }
                val data = it.toByteArray()
                // Returns as soon as the bytes are loaded, and use closes the output buffer on
                // that return as well.
                val file = PAGFile.Load(data)
                return SimpleResource(file)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    override fun handles(source: InputStream, options: Options): Boolean {
        val isPagFormat = isPagFormat(source)
        logDebug { "$tag#handles isPagFormat = $isPagFormat" }
        return isPagFormat
    }
}
