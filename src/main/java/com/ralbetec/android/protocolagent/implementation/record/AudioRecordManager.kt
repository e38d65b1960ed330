/*
 * Records audio through AudioRecordFunc and samples its decibel level on a background
 * DecibelThread into a history list. start writes the file name to AudioFileFunc, resets the
 * history and starts recording, then swaps in a new sampling thread. stop clears the thread's
 * running flag and stops the recorder. The history is read and written only under
 * synchronized(this), so the sampler and readers can run on different threads.
 */
package com.ralbetec.android.protocolagent.implementation.record

import com.ralbetec.android.base.util.L

/**
 * 统一管理录制启动、分贝采样和历史记录。分贝线程结束由 [stop] 配合清理。
 */
object AudioRecordManager {
    private val decibelHistory = FixSizeLinkedList<Double>(10)
    private var decibelThread: DecibelThread? = null
    private var sampleIntervalMs : Long = 100

    fun addDecibel(decibel: Double) {
        synchronized(this) { decibelHistory.add(decibel) }
    }

    /**
     * The copy is taken under the lock, so callers can iterate it while the sampler keeps adding.
     */
    val decibelHistorySnapshot: List<Double>
        get() = synchronized(this) { decibelHistory.toList() }

    fun getSampleIntervalMs(): Long {
        return sampleIntervalMs
    }

    /**
     * Takes the same lock as addDecibel, so a sample cannot land between the capacity change and
     * the clear.
     */
    fun resetHistory(capacity: Int) {
        synchronized(this) {
            decibelHistory.setCapacity(capacity)
            decibelHistory.clear()
        }
    }

    /**
     * 启动录音；[sampleIntervalMs] 与 [historyCapacity] 均不为 0 时启动后台线程定时采样分贝
     */
    fun start(
        audioFileName: String,
        sampleIntervalMs: Long,
        historyCapacity: Int,
    ) {
        AudioFileFunc.audioFileName = audioFileName
        this.sampleIntervalMs = sampleIntervalMs
        resetHistory(historyCapacity)
        AudioRecordFunc.getInstance().startRecord()

        // The old thread is only flagged, not joined; it ends when it next checks the flag, after
        // its current sleep.
        decibelThread?.setRunning(false)
        // Example: start("a", 0, 10) records without sampling, but the history is still reset to
        // capacity 10.
        if (sampleIntervalMs != 0L && historyCapacity != 0) {
            decibelThread = DecibelThread()
            decibelThread!!.setRunning(true)
            decibelThread!!.start()
        }
    }

    /**
     * 停止录音并结束分贝采样线程
     */
    fun stop() {
        decibelThread?.setRunning(false)
        AudioRecordFunc.getInstance().stopRecord()
    }

    class DecibelThread : Thread() {
        /**
         * Volatile so that setRunning(false) from the caller's thread is seen by the loop here.
         */
        @Volatile
        private var running = false

        fun setRunning(running: Boolean) {
            this.running = running
        }

        override fun run() {
            while (running) {
                val decibel = AudioRecordFunc.getInstance().getDecibel()

                // Readings of zero or below are not stored, so the history holds only positive
                // values.
                if (decibel > 0) {
                    L.d("分贝值"+": AudioRecordManager "+decibel)
                    addDecibel(decibel)
                }

                // The interval is read again on each pass, from the manager's current value.
                sleep(getSampleIntervalMs())
            }
        }
    }
}
