/*
 * A sliding map overlay that shows one selected shop: its name, a phone button, a flipping notice
 * ticker, an optional looping live video, and a confirm button that leads through login to a React
 * Native "SelectService" screen. show() stores currentShopModel, wires the buttons, sets the video
 * state, shows guide dialogs, plays slide-in animations, fills the notices and then fetches
 * missing details. hide() plays slide-out animations and calls close() when they end. The hide
 * flag, openVideo and currentShopModel are shared with async callbacks, which check them to drop
 * stale work. The host must forward onResume, onStart, onPause and onDestroy.
 */
package com.dravotix.android.mongo.module.maphome.view

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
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
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.module.city.CityManager
import com.dravotix.android.mongo.module.uauth.QuickLoginActivity
import com.dravotix.android.mongo.module.maphome.manager.CXMapGuideDialogManager
import com.dravotix.android.mongo.module.maphome.model.CXShopMiniHomeParamModel
import com.dravotix.android.mongo.module.shop.util.ShopUtil
import com.dravotix.android.mongo.module.vehicle.CarModule
import com.dravotix.android.mongo.module.vehicle.manager.VehicleManager
import com.dravotix.android.mongo.service.analytics.CXJAnalyticsCenter
import com.dravotix.android.mongo.service.managers.CXJReactNativeManager
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo
import com.dravotix.android.util.CXIntentUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.android.util.cache.CXCacheManager
import com.dravotix.android.util.network.CXNetworkUtil
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.view_map_shop.view.*

