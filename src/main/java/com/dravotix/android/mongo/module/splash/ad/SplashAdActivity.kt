/*
 * Shows a cached splash ad, either a picture or a video, and then opens the main tab screen. Each
 * onResume calls handleDisplayAd, which checks the ad from SplashADCtrl. An invalid ad only
 * reveals the skip area. A valid one loads the picture, or polls the video player until it is
 * prepared, and then starts a CountdownThread. That thread posts messages to mHandler, so
 * refreshSkip and handleCountZero run on the UI thread. Skip, an ad click and a countdown reaching
 * zero all end in goToNextPage, and goNextPageFlg makes sure the main screen opens once.
 */
package com.dravotix.android.mongo.module.splash.ad

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.dravotix.android.mongo.MongoActivity
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.analytics.Value
import com.dravotix.android.mongo.module.contour.MainTabActivity
import com.dravotix.android.mongo.module.deeplink.DLinkModel
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.mongo.util.ViewUtil
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXPreferencesUtil
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.android.util.cache.CXCacheManager
import com.dravotix.cxj.library.image.MongoImageLoader
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.cxj.repository.remote.model.response.AdvInfo

class SplashAdActivity : MongoActivity() {

    companion object {
        private val TAG get() = "cx_splash_mod" // no field: the class's TAG reads resolve to MongoActivity's inherited one
    }

    /**
     * HANDLE_AD_DISPLAY is the retry message that dispVideo posts while the player is not ready,
     * and onPause removes it.
     */
    val HANDLE_COUNT_ZERO = 1
    val HANDLE_COUNT_INTERVAL = 2
    val HANDLE_AD_DISPLAY = 8193

    // 广告素材
    private var mAdvInfo: AdvInfo? = null
    // 页面广告图
    private var mAdImg: AutoloadImageView? = null
    // 视频播放器
    private var mVideoView: SplashVideoView? = null
    private var mAdClickBtn: Button? = null

    // Timer线程
    private var dispTimeTh: CountdownThread? = null
    // Skip棒
    private var mSkip: TextView? = null
    // Skip显示标志(在广告缓存清空时,是显示的)
    private var isSkipShown: Boolean = false

    // 结束时,跳转首页标志
    private var goNextPageFlg: Boolean = false

    // 黑白版状态(1-灰化)
    private var greyStatus = 0

    /**
     * These values go into CountdownInfo.type. refreshSkip ignores ticks of type
     * COUNTDOWN_TYPE_DEFAULT, and handleCountZero stops the video only for COUNTDOWN_TYPE_DISPLAY,
     * the only type startDispTimer creates.
     */
    var COUNTDOWN_TYPE_DEFAULT: Int = 0
    var COUNTDOWN_TYPE_DISPLAY = 1

    override var pageName: String? = "splash"

    /**
     * Created on the UI thread with no Looper argument, so it binds to the main Looper. The
     * countdown thread's messages are handled on the UI thread. A public field (it hides
     * MongoActivity's), so the countdown thread's reads reach this handler.
     */
    @JvmField
    var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            val msgFlg = msg.what
            if (msgFlg == HANDLE_COUNT_ZERO) {
                // 计时结束
                val cInfo = msg.obj as CountdownInfo
                handleCountZero(cInfo)

            } else if (msgFlg == HANDLE_COUNT_INTERVAL) {
                // 计时间隔
                val cInfo = msg.obj as CountdownInfo
                refreshSkip(cInfo)
            }else if(msgFlg == HANDLE_AD_DISPLAY){
                // 展示广告
                handleDisplayAd()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 沉浸式状态栏
        ImmersionBar.with(this@SplashAdActivity).transparentStatusBar().init()

        setContentView(R.layout.activity_splash_ad)

        mSkip = findViewById(R.id.splash_skip_tv) as TextView
        mVideoView = findViewById(R.id.splash_ad_videoview) as SplashVideoView
        mVideoView?.visibility = View.GONE
        mAdImg = findViewById(R.id.splash_ad_pic) as AutoloadImageView
        mAdClickBtn = findViewById(R.id.splash_ad_click_btn) as Button

        // 初期:不可点击
        setAdClickable(false)
        setAdClickBtnClickable(false)
        // Clicks stay off until the picture has loaded or the video has started, and hideSkip
        // clears isSkipShown, so refreshSkip writes no text until showSkip runs.
        hideSkip()

        // The ad is read once per activity instance; its validity is checked again on every
        // resume.
        mAdvInfo = SplashADCtrl.getAdInfo() as AdvInfo
    }

