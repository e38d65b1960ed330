/*
 * A horizontal list that sorts each touch gesture into a sideways scroll or a vertical item drag,
 * decided on the first move that clears one threshold while staying under the other. A drag
 * switches off the layout manager's scrolling and reports the item under the finger once as
 * dropped. It also streams raw positions, and whether the finger is over the delete area, to
 * onPropertyTouchCallback. Up or cancel resets the state and asks for scrolling back, which
 * setRvCanScroll grants only after 100 ms and only if no fling is settling.
 */
package com.ralbetec.jalnoren.android.incentive.park.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.android.incentive.park.adapter.ParkPropertyAdapter
import com.ralbetec.jalnoren.android.incentive.park.bean.ParkPropertyUIModel
import com.ralbetec.jalnoren.android.incentive.park.helper.PropertyDeleteHelper
import com.ralbetec.jalnoren.android.incentive.park.widget.listener.IPropertyTouchCallback
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs

class IncentiveParkRecyclerview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    companion object {

        private const val MODE_NONE = 0
        val MODE_DRAG = 1
        private const val MODE_SCROLL = 2
    }

    var onPropertyTouchCallback: IPropertyTouchCallback? = null

    //触摸开始时x的坐标
    private var startX = 0f

    //触摸开始时y的坐标
    private var startY = 0f

    //触摸移动的x轴距离
    private var moveDx = 0f

    //触摸移动的y轴距离
    private var moveDy = 0f

    //触摸模式
    var touchMode = MODE_NONE

    //滑动的最小垂直阀值
    val MIN_SLIDE_VERTICAL_THRESHOLD = 15
    //滑动的最小横向阀值
    val MIN_SLIDE_HORIZONTAL_THRESHOLD = 60
    private fun notifyNotScrollable() {
        onPropertyTouchCallback?.onScrollableChanged(false)
    }

    private fun notifyScrollable() {
        onPropertyTouchCallback?.onScrollableChanged(true)
    }

    /**
     * Set by the first dropAt call in a gesture so that later moves report nothing; only up or
     * cancel clears it.
     */
    var atomicCallbackTakeUp = AtomicBoolean(false)

    /**
     * True while a fling settles and false once idle; the delayed re-enable in setRvCanScroll
     * reads it so that scrolling stays off mid-fling.
     */
    private var scrolling = false
    /**
     * Each attach adds a fresh scroll listener, and onDetachedFromWindow removes all scroll
     * listeners, so attach cycles do not stack them.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        scrolling = false
                        setRvCanScroll(true)
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        scrolling = true
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearOnScrollListeners()
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let { event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.rawX
                    startY = event.rawY
                }

                MotionEvent.ACTION_MOVE -> {
                    // The mode is chosen once per gesture. For example, dx 70 and dy 10 gives
                    // scroll, and dx 20 and dy 30 gives drag. With dx 70 and dy 30 both thresholds
                    // are cleared, so the mode stays undecided until a later move.
                    if(touchMode == MODE_NONE) {
                        moveDx = abs(event.rawX - startX)
                        moveDy = abs(event.rawY - startY)
                        if(moveDx >= MIN_SLIDE_HORIZONTAL_THRESHOLD && moveDy < MIN_SLIDE_VERTICAL_THRESHOLD) {
                            touchMode = MODE_SCROLL
                        }else if(moveDy >= MIN_SLIDE_VERTICAL_THRESHOLD && moveDx < MIN_SLIDE_HORIZONTAL_THRESHOLD) {
                            touchMode = MODE_DRAG
                            setRvCanScroll(false)
                        }
                    }
                    if(touchMode == MODE_DRAG) {
                        // View-local x/y find the child; raw x/y become the reported drop position.
                        dropAt(event.x, event.y, event.rawX, event.rawY)
                        onPropertyTouchCallback?.onLongPressMove(event.rawX, event.rawY)
                        // On every drag move the callback gets true inside the delete area and
                        // false elsewhere.
                        if(PropertyDeleteHelper.isInDeleteArea(event.rawX, event.rawY)) {
                            notifyScrollable()
                        }else{
                            notifyNotScrollable()
                        }
                    }
                }
                // Cancel takes the same reset path as up, so an aborted gesture does not leave
                // scrolling off or the drop flag set.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    startX = 0f
                    startY = 0f
                    touchMode = MODE_NONE
                    atomicCallbackTakeUp.set(false)
                    setRvCanScroll(true)
                    // onLongPressStart is reported only when the finger lifts, with the lift
                    // position.
                    if (event.action == MotionEvent.ACTION_UP) {
                        onPropertyTouchCallback?.onLongPressStart(event.rawX, event.rawY)
                    }
                }
            }
        } ?: return super.onTouchEvent(ev)

        return super.onTouchEvent(ev)
    }

    /**
     * Maps view-local x/y to the child under them and then to its adapter item. A miss, a position
     * outside getAllItems, or an adapter that is not a ParkPropertyAdapter reports nothing, but
     * the flag stays set for the rest of the gesture.
     */
    fun dropAt(x: Float, y: Float, xRaw: Float, yRaw: Float){
        if(atomicCallbackTakeUp.compareAndSet(false, true)) {
            val child = findChildViewUnder(x, y)
            child?.let {
                val position = getChildAdapterPosition(it)
                val adapter = adapter
                if (adapter is ParkPropertyAdapter) {
                    (adapter.getAllItems().getOrNull(position) as ParkPropertyUIModel?)?.let {
                        onPropertyTouchCallback?.onResourceDropped(it.getResName(), xRaw, yRaw)
                    }

                }
            }
        }
    }

    /**
     * Any other layout manager counts as not scrollable.
     */
    private fun getRvCanScroll() : Boolean{
        (layoutManager as? IncentivePropertyToolLayoutManager)?.let {
            return it.scrollable
        }
        return false
    }

    fun setRvCanScroll(scroll: Boolean) {
        // Returns early when the state already matches, so a repeat call posts no extra delayed
        // task.
        if (getRvCanScroll() == scroll) return
        if (scroll) {
            postDelayed({
                if(!scrolling) {
                    (layoutManager as? IncentivePropertyToolLayoutManager)?.let {
                        it.scrollable = true
                    }
                }
            }, 100)
        } else{
            (layoutManager as? IncentivePropertyToolLayoutManager)?.let {
                it.scrollable = false
            }
        }
    }
}
