/*
 * Shows a store panel with a top and a bottom layout that slide out, an optional looping store
 * video and a rotating strip of store notices. The fields currentShopModel, hide and openVideo
 * decide what is shown. The openVideo setter builds up or tears down the video area, and the video
 * listeners wired in init switch between the empty and error layouts. requestShopDetailInfo fills
 * in a missing video URL or notice list from the repository and then rebuilds the notices through
 * resetNoticeList, which uses storeStatus to pick what to wire. The host drives playback and
 * flipping through onPause, onResume, onStart and onDestroy, and hide() runs the slide-out before
 * close() tears everything down.
 */
package com.dravotix.android.mongo.module.store.view

import android.content.Context
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView

import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.module.city.CityManager
import com.dravotix.android.mongo.module.store.StoreManager
import com.dravotix.android.mongo.module.store.manager.CXMapGuideDialogManager
import com.dravotix.android.mongo.analytics.TraceContext
import com.dravotix.android.util.CXIntentUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.android.util.network.CXNetworkUtil
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.model.response.shop.Notice
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo

import kotlinx.android.synthetic.main.view_map_guide_shop_video.view.*
import kotlinx.android.synthetic.main.view_map_shop.view.*

class MapStoreView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private val TAG = MapStoreView::class.java.name

    var clearCacheHandler: (() -> Unit)? = null

    // Called at the start of hide(), before the slide-out animations begin.
    var onHideListener: (() -> Unit)? = null

    // Store being shown; fetched data is merged into this object, and the trace labels read its
    // storeId at click time.
    private var currentShopModel: ShopInfo? = null

    // Loaded on first access, so each animation resource is read once per view.
    private val topInAnimation: Animation by lazy { AnimationUtils.loadAnimation(context, R.anim.cx_slide_in_top) }
    private val topOutAnimation: Animation by lazy { AnimationUtils.loadAnimation(context, R.anim.cx_slide_out_top) }
    private val bottomInAnimation: Animation by lazy { AnimationUtils.loadAnimation(context, R.anim.cx_slide_in_bottom) }
    private val bottomOutAnimation: Animation by lazy { AnimationUtils.loadAnimation(context, R.anim.cx_slide_out_bottom) }

    // Starts true and hide() sets it back to true; it decides whether the guide dialog appears and
    // whether fetched shop data is merged.
    private var hide = true

    // Set only when the idle handler hands the path to video_view, so errors raised before that,
    // such as while an earlier playback stops, are logged and ignored.
    private var isHadStartLoadVideo: Boolean = false

    init {
        if (!isInEditMode) {
            // The layout is inflated into this view, so the synthetic view references below
            // resolve against it; in the layout editor nothing is inflated.
            LayoutInflater.from(context).inflate(R.layout.view_map_shop, this, true)

            // init view
            visibility = View.GONE

            // Returning true marks the error as handled, so the player shows no default error
            // dialog.
            video_view.setOnErrorListener { _, _, _ ->
                if (isHadStartLoadVideo) {
                    CXLogUtil.w(TAG, "video onErrorListener")
                    video_empty_layout.visibility = View.GONE
                    video_error_layout.visibility = View.VISIBLE
                } else {
                    CXLogUtil.v(TAG, "video onErrorListener skip")
                }
                true
            }
            video_view.setOnCompletionListener {
                CXLogUtil.d(TAG, "video onCompletionListener")
            }
            // Once the player is prepared, the error layout is hidden, and the player crops to
            // fill and loops, so the clip repeats until openVideo turns false.
            video_view.setOnPreparedListener {
                CXLogUtil.d(TAG, "video onPreparedListener")
                video_empty_layout.visibility = View.VISIBLE
                video_error_layout.visibility = View.GONE
                video_view.setBackgroundColor(Color.TRANSPARENT)
                it.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
                it.isLooping = true
                it.start()
            }
            shop_notice_layout.setOnClickListener {
                // only consumes the click
            }
            shop_notice_vf.setInAnimation(context, R.anim.cx_slide_in_bottom)
            shop_notice_vf.setOutAnimation(context, R.anim.cx_slide_out_top)
            // Each notice stays for 3000 ms, then the next one slides in from the bottom while the
            // old one leaves at the top.
            shop_notice_vf.flipInterval = 3000

            // event
            video_close_iv.setOnClickListener {
                CXTraceUtil.note("homepage", "navi", "home_map_navi_moive_off_click", "${CityManager.getCurrentCity().cityName}_${currentShopModel?.storeId}_0_0_0_0_门店实况（关闭）")
                // Tears down the video area through the openVideo setter; the guide dialog appears
                // only while hide is false, so a close() that runs at the end of hide() skips it.
                openVideo = false
                if(!hide) {
                    CXMapGuideDialogManager.show(context, CXMapGuideDialogManager.Type.SHOP_VIDEO, R.layout.view_map_guide_shop_video, { dialog, view ->
                        view.tips.setOnClickListener {
                            dialog.dismiss()
                        }
                    })
                }

            }
            // The setter ignores this tap if the video is already open.
            video_layout.setOnClickListener {
                CXTraceUtil.note("homepage", "navi", "home_map_navi_moive_on_click", "${CityManager.getCurrentCity().cityName}_${currentShopModel?.storeId}_0_0_0_0_门店实况（打开）")
                openVideo = true
            }
        }
    }

    // Runs the close-button handler first, so the trace is noted and openVideo drops to false,
    // then stops playback and flipping, removes the notice views and hides the panel.
    private fun close() {
        video_close_iv.callOnClick()
        video_view?.stopPlayback()
        shop_notice_vf.stopFlipping()
        shop_notice_vf.removeAllViews()
        visibility = View.GONE
    }

    // Only notices whose isShow is 1 become views; a list that is non-empty but has none of these
    // still leaves the notice layout visible with no children.
    private fun displayNotices(shopModel: ShopInfo?) {
        if (shopModel == null) return

        if (!shopModel.noticeList.isNullOrEmpty()) {
            shop_notice_layout.visibility = View.VISIBLE
            // init notice list
            for (notice: Notice in shopModel.noticeList) {
                if (notice.isShow != 1) {
                    continue
                }
                // Each notice gets its own single-line TextView, cut off with an ellipsis so that
                // long text fits one flipper row.
                val textView = TextView(context)
                textView.text = notice.content
                textView.setTextColor(Color.parseColor("#464a49"))
                textView.textSize = 12f
                textView.maxLines = 1
                textView.ellipsize = TextUtils.TruncateAt.END
                textView.gravity = Gravity.CENTER_VERTICAL
                textView.setOnClickListener {
                    CXTraceUtil.note(TraceContext.instance(), "store_detail_bulletin_click", notice.content)
                    // The notice action is followed only when a network is available; otherwise a
                    // toast is shown and nothing opens.
                    if (CXNetworkUtil.isNetworkAvailable()) {
                        StoreManager.goToNotice(textView.context, notice.action)
                    } else {
                        CXToastUtil.show(R.string.network_notwork)
                    }
                }
                shop_notice_vf.addView(textView)
            }
            // This counts the views that were added, not every notice in the list.
            if (shop_notice_vf.childCount > 1) {
                // A single notice view stays still; two or more rotate.
                shop_notice_vf.startFlipping()
            }
        } else {
            shop_notice_layout.visibility = View.GONE
        }
    }

    // A request is made only when the video URL is blank or the notice list is empty. For example,
    // if notices are present but the URL is blank, the response's URL is copied and its notices
    // are left aside.
    private fun requestShopDetailInfo(shopModel: ShopInfo) {
        if (shopModel.videoUrl.isBlank() || shopModel.noticeList.isNullOrEmpty()) {
            CXRepository.requestShopInfo(shopModel.storeId).subscribe({
                // Works on currentShopModel as it is when the response arrives, not on the
                // shopModel passed in, and does nothing once hide is true.
                currentShopModel?.run {
                    if (!hide && currentShopModel != null) {
                        if (!it.videoUrl.isBlank() && videoUrl.isBlank()) {
                            videoUrl = it.videoUrl
                            // Playback loads at once only if the video area is already open;
                            // otherwise the openVideo setter loads the URL when it is next opened.
                            if (openVideo) {
                                currentShopModel?.videoUrl?.run { video_view?.setVideoPath(this) }
                            }
                        }

                        if (!it.noticeList.isNullOrEmpty() && noticeList.isNullOrEmpty()) {
                            noticeList.clear()
                            noticeList.addAll(it.noticeList)
                            // Rebuilds the notice views from the merged list, so the new notices
                            // appear without reopening the panel.
                            resetNoticeList(this)
                        }
                    }
                }
            }, {
                // Failures are only logged, and the panel keeps what it already shows.
                CXLogUtil.e(TAG, "requestShopDetailInfo failure", it)
            })
        }
    }

    private fun resetNoticeList(shopModel: ShopInfo?) {
        if (shopModel == null) return

        // The flipper is cleared first, so repeated calls don't stack duplicate notice views.
        shop_notice_vf.stopFlipping()
        shop_notice_vf.removeAllViews()
        // Status 3 only shows notices, and status 2 also sets the name and phone icons and taps;
        // any other status leaves the flipper empty.
        when (shopModel.storeStatus) {
            3 -> displayNotices(shopModel)
            2 -> {
                shop_name_tv.setOnClickListener {
                    CXTraceUtil.note("homepage", "navi", "home_map_navi_store_detail_click", "${CityManager.getCurrentCity().cityName}_${currentShopModel?.storeId}_0_0_0_0_跳转门店详情")
                    // The lambda keeps the shopModel passed here, so a later tap opens that store
                    // even if currentShopModel has changed.
                    StoreManager.goToShopDetail(context, shopModel)
                }
                shop_name_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_map_shop_point_blue, 0, 0, 0)
                shop_phone_iv.setImageResource(R.mipmap.map_icon_phone)
                shop_phone_iv.setOnClickListener {
                    CXTraceUtil.note("homepage", "navi", "home_map_navi_phone_click", "${CityManager.getCurrentCity().cityName}_${currentShopModel?.storeId}_0_0_0_0_跳转门店电话")
                    CXIntentUtil.openPhone(context, shopModel.telephone)
                }

                displayNotices(shopModel)
            }
            else -> {

            }
        }
    }

    // Every change runs the setter below, and assigning the current value again does nothing, so
    // repeated opens or closes have no effect.
    private var openVideo = false
        set(value) {
            if (field != value) {
                if (value) {
                    // Reset so that errors raised before the new path is set are ignored.
                    isHadStartLoadVideo = false
                    video_container_layout.visibility = View.VISIBLE
                    video_view.visibility = View.VISIBLE
                    // The video surface is placed above the rest of the window, so other views
                    // don't cover it.
                    video_view.setZOrderOnTop(true)
                    video_close_iv.visibility = View.VISIBLE
                    video_empty_layout.visibility = View.VISIBLE
                    video_error_layout.visibility = View.GONE
                    // start loading once the UI thread is idle
                    Looper.myQueue().addIdleHandler {
                        isHadStartLoadVideo = true
                        currentShopModel?.videoUrl?.run { video_view?.setVideoPath(this) }
                        false
                    }
                } else {
                    video_empty_layout.visibility = View.GONE
                    video_error_layout.visibility = View.GONE
                    video_close_iv?.visibility = View.GONE
                    video_view?.stopPlayback()
                    video_view?.setBackgroundColor(Color.TRANSPARENT)
                    video_view?.visibility = View.GONE
                    video_container_layout?.visibility = View.GONE
                }
                // The field is written only after the views have been updated.
                field = value
            }
        }

    /**
     * 隐藏
     */
    fun hide(onAnimationEnd: (() -> Unit)? = null) {
        // Made visible so that the slide-out animations can be seen even if the panel was gone.
        visibility = View.VISIBLE
        hide = true
        onHideListener?.invoke()
        // Clearing the running animations and resetting the out animations lets a second hide()
        // restart them from the beginning.
        top_layout.clearAnimation()
        bottom_layout.clearAnimation()

        topOutAnimation.reset()
        bottomOutAnimation.reset()
        // Only the bottom animation reports its end, and setting the listener replaces any
        // listener from an earlier call, so only the latest callback is kept.
        bottomOutAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                close()
                onAnimationEnd?.invoke()
            }

            override fun onAnimationStart(animation: Animation?) {
            }

        })
        top_layout.startAnimation(topOutAnimation)
        bottom_layout.startAnimation(bottomOutAnimation)
    }

    // hide() sets the flag before its animations start, so this returns false during the
    // slide-out.
    fun isShowingNow(): Boolean {
        return !hide
    }

    // Tears down the panel at once, without the slide-out.
    fun onDestroy() {
        close()
        clearAnimation()
    }

    // Pausing stops the rotation, and onResume restarts it only if at least two notice views
    // remain.
    fun onPause() {
        video_view?.pause()
        if (shop_notice_vf.isFlipping) {
            shop_notice_vf.stopFlipping()
        }
    }

    fun onResume() {
        video_view?.resume()
        if (shop_notice_vf.childCount > 1 && !shop_notice_vf.isFlipping) {
            shop_notice_vf.startFlipping()
        }
    }

    fun onStart() {
        // Passes start straight to video_view; unlike onResume, it does not touch the notice
        // flipper.
        video_view?.start()
    }
}
