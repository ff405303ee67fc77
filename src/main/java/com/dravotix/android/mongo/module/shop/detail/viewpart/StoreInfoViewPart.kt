/*
 * Shows a store's header card: image, name, address, opening hours, type icon, a rotating notice
 * strip, a navigation button that opens a map dialog, and an inline looping video that an icon
 * toggles in place of the image. loadData fills the static fields and stores the ShopInfo that the
 * navigation button and the video loader read later. updateData replaces that model, reloads the
 * video path if the video is open, and rebuilds the notices. The openVideo setter switches between
 * image and video and defers loading to an idle handler. The host forwards onStart, onResume,
 * onPause and onDestroy so the video and the flipper follow the screen's lifecycle.
 */
package com.dravotix.android.mongo.module.shop.detail.viewpart

import android.content.Context
import android.graphics.Color
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.module.map.MapDialog
import com.dravotix.android.mongo.module.shop.detail.ShopDetail
import com.dravotix.android.mongo.module.shop.util.ShopUtil
import com.dravotix.android.mongo.service.analytics.CXJAnalyticsCenter
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.android.util.network.CXNetworkUtil

import kotlinx.android.synthetic.main.layout_store_detail_store_info.view.*

class StoreInfoViewPart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "cx_store_detail_store_info"
    }

    // Last shop passed to loadData or updateData; the navigation button, the idle handler and
    // updateData read it.
    private var currentShopModel: ShopInfo? = null
    // Reset to false each time the video is opened and set to true once the idle handler runs;
    // until then, video errors are swallowed instead of showing the error layout.
    private var isHadStartLoadVideo: Boolean = false

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_store_detail_store_info, this, true)
        initView()
    }

    // Stops playback and flipping, drops all notice views and hides the whole part; only onDestroy
    // calls it.
    private fun close() {
        this.video_view.stopPlayback()
        this.store_notice_vf.stopFlipping()
        this.store_notice_vf.removeAllViews()
        this.visibility = View.GONE
    }

    // A null shop changes nothing, and an empty list hides the strip. Otherwise one TextView is
    // added for each notice whose isShow is 1. For example, flags 1,0,1 give two children, so
    // flipping starts; a single child is shown without flipping.
    private fun displayNotices(shopModel: ShopInfo?) {
        if (shopModel != null) {
            if (shopModel.noticeList.isNotEmpty() && shopModel.noticeList.size > 0) {
                this.store_notice_ll.visibility = View.VISIBLE
                // Clears the old children so repeated updateData calls do not stack duplicate
                // notices.
                this.store_notice_vf.removeAllViews()
                for (item in shopModel.noticeList) {
                    if (item.isShow == 1) {
                        val tv = TextView(context)
                        tv.run {
                            text = item.content
                            setTextColor(Color.parseColor("#464a49"))
                            textSize = 12f
                            maxLines = 1
                            ellipsize = TextUtils.TruncateAt.END
                            gravity = Gravity.CENTER_VERTICAL
                            setOnClickListener {
                                // The tap is logged before the network check, so it is recorded
                                // even when offline.
                                CXJAnalyticsCenter.instance().handleEventWithDesc(context, 12802, item.content)
                                if (CXNetworkUtil.isNetworkAvailable()) {
                                    ShopUtil.goToNotice(context, item.action)
                                } else {
                                    CXToastUtil.show(R.string.network_notwork)
                                }
                            }
                        }
                        this.store_notice_vf.addView(tv)
                    }
                }
                if (this.store_notice_vf.childCount > 1) {
                    CXLogUtil.d(TAG, "门店公告 startFlipping()")
                    this.store_notice_vf.startFlipping()
                }
            } else {
                this.store_notice_ll.visibility = View.GONE
            }
        }
    }

    private fun initView() {
        // Returning true marks the error as handled, so VideoView does not show its own error
        // dialog.
        this.video_view.setOnErrorListener { _, _, _ ->
            if (isHadStartLoadVideo) {
                CXLogUtil.w(TAG, "video onErrorListener")
                this.video_error_layout.visibility = View.VISIBLE
            } else {
                CXLogUtil.v(TAG, "video onErrorListener skip")
            }
            return@setOnErrorListener true
        }
        this.video_view.setOnCompletionListener {
            CXLogUtil.d(TAG, "video onCompletionListener")
        }
        this.video_view.setOnPreparedListener {
            CXLogUtil.d(TAG, "video onPreparedListener")
            // Clears any error layout left from an earlier attempt before looping playback starts.
            this.video_error_layout.visibility = View.GONE
            it.isLooping = true
            it.start()
        }
        // The empty listener makes the strip container consume taps itself.
        this.store_notice_ll.setOnClickListener {}
        this.store_notice_vf.setInAnimation(context, R.anim.cx_slide_in_bottom)
        this.store_notice_vf.setOutAnimation(context, R.anim.cx_slide_out_top)
        // Each notice stays 3000 ms, then slides out the top while the next one slides in from the
        // bottom.
        this.store_notice_vf.setFlipInterval(3000)
        this.store_navi_btn_ll.setOnClickListener {
            // Does nothing until a shop has been loaded.
            currentShopModel?.run {
                MapDialog.show(context, address, latitude.toString(),
                        longitude.toString())
            }
        }
        this.store_video_icon_iv.setOnClickListener {
            openVideo = !openVideo
        }
    }

    // The setter acts only when the value actually changes, so repeated assignments are no-ops;
    // field is written last.
    private var openVideo: Boolean = false
        set(openVideo) {
            if (field != openVideo) {
                if (openVideo) {
                    isHadStartLoadVideo = false
                    this.store_img.visibility = View.GONE
                    this.video_container_layout.visibility = View.VISIBLE
                    this.video_view.visibility = View.VISIBLE
                    this.video_error_layout.visibility = View.GONE
                    // Start loading the video once the main thread is idle
                    Looper.myQueue().addIdleHandler {
                        isHadStartLoadVideo = true
                        currentShopModel?.videoUrl?.run {
                            this@StoreInfoViewPart.video_view.setVideoPath(this)
                        }
                        false
                    }
                } else {
                    this.store_img.visibility = View.VISIBLE
                    this.video_error_layout.visibility = View.GONE
                    this.video_view?.stopPlayback()
                    this.video_view?.visibility = View.GONE
                    this.video_container_layout?.visibility = View.GONE
                }
                field = openVideo
            }
        }

    // Sets only the static fields; notices and the video path are handled in updateData.
    fun loadData(shop: ShopInfo) {
        this.currentShopModel = shop
        currentShopModel?.run {
            store_img.loadImage(storeImage, R.drawable.shop_detail_header_bg)
            store_name_tv.text = storeName
            store_address_tv.text = address
            store_open_time_tv.text = businessTime
            store_type_icon_v.setImageResource(ShopDetail.getShopIconResId(storeType))
        }
    }

    // close removes every notice view, so a later onResume finds fewer than two children and does
    // not restart flipping.
    fun onDestroy() {
        close()
        this.clearAnimation()
    }

    fun onPause() {
        this.video_view?.pause()
        if (this.store_notice_vf.isFlipping) {
            this.store_notice_vf.stopFlipping()
        }
    }

    fun onResume() {
        this.video_view?.resume()
        // Uses the same "more than one child" rule as displayNotices.
        if (this.store_notice_vf.childCount > 1) {
            if (!this.store_notice_vf.isFlipping) {
                this.store_notice_vf.startFlipping()
            }
        }
    }

    fun onStart() {
        this.video_view?.start()
    }

    // The path is set here only when the video is already open and the URL is non-blank. Otherwise
    // the idle handler picks up the new URL the next time the video is opened.
    fun updateData(shop: ShopInfo) {
        this.currentShopModel = shop
        if (this.currentShopModel != null) {
            this.currentShopModel!!.run {
                if (videoUrl.isNotBlank() && openVideo) {
                    this@StoreInfoViewPart.video_view.setVideoPath(videoUrl)
                }
            }
        }
        displayNotices(this.currentShopModel)
    }
}
