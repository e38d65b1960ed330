/*
 * Draws a list of strings as a vertical wheel picker that looks like a rotating cylinder. Rows are
 * mapped onto a half circle whose diameter is the view height and squashed by the sine of their
 * angle, and the row between two divider lines gets a bold centre paint over a rounded background.
 * computeLayout derives the row pitch and divider positions once both items and a measured size
 * exist, and onDraw picks the visible rows from currentItem plus totalScrollY. Dragging changes
 * totalScrollY directly, while snapping and flinging run SmoothScrollTask or FlingRunnable every
 * 10 ms on a single-thread executor that lives only while the view is attached.
 */
package com.ralbetec.android.business1.loopview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * LoopView
 */
public class LoopView extends View {

    public enum ScrollType {
        CLICK,
        FLING,
        DAGGLE
    }

    public LoopView(Context context) {
        super(context);
        initFromAttributes(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs);
    }

    /**
     * Static and rewritten from resources by every constructor call, so all instances share the
     * last values read; they serve only as attribute fallbacks.
     */
    private static int defaultCenterTextSize;
    private static int defaultOuterTextSize;
    private static int defaultOuterBgCornerRadius;

    private int paddingLeft;
    private int paddingRight;
    /**
     * Created per view; shutdownNow on detach makes it unusable, so onAttachedToWindow replaces it
     * with a fresh one.
     */
    ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * The one animation task in flight; each scheduling path calls cancelScheduledTask first, so a
     * new task replaces the old one.
     */
    private ScheduledFuture<?> scheduledTask;
    private Context context;
    Handler handler;
    private GestureDetector gestureDetector;
    ScrollListener listener;

    /**
     * Index in items of the row that last lay fully between the dividers in onDraw; found with
     * indexOf, so duplicate strings report the first match.
     */
    private int selectedItem;
    /**
     * Kept odd so there is a single middle slot at itemsVisibleCount / 2; both the attribute
     * reader and setItemsVisibleCount reject even values.
     */
    int itemsVisibleCount;

    //文字背景圆角半径
    private int centerTextBgCornerRadius = 0;
    //文字中心点上下偏移量
    private int centerTextTranslateY = 0;

    private Paint outerTextPaint;
    private Paint centerTextPaint;
    private Paint dividerPaint;
    private Paint centerBgPaint;

    int outerTextColor;
    int centerTextColor;
    int dividerTextColor;
    int centerTextBgColor;

    /**
     * Pixels scrolled since currentItem was last set; positive values move toward later items, and
     * setCurrentPosition resets it to 0.
     */
    int totalScrollY;

    int itemSpacing;
    int centerTextSize;
    int outerTextSize;
    float lineSpace;
    String[] drawnItems;
    int currentItem;
    int drawnIndex;
    boolean isLoop;
    List<String> items;

    int measuredHeight;
    /**
     * Half the circumference of a circle whose diameter is the measured height; onDraw maps this
     * arc length onto 0 to π radians.
     */
    int halfCircumference;
    int radius;
    int scrolledItems;
    private float scaleX = 1.0F;

    int viewWidth;

    private float lastTouchY;
    private int pendingScrollY = 0;

    int dividerTopY;
    int dividerBottomY;

    /**
     * Time of the last ACTION_DOWN, used on release to tell a tap of 120 ms or less from a drag.
     */
    long lastTouchTime = 0;
    private Rect textBounds = new Rect();
    private RectF contentRect = new RectF();

    /**
     * 获取文字居中绘制的起始 x 坐标
     */
    private int getTextStartX(String drawItemText, Paint drawPaint, Rect rect) {
        // Measures the text into the shared rect, scales its width by scaleX and centres it
        // between paddingLeft and viewWidth, which already excludes the right padding: paddingLeft
        // 20, viewWidth 300 and a text 60 wide give 20 + (300 - 20 - 60) / 2 = 130.
        drawPaint.getTextBounds(drawItemText, 0, drawItemText.length(), rect);
        int textWidth = (int) (rect.width() * scaleX);
        return paddingLeft + (viewWidth - paddingLeft - textWidth) / 2;
    }

