/*
 * Reads the peak amplitude from a MediaRecorder, turns it into decibels and stores positive
 * results in a history list. Sampling repeats through the handler: sampleDecibel posts pollTask,
 * which calls sampleDecibel again after pollIntervalMs.
 */
package com.ralbetec.android.protocolagent.implementation.record

import android.media.MediaRecorder
import android.os.Handler
import android.util.Log
import kotlin.math.log10

object RecordingManager  {
    private const val BASE_AMPLITUDE = 1.0
    private val handler = Handler()
    // 默认采样间隔100ms
    private var pollIntervalMs = 100L
    private val amplitudeHistory = FixSizeLinkedList<Double>(10)
    private var recorder: MediaRecorder? = null
    private var tag = ""
    /**
     * Each run reschedules itself only while recorder is non-null, so a null recorder ends the
     * loop.
     */
    private val pollTask = Runnable {
        sampleDecibel()
    }
    fun addDecibel(decibel: Double) {
        synchronized(this) { amplitudeHistory.add(decibel) }
    }

    fun sampleDecibel() {
        try {
            recorder?.let {
                // Example: maxAmplitude 1000 gives ratio 1000 and 20 * log10(1000) = 60 dB.
                val ratio = it.maxAmplitude.toDouble() / BASE_AMPLITUDE
                val db = if (ratio > 1) {
                    val value = 20 * log10(ratio)
                    addDecibel(value)
                    value
                } else {
                    0.0
                }
                Log.d("RecordingManager", "分贝值：$db")
                // An exception thrown before this line skips the repost and so ends the polling
                // loop.
                handler.postDelayed(pollTask, pollIntervalMs)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            Log.e("RecordingManager", "获取分贝异常:" + e.message)
        }
    }
}
