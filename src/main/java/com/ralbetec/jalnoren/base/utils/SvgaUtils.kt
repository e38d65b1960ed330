/*
 * Decodes a set of SVGA animations from assets ahead of time and keeps the parsed entities by key,
 * so a view can show one without waiting. The constructor's map goes from key to asset path.
 * preloadSvgas starts one decode per entry, and each callback bumps a shared counter, stores
 * successes and notifies the single optional listener. showSvga wraps a stored entity in an
 * SVGADrawable and starts it. release drops the listener and the stored entities.
 */
package com.ralbetec.jalnoren.base.utils

import android.content.Context
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L

/**
 * @Package: com.ralbetec.jalnoren.base.utils
 * @Description: svga 动画预加载
 */
class SvgaUtils(private val animaRes: Map<String, String>) {

    /**
     * Filled only from parse callbacks, so a lookup made before a decode finishes finds nothing.
     */
    private var svgaEntities: HashMap<String, SVGAVideoEntity> = HashMap()

    private var loadListener: ISVGALoadListener? = null;

    /**
     * 是否有指定的
     *
     * @param key 关键词
     */
    fun hasSvga(key: String): Boolean {
        return svgaEntities[key] != null
    }

    /**
     * Counts finished decodes, whether they succeeded or failed. It is reset at each preloadSvgas
     * call.
     */
    private var completedCount: Int = 0

    fun release() {
        loadListener = null
        svgaEntities?.clear()
        setLoadListener(null)
    }


    interface ISVGALoadListener {

        fun onSuccess(key: String, resPath: String)

        fun onError2(key: String, resPath: String)
    }


    /**
     * 设置监听
     *
     * @param loadListener
     */
    fun setLoadListener(loadListener: ISVGALoadListener?) {
        this.loadListener = loadListener
    }


    /**
     * Has the same effect as setLoadListener.
     */
    fun replaceLoadListener(loadListener: ISVGALoadListener?) {
        this.loadListener = loadListener
    }

    fun getLoadListener(): ISVGALoadListener? {
        return loadListener
    }

    fun preloadSvgas() {
        val context: Context = BBModuleManager.getContext()
        completedCount = 0
        val parser = SVGAParser(context)
        for (mutableEntry in animaRes) {
            val key = mutableEntry.key
            val resPath = mutableEntry.value
            // Each entry decodes on its own. key and resPath are captured per iteration, so each
            // callback reports its own entry.
            parser.decodeFromAssets(
                resPath,
                object : SVGAParser.ParseCompletion {
                    override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
                        completedCount++
                        L.d(
                            "SvgaUtils",
                            "onComplete key=$key,resPath=$resPath"
                        )
                        svgaEntities.put(key, svgaVideoEntity)
                        // Fires once the counter reaches the map size and reports the last entry
                        // to finish. For example, with 3 entries the third callback triggers it.
                        // Failures also advance the counter.
                        if (completedCount >= animaRes.size) {
                            loadListener?.apply {
                                onSuccess(key, resPath);
                            }
                        }
                    }

                    override fun onError() {
                        completedCount++
                        L.d(
                            "SvgaUtils",
                            "onError key=$key,resPath=$resPath"
                        )
                        // The counter was just incremented, so this notifies onError2 for every
                        // failed entry.
                        if (completedCount >= 1) {
                            loadListener?.apply {
                                onError2(key, resPath);
                            };
                        }
                    }
                }
            )
        }
    }

    /**
     * 显示并播放指定的 svga
     * @param svgImageView
     * @param svgaName
     */
    fun showSvga(svgImageView: SVGAImageView, svgaName: String): Boolean {
        if (svgaEntities == null) {
            return false
        }
        val svgaVideoEntity = svgaEntities[svgaName]
        // A missing key, including one still decoding, returns false and leaves the view
        // untouched.
        svgaVideoEntity?.let {
            val svgaDrawable = SVGADrawable(svgaVideoEntity)
            svgImageView.setImageDrawable(svgaDrawable)
            svgImageView.startAnimation()
            return true
        }
        return false
    }
}