    /**
     * Runs from every constructor: loads resource defaults, wires the scroll handler and the
     * gesture detector with long press off, and reads styled attributes. The attribute defaults
     * are line space 2.0, 9 visible rows and looping on. The paints are built last so they use
     * those values.
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        defaultCenterTextSize = context.getResources().getDimensionPixelSize(R.dimen.loop_view_default_center_text_size);
        defaultOuterTextSize = context.getResources().getDimensionPixelSize(R.dimen.loop_view_default_outer_text_size);
        defaultOuterBgCornerRadius = context.getResources().getDimensionPixelSize(R.dimen.loop_view_default_outer_bg_corner_radius);
        this.context = context;
        handler = new ScrollHandler(this);
        gestureDetector = new GestureDetector(context, new GestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.androidWheelView);

        centerTextSize = ta.getDimensionPixelSize(R.styleable.androidWheelView_awv_centerTextSize, defaultCenterTextSize);
        outerTextSize = ta.getDimensionPixelSize(R.styleable.androidWheelView_awv_outerTextSize, defaultOuterTextSize);
        lineSpace = ta.getFloat(R.styleable.androidWheelView_awv_lineSpace, 2.0f);

        centerTextColor = ta.getColor(R.styleable.androidWheelView_awv_centerTextColor, 0xFF203042);
        outerTextColor = ta.getColor(R.styleable.androidWheelView_awv_outerTextColor, 0xFF7C8EA5);
        dividerTextColor = ta.getColor(R.styleable.androidWheelView_awv_dividerTextColor, 0x00000000);


        centerTextBgColor = ta.getColor(R.styleable.androidWheelView_awv_centerTextBgColor, 0xFFF5F9FC);
        centerTextBgCornerRadius = ta.getDimensionPixelSize(R.styleable.androidWheelView_awv_centerTextBgCornerRadius, defaultOuterBgCornerRadius);
        // Read as a plain integer rather than a dimension, so it is used as raw pixels and added
        // to itemSpacing in computeLayout.
        centerTextTranslateY = ta.getInteger(R.styleable.androidWheelView_awv_centerTextTranslateY, 0);

        itemsVisibleCount = ta.getInteger(R.styleable.androidWheelView_awv_itemsVisibleCount, 9);

        // An even count has no single middle row, so it falls back to 9 rather than being rounded.
        if (itemsVisibleCount % 2 == 0) itemsVisibleCount = 9;

        isLoop = ta.getBoolean(R.styleable.androidWheelView_awv_isLoop, true);

        ta.recycle();

        drawnItems = new String[itemsVisibleCount];
        totalScrollY = 0;
        // -1 marks that no start row was chosen; computeLayout replaces it only while it is still
        // -1, so a position set earlier survives layout.
        currentItem = -1;

        initPaints();
    }


    /**
     * Rebuilds all four paints from the stored colours, sizes and scaleX, which is how setTextSize
     * applies its new sizes.
     */
    private void initPaints() {
        outerTextPaint = new Paint();
        outerTextPaint.setColor(outerTextColor);
        outerTextPaint.setAntiAlias(true);
        outerTextPaint.setTypeface(Typeface.MONOSPACE);
        outerTextPaint.setTextSize(outerTextSize);

        centerTextPaint = new Paint();
        centerTextPaint.setColor(centerTextColor);
        centerTextPaint.setAntiAlias(true);
        centerTextPaint.setFakeBoldText(true); // 笔画加粗
        centerTextPaint.setTextScaleX(scaleX);
        centerTextPaint.setTypeface(Typeface.MONOSPACE);
        centerTextPaint.setTextSize(centerTextSize);

        dividerPaint = new Paint();
        dividerPaint.setColor(dividerTextColor);
        dividerPaint.setAntiAlias(true);

        centerBgPaint = new Paint();
        centerBgPaint.setColor(centerTextBgColor);
        centerBgPaint.setAntiAlias(true);
    }