    override fun onDestroy() {
        // Pending count, tick and video-retry messages are dropped, so none of them is handled
        // after destruction.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()

        CXLogUtil.d(TAG, "onDestroy")
    }

    override fun onPause() {
        super.onPause()

        // 停止计时
        stopDispTimer()
        // Because onResume calls handleDisplayAd again, a countdown interrupted by a pause
        // restarts from the ad's full showTime rather than resuming.
        mHandler.removeMessages(HANDLE_AD_DISPLAY)
    }

    override fun onResume() {
        super.onResume()

        // 黑白版
        greyStatus = CXPreferencesUtil.getInt("grey_status", 0)
        // 黑白版 灰化
        if (greyStatus == 1) {
            val window = window
            ViewUtil.setScreenGrey(window.decorView)
        }

        // The video view is hidden on each resume; dispVideo makes it visible again when a video
        // ad is shown.
        if (mVideoView != null) {
            mVideoView?.visibility = View.GONE
        }

        handleDisplayAd()
    }
    /**
     * 展示广告
     */
    private fun handleDisplayAd(){
        CXLogUtil.d(TAG, "展示广告~")

        // 1.缓存广告无效时,不展示广告
        if (!SplashADCtrl.isCachedAdValid(mAdvInfo)) {
            // 显示SKIP 点击进首页
            showSkip()
            (findViewById(R.id.splash_skip_ll) as LinearLayout).visibility = View.VISIBLE
            return
        }

        // 2.展示广告图片OR视频广告
        if ("0" == mAdvInfo!!.fileType) { // 广告-图片
            // 展示图片,图片广告启动Timer
            dispPic()

        } else { // 视频广告
            // 展示视频,由视频广告启动Timer
            dispVideo()
        }
    }

    /**
     * 展示广告图片
     */
    private fun dispPic() {
        if (isFinishing || null == mAdImg) {
            return
        }

        CXLogUtil.d(TAG, "loadAdImg() 下载广告图片开始:" + System.currentTimeMillis())

        // The callback, not this method, enables the click button, sets the skip flag and starts
        // the timer, so no countdown begins until the cached picture has loaded.
        MongoImageLoader.loadImageWithoutMemoryCache(mAdImg, SplashADCtrl.getCachePicPath(), 0,
                object : MongoImageLoader.Callback() {
                    override fun callAfterImgDownloaded(bitmap: Bitmap) {
                        // 广告图片不可点击,点击按钮可点击
                        setAdClickable(false)
                        setAdClickBtnClickable(true)
                        // 展示SKIP按钮
                        showSkip()
                        // 启动Timer
                        startDispTimer(Integer.parseInt(mAdvInfo!!.showTime!!))

                        CXLogUtil.d(TAG, "loadAdImg() 广告结束下载:" + System.currentTimeMillis())

                        // 图片缩放后, 做一下尺寸调整
                        val floatx = CXSystemUtil.getScreenWidth().toDouble() / bitmap.width
                        val spannex = bitmap.height * floatx - CXSystemUtil.getScreenHeight()

                        // 修正广告图片,向上位移动超出屏的部分
                        if (spannex > 0) {
                            val filp = FrameLayout.LayoutParams(mAdImg?.layoutParams)
                            filp.setMargins(0, 0, 0, -spannex.toInt())
                            mAdImg?.layoutParams = filp
                        }
                    }
                })
    }

    /**
     * 展示广告视频
     */
    private fun dispVideo() {
        if (isFinishing || null == mVideoView) {
            return
        }

        // 设置为可见
        mVideoView?.visibility = View.VISIBLE

        // 设置为满屏
        mVideoView?.setFixedSize(mVideoView!!.width, mVideoView!!.height)

        // 视频预加载未完成,50ms后重新尝试
        if (null == mVideoView || !mVideoView!!.isPrepared) {
            // The retry goes through mHandler to handleDisplayAd, which checks the ad and fileType
            // again; this repeats every 50 ms until isPrepared is true or onPause removes the
            // pending message.
            CXLogUtil.d(TAG, "延迟50ms,再尝试展示广告视频~")
            // 延迟50ms后,再次尝试展示广告
            mHandler.sendEmptyMessageDelayed(HANDLE_AD_DISPLAY, 50L)
            return
        }
        CXLogUtil.d(TAG, "展示广告视频~")

        // Playback starts before the timer, so the ad's showTime is counted from the start of the
        // video.
        mVideoView?.setVideoPath(SplashADCtrl.getCachedVideoFile().absolutePath)
        mVideoView?.startMediaPlayer()

        // 广告视频不可点击,点击按钮可点击
        setAdClickable(false)
        setAdClickBtnClickable(true)
        // 展示SKIP按钮
        showSkip()
        // 启动Timer
        startDispTimer(Integer.parseInt(mAdvInfo!!.showTime!!))
    }

