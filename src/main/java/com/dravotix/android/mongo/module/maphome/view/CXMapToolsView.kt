/*
 * Builds a floating map toolbox: a bottom-left toggle switcher, a button that opens FindActivity,
 * and a column of tool icons from a remote request that slide up when expanded. initialize first
 * calls setData() with no items, then refresh loads the item list and calls setData again with it.
 * setData removes the old item views, adds one view per item, resizes the container, and fills the
 * expand and shrink animator sets with one entry per view in toolsViewSet. setToolsViewExpand
 * replays the matching set and stores the state in toolsViewExpand, which setData reads so that an
 * open menu reopens after a rebuild.
 */
package com.dravotix.android.mongo.module.maphome.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageSwitcher
import android.widget.ImageView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.nineoldandroids.animation.Animator
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.module.city.CityManager
import com.dravotix.android.mongo.module.find.FindActivity
import com.dravotix.android.mongo.util.AppUtils
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.model.request.MapToolsRequestModel
import com.dravotix.cxj.repository.remote.model.request.ToolsItem
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXSystemUtil
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class CXMapToolsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    val TAG = "map-tools"

    /**
     * Holds menuAllView plus every item layout from the latest setData, in insertion order; this
     * order sets each view's slide distance.
     */
    val toolsViewSet = mutableSetOf<View>()
    /**
     * One stacking step is 41dp, 1dp more than sizeOfItem, so stacked icons keep a small gap.
     */
    private val toolsViewItemHeight by lazy {
        CXSystemUtil.getPxFromDp(41f)
    }
    val sizeOfItem by lazy {
        CXSystemUtil.getPxFromDp(40f).toInt()
    }

    /**
     * Starts fully transparent and only becomes visible through the expand animators. The click
     * casts context to Activity, so this view must be created with an Activity context.
     */
    private val menuAllView by lazy {
        SimpleDraweeView(context).apply {
            layoutParams = LayoutParams(sizeOfItem, sizeOfItem).apply {
                gravity = Gravity.START or Gravity.BOTTOM
            }
            alpha = 0f
            hierarchy.setPlaceholderImage(R.mipmap.map_icon_menu_all)
            hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
            setOnClickListener {
                CXTraceUtil.trace("homepage", "toolbox", "home_map_tool_click_0", CityManager.getCurrentCity().cityName + "_0_0_0_0_0_工具箱")
                FindActivity.go(context as Activity)
            }
        }
    }

    /**
     * Always visible; each click flips the toolbox between open and closed using the stored
     * toolsViewExpand.
     */
    private val menuToolSwitcherView by lazy {
        ImageSwitcher(context).apply {
            layoutParams = LayoutParams(sizeOfItem, sizeOfItem).apply {
                gravity = Gravity.START or Gravity.BOTTOM
            }
            setInAnimation(context, R.anim.map_home_fade_in)
            setOutAnimation(context, R.anim.map_home_fade_out)
            // ImageSwitcher calls this factory for its child views, so both children start with
            // the collapsed icon.
            setFactory {
                ImageView(context).apply {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setImageResource(R.mipmap.map_icon_tools_shink)
                }
            }
            setOnClickListener {
                CXTraceUtil.trace("homepage", "map", "home_map_box_click",CityManager.getCurrentCity().cityName + "_0_0_0_0_0_工具箱")
                setToolsViewExpand(!toolsViewExpand)
            }
        }
    }

    private var toolsViewExpand = false
    val toolsViewExpandAnimators = mutableSetOf<Animator>()
    val toolsViewShrinkAnimators = mutableSetOf<Animator>()

    /**
     * menuAllView is added before the switcher, so the switcher draws on top; both are added only
     * once, here, and setData never removes them.
     */
    init {
        if (!isInEditMode) {
            minimumHeight = (toolsViewItemHeight * 3).toInt()
            addView(menuAllView)
            addView(menuToolSwitcherView)
        }
    }

    val padding by lazy {
        CXSystemUtil.getPxFromDp(8f).toInt()
    }

    /**
     * Animators are cancelled before the sets are cleared, so none keeps animating a removed view;
     * menuAllView is skipped because it belongs to the view for its whole life.
     */
    private fun restoreToBeforeInitStatus() {
        toolsViewExpandAnimators.forEach { it.cancel() }
        toolsViewExpandAnimators.clear()
        toolsViewShrinkAnimators.forEach { it.cancel() }
        toolsViewShrinkAnimators.clear()
        toolsViewSet.forEach {
            if (it != menuAllView) {
                it.clearAnimation()
                removeView(it)
            }
        }
        toolsViewSet.clear()
    }

    /**
     * end() moves a running animator to its final values before start() replays it from the start
     * values.
     */
    internal fun setToolsViewExpand(value: Boolean) {
        if (value) {
            menuToolSwitcherView.setImageResource(R.mipmap.map_icon_tools_expand)
            toolsViewExpandAnimators.forEach {
                it.end()
                it.start()
            }
        } else {
            menuToolSwitcherView.setImageResource(R.mipmap.map_icon_tools_shink)
            toolsViewShrinkAnimators.forEach {
                it.end()
                it.start()
            }
        }
        toolsViewExpand = value
    }

    /**
     * The empty setData() leaves only menuAllView in toolsViewSet until the request returns.
     */
    fun initialize(requestModel: MapToolsRequestModel, disposable: CompositeDisposable) {
        setData()
        refresh(requestModel, disposable)
    }

    /**
     * The animator sets are cancelled but kept, so a later toggle can still start them.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        toolsViewExpandAnimators.forEach {
            it.cancel()
        }
        toolsViewShrinkAnimators.forEach {
            it.cancel()
        }
        toolsViewSet.forEach {
            it.clearAnimation()
        }
    }

    /**
     * The subscription goes into the caller's CompositeDisposable, so disposing it stops delivery;
     * a null classificationVOs leaves the current items unchanged.
     */
    fun refresh(requestModel: MapToolsRequestModel, disposable: CompositeDisposable) {
        CXRepository.requestHomeDiscoveryIcon(requestModel)
                .subscribe({
                    CXLogUtil.e(TAG, "getHomeDiscoveryIcon success, size=${it.classificationVOs?.size}")
                    it.classificationVOs?.apply {
                        setData(this)
                    }
                }, {
                    CXLogUtil.e(TAG, "getHomeDiscoveryIcon failure", it)
                })
                .addTo(disposable)
    }

    /**
     * The default empty list rebuilds the toolbox with only menuAllView.
     */
    fun setData(itemList: MutableList<ToolsItem> = mutableListOf()) {
        // 第一步：恢复到初始化前
        restoreToBeforeInitStatus()
        // 第二步：添加条目，布局、对应点击响应
        toolsViewSet.add(menuAllView)
        // Reverses the caller's list in place. With items [A, B, C], toolsViewSet becomes menuAll,
        // C, B, A.
        itemList.reverse()
        itemList.forEachIndexed { i, item ->
            val layout = FrameLayout(context).apply {
                layoutParams = LayoutParams(sizeOfItem, sizeOfItem).apply {
                    gravity = Gravity.START or Gravity.BOTTOM
                }
                val image = SimpleDraweeView(context).apply {
                    hierarchy.setPlaceholderImage(R.mipmap.map_icon_menu_default_small)
                    hierarchy.setFailureImage(R.mipmap.map_icon_menu_default_small)
                    hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
                    setImageURI(item.iconURL)
                }
                addView(image)
                setOnClickListener {
                    // i counts the reversed list, so index 1 is the last item of the list as
                    // received.
                    CXTraceUtil.trace("homepage", "map", "home_map_tool_click_${i + 1}", CityManager.getCurrentCity().cityName + "_0_0_0_${item.action}_0_工具箱入口")
                    // Null flags and action are passed as empty strings.
                    AppUtils.forwardByAction(context as Activity, item.isLogin ?: "", item.isNative ?: "", item.action ?: "", null)
                }
                alpha = 0f
                setBackgroundResource(R.mipmap.map_icon_menu_bg)
                setPadding(padding, padding, padding, padding)
            }
            // Index 0 puts each new item below all existing children, so menuAllView and the
            // switcher stay drawn above the items.
            addView(layout, 0)
            toolsViewSet.add(layout)
        }
        // 第三步：调整高度
        layoutParams = layoutParams.apply {
            // With three items the set holds four views, so height is 6 × 41dp = 246dp. This needs
            // layoutParams to be set already, which is true once the view is inflated or added to
            // a parent.
            height = ((toolsViewSet.size + 2) * toolsViewItemHeight).toInt()
        }
        // 第四步：添加动画
        toolsViewExpandAnimators.addAll(toolsViewSet.reversed().mapIndexed { i, it ->
            com.nineoldandroids.animation.ObjectAnimator.a(
                    it,
                    com.nineoldandroids.animation.PropertyValuesHolder.ofFloat("translationY", 0f, -(toolsViewSet.size - i) * toolsViewItemHeight),
                    com.nineoldandroids.animation.PropertyValuesHolder.ofFloat("alpha", 0F, 1F)
            ).apply {
                // Expand walks the set in reverse: for menuAll, C, B, A it moves A to −4 steps, B
                // to −3, C to −2 and menuAll to −1, so the first received item ends up at the top.
                interpolator = OvershootInterpolator()
                duration = 500
            }
        })
        // Shrink walks the set forward from the same offsets (menuAll from −1 step, A from −4)
        // back to 0 while fading out, so it mirrors expand.
        toolsViewShrinkAnimators.addAll(toolsViewSet.mapIndexed { i, it ->
            com.nineoldandroids.animation.ObjectAnimator.a(
                    it,
                    com.nineoldandroids.animation.PropertyValuesHolder.ofFloat("translationY", -(i + 1) * toolsViewItemHeight, 0f),
                    com.nineoldandroids.animation.PropertyValuesHolder.ofFloat("alpha", 1F, 0F)
            ).apply {
                interpolator = OvershootInterpolator()
                duration = 500
            }
        })
        // Starts the new expand animators if the toolbox was open, because the rebuilt items begin
        // hidden.
        if (toolsViewExpand) {
            setToolsViewExpand(true)
        }
    }
}