    /**
     * Needs both items and a non-zero measured size, so onMeasure and setItems both call it and
     * whichever runs last does the work. Height 400, 9 visible rows, lineSpace 2 and no translate
     * give half circumference 628, itemSpacing 628 / 16 = 39, pitch 78, radius 200 and dividers at
     * 161 and 239.
     */
    private void computeLayout() {
        if (items == null) return;
        viewWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();

        if (viewWidth == 0 || measuredHeight == 0)
            return;

        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        viewWidth -= paddingRight;

        centerTextPaint.getTextBounds("星期", 0, 2, textBounds);
        textBounds.height();

        final double circumference = measuredHeight * Math.PI;
        halfCircumference = (int) (circumference / 2);
        itemSpacing = (int) (halfCircumference / ((itemsVisibleCount - 1) * lineSpace)) + centerTextTranslateY;
        radius = measuredHeight / 2;
        dividerTopY = (int) ((measuredHeight - itemSpacing * lineSpace) / 2.0F);
        dividerBottomY = (int) ((measuredHeight + itemSpacing * lineSpace) / 2.0F);

        // A looping wheel starts near the middle of the list, index 4 for 7 items; a non-looping
        // wheel starts at the first item.
        if (currentItem == -1) {
            if (isLoop) {
                currentItem = (items.size() + 1) / 2;
            } else {
                currentItem = 0;
            }
        }

        drawnIndex = currentItem;
    }


    public void cancelScheduledTask() {
        if (scheduledTask != null && !scheduledTask.isCancelled()) {
            scheduledTask.cancel(true);
            scheduledTask = null;
        }
    }

    /**
     * Posts SelectionNotifier on the view's message queue 200 ms later, and only when a listener
     * is set.
     */
    protected final void notifySelectionDelayed() {
        if (listener != null)
            postDelayed(new SelectionNotifier(this), 200L);
    }


    protected final void startFling(float velocityY) {
        cancelScheduledTask();
        scheduledTask = executor.scheduleWithFixedDelay(
                new SmoothScrollTask(this, velocityY), 0, 10, TimeUnit.MILLISECONDS);
    }