    /**
     * 启动展示Timer
     *
     * @param count
     */
    private fun startDispTimer(count: Int) {
        CXLogUtil.d(TAG, "开始Display Timer")
        // Each tick sleeps 1.2 s. For a showTime of "5", the skip text shows 5, 4, 3, 2 and 1, and
        // the zero message arrives after five sleeps, about 6 s after the start.
        dispTimeTh = CountdownThread(this@SplashAdActivity, COUNTDOWN_TYPE_DISPLAY, count)
        dispTimeTh?.start()
    }

    /**
     * 停止展示Timer
     */
    private fun stopDispTimer() {
        CXLogUtil.d(TAG, "停止Display Timer")
        if (dispTimeTh != null) {
            // cancel only clears the flag the loop tests before each tick; the thread is not
            // interrupted, so it stops at its next check after the current sleep.
            dispTimeTh?.cancel()
            dispTimeTh = null
        }
    }

    /**
     * 展示SKIP棒
     */
    private fun showSkip() {
        // Only the flag changes here; the skip area becomes visible on the next interval tick in
        // refreshSkip, or directly in handleDisplayAd when the ad is invalid.
        isSkipShown = true
    }

    /**
     * 影藏SKIP棒
     */
    private fun hideSkip() {
        (findViewById(R.id.splash_skip_ll) as LinearLayout).visibility = View.GONE
        isSkipShown = false
    }

    /**
     * 设置广告图片、广告视频是否可点击
     *
     * @param _able
     * 是否变为可点击
     */
    private fun setAdClickable(_able: Boolean) {
        // 设置mAdvInfo图片可点击
        if (null != mAdImg) {
            mAdImg?.isClickable= _able
        }
        // 设置mAdvInfo视频可点击
        if (null != mVideoView) {
            mVideoView?.isClickable = _able
        }
    }

    /**
     * 设置广告点击按钮是否可点击
     *
     * @param _able
     * 是否变为可点击
     */
    private fun setAdClickBtnClickable(_able: Boolean) {
        // 透明的广告点击区域
        if (null != mAdClickBtn) {
            mAdClickBtn?.isClickable = _able
        }
    }

    /**
     * 广告计时和Skip处理
     *
     * @param cInfo
     */
    @SuppressLint("SetTextI18n")
    private fun refreshSkip(cInfo: CountdownInfo?) {
        // 只有Skip显示时;才允许在Timer中显示SKIP时间
        if (isSkipShown) {
            // 首次启动时,则不展示Skip
            if (CXBUserCenter.getInstance().isVeryFirstTime()) {
                // On the very first launch the skip area is never shown, so the ad runs until the
                // countdown ends or the user clicks it.
                return
            }
            if (null != cInfo && cInfo.type == COUNTDOWN_TYPE_DEFAULT) {
                // 默认计时阶段,不显示倒计时
                return
            }

            if (null != cInfo) {
                (findViewById(R.id.splash_skip_ll) as LinearLayout).visibility = View.VISIBLE
            }

            if (null != cInfo && null != mSkip) {
                // With count 3 the text is "3", followed by the skip_unit string and then the skip
                // string; the value is read from the shared CountdownInfo when the message is
                // handled.
                mSkip?.text = (cInfo.count).toString() + resources.getString(R.string.skip_unit) + resources.getString(R.string.skip)
            }
        }
    }

    /**
     * 计时到 0 的处理
     *
     * @param cInfo
     */
    private fun handleCountZero(cInfo: CountdownInfo?) {
        // conuntFlg is still true here unless the timer was cancelled, so the video stops only
        // when a display countdown runs out on its own. The thread is not cancelled; it ends on
        // its own once count drops below zero.
        if (null != cInfo && cInfo.type == COUNTDOWN_TYPE_DISPLAY && cInfo.conuntFlg) {
            // 如果视频在播放,则停止播放
            if (null != mVideoView) {

                if (mVideoView!!.playStatus) {
                    mVideoView?.stopMediaPlayer()
                }
            }

        }

        goToNextPage()
    }

    /**
     * 跳转到首页
     */
    private fun goToNextPage() {

        // A skip tap and a zero message that arrive close together would otherwise open
        // MainTabActivity twice.
        if (goNextPageFlg) { // 防止多次跳转
            return
        }
        goNextPageFlg = true

        // 进入首页
        CXLogUtil.d(TAG, "goToNextPage() 跳转到首页")
        MainTabActivity.goTo(this@SplashAdActivity)
        finish()
    }

