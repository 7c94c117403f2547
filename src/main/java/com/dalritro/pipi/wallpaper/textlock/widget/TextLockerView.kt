/*
 * Draws a grid of text cells and turns touches into an action that depends on the mode. Cell
 * geometry comes from CellFactory and is rebuilt on a size change or on refresh; the four Default
 * renderers share one LockCell and draw in layers each frame. In DRAW_LINE and UNLOCK a gesture
 * collects cell ids into hitList. Lifting the finger runs finishLine, which compares the line with
 * the first drawing or with the line stored in TextLockManager and reports the result to the
 * single state listener.
 */
package com.dalritro.pipi.wallpaper.textlock.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.textlock.base.DefaultLockerCellTextView
import com.dalritro.pipi.wallpaper.textlock.base.DefaultLockerHitCellView
import com.dalritro.pipi.wallpaper.textlock.base.DefaultLockerLinkedLineView
import com.dalritro.pipi.wallpaper.textlock.base.DefaultLockerNormalCellView
import com.dalritro.pipi.wallpaper.textlock.dialog.EditText4LockDialog
import com.dalritro.pipi.wallpaper.textlock.utils.CellFactory
import unnamed.DialogFactory
import unnamed.LockCell
import unnamed.LockItem

/**
 * 文字锁屏九宫格：输入文字模式下点格子改文字，画线模式下两次画出同一条线设为密码，解锁模式下比对密码
 */
class TextLockerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Changed only through setMode, which also drops any half-set line and the current hits.
     */
    var curMode = LockViewMode.INPUT_TEXT
        private set

    private val style = TextLockStyle.NORMAL
    private val cell = LockCell()
    private val normalCellView = DefaultLockerNormalCellView(cell)
    private val hitCellView = DefaultLockerHitCellView(cell)
    private val linkedLineView = DefaultLockerLinkedLineView(cell)
    private val cellTextView = DefaultLockerCellTextView(cell)

    /**
     * Empty until the view has a size, so draws and touches before onSizeChanged find no cell.
     */
    private var cells: List<LockItem> = emptyList()
    /**
     * Ids of touched cells in touch order, each at most once; this order is the line that is
     * compared and saved.
     */
    private val hitList = ArrayList<Int>()
    /**
     * The first drawing in DRAW_LINE, waiting for a matching second; null means the next line is
     * the first.
     */
    private var firstLine: List<Int>? = null
    /**
     * Set by a mismatched line, so the hit and line renderers get the error flag; cleared by
     * clearHits.
     */
    private var isError = false
    /**
     * Current finger position, passed to the line renderer; set back to 0 on lift and in
     * clearHits.
     */
    private var moveX = 0f
    private var moveY = 0f
    private var stateChangeListener: ((LockViewState) -> Unit)? = null

    /**
     * Switching mode, even to the same one, forgets the first drawing, so DRAW_LINE starts again
     * at its first step.
     */
    fun setMode(mode: LockViewMode) {
        curMode = mode
        firstLine = null
        clearHits()
    }

    fun setLockViewStateChangeListener(listener: (LockViewState) -> Unit) {
        stateChangeListener = listener
    }

    /**
     * Rebuilds the cells from CellFactory and redraws; used after a cell's text changes.
     */
    fun refresh() {
        buildCells()
        invalidate()
    }

    /**
     * Height follows width: resolveSize asks for a square, e.g. 900 px wide under an AT_MOST 1200
     * height gives 900x900, while an EXACTLY height spec wins.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, resolveSize(width, heightMeasureSpec))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        buildCells()
    }

    private fun buildCells() {
        cells = CellFactory.buildCells(width, height, paddingStart, paddingEnd, paddingTop, paddingBottom)
    }

    /**
     * Layer order matters: plain cells, then hit cells, then the connecting line, then text on
     * top, so the line never covers the labels.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        cells.forEach { normalCellView.draw(canvas, it, curMode, style.code) }
        // Ids are used directly as list indexes, so cell i from CellFactory must carry id i.
        hitList.forEach { hitCellView.draw(canvas, cells[it], !isError, curMode, style.code) }
        linkedLineView.draw(canvas, hitList, cells, moveX, moveY, !isError, curMode, style.code)
        cells.forEach { cellTextView.draw(canvas, it, hitList.contains(it.id), curMode, style.code) }
    }

    /**
     * Every mode consumes the event, so the later events of the gesture keep coming here.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (curMode) {
            LockViewMode.CLOSE -> return true
            LockViewMode.INPUT_TEXT -> {
                // Text is edited on finger-up only, so a press that slides away opens the cell
                // where the finger lifted.
                if (event.action == MotionEvent.ACTION_UP) {
                    findCell(event.x, event.y)?.let { editCellText(it) }
                }
                return true
            }
            LockViewMode.DRAW_LINE, LockViewMode.UNLOCK -> {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // A new press wipes the previous line and any error state before the first
                        // cell is hit.
                        clearHits()
                        hitCell(event.x, event.y)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        moveX = event.x
                        moveY = event.y
                        hitCell(event.x, event.y)
                        invalidate()
                    }
                    // Cancel is handled like a lift, so an interrupted gesture is still judged if
                    // it touched a cell.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        moveX = 0f
                        moveY = 0f
                        // A touch that hit no cell is ignored rather than judged.
                        if (hitList.isNotEmpty()) finishLine()
                        invalidate()
                    }
                }
                return true
            }
        }
    }

    private fun findCell(x: Float, y: Float): LockItem? = cells.firstOrNull { it.contains(x, y) }

    /**
     * Revisiting a cell is ignored, so passing through cells 0, 1, 0, 2 records [0, 1, 2].
     */
    private fun hitCell(x: Float, y: Float) {
        val item = findCell(x, y) ?: return
        if (!hitList.contains(item.id)) {
            hitList.add(item.id)
        }
    }

    private fun clearHits() {
        hitList.clear()
        isError = false
        moveX = 0f
        moveY = 0f
        invalidate()
    }

    /**
     * The listener hears CLICK_TEXT_CELL before the dialog opens, and CELL_TEXT_CHANGE only after
     * the text is saved and the cells are rebuilt.
     */
    private fun editCellText(item: LockItem) {
        stateChangeListener?.invoke(LockViewState.CLICK_TEXT_CELL)
        DialogFactory.Builder(context).asCustom(EditText4LockDialog(context) { text ->
            CellFactory.setText(item.id, text)
            refresh()
            stateChangeListener?.invoke(LockViewState.CELL_TEXT_CHANGE)
        }).show()
    }

    private fun finishLine() {
        // Copied because clearHits empties hitList while firstLine must keep this line.
        val line = ArrayList(hitList)
        // A wrong unlock keeps the hits on screen with the error flag until the next press clears
        // them; a right one clears them at once.
        if (curMode == LockViewMode.UNLOCK) {
            // List equality compares ids in order, so the same cells drawn in another order fail.
            if (line == TextLockManager.getLockLine()) {
                clearHits()
                stateChangeListener?.invoke(LockViewState.FINISH_UNLOCK)
            } else {
                isError = true
                stateChangeListener?.invoke(LockViewState.ERROR_UNLOCK)
            }
            return
        }
        val first = firstLine
        if (first == null) {
            firstLine = line
            clearHits()
            stateChangeListener?.invoke(LockViewState.FINISH_DRAW_LINE_FOR_FIRST)
        } else if (first == line) {
            TextLockManager.saveLockLine(line)
            stateChangeListener?.invoke(LockViewState.FINISH_DRAW_LINE_FOR_SECOND)
        } else {
            isError = true
            stateChangeListener?.invoke(LockViewState.ERROR_DRAW_LINE_FOR_SECOND)
        }
    }
}
