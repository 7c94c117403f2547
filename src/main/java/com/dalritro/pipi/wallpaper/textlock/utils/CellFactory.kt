/*
 * Holds the editable texts of the 3x3 lock grid and builds the grid's cell geometry. textList is
 * read once from SharedPreferences as JSON; nine default texts are used when the stored value is
 * empty or cannot be parsed. setText changes one entry and saves the whole list again. buildCells
 * creates nine LockItems row by row and gives each one the text at the same index.
 */
package com.dalritro.pipi.wallpaper.textlock.utils

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import unnamed.LockItem
import unnamed.StringDecoder

/**
 * 九宫格单元格构建工具
 */
object CellFactory {

    private val APP_LOCK_CELL_TEXT_SET = StringDecoder.decode("")
    /**
     * Because this is lazy, the first access performs the preference read, and later changes made
     * through setText modify this same list.
     */
    val textList: MutableList<String> by lazy {
        loadTextList()
    }

    private fun saveTextList() {
        SPUtils.getInstance()
            .put(
                APP_LOCK_CELL_TEXT_SET,
                GsonUtils.toJson(textList)
            )
    }

    private fun loadTextList(): MutableList<String> {
        val str = SPUtils.getInstance()
            .getString(APP_LOCK_CELL_TEXT_SET)
        return try {
            if (TextUtils.isEmpty(str)) {
                mutableListOf<String>(
                    StringDecoder.decode("")
                    , StringDecoder.decode("")
                    , StringDecoder.decode("")

                    , StringDecoder.decode("")
                    , StringDecoder.decode("")
                    , StringDecoder.decode("")

                    , StringDecoder.decode("")
                    , StringDecoder.decode("")
                    , StringDecoder.decode("")
                )
            } else
                GsonUtils.fromJson<MutableList<String>>(
                    str, GsonUtils.getListType(String::class.java)
                )
        } catch (e: Exception) {
            // A parse failure falls back to the same nine defaults, and nothing is stored until
            // setText runs.
            mutableListOf<String>(
                StringDecoder.decode("")
                , StringDecoder.decode("")
                , StringDecoder.decode("")

                , StringDecoder.decode("")
                , StringDecoder.decode("")
                , StringDecoder.decode("")

                , StringDecoder.decode("")
                , StringDecoder.decode("")
                , StringDecoder.decode("")
            )
        }
    }

    private fun textAt(index: Int): String {
        // If the stored JSON holds fewer entries than a cell index, that cell gets an empty text
        // instead of an exception.
        return if (index < textList.size) textList[index]
        else ""
    }

    fun setText(index: Int, text: String) {
        if (index < textList.size) {
            textList[index] = text
            saveTextList()
        }
    }

    fun buildCells(
        parentWidth: Int,
        parentHeight: Int,
        paddingStart: Int,
        paddingEnd: Int,
        paddingTop: Int,
        paddingBottom: Int
    ): List<LockItem> {
        val itemList = ArrayList<LockItem>()
        val lineCount = 3
        // 宽高各分为 8 份，圆心位于第 1、4、7 份处
        val dx = (parentWidth - paddingStart - paddingEnd) / 8f
        val dy = (parentHeight - paddingTop - paddingBottom) / 8f
        for (i in 0 until lineCount * lineCount) {
            // Cells are numbered left to right and then top to bottom, so i = 5 gives lineIndex 2
            // and rowIndex 1.
            val lineIndex = i % lineCount
            val rowIndex = i / lineCount
            val cellCenterX = (lineIndex * 3 + 1) * dx + paddingStart
            val cellCenterY = (rowIndex * 3 + 1) * dy + paddingTop
            val cell = LockItem(
                i,
                lineIndex,
                rowIndex,
                cellCenterX,
                cellCenterY,
                dx,
                text = textAt(i)
            )
            itemList.add(cell)
        }
        return itemList
    }
}