    void startScrollAnimation(ScrollType type) {
        cancelScheduledTask();
        // A snap message can still arrive after onDetachedFromWindow shut the executor down.
        if (executor.isShutdown()) {
            return;
        }
        // For FLING and DAGGLE the distance is recomputed to the nearest row boundary; CLICK keeps
        // the tap distance that onTouchEvent set.
        if (type == ScrollType.FLING || type == ScrollType.DAGGLE) {
            float itemHeight = lineSpace * itemSpacing;
            // The double modulo keeps the in-row offset within 0 to pitch even for negative
            // scroll: with pitch 78 and totalScrollY -100, (-22 + 78) % 78 = 56, past half a row,
            // so the distance becomes 22 toward -78; totalScrollY 100 gives 22 and so -22 toward
            // 78.
            int itemHeightOffset = (int) ((totalScrollY % itemHeight + itemHeight) % itemHeight);
            pendingScrollY = itemHeightOffset;
            if (pendingScrollY > (itemHeight / 2)) {
                pendingScrollY = (int) (itemHeight - pendingScrollY);
            } else {
                pendingScrollY = -itemHeightOffset;
            }
        }

        scheduledTask = executor.scheduleWithFixedDelay(new FlingRunnable(this, pendingScrollY), 0, 10, TimeUnit.MILLISECONDS);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    /**
     * The task is cancelled and the executor stopped so no animation step keeps running once the
     * view is detached.
     */
    @Override
    protected void onDetachedFromWindow() {
        cancelScheduledTask();
        executor.shutdownNow();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // Whole rows scrolled, truncated toward zero, choose the middle row; the remainder below
        // shifts every row along the arc.
        scrolledItems = (int) (totalScrollY / (lineSpace * itemSpacing));
        // Only scrolledItems is reduced modulo the size, so the sum can still leave the range by
        // less than one list length and is pulled back once below: 10 items, currentItem 8 and 5
        // rows scrolled give 13, which wraps to 3 when looping and clamps to 9 otherwise.
        drawnIndex = currentItem + scrolledItems % items.size();

        if (!isLoop) {
            if (drawnIndex < 0) {
                drawnIndex = 0;
            }
            if (drawnIndex > items.size() - 1) {
                drawnIndex = items.size() - 1;
            }
        } else {
            if (drawnIndex < 0) {
                drawnIndex = items.size() + drawnIndex;
            }
            if (drawnIndex > items.size() - 1) {
                drawnIndex = drawnIndex - items.size();
            }
        }

        int itemHeightOffset = (int) (totalScrollY % (lineSpace * itemSpacing));

        // 填充可见范围内的 item 文字
        for (int i = 0; i < itemsVisibleCount; i++) {
            // Slot itemsVisibleCount / 2 holds drawnIndex; with 9 slots, slot 0 shows drawnIndex -
            // 4 and slot 8 shows drawnIndex + 4.
            int indexOffset = drawnIndex - (itemsVisibleCount / 2 - i);
            if (isLoop) {
                // Loops rather than wrapping once so lists shorter than the visible count still
                // wrap: with 3 items an offset of -4 becomes -1 and then 2.
                while (indexOffset < 0) {
                    indexOffset = indexOffset + items.size();
                }
                while (indexOffset > items.size() - 1) {
                    indexOffset = indexOffset - items.size();
                }
                drawnItems[i] = items.get(indexOffset);
            } else {
                if (indexOffset < 0) {
                    drawnItems[i] = "";
                    continue;
                }
                if (indexOffset > items.size() - 1) {
                    drawnItems[i] = "";
                    continue;
                }

                drawnItems[i] = items.get(indexOffset);
            }
        }


        canvas.drawLine(paddingLeft, dividerTopY, viewWidth, dividerTopY, dividerPaint);
        canvas.drawLine(paddingLeft, dividerBottomY, viewWidth, dividerBottomY, dividerPaint);

        //矩形要考虑 PaddingLeft/Right 的影响
        if (contentRect == null) {
            contentRect = new RectF(paddingLeft, dividerTopY, viewWidth, dividerBottomY);
        } else {
            contentRect.left = paddingLeft;
            contentRect.top = dividerTopY;
            contentRect.right = viewWidth;
            contentRect.bottom = dividerBottomY;
        }
        canvas.drawRoundRect(contentRect, centerTextBgCornerRadius, centerTextBgCornerRadius, centerBgPaint);

        // 画 item
        for (int j = 0; j < itemsVisibleCount; j++) {
            // Each row gets its own save and restore. Its angle is its arc position scaled so that
            // halfCircumference equals π, and rows at 0 or at π and beyond are skipped. With the
            // layout example and offset 0, row 0 sits at 0 and is hidden, while row 4 sits at 312π
            // / 628, about 1.56 rad.
            canvas.save();
            //弧长 L = itemHeight * j - itemHeightOffset
            float itemHeight = itemSpacing * lineSpace;
            // 求弧度
            double radian = ((itemHeight * j - itemHeightOffset)) * Math.PI / halfCircumference;

            // 隐藏半圆之外的 item
            if (radian >= Math.PI || radian <= 0) {

                canvas.restore();
                continue;
            }

            // Projects the angle onto the height and centres the row: for row 4 above, 200 -
            // cos(1.56) × 200 - sin(1.56) × 39 / 2 is about 178, so the row spans 178 to 217 and
            // lies between the dividers at 161 and 239.
            int translateY = (int) (radius - Math.cos(radian) * radius - (Math.sin(radian) * itemSpacing / 2));

            // 对 item 进行3D偏移
            canvas.translate(0.0F, translateY);
            // 对 item 进行缩放
            float scale = (float) (Math.sin(radian));
            // Scaling the height by the sine of the angle flattens rows toward the top and bottom
            // edges, which gives the cylinder look.
            canvas.scale(1.0F, scale);
            // Clip rectangles are in the translated row's coordinates, so dividerTopY - translateY
            // is where the divider crosses the row; the part above it uses the outer paint and the
            // part below it the centre paint.
            if (translateY <= dividerTopY && itemSpacing + translateY >= dividerTopY) {
                // item_text 超出分割线顶部
                // 画中间浅色的部分文字
                canvas.save();
                //上分割线上面的绘制区域
                canvas.clipRect(0, 0, viewWidth, dividerTopY - translateY);

                // Every row draws its baseline at itemSpacing, the bottom of the unscaled row box.
                canvas.drawText(drawnItems[j], getTextStartX(drawnItems[j], outerTextPaint, textBounds), itemSpacing, outerTextPaint);
                canvas.restore();

                // 画中心深色的文字
                canvas.save();
                //上分割线下面的绘制区域
                canvas.clipRect(0, dividerTopY - translateY, viewWidth, (int) (itemHeight));

                canvas.drawText(drawnItems[j], getTextStartX(drawnItems[j], centerTextPaint, textBounds), itemSpacing, centerTextPaint);
                canvas.restore();
            } else if (translateY <= dividerBottomY && itemSpacing + translateY >= dividerBottomY) {

                // item_text 超出分割线底部
                // 画中间深色部分文字
                canvas.save();
                //下分割线上面的绘制区域
                canvas.clipRect(0, 0, viewWidth, dividerBottomY - translateY);

                canvas.drawText(drawnItems[j], getTextStartX(drawnItems[j], centerTextPaint, textBounds), itemSpacing, centerTextPaint);
                canvas.restore();

                // 画中心浅色的文字
                canvas.save();
                //下分割线下面的绘制区域
                canvas.clipRect(0, dividerBottomY - translateY, viewWidth, (int) (itemHeight));
                canvas.drawText(drawnItems[j], getTextStartX(drawnItems[j], outerTextPaint, textBounds), itemSpacing, outerTextPaint);
                canvas.restore();
            } else if (translateY >= dividerTopY && itemSpacing + translateY <= dividerBottomY) {
                // item_text 在分割线之间
                // 画中间深色的文字
                canvas.clipRect(0, 0, viewWidth, (int) (itemHeight));

                canvas.drawText(drawnItems[j], getTextStartX(drawnItems[j], centerTextPaint, textBounds), itemSpacing, centerTextPaint);

                // Only a row lying wholly between the dividers updates the selection, so while a
                // row straddles a divider the previous value stays.
                selectedItem = items.indexOf(drawnItems[j]);
            } else {
                // 画浅色的文字
                // item_text 在分割线之外
                canvas.clipRect(0, 0, viewWidth, (int) (itemHeight));

                canvas.drawText(drawnItems[j], getTextStartX(drawnItems[j], outerTextPaint, textBounds), itemSpacing, outerTextPaint);
            }

            canvas.restore();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        computeLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; its result decides below whether a release is
        // treated as a tap or snap.
        boolean eventConsumed = gestureDetector.onTouchEvent(event);
        float itemHeight = lineSpace * itemSpacing;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchTime = System.currentTimeMillis();
                cancelScheduledTask();
                lastTouchY = event.getRawY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the gesture until the release
                    // branch hands it back.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastTouchY - event.getRawY();
                lastTouchY = event.getRawY();
                totalScrollY = (int) (totalScrollY + dy);
                if (!isLoop) {
                    // Without looping the scroll is bounded so the first and last items can reach
                    // the middle but not pass it: 5 items, currentItem 0 and pitch 78 give 0 to
                    // 312.
                    float top = -currentItem * itemHeight;
                    float bottom = (items.size() - 1 - currentItem) * itemHeight;
                    if (totalScrollY < top) {
                        totalScrollY = (int) top;
                    } else if (totalScrollY > bottom) {
                        totalScrollY = (int) bottom;
                    }
                }
                break;
            // Reached for ACTION_UP, ACTION_CANCEL and any other action value, since getAction is
            // compared without masking.
            default:
                if (!eventConsumed) { //未消耗掉事件
                    float y = event.getY();
                    // Inverts the projection in onDraw: acos gives the tapped angle, times radius
                    // the arc length, and half a row rounds to the nearest slot. With radius 200
                    // and pitch 78, y = 200 gives (314 + 39) / 78 = 4, the middle slot, leaving
                    // only the in-row offset; y = 100 gives (209 + 39) / 78 = 3, one row up.
                    int circlePosition = (int) ((Math.acos((radius - y) / radius) * radius + itemHeight / 2.0F) / itemHeight);
                    float extraOffset = (totalScrollY % itemHeight + itemHeight) % itemHeight;
                    //滚动到点击位置所需的偏移量
                    pendingScrollY = (int) ((circlePosition - itemsVisibleCount / 2) * itemHeight - extraOffset);
                    // A touch held longer than 120 ms counts as a drag and snaps to the nearest
                    // row, discarding the tap distance; a shorter one scrolls to the tapped row.
                    if ((System.currentTimeMillis() - lastTouchTime) > 120) {
                        startScrollAnimation(ScrollType.DAGGLE);
                    } else {
                        startScrollAnimation(ScrollType.CLICK);
                    }
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        invalidate();
        return true;
    }


    public void setCenterTextBgColor(int centerTextBgColor) {
        this.centerTextBgColor = centerTextBgColor;
        if (centerBgPaint != null) {
            centerBgPaint.setColor(centerTextBgColor);
        }

    }

    public void setCenterTextColor(int centerTextColor) {
        this.centerTextColor = centerTextColor;
        centerTextPaint.setColor(centerTextColor);
    }

    /**
     * Takes dp and converts with density, so 16 at density 2 becomes 32 px; non-positive sizes are
     * ignored.
     */
    public final void setCenterTextSize(float centerTextSize) {
        if (centerTextSize > 0.0F) {
            this.centerTextSize = (int) (context.getResources().getDisplayMetrics().density * centerTextSize);
            centerTextPaint.setTextSize(this.centerTextSize);
        }
    }

    /**
     * Brings the chosen row to the middle without animation by making it currentItem and clearing
     * the scroll; out-of-range positions and the row already selected are ignored.
     */
    public void setCurrentPosition(int currentPosition) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int size = items.size();
        if (currentPosition < 0 || currentPosition >= size || currentPosition == selectedItem) {
            return;
        }
        currentItem = currentPosition;

        totalScrollY = 0;
        pendingScrollY = 0;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerTextColor = dividerColor;
        dividerPaint.setColor(dividerColor);
    }

    /**
     * Negative values select 0; a position past the list, or any position before items are set,
     * leaves currentItem unchanged.
     */
    public final void setInitPosition(int initPosition) {
        if (initPosition < 0)
            this.currentItem = 0;
        else if (items != null && items.size() > initPosition)
            this.currentItem = initPosition;
    }


    public final void setItems(List<String> items) {
        this.items = items;
        computeLayout();
        invalidate();
    }

    /**
     * Text size of every row, in sp.
     */
    public void setTextSize(float size) {
        // Unlike the other size setters this takes sp and scales with scaledDensity, and it
        // applies the size to both paints by rebuilding them all.
        centerTextSize = outerTextSize = (int) (size * getResources().getDisplayMetrics().scaledDensity);
        initPaints();
    }

    /**
     * Lays out and redraws the current items again.
     */
    public void refreshItems() {
        computeLayout();
        invalidate();
    }

    /**
     * Even counts are ignored; the buffer is resized here, but itemSpacing, which depends on the
     * count, changes only at the next computeLayout.
     */
    public void setItemsVisibleCount(int visibleCount) {
        if (visibleCount % 2 == 0) return;
        if (visibleCount != itemsVisibleCount) {
            itemsVisibleCount = visibleCount;
            drawnItems = new String[visibleCount];
        }
    }

    public void setOuterTextColor(int outerTextColor) {
        this.outerTextColor = outerTextColor;
        outerTextPaint.setColor(outerTextColor);
    }

    public final void setOuterTextSize(float outerTextSize) {
        if (outerTextSize > 0.0F) {
            this.outerTextSize = (int) (context.getResources().getDisplayMetrics().density * outerTextSize);
            outerTextPaint.setTextSize(this.outerTextSize);
        }
    }

    public final int getSelectedItem() {
        return selectedItem;
    }

    public void setCenterTextTranslateY(int centerTextTranslateY) {
        this.centerTextTranslateY = centerTextTranslateY;
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        if (lineSpacingMultiplier > 1.0f) {
            this.lineSpace = lineSpacingMultiplier;
        }
    }

    public final void setListener(ScrollListener scrollListener) {
        listener = scrollListener;
    }

    public void setOuterTextBgRadius(int corner) {
        this.centerTextBgCornerRadius = corner;
    }

    /**
     * Only stores the factor used for centring in getTextStartX and by initPaints for the centre
     * paint; super is not called, so the view itself is not scaled.
     */
    @Override
    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }
}
