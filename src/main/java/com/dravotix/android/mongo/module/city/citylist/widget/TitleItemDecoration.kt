/*
 * Draws group title bars for a RecyclerView that must use a GridLayoutManager, with mDatas holding
 * one group tag per layout position. getItemOffsets reserves mTitleHeight above each item whose
 * tag differs from the previous one. onDraw paints a bar into each such gap through drawTitleArea,
 * and onDrawOver paints a sticky bar for the first visible item's group over the list. Bars tagged
 * TAG_HOT_CITY get a background only, with no text or divider, and they get no sticky bar.
 */
package com.dravotix.android.mongo.module.city.citylist.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dravotix.android.mongo.module.city.CityConst.TAG_HOT_CITY
import com.dravotix.android.util.CXSystemUtil

class TitleItemDecoration : RecyclerView.ItemDecoration {

    companion object {
        /**
         * Kept in the companion, so all instances share it and each constructor overwrites it.
         */
        private var mTitleFontSize: Int = 0
        private val HOT_TITLE_BG = Color.parseColor("#f6f6f6")
        private val COLOR_TITLE_BG = Color.parseColor("#FFFFFFFF")
        private val COLOR_TITLE_FONT = Color.parseColor("#FF000000")
        private val COLOR_LINE = Color.parseColor("#f1f1f1")
    }

    /**
     * Group tag per layout position, read on every draw and offset pass.
     */
    var mDatas: Array<String>
    private val mTitleHeight: Int//Title高度
    private val mInflater: LayoutInflater
    private val mPaint: Paint = Paint()
    private val mBounds: Rect = Rect()


