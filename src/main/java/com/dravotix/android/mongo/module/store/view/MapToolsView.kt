/*
 * A floating map tool menu: a toggle button stays in the bottom-start corner, and the tool icons
 * stack upward above it when expanded. setData clears the previous item views and animators and
 * builds one framed icon per item. Each new icon is inserted at index 0 so the toggle draws on
 * top. For every stacked view it also builds a paired expand and shrink animation. Clicking the
 * toggle flips toolsViewExpand, cancels one set of animations and restarts the other. initialize
 * first builds the menu with no items (just menuAllView), then refresh rebuilds it when the
 * repository request succeeds.
 */
package com.dravotix.android.mongo.module.store.view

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
import com.nineoldandroids.animation.ObjectAnimator
import com.nineoldandroids.animation.PropertyValuesHolder
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.module.city.CityManager
import com.dravotix.android.mongo.util.AppUtils
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.model.request.MapToolsRequestModel
import com.dravotix.cxj.repository.remote.model.request.ToolsItem

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * 地图工具栏
 */
class MapToolsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val TAG = "map-tools"

    /**
     * Whether the stack is currently open; setData reads it to reopen newly built items.
     */
    private var toolsViewExpand: Boolean = false

    /**
     * Holds menuAllView first, then the item frames in the order they were added; this order fixes
     * each view's stacked offset.
     */
    private val toolsViewSet = mutableSetOf<View>()

    /**
     * One view is 40dp, while the vertical step in toolsViewItemHeight is 41dp, so stacked icons
     * sit 1dp apart.
     */
    private val sizeOfItem: Int by lazy { CXSystemUtil.getPxFromDp(40.0f).toInt() }

    /**
     * Kept as pairs per stacked view; both sets are rebuilt together in setData and cleared
     * together in restoreToBeforeInitStatus.
     */
    private val toolsViewExpandAnimators = mutableSetOf<Animator>()
    private val toolsViewShrinkAnimators = mutableSetOf<Animator>()

    private val toolsViewItemHeight: Float by lazy { CXSystemUtil.getPxFromDp(41.0f) }

    private val menuAllView: View by lazy {
        SimpleDraweeView(context).apply {
            this.layoutParams = FrameLayout.LayoutParams(sizeOfItem, sizeOfItem).apply {
                gravity = Gravity.START.or(Gravity.BOTTOM)
            }
            // Starts invisible; only the expand animation fades it in.
            alpha = 0.0f
            hierarchy.setPlaceholderImage(R.mipmap.map_icon_menu_all)
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)

            setOnClickListener {
                CXTraceUtil.note("homepage", "toolbox", "home_map_tool_click_0", "${CityManager.getCurrentCity().cityName}_0_0_0_0_0_工具箱")
            }
        }
    }

    /**
     * The toggle itself is never added to toolsViewSet, so it never moves and is never removed.
     */
    private val menuToolSwitcherView: ImageSwitcher by lazy {
        ImageSwitcher(context).apply {
            this.layoutParams = FrameLayout.LayoutParams(sizeOfItem, sizeOfItem).apply {
                gravity = Gravity.START.or(Gravity.BOTTOM)
            }
            setInAnimation(context, R.anim.map_home_fade_in)
            setOutAnimation(context, R.anim.map_home_fade_out)
            setFactory {
                ImageView(context).apply {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setImageResource(R.mipmap.map_icon_tools_shink)
                }
            }

            setOnClickListener {
                CXTraceUtil.note("homepage", "map", "home_map_box_click", "${CityManager.getCurrentCity().cityName}_0_0_0_0_0_工具箱")
                setToolsViewExpand(!toolsViewExpand)
            }
        }
    }

    /**
     * Skipped in the layout editor preview, where the image loader and lazily built children
     * cannot be created.
     */
    init {
        if (!isInEditMode) {
            // Reserves room for three steps even before any data arrives.
            minimumHeight = (toolsViewItemHeight * 3).toInt()
            addView(menuAllView)
            addView(menuToolSwitcherView)
        }
    }

    /**
     * Insets each item's icon by 8dp inside its 40dp frame.
     */
    val padding by lazy {
        CXSystemUtil.getPxFromDp(8.0f).toInt()
    }

    /**
     * 恢复到初始化前的状态
     */
    private fun restoreToBeforeInitStatus() {
        // Cancelling before clearing stops old animations from moving views that are about to be
        // detached.
        toolsViewExpandAnimators.forEach {
            it.cancel()
        }
        toolsViewExpandAnimators.clear()
        toolsViewShrinkAnimators.forEach {
            it.cancel()
        }
        toolsViewShrinkAnimators.clear()
        toolsViewSet.forEach {
            // menuAllView was added once in init and is reused, so it stays in the layout; only
            // item frames are removed.
            if (it == menuAllView) {
                return@forEach
            }
            it.clearAnimation()
            removeView(it)
        }
        toolsViewSet.clear()
    }

    /**
     * 工具展开缩小开关
     */
    private fun setToolsViewExpand(expand: Boolean) {
        if (expand) {
            menuToolSwitcherView.setImageResource(R.mipmap.map_icon_tools_expand)
            // Cancelling the opposite set first stops both animations from driving translationY at
            // once.
            toolsViewShrinkAnimators.forEach { it.cancel() }
            toolsViewExpandAnimators.forEach {
                // Calling end before start snaps a running animation to its final values, then
                // replays it from its start values.
                it.end()
                it.start()
            }
        } else {
            menuToolSwitcherView.setImageResource(R.mipmap.map_icon_tools_shink)
            toolsViewExpandAnimators.forEach { it.cancel() }
            toolsViewShrinkAnimators.forEach {
                it.end()
                it.start()
            }
        }
        this.toolsViewExpand = expand
    }

    /**
     * The empty setData call builds the menu before any response arrives; refresh then replaces
     * it.
     */
    fun initialize(requestModel: MapToolsRequestModel, disposable: CompositeDisposable) {
        setData()
        refresh(requestModel, disposable)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Animations are cancelled but kept, so the set still holds them if the view is attached
        // again.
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
     * 网络数据获取
     */
    fun refresh(requestModel: MapToolsRequestModel, disposable: CompositeDisposable) {
        CXRepository.requestHomeDiscoveryIcon(requestModel)
            .subscribe({
                CXLogUtil.e(TAG, "getHomeDiscoveryIcon success, size=${it.classificationVOs?.size}")

                // Only a non-null list triggers a rebuild; a null list or a failed request leaves
                // the current icons in place.
                it.classificationVOs?.let(this::setData)

            }, {
                CXLogUtil.e(TAG, "getHomeDiscoveryIcon failure", it)
            }).addTo(disposable)
    }

    /**
     * 地图图标数据初始化
     */
    fun setData(itemList: MutableList<ToolsItem> = mutableListOf()) {
        // Every call starts from scratch, so calling it again replaces the previous items.
        restoreToBeforeInitStatus()
        toolsViewSet.add(menuAllView)

        // Reverses the caller's list in place. With [A, B], the set becomes menuAll, B, A, so A
        // ends up highest when expanded.
        itemList.reverse()
        itemList.forEachIndexed { i, item ->
            toolsViewSet += FrameLayout(context).apply {
                this.layoutParams = FrameLayout.LayoutParams(sizeOfItem, sizeOfItem).apply {
                    gravity = Gravity.START.or(Gravity.BOTTOM)
                }

                val innerImageView = SimpleDraweeView(context).apply {
                    hierarchy.setPlaceholderImage(R.mipmap.map_icon_menu_default_small)
                    hierarchy.setFailureImage(R.mipmap.map_icon_menu_default_small)
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    setImageURI(item.iconURL)
                }
                this.addView(innerImageView)

                setOnClickListener { view ->
                    CXTraceUtil.note("homepage", "map", "home_map_tool_click_${i + 1}", "${CityManager.getCurrentCity().cityName}_0_0_0_${item.action}_0_工具箱入口")
                    // Needs the view to have an Activity context; the cast throws otherwise.
                    val activity = view.context as Activity
                    // Missing flags or action are passed on as empty strings.
                    AppUtils.forwardByAction(activity, item.isLogin() ?: "", item.isNative() ?: "", item.action ?: "", null)
                }
                alpha = 0.0f
                setBackgroundResource(R.mipmap.map_icon_menu_bg)

                setPadding(padding, padding, padding, padding)
                // Index 0 puts the frame under menuAllView and the toggle in draw order.
                this@MapToolsView.addView(this, 0)
            }
        }

        layoutParams = layoutParams.apply {
            // The height allows one step per stacked view plus two more. With menuAllView and two
            // items: 5 × 41dp = 205dp.
            height = ((toolsViewSet.size + 2) * toolsViewItemHeight).toInt()
        }

        // With size 3, the reversed order gives offsets of −3, −2 and −1 steps. The last item
        // added goes highest, and menuAllView sits just above the toggle.
        toolsViewExpandAnimators.addAll(
            toolsViewSet.reversed().mapIndexed({ i, view ->
                ObjectAnimator.a(view as Any,
                    PropertyValuesHolder.ofFloat("translationY", 0f, (toolsViewSet.size - i) * -toolsViewItemHeight),
                    PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
                ).apply {
                    interpolator = OvershootInterpolator()
                    duration = 500
                }
            }))

        // Each view's shrink start matches its expand end: index 0 (menuAllView) goes from −1
        // step, and index 2 goes from −3 steps, down to 0.
        toolsViewShrinkAnimators.addAll(
            toolsViewSet.mapIndexed { i, view ->
                ObjectAnimator.a(view as Any,
                    PropertyValuesHolder.ofFloat("translationY", (i + 1) * -toolsViewItemHeight, 0f),
                    PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
                ).apply {
                    interpolator = OvershootInterpolator()
                    duration = 500
                }
            }
        )

        // If the menu was already open, the new views animate straight into the expanded position.
        if (toolsViewExpand) {
            toolsViewExpandAnimators.forEach { it.start() }
        }
    }

}