class CXMapShopView@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    // Tag used by every log call in this view.
    private val TAG = CXMapShopView::class.java.name

    // The four animations load once, on first use, and are reused on every show and hide, which is
    // why show() and hide() reset them and replace their listeners each time.
    private val topInAnimation by lazy { AnimationUtils.loadAnimation(context, R.anim.cx_slide_in_top) }
    private val topOutAnimation by lazy { AnimationUtils.loadAnimation(context, R.anim.cx_slide_out_top) }
    private val bottomInAnimation by lazy { AnimationUtils.loadAnimation(context, R.anim.cx_slide_in_bottom) }
    private val bottomOutAnimation by lazy { AnimationUtils.loadAnimation(context, R.anim.cx_slide_out_bottom) }

    // Becomes true only when the idle handler in setOpenVideo calls setVideoPath; until then video
    // errors are only logged and the error layout stays hidden.
    private var isHadStartLoadVideo: Boolean = false

    // Starts true, so the view counts as not showing until show() gets a non-null shop;
    // isShowingNow, the close-video click and the shop detail response all read it.
    private var hide = true

    // Compared against in setOpenVideo and updated only after the views change, so asking for the
    // current state again does nothing.
    private var openVideo = false // 是否打开门店视频

    // Compared by identity in requestShopDetailInfo, so a response for a shop that is no longer
    // current is thrown away.
    private var currentShopModel: ShopInfo? = null //当前显示模型

    // Called at the start of hide(), before the slide-out animation runs.
    var onHideListener: (() -> Unit)? = null

    // Run on the next idle pass after the SelectService screen reports back.
    var clearCacheHandler: (() -> Unit)? = null

    init {
        // In the layout editor nothing is inflated, so none of the synthetic view references below
        // are touched.
        if (!isInEditMode) {
            LayoutInflater.from(context).inflate(R.layout.view_map_shop, this, true)

            // Hidden until show() is called with a shop.
            setVisibility(GONE)

            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own and does not call the completion listener.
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

            video_view.setOnPreparedListener { mp ->
                CXLogUtil.d(TAG, "video onPreparedListener")

                video_empty_layout.visibility = View.VISIBLE
                video_error_layout.visibility = View.GONE
                video_view.setBackgroundColor(Color.TRANSPARENT)
                // Crops the video to fill the view, and looping keeps the live video running until
                // it is closed.
                mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
                mp.isLooping = true
                mp.start()
            }

            // 消费点击事件
            shop_notice_layout.setOnClickListener { }

            // Notices enter from the bottom and leave through the top every 3000 ms; flipping is
            // only started when there is more than one notice.
            shop_notice_vf.setInAnimation(context, R.anim.cx_slide_in_bottom)
            shop_notice_vf.setOutAnimation(context, R.anim.cx_slide_out_top)
            shop_notice_vf.flipInterval = 3000

            // Closing the video logs a trace and collapses the video area. The SHOP_VIDEO guide
            // opens only while the panel is showing; when close() triggers this click from hide(),
            // hide is already true, so no guide appears.
            video_close_iv.setOnClickListener {
                CXTraceUtil.trace("homepage", "navi", "home_map_navi_moive_off_click",
                        "${CityManager.getCurrentCity().cityName}_${currentShopModel?.storeId}_0_0_0_0_门店实况（关闭）")
                setOpenVideo(false)

                if (!hide) {
                    CXMapGuideDialogManager.show(context, CXMapGuideDialogManager.Type.SHOP_VIDEO, R.layout.view_map_guide_shop_video) { dialog, view ->
                        view.findViewById<ImageView>(R.id.tips).setOnClickListener {
                            dialog.dismiss()
                        }
                    }
                }
            }
            // Tapping the collapsed video area opens the video, which loads the current shop's
            // videoUrl once the queue is idle.
            video_layout.setOnClickListener {
                CXTraceUtil.trace("homepage", "navi", "home_map_navi_moive_on_click",
                        "${CityManager.getCurrentCity().cityName}_${currentShopModel?.storeId}_0_0_0_0_门店实况（打开）")
                setOpenVideo(true)
            }
        }
    }


    // Reuses the close-video click so the trace and setOpenVideo(false) run, then stops playback,
    // empties the notice flipper and hides the view.
    private fun close() {
        video_close_iv.callOnClick()

        video_view?.stopPlayback()

        shop_notice_vf.stopFlipping()
        shop_notice_vf.removeAllViews()

        setVisibility(GONE)
    }

    // No request is made when the model already has both a video URL and notices. Otherwise only
    // fields that are empty on the model and present in the response are filled. For example, a
    // model with a video but no notices sends the request, but only the notice part is applied.
    private fun requestShopDetailInfo(shopModel: ShopInfo) {
        if(!shopModel.videoUrl.isNullOrBlank() && !shopModel.noticeList.isNullOrEmpty()) {
            return
        }

        CXRepository.requestShopInfo(shopModel.storeId)
                .subscribe(Consumer {
                    // The response is written only into the model it was requested for, and it is
                    // dropped while the view is hidden or another shop is current.
                    currentShopModel?.takeIf { it === shopModel }?.let { shopModel ->
                        if (hide || currentShopModel == null) {
                            return@Consumer
                        }

                        // If the video is already open, the new path is loaded at once; if it is
                        // closed, the URL is only stored and a later setOpenVideo(true) loads it.
                        if (!it.videoUrl.isNullOrBlank() && shopModel.videoUrl.isNullOrBlank()) {
                            shopModel.videoUrl = it.videoUrl

                            if (openVideo) {
                                currentShopModel?.videoUrl?.run { video_view.setVideoPath(this) }
                            }
                        }

                        if (!it.noticeList.isNullOrEmpty() && shopModel.noticeList.isNullOrEmpty()) {
                            // The notice list is refilled in place, and resetNoticeList rebuilds
                            // the flipper from it.
                            shopModel.noticeList.clear()
                            shopModel.noticeList.addAll(it.noticeList)
                            resetNoticeList(shopModel)
                        }
                    }
                }, Consumer {
                    CXLogUtil.e(TAG, "requestShopDetailInfo failure", it)
                })
    }

    // Changes the video area only when the state actually changes, and updates openVideo last.
    private fun setOpenVideo(value: Boolean) {
        if (openVideo == value) {
            return
        }

        if (value) {
            isHadStartLoadVideo = false

            video_container_layout.visibility = View.VISIBLE
            video_view.visibility = View.VISIBLE

            // Lets the video surface draw above the window so it is not covered by the views
            // around it.
            video_view.setZOrderOnTop(true)

            video_close_iv.visibility = View.VISIBLE
            video_empty_layout.visibility = View.VISIBLE
            video_error_layout.visibility = View.GONE

            // setVideoPath is deferred until the main queue is idle. Returning false removes the
            // handler after one run. With no videoUrl nothing loads and the empty layout stays
            // visible.
            Looper.myQueue().addIdleHandler {
                isHadStartLoadVideo = true
                currentShopModel?.videoUrl?.run { video_view.setVideoPath(this) }
                false
            }
        } else {
            // Closing hides both status layouts and stops playback before the container is hidden.
            video_empty_layout.visibility = View.GONE
            video_error_layout.visibility = View.GONE

            video_close_iv?.visibility = View.GONE
            video_view?.stopPlayback()
            video_view?.setBackgroundColor(Color.TRANSPARENT)
            video_view?.visibility = View.GONE

            video_container_layout?.visibility = View.GONE
        }

        openVideo = value
    }

    /**
     * 是否在显示中
     */
    fun isShowingNow() = !hide

    // Restarts the ticker only when there are at least two notices and it is not already flipping.
    fun onResume() {
        video_view?.resume()

        if (shop_notice_vf.childCount > 1 && !shop_notice_vf.isFlipping) {
            shop_notice_vf.startFlipping()
        }
    }

    fun onStart() {
        video_view?.start()
    }

    fun onPause() {
        video_view?.pause()

        if (shop_notice_vf.isFlipping) {
            shop_notice_vf.stopFlipping()
        }
    }

    // close() stops playback and clears the notices before the view's own animation is cleared.
    fun onDestroy() {
        close()
        clearAnimation()
    }

    // The view is made visible so the slide-out can be seen, and hide is set first so late detail
    // responses are dropped. The listener sits only on the bottom animation, so close() and the
    // callback run when the bottom slide ends.
    fun hide(onAnimationEnd: (() -> Unit)? = null) {
        visibility = View.VISIBLE
        hide = true

        onHideListener?.invoke()

        top_layout.clearAnimation()
        bottom_layout.clearAnimation()

        topOutAnimation.reset()
        bottomOutAnimation.reset()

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

    // The exception comes from cloning miniHomeModel. The copy is what the confirm button and the
    // login-failure handler use.
    @Throws(CloneNotSupportedException::class)
    fun show(routePlanningSuccess: Boolean, retryRoutePlanningFlag: Boolean, retryRoutePlanningHandler: (successHandler: (success: Boolean) -> Unit) -> Unit, shopModel: ShopInfo?,
             miniHomeModel: CXShopMiniHomeParamModel? = null, onLoginFailureHandler: (miniHomeModel: CXShopMiniHomeParamModel?) -> Unit, onAnimationEnd: (() -> Unit)? = null) {
        // 更新现在展示的门店对象
        currentShopModel = shopModel
        //重新生成 避免引用父级页面的
        val model: CXShopMiniHomeParamModel? = miniHomeModel?.clone()
        // The confirm button first requires login; the chosen branch then depends on the cloned
        // model's saleCatalogue.
        shop_btn.text = "确认"
        shop_btn.setOnClickListener {
            CXTraceUtil.trace("homepage", "navi", "home_map_navi_service_click",
                    "${CityManager.getCurrentCity().cityName}_${currentShopModel?.storeId}_0_0_0_0_选择服务（常规入口）")

            QuickLoginActivity.ensureLogin(context, object : CXCacheManager.Call<Long, Any?> {
                override fun onSuccess(requestCode: Long, successObject: Any?) {
                    //动态获取车辆的信息
                    if (model?.saleCatalogue?.isNullOrBlank() == false) {//需要车辆的
                        CarModule.request(context, 101, hashMapOf(Pair(
                                "intent_extra_key_param_car_flag", true
                        )), 6, object : CXCacheManager.Callback<Any> {
                            override fun onSuccess(successObject: Any?) {
                                // The network is checked after the car step succeeds, so a lost
                                // connection shows a toast instead of opening the screen.
                                if (!CXNetworkUtil.isNetworkAvailable()) {
                                    CXToastUtil.show("网络不给力")
                                    return
                                }
                                val manager = CarModule.manager()

                                // When SelectService reports back, clearCacheHandler runs once on
                                // the next idle pass.
                                CXJReactNativeManager.goTo(context, "SelectService", hashMapOf(Pair("storeInfo", currentShopModel), Pair("serviceCatalogCode", model.serviceCatalogCode), Pair("skuCode", model.skuCode), Pair("saleCatalogue", model.saleCatalogue), Pair("rootCatalogCode", model.rootCatalogCode), Pair("carInfo", manager.getCurrentCar()))) { _, _, _ ->
                                    Looper.myQueue().addIdleHandler {
                                        clearCacheHandler?.invoke()
                                        false
                                    }
                                }
                            }

                            override fun onFailure(failureObject: Any?) {
                                CXLogUtil.e(TAG, "CarListActivity onFailure:${failureObject!!}")
                                // The failure is read as "code|text" split on a literal pipe. For
                                // example "980001|msg" gives code 980001 and text "msg", which
                                // goes to VehicleManager.showDlg. A code part that is not a number
                                // leaves code at -1, so the text is shown as a toast.
                                val array = (failureObject as String).split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                val text = array[1]
                                var code = -1
                                try {
                                    code = Integer.parseInt(array[0])
                                } catch (e: Exception) {
                                    CXLogUtil.e(TAG, e.message.orEmpty(), e)
                                }
                                if (code == 980001 || code == 980002 || code == 980003) {
                                    VehicleManager.showDlg(code, context, text)
                                } else {//处理下其他错误  避免前端捕获不到
                                    CXToastUtil.show(text)
                                }
                            }
                        })
                        return
                    }
                    //其他无需车辆信息的
                    if (!CXNetworkUtil.isNetworkAvailable()) {
                        CXToastUtil.show("网络不给力")
                        return
                    }
                    val manager = CarModule.manager()
                    CXJReactNativeManager.goTo(context, "SelectService", hashMapOf(Pair("storeInfo", currentShopModel), Pair("serviceCatalogCode", model?.serviceCatalogCode), Pair("skuCode", model?.skuCode),
                            Pair("saleCatalogue", model?.saleCatalogue), Pair("rootCatalogCode", model?.rootCatalogCode), Pair("carInfo", manager.getCurrentCar()))) { _, _, _ ->
                        Looper.myQueue().addIdleHandler {
                            clearCacheHandler?.invoke()
                            false
                        }
                    }
                }

                // On login failure the cloned model is handed back to the caller.
                override fun onFailure(requestCode: Long, failureObject: Any?) {
                    onLoginFailureHandler.invoke(model)
                }
            })
        }

        // The route-planning banner appears only when planning failed, and only then is the retry
        // listener attached.
        route_planning_layout.visibility = if (routePlanningSuccess) View.GONE else View.VISIBLE
        if (!routePlanningSuccess) {
            retry_tv.setOnClickListener {
                if (!CXNetworkUtil.isNetworkAvailable()) {
                    CXToastUtil.show("网络不给力")
                    return@setOnClickListener
                }
                // The handler receives a callback: true hides the banner, and false with coarse
                // location denied shows the location toast.
                retryRoutePlanningHandler.invoke {
                    if (it) {
                        route_planning_layout.visibility = View.GONE
                    } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                        CXToastUtil.show("请到设置->隐私->定位服务中开启【车享家】定位服务，以便我们能够准确获得您的位置信息")
                    }
                }
            }
        }

        // With a null shopModel, currentShopModel is cleared and the buttons are wired, but the
        // view is not shown or animated and onAnimationEnd is never called.
        shopModel?.let {
            setVisibility(View.VISIBLE)
            hide = false

            // retryRoutePlanningFlag decides whether the video opens with the panel.
            setOpenVideo(retryRoutePlanningFlag)

            /**
             * 门店引导页
             */
            if (!openVideo) {
                // With the video closed, the SHOP_HOME guide is shown first, followed by
                // SHOP_VIDEO when it is dismissed, or SHOP_VIDEO alone if SHOP_HOME was shown
                // before. With the video open, only SHOP_HOME is shown.
                if (CXMapGuideDialogManager.Type.SHOP_HOME.isShownBefore()) {
                    CXMapGuideDialogManager.show(context, CXMapGuideDialogManager.Type.SHOP_VIDEO, R.layout.view_map_guide_shop_video) { dialog, view ->
                        view.findViewById<ImageView>(R.id.tips).setOnClickListener {
                            dialog.dismiss()
                        }
                    }
                } else {
                    CXMapGuideDialogManager.show(context, CXMapGuideDialogManager.Type.SHOP_HOME, R.layout.view_map_guide_shop_home, { dialog, view ->
                        view.findViewById<ImageView>(R.id.tips).setOnClickListener {
                            dialog.dismiss()
                        }
                    }, DialogInterface.OnDismissListener {
                        CXMapGuideDialogManager.show(context, CXMapGuideDialogManager.Type.SHOP_VIDEO, R.layout.view_map_guide_shop_video) { dialog, view ->
                            view.findViewById<ImageView>(R.id.tips).setOnClickListener {
                                dialog.dismiss()
                            }
                        }
                    })
                }
            } else {
                CXMapGuideDialogManager.show(context, CXMapGuideDialogManager.Type.SHOP_HOME, R.layout.view_map_guide_shop_home, { dialog, view ->
                    view.findViewById<ImageView>(R.id.tips).setOnClickListener {
                        dialog.dismiss()
                    }
                }, DialogInterface.OnDismissListener {
                })
            }

            // Resets to the inactive look: a gray dot, a disabled phone icon and no-op clicks.
            // resetNoticeList enables these for status 2.
            shop_notice_layout.visibility = View.GONE
            shop_name_tv.text = shopModel.storeName
            shop_name_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_map_shop_point_gray, 0, 0, 0)
            shop_name_tv.setOnClickListener { //no-op
            }
            shop_phone_iv.setImageResource(R.mipmap.map_icon_phone_disable)
            shop_phone_iv.setOnClickListener(null)

            top_layout.clearAnimation()
            bottom_layout.clearAnimation()

            topInAnimation.reset()
            bottomInAnimation.reset()

            // The callback fires when the bottom slide-in ends.
            bottomInAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {
                    onAnimationEnd?.invoke()
                }

                override fun onAnimationStart(animation: Animation?) {

                }

            })

            top_layout.startAnimation(topInAnimation)
            bottom_layout.startAnimation(bottomInAnimation)

            // Notices come from the current model first; the detail request may fill them in
            // later.
            resetNoticeList(shopModel)

            requestShopDetailInfo(shopModel)
        }
    }

    // Rebuilds the notices from storeStatus. Status 1 leaves the gray, inactive state. Status 2
    // enables shop detail, phone and notices. Status 3 shows notices only. Any other value changes
    // nothing after the flipper is emptied.
    private fun resetNoticeList(shopModel: ShopInfo?) {
        if (null == shopModel) {
            return
        }

        shop_notice_vf.stopFlipping()
        shop_notice_vf.removeAllViews()

        val status: Int = shopModel.storeStatus
        when (status) {
            1 -> {
            }
            2 -> {
                shop_name_tv.setOnClickListener {
                    CXTraceUtil.trace("homepage", "navi", "home_map_navi_store_detail_click",
                            "${CityManager.getCurrentCity().cityName}_${currentShopModel?.storeId}_0_0_0_0_跳转门店详情")

                    ShopUtil.goToShopDetail(context, shopModel)
                }
                shop_name_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_map_shop_point_blue, 0, 0, 0)
                shop_phone_iv.setImageResource(R.mipmap.map_icon_phone)
                shop_phone_iv.setOnClickListener {
                    CXTraceUtil.trace("homepage", "navi", "home_map_navi_phone_click",
                            "${CityManager.getCurrentCity().cityName}_${currentShopModel?.storeId}_0_0_0_0_跳转门店电话")

                    CXIntentUtil.openPhone(context, shopModel.telephone)
                }

                displayNotices(shopModel)
            }
            3 -> {
                displayNotices(shopModel)
            }
        }
    }

    // Adds a line only for notices with isShow equal to 1. Tapping one reports an analytics event
    // with its content and opens its action when the network is up. For example, isShow values 1,
    // 0, 1 give two lines, so the ticker flips.
    private fun displayNotices(shopModel: ShopInfo?) {
        if (null == shopModel) {
            return
        }

        if (!shopModel.noticeList.isNullOrEmpty()) {
            shop_notice_layout.visibility = View.VISIBLE
            for (noticeModel in shopModel.noticeList) {
                if (noticeModel.isShow != 1) {
                    continue
                }

                shop_notice_vf.addView(TextView(context).apply {
                    text = noticeModel.content
                    setTextColor(Color.parseColor("#464a49"))
                    textSize = 12f
                    setMaxLines(1)
                    ellipsize = TextUtils.TruncateAt.END
                    gravity = Gravity.CENTER_VERTICAL
                    setOnClickListener {
                        CXJAnalyticsCenter.instance().handleEventWithDesc(context, 12802, noticeModel.content)
                        if (CXNetworkUtil.isNetworkAvailable()) {
                            ShopUtil.goToNotice(context, noticeModel.action)
                        } else {
                            CXToastUtil.show(R.string.network_notwork)
                        }
                    }
                })
            }

            // The layout stays visible only if at least one notice passed the filter, which can
            // leave it hidden even though the list was not empty.
            shop_notice_layout.visibility = if (shop_notice_vf.childCount > 0) View.VISIBLE else View.GONE
            if (shop_notice_vf.childCount > 1) {
                shop_notice_vf.startFlipping()
            }
        } else {
            shop_notice_layout.visibility = View.GONE
        }
    }

}