    constructor(context: Context, mDatas: Array<String>) {
        this.mDatas = mDatas

        val resources = context.resources
        // 40dp converted to pixels, e.g. 80px at density 2.
        mTitleHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, resources.displayMetrics).toInt()
        mTitleFontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics).toInt()

        mPaint.textSize = mTitleFontSize.toFloat()
        mPaint.isAntiAlias = true
        mInflater = LayoutInflater.from(context)
    }

    /**
     * 绘制title背景
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        val length = mDatas.size
        if (length == 0) {
            return
        }

        val left = parent.paddingLeft

        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val view = parent.getChildAt(i)
            val params = view.layoutParams as RecyclerView.LayoutParams
            val position = params.viewLayoutPosition

            //第一个不绘制
            if (position > -1 && position != 0) {
                // A tag change from the previous position marks a group's first item, which got a
                // gap in getItemOffsets; position 0 is skipped because it has no previous entry to
                // compare.
                if (mDatas[position] != mDatas[position - 1]) {
                    c.apply {
                        //组中的第一项需要绘制背景
                        drawTitleArea(this, left, right, view, params, position)
                    }
                }
            }
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager as GridLayoutManager
        // The sticky bar shows the group of this first visible item.
        val position = layoutManager.findFirstVisibleItemPosition()//  第一个可见的Item position

        var needRestore = false//是否需要恢复画布

        if (mDatas.isNotEmpty() && position > -1 && position < mDatas.size) {
            val tag = mDatas[position]
            val nextView = parent.findViewHolderForLayoutPosition(position)?.itemView

            // When the next item starts another group and this item's bottom (height + top) is
            // above mTitleHeight, the canvas shifts up so the incoming bar pushes this one out;
            // e.g. height 100, top -70 and title 40 give bottom 30 and a shift of -10.
            if (position + 1 < mDatas.size && nextView != null && tag != mDatas[position + 1]) {
                Log.d("decor", "onDrawOver() called with: c = [" + nextView.top)
                //开始触及
                if (nextView.height + nextView.top < mTitleHeight) {
                    // Each save is paired with the restore at the end, so later drawing is not
                    // shifted.
                    c.save()
                    needRestore = true
                    c.translate(0f, (nextView.height + nextView.top - mTitleHeight).toFloat())
                }
            }

            // 背景
            if (tag == TAG_HOT_CITY){
                mPaint.color = HOT_TITLE_BG
            } else {
                mPaint.color = COLOR_TITLE_BG
            }

            // 热门城市不绘制悬停标题
            if (tag != TAG_HOT_CITY) {
                // title 背景
                c.drawRect(parent.paddingLeft.toFloat(), parent.paddingTop.toFloat(),
                        (parent.right - parent.paddingRight).toFloat(), (parent.paddingTop + mTitleHeight).toFloat(), mPaint)

                mPaint.color = COLOR_TITLE_FONT

                mPaint.getTextBounds(tag, 0, tag.length, mBounds)

                // Text starts getPxFromDp(30f) plus the first visible item's left padding in, and
                // the baseline sits mTitleHeight/2 - textHeight/2 above the bar's bottom to centre
                // it vertically.
                c.drawText(tag, CXSystemUtil.getPxFromDp(30f) + if (nextView != null) nextView.paddingLeft.toFloat() else 0f,
                        (parent.paddingTop + mTitleHeight - (mTitleHeight / 2 - mBounds.height() / 2)).toFloat(), mPaint)

                // divider
                mPaint.color = COLOR_LINE
                // The divider runs along y = mTitleHeight, from getPxFromDp(30f) past the left
                // padding to getPxFromDp(50f) before the right edge.
                c.drawLine(CXSystemUtil.getPxFromDp(30f) + parent.paddingLeft.toFloat(),mTitleHeight.toFloat(),
                        parent.right - CXSystemUtil.getPxFromDp(50f), mTitleHeight.toFloat(), mPaint)
            }

            if (needRestore) {
                c.restore()
            }
        }

    }

    /**
     * 绘制title背景
     */
    private fun drawTitleArea(c: Canvas, left: Int, right: Int, child: View,
                              params: RecyclerView.LayoutParams, position: Int) {

        // 不是空数据
        if (mDatas.isEmpty()){
            return
        }

        //背景
        if (position < mDatas.size) {
            // The bar fills the gap reserved in getItemOffsets, from mTitleHeight above the
            // child's top margin down to that margin.
            val isHot = mDatas[position] == TAG_HOT_CITY
            if(isHot){
                mPaint.color = HOT_TITLE_BG
            } else if (!isHot){
                mPaint.color = COLOR_TITLE_BG
            }

            // title 背景
            c.drawRect(left.toFloat(), (child.top - params.topMargin - mTitleHeight).toFloat(),
                    right.toFloat(), (child.top - params.topMargin).toFloat(), mPaint)


            mPaint.color = COLOR_TITLE_FONT

            // The text bounds give the height used for centring; e.g. a title of 80px and text of
            // 20px put the baseline 30px above the bar's bottom.
            mPaint.getTextBounds(mDatas[position], 0, mDatas[position].length, mBounds)

            val b = mDatas[position] == TAG_HOT_CITY
            // 热门城市不绘制标题文字和分割线
            if (b || b) {
                return
            }

            c.drawText(mDatas[position], child.paddingLeft + CXSystemUtil.getPxFromDp(30f),
                    (child.top - params.topMargin - (mTitleHeight / 2 - mBounds.height() / 2)).toFloat(), mPaint)


            // divider
            mPaint.color = COLOR_LINE
            // The divider lies on the bar's bottom edge, inset by getPxFromDp(30f) on the left and
            // getPxFromDp(50f) on the right.
            c.drawLine(left.toFloat() + CXSystemUtil.getPxFromDp(30f),(child.top - params.topMargin).toFloat(),
                    right.toFloat() - CXSystemUtil.getPxFromDp(50f), (child.top - params.topMargin).toFloat(), mPaint)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val lp = view.layoutParams as RecyclerView.LayoutParams
        val position = lp.viewLayoutPosition
        if (mDatas.isEmpty()) {
            return
        }
        // Positions outside mDatas keep whatever offsets super set.
        if (position < mDatas.size && position > -1) {
            if (position == 0) {
                outRect.set(0, 0, 0, 0)
            } else if (mDatas[position] != mDatas[position - 1]) {
                // Only a group's first item gets top space, as tall as the bar onDraw paints
                // there.
                outRect.set(0, mTitleHeight, 0, 0)
            } else {
                outRect.set(0, 0, 0, 0)
            }
        }
    }

}
