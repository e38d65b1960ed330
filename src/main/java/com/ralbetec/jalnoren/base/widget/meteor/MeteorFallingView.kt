/*
 * Draws a rain of meteor bitmaps that move in straight lines and fade out. applyConfig takes the
 * interval, angles and images from the skin config, falling back to two bundled drawables, and
 * sets the dropped flag that start and stop check. While running, a coroutine on the default
 * dispatcher adds a meteor every droppedFrequency ms, up to maxMeteorSize at once. onDraw moves
 * each meteor by wall-clock time, removes finished ones and invalidates itself again. The host
 * lifecycle's ON_PAUSE stops the rain.
 */
package com.ralbetec.jalnoren.base.widget.meteor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.business1.changeskin.SkinDownloadManger
import com.ralbetec.jalnoren.BaseApp
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.framework.ext.toFloatOrZero
import com.ralbetec.jalnoren.base.skin.AppSkinApi
import com.ralbetec.jalnoren.core.service.globalconfig.v2Landscapeskinconfig.V2LandscapeSkinConfig
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class MeteorFallingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs),
    LifecycleEventObserver {

    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    var droppedFrequency: Long = 1500
    private var droppedAngle: Int = 150
    private var offsetAngle: Int = 0
    var METEOR_LIFECYCLE_DURATION: Long = 2000
    var maxMeteorSize = 8
    var bitmaps: CopyOnWriteArrayList<Bitmap> = CopyOnWriteArrayList()
    private var dropped: Boolean = false
    private val meteors = CopyOnWriteArrayList<Meteor>()
    private val paint: Paint = Paint()
    var SPEED_Y = 0.34f

    /**
     * 是否正在运行
     */
    private var running = false

    /**
     * 掉落协程Job
     */
    private var dropJob: Job? = null

    /**
     * 是否待刷新掉落动画
     */
    private var invalidatePending = false

    /**
     * The context must be a LifecycleOwner; the cast throws ClassCastException for any other
     * context.
     */
    init {
        (context as LifecycleOwner).lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                stop()
            }

            Lifecycle.Event.ON_DESTROY -> {
                source.lifecycle.removeObserver(this)
            }

            else -> {}
        }
    }

    /**
     * 从全局配置中获取运营配置
     */
    fun applyConfig(config: V2LandscapeSkinConfig?) {
        config?.let {
            if (AppSkinApi.skinReady) {
                // 掉落频率转为间隔，单位ms
                val frequency = it.droppedFrequency?.toFloatOrZero() ?: 0f
                // Converts meteors per second into a spawn interval: a frequency of 2 gives 1000 /
                // 2 = 500 ms. A value of 0 or less keeps the current interval, which is 1500 ms by
                // default.
                if (frequency > 0) droppedFrequency = (1000 / frequency).toLong()
                droppedAngle = it.droppedAngle
                offsetAngle = it.offsetAngle

                // Skin images are appended to bitmaps only when they are BitmapDrawables. The list
                // is never reset, so each call can add more entries.
                val drawable =
                    SkinDownloadManger.getInstance().getDrawable2(LOCAL_METEOR_IMAGE_NAME)
                (drawable as? BitmapDrawable)?.let { bitmaps.add(it.bitmap) }

                val drawable2 =
                    SkinDownloadManger.getInstance().getDrawable2(LOCAL_METEOR_IMAGE2_NAME)
                (drawable2 as? BitmapDrawable)?.let { bitmaps.add(it.bitmap) }
            }
            // 设置流星是否掉落动画，默认否
            dropped = it.isDropped
        }
        if (bitmaps.isEmpty()) {
            bitmaps.add(
                BitmapFactory.decodeResource(
                    BBModuleManager.getContext().resources,
                    R.drawable.drop
                )
            )
            bitmaps.add(
                BitmapFactory.decodeResource(
                    BBModuleManager.getContext().resources,
                    R.drawable.drop2
                )
            )
        }

        // startDropping returns at once while running is false, and only start sets running to
        // true.
        if (dropped) startDropping()
    }

    /**
     * 停止流星雨动画，清空所有流星雨
     */
    fun stop() {
        // Does nothing when dropping is disabled. Otherwise it empties the list and posts one
        // redraw; because running is now false, onDraw returns early, so the self-invalidating
        // draw loop ends.
        if (!isDropped()) {
            return
        }
        running = false
        meteors.clear()
        postInvalidate()
        dropJob?.cancel()
        invalidatePending = false
    }

    private fun startDropping() {
        if (!isActive()) return
        spawnMeteor()
        // One posted invalidate starts the onDraw loop, which then keeps itself going. The first
        // meteor is spawned immediately, without waiting for the delay.
        if (!invalidatePending) {
            postInvalidate()
            invalidatePending = true
        }
        // Any earlier spawn loop is cancelled first, so only one loop runs at a time.
        dropJob?.cancel()
        dropJob = BaseApp.appScope.launch(Dispatchers.Default) {
            // This isActive belongs to the coroutine, so the loop ends only when it is cancelled.
            // spawnMeteor checks the view's own state on each tick.
            while (isActive) {
                delay(droppedFrequency)
                spawnMeteor()
            }
        }
    }

    private fun spawnMeteor() {
        if (!isActive() || meteors.size >= maxMeteorSize) return
        // Nothing spawns before layout gives the view a positive size. The start point is a random
        // x just above the top edge.
        if (bitmaps.isNotEmpty() && width > 0 && height > 0) {
            val bitmap = bitmaps[Random.nextInt(bitmaps.size)]
            val startX = Random.nextInt(0, width).toFloat()
            val startY = -bitmap.height.toFloat()

            // With droppedAngle 150 and offsetAngle 20, the angle is 130 + nextInt(0, 40), which
            // gives 130 to 169, then it is clamped to the range 0 to 179.
            val randomAngle = if (offsetAngle > 0) {
                Math.max(
                    0,
                    Math.min(
                        179,
                        droppedAngle - offsetAngle + Random.nextInt(0, offsetAngle * 2)
                    )
                )
            } else {
                droppedAngle
            }

            // 使用固定的 SPEED_Y 和 METEOR_LIFECYCLE_DURATION 计算 X, Y 方向的分速度
            val velocityY = SPEED_Y * METEOR_LIFECYCLE_DURATION
            val vx: Float
            val vy: Float

            // Both branches give the same vector, because -sin(a-90°) = cos a and cos(a-90°) = sin
            // a. For example, 150° gives vx = -680 * sin 60° ≈ -589 and vy = 680 * cos 60° = 340,
            // a move down and to the left.
            if (randomAngle > 0 && randomAngle < 90) {
                // 角度在 1° 到 89° 之间
                // 角度是相对于水平线的
                val angleRad = Math.toRadians(randomAngle.toDouble())
                vx = cos(angleRad).toFloat() * velocityY
                vy = velocityY * sin(angleRad).toFloat()
            } else {
                // 其他角度，以 90° 为基准计算
                val angleRad = Math.toRadians(randomAngle - 90.toDouble())

                // 水平: 方向为 -sin
                vx = -velocityY * sin(angleRad).toFloat()
                // 垂直: 方向为 cos
                vy = velocityY * cos(angleRad).toFloat()
            }

            // 计算结束点
            val endX = startX + vx
            val endY = startY + vy

            val meteor = Meteor(
                randomAngle,
                startX,
                startY,
                startX,
                startY,
                endX,
                endY,
                bitmap,
            )
            // startX and startY are passed twice: once as the fixed origin and once as the current
            // position.
            meteors.add(meteor)
        }
    }

    /**
     * 取消掉落协程并清空所有流星雨
     */
    fun release() {
        // Unlike stop, this runs whatever the dropped flag is and posts no redraw.
        dropJob?.cancel()
        dropJob = null
        running = false
        meteors.clear()
    }

    /**
     * 开始播放流星雨动画
     */
    fun start() {
        if (!isDropped()) {
            return
        }
        // Ignored while old meteors remain. stop and release empty the list, so start works after
        // either one.
        if (meteors.isNotEmpty()) {
            return
        }
        running = true
        startDropping()
    }

    private fun isActive(): Boolean {
        return isDropped() && running
    }

    private fun isDropped(): Boolean {
        return dropped
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isActive()) {
            return
        }
        // Positions come from wall-clock time, so the frame rate does not change how fast meteors
        // move.
        val currentTime = System.currentTimeMillis()
        // update moves each meteor and reports whether it has finished. Finished meteors are
        // removed before drawing.
        meteors.removeAll(meteors.filter { it.update(currentTime) })

        meteors.forEach {
            paint.alpha = it.alpha
            canvas.drawBitmap(
                it.bitmap,
                it.x,
                it.y,
                paint
            )
        }
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only viewHeight is read, by Meteor.update.
        viewWidth = measuredWidth
        viewHeight = measuredHeight
    }

    inner class Meteor(
        private val angle: Int,
        private var startX: Float,
        private var startY: Float,
        x: Float,
        y: Float,
        private val endX: Float,
        private val endY: Float,
        val bitmap: Bitmap,
    ) {
        var x: Float = x
            private set
        var y: Float = y
            private set

        private val startTime: Long = System.currentTimeMillis()
        var alpha = 255
            private set

        /**
         * With a 2000 ms life and 500 ms elapsed, progress is 0.25, alpha is (0.75 * 255).toInt()
         * = 191, and x and y are a quarter of the way from start to end. At a progress of 1 or
         * more, y jumps to viewHeight and the method returns true.
         */
        fun update(currentTime: Long): Boolean {
            val elapsed = (currentTime - startTime).toFloat()
            val progress = elapsed / METEOR_LIFECYCLE_DURATION

            // 透明度随时间递减
            val alpha = 1 - (elapsed / METEOR_LIFECYCLE_DURATION).coerceAtMost(1.0f)
            this.alpha = (alpha * 255).toInt()

            // 1. 线性插值计算 X, Y 坐标
            // 当前 X 坐标 = 起点 X + (终点 X - 起点 X) * 进度
            x = startX + (endX - startX) * progress

            // 当前 Y 坐标 = 起点 Y + (终点 Y - 起点 Y) * 进度
            y = if (progress < 1.0f)
                startY + (endY - startY) * progress
            else
                viewHeight.toFloat()

            // 2. 检查是否达到终点
            return progress >= 1.0f
        }

        override fun toString(): String {
            return "Meteor(angle=$angle, startX=$startX, startY=$startY, endX=$endX, endY=$endY)"
        }

    }

    companion object {
        private const val LOCAL_METEOR_IMAGE_NAME = "drop.png"
        private const val LOCAL_METEOR_IMAGE2_NAME = "drop2.png"
    }
}