    // ==================================================================================================================
    // == Event
    // ==================================================================================================================

    fun click(view: View) {
        // The skip area leads to skip, while the picture, the video and the transparent button all
        // lead to clickAd; any other id is ignored.
        when (view.id) {
            R.id.splash_skip_ll -> {
                skip()
            }
            R.id.splash_ad_pic, R.id.splash_ad_videoview, R.id.splash_ad_click_btn -> {
                clickAd()
            }
            else -> {
            }
        }
    }

    /**
     * 点击广告
     */
    private fun clickAd() {
        CXLogUtil.d(TAG, "点击广告,[type]:" + mAdvInfo!!.fileType)
        // The click is traced before any checks, so clicks with an empty action, or on the first
        // launch, are still recorded.
        CXTraceUtil.note("launch", "splash", "launch_splash_ad_click", Value.pack(null, null, null, null, mAdvInfo!!.action, null, "splash点击量"))

        if (TextUtils.isEmpty(mAdvInfo!!.action)) {
            return
        }

        // 首次启动时,则不能跳转
        if (CXBUserCenter.getInstance().isVeryFirstTime()) {
            return
        }

        // 停止Timer
        stopDispTimer()

        val dLinkModel = DLinkModel()
        dLinkModel.action = mAdvInfo!!.action
        dLinkModel.isNative = mAdvInfo!!.isNative
        dLinkModel.isLogin = mAdvInfo!!.isLogin

        // The deeplink data is stored in CXCacheManager before goToNextPage runs, so it is already
        // cached when MainTabActivity is started.
        CXCacheManager.put("deeplink", "DLink_module_key", dLinkModel)
        CXLogUtil.d(TAG, "缓存 Splash广告 跳转数据 -" + dLinkModel)

        goToNextPage()
    }

    /**
     * 点击跳过
     */
    private fun skip() {
        CXLogUtil.d(TAG, "点击跳过")

        // 停止Timer
        stopDispTimer()

        // 跳转至首页
        goToNextPage()
    }

    /**
     * 屏蔽back键
     */
    override fun onBackPressed() {
    }

    // ==================================================================================================================
    // == Class/Interface
    // ==================================================================================================================

    internal inner class CountdownInfo {
        /**
         * One instance is shared by the countdown thread and the UI thread: the thread decrements
         * count and the UI reads it through the messages.
         */
        var count: Int = 0
        var type: Int = 0
        var conuntFlg: Boolean = false
    }

    /**
     * The class is nested rather than inner, so it keeps its own reference to the activity and
     * reaches mHandler and the message codes through it.
     */
    internal class CountdownThread : Thread {
        private var cInfo: CountdownInfo
        val activity: SplashAdActivity

        private constructor(activity: SplashAdActivity){
            this.activity = activity
            cInfo = activity.CountdownInfo()
        }
        /**
         * conuntFlg starts true so that run enters its loop; type and count come from
         * startDispTimer.
         */
        constructor(activity: SplashAdActivity,type:Int,ct: Int) {
            this.activity = activity
            cInfo = activity.CountdownInfo()
            cInfo.type = type
            cInfo.count = ct
            cInfo.conuntFlg = true
        }


        override fun run() {
            while (cInfo.conuntFlg) {
                CXLogUtil.d(TAG, "~~~[" + (if (cInfo.type == 0) "默认" else "广告") + "] Count down:" + cInfo.count)

                // After the zero message, the next decrement makes count -1, and this branch ends
                // the thread without sending anything more.
                if (cInfo.count == 0) {
                    val msg: Message = activity.mHandler.obtainMessage()
                    msg.what = activity.HANDLE_COUNT_ZERO
                    msg.obj = cInfo
                    activity.mHandler.sendMessage(msg)

                } else if (cInfo.count > 0) {
                    val msg: Message = activity.mHandler.obtainMessage()
                    msg.what = activity.HANDLE_COUNT_INTERVAL
                    msg.obj = cInfo
                    activity.mHandler.sendMessage(msg)
                }else{
                    return
                }

                // An interrupt is only logged and the loop continues; nothing in this class calls
                // interrupt.
                try {
                    //休眠
                    Thread.sleep(1200L)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

                cInfo.count--
            }
        }

        /**
         * A running CountdownThread stops only through this flag or through count dropping below
         * zero.
         */
        fun cancel() {
            cInfo.conuntFlg = false
        }
    }
}
