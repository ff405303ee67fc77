/*
 * Runs an on-screen debug log in debug builds: a log panel at the bottom left and a small tool bar
 * at the bottom right, both added as overlay windows from a dedicated HandlerThread. The public
 * methods on the singleton never touch these views; they send message codes to UIHandler, which
 * builds, updates, hides and removes the views on that thread's looper. The views, the thread and
 * the handler are shared singleton state. enableLogWindow must run first to create the thread;
 * until then addLog, setLogFilter and showDebugWindow find a null handler and do nothing.
 */
package com.dravotix.library.widget.debug

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.SeekBar

import com.dravotix.android.app.CXApplicationVisibleChangedEvent
import com.dravotix.android.app.CXBaseApplication
import com.dravotix.android.app.CXConfig
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.android.util.CXViewUtil
import com.dravotix.android.util.rx.RxBus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

object CXDebugManager {

    /**
     * Message codes for UIHandler. Each value selects one branch of handleMessage, so the values
     * must stay distinct.
     */
    const val MSG_REMOVE_LOG_WINDOW = 0
    const val MSG_ADD_LOG_WINDOW = 1
    const val MSG_HIDE_EVERYTHING = 2
    const val MSG_SHOW_EVERYTHING = 3
    const val MSG_ADD_LOG = 4
    const val MSG_SET_FILTER = 5

    /**
     * In debug builds, subscribes when the object is first accessed. Visibility changes of the
     * application are passed on the main thread to showDebugWindow.
     */
    init {
        if (CXBaseApplication.DEBUG) {
            RxBus.toObservable(CXApplicationVisibleChangedEvent::class.java)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                showDebugWindow(it.isApplicationVisible)
            })
        }
    }

    /**
     * Fetched from the application on first use, so CXBaseApplication.INSTANCE must already be set
     * by then.
     */
    private val windowManager: WindowManager by lazy {
        CXBaseApplication.INSTANCE.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    /**
     * The window type depends on the API level: overlay on 26 and up, toast on 19 to 25, system
     * error on 17 and 18, and the default below that. The window is not focusable and not touch
     * modal, so touches outside it reach the app beneath. The size is half the screen in each
     * dimension, measured once; for example, 1080x1920 gives 540x960.
     */
    private val windowLayoutLogParams: WindowManager.LayoutParams by lazy {
        WindowManager.LayoutParams().apply {
            gravity = Gravity.START or Gravity.BOTTOM
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                type = WindowManager.LayoutParams.TYPE_TOAST
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR
            }
            format = PixelFormat.TRANSLUCENT
            flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            width = (CXBaseApplication.INSTANCE.resources.displayMetrics.widthPixels * 5 / 10f).toInt()
            height = (CXBaseApplication.INSTANCE.resources.displayMetrics.heightPixels * 5 / 10f).toInt()
        }
    }

    /**
     * Copies the type, format and flags from the log params, then anchors bottom right at a fixed
     * 150x45 dp. The first read also forces windowLayoutLogParams to initialize.
     */
    private val windowLayoutToolParams: WindowManager.LayoutParams by lazy {
        WindowManager.LayoutParams().apply {
            copyFrom(windowLayoutLogParams)
            gravity = Gravity.END or Gravity.BOTTOM
            width = CXViewUtil.dpToPx(CXBaseApplication.INSTANCE, 150f)
            height = CXViewUtil.dpToPx(CXBaseApplication.INSTANCE, 45f)
        }

    }

    /**
     * Only UIHandler creates or clears the two views. handler is null whenever no thread is
     * running.
     */
    private var logView: CXDebugLogView? = null
    private var toolView: CXDebugToolView? = null
    private var handlerThread: HandlerThread? = null
    private var handler: UIHandler? = null

    /**
     * 添加日志
     */
    @JvmStatic
    fun addLog(logModel: CXDebugLogModel) {
        // The model travels in msg.obj to the MSG_ADD_LOG branch. With no handler the log is
        // dropped.
        if (CXBaseApplication.DEBUG && CXConfig.ENABLE_LOG_DEBUG) {
            handler?.let { uiHandler ->
                uiHandler.sendMessage(Message().also {
                    it.what = MSG_ADD_LOG
                    it.obj = logModel
                })
            }
        }
    }

    /**
     * Removes any previous thread first, so at most one debug-log looper exists at a time.
     */
    private fun createUIThread() {
        removeUIThread()
        handlerThread = HandlerThread("debug-log")
        handlerThread?.start()
        // looper is null if the thread has already quit. In that case handler stays null and every
        // later send is skipped.
        handlerThread?.looper?.let {
            handler = UIHandler(it)
        }
    }

    /**
     * 移除日志悬浮窗
     */
    @JvmStatic
    fun disableLogWindow() {
        if (CXBaseApplication.DEBUG) {
            // Removal is queued behind the pending messages. The posted runnable then registers an
            // idle handler on the debug thread's own queue, so removeUIThread runs only after the
            // windows are gone and the queue is idle. Returning false runs the idle handler only
            // once.
            handler?.sendEmptyMessage(MSG_REMOVE_LOG_WINDOW)
            handler?.post {
                Looper.myQueue().addIdleHandler {
                    removeUIThread()
                    false
                }
            }
        }
    }

    /**
     * 显示日志悬浮窗
     */
    @JvmStatic
    fun enableLogWindow() {
        if (CXBaseApplication.DEBUG && CXConfig.ENABLE_LOG_DEBUG) {
            // A running thread is kept: it owns the windows it added, and only it can remove them.
            if (handler == null) createUIThread()
            // The add message always goes through innerEnableLogWindow, which removes the existing
            // views first, so each call rebuilds both windows.
            handler?.sendEmptyMessage(MSG_ADD_LOG_WINDOW)
        }
    }

    private fun removeUIThread() {
        CXLogUtil.e("removeUIThread")
        // Drops pending messages and callbacks, then quits the looper. Nulling the fields turns
        // the public calls into no-ops until createUIThread runs again.
        handler?.removeCallbacksAndMessages(null)
        handlerThread?.quit()
        handler = null
        handlerThread = null
    }

    /**
     * 在title中显示当前activity的一些信息
     */
    @JvmStatic
    fun showActivityInfo(activity: Activity?) {
        if (CXBaseApplication.DEBUG) {
            // Does nothing while no log panel exists. A null activity prints its class name as
            // null.
            logView?.displayTitle("${activity?.javaClass?.simpleName} \ncontains webview    :  ${if (CXViewUtil.isHaveWebView(activity)) "YES" else "NO"} \t\tcontains react view :  ${if (CXViewUtil.isHaveReactView(activity)) "YES" else "NO"}")
        }
    }

    @JvmStatic
    fun updateViewLayout(view: View, params: ViewGroup.LayoutParams) {
        // Runs on the debug thread, which owns the windows. Without a thread the layout change is
        // skipped.
        handler?.post {
            windowManager.updateViewLayout(view, params)
        }
    }

    fun setLogFilter(filter: String?) {
        if (CXBaseApplication.DEBUG && CXConfig.ENABLE_LOG_DEBUG) {
            handler?.let { uiHandler ->
                uiHandler.sendMessage(Message().also {
                    it.what = MSG_SET_FILTER
                    // A null filter is passed unchanged to the log view.
                    it.obj = filter
                })
            }
        }
    }

    fun showDebugWindow(show: Boolean) {
        if (CXBaseApplication.DEBUG) {
            // The tool bar is shown only when logging is enabled. Every other case hides it,
            // including a show request while logging is off.
            if (show && CXConfig.ENABLE_LOG_DEBUG) {
                handler?.sendEmptyMessage(MSG_SHOW_EVERYTHING)
            } else {
                handler?.sendEmptyMessage(MSG_HIDE_EVERYTHING)
            }
        }

    }

    /**
     * Runs on the debug-log thread and reads and writes the outer object's logView and toolView.
     */
    class UIHandler(looper: Looper) : Handler(looper) {

        /**
         * 显示日志，此方法会在子线程中执行
         */
        private fun innerEnableLogWindow() {
            if (CXBaseApplication.DEBUG) {
                // Both views are removed first, so the null checks below always pass and every
                // enable message rebuilds the windows.
                innerRemoveLogWindow()
                if (CXConfig.ENABLE_LOG_DEBUG) {
                    //判断是否开启悬浮窗权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(CXBaseApplication.INSTANCE)) {
                        CXToastUtil.show("请开启悬浮窗权限")
                    } else {
                        if (logView == null) {
                            logView = CXDebugLogView(CXBaseApplication.INSTANCE)
                            windowManager.addView(logView, windowLayoutLogParams)
                        }
                        if (toolView == null) {
                            toolView = CXDebugToolView(CXBaseApplication.INSTANCE).also { toolView ->
                                toolView.setOnClearListener {
                                    logView?.clear()
                                }
                                // The flag maps true to show and false to close on the log panel.
                                toolView.setOnCloseListener { close ->
                                    if (close) {
                                        logView?.show()
                                    } else {
                                        logView?.close()
                                    }
                                }
                                toolView.setOnLogCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
                                    logView?.enable(isChecked)
                                }
                                // Turning on bottom follow also moves the scroll slider to 100,
                                // the end of its range.
                                toolView.setOnBottomCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
                                    logView?.autoScrollToBottom(isChecked)
                                    if (isChecked) {
                                        toolView.setScrollProgress(100)
                                    }
                                }
                                toolView.setOnScrollSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                                        // Converts the progress of 0 to 100 into a fraction of 0
                                        // to 1; for example, 50 scrolls to the middle.
                                        logView?.scrollTo(progress / 100f)
                                    }

                                    // A manual drag unchecks the bottom toggle, and isSeekingNow
                                    // marks the drag as in progress until the touch ends.
                                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                                        logView?.isSeekingNow = true
                                        toolView.setBottomChecked(false)
                                    }

                                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                                        logView?.isSeekingNow = false
                                    }
                                })
                                toolView.setOnAlphaSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                                        // Converts the progress of 0 to 100 into the alpha of a
                                        // black background, 0 to 255; for example, 60 gives (0.6 *
                                        // 255).toInt() = 153.
                                        logView?.setBackgroundColor(Color.argb((progress / 100f * 255).toInt(), 0, 0, 0))
                                    }

                                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                                    }

                                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                                    }
                                })
                                // Both the alpha slider and the panel background start at 60
                                // percent, so the slider matches the initial background.
                                toolView.setAlphaProgress((0.6f * 100).toInt())
                                logView?.setBackgroundAlpha(0.6f)
                            }
                            // All listeners are attached before the tool bar is added, so it
                            // responds from the moment it appears.
                            windowManager.addView(toolView, windowLayoutToolParams)
                        }
                    }
                } else {
                    CXToastUtil.show("请在调试界面打开日志功能")
                }
            }
        }

        /**
         * 移除日志，此方法会在子线程中执行
         */
        private fun innerRemoveLogWindow() {
            // Each view is removed from the window manager before its field is cleared. With no
            // views present, the method does nothing.
            logView?.let { windowManager.removeView(it) }
            logView = null
            toolView?.let {
                windowManager.removeView(toolView)
            }
            toolView = null
        }

        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // A null message or an unknown code matches no branch and has no effect.
            when (msg?.what) {
                MSG_REMOVE_LOG_WINDOW -> {
                    innerRemoveLogWindow()
                }
                MSG_ADD_LOG_WINDOW -> {
                    innerEnableLogWindow()
                }
                MSG_HIDE_EVERYTHING -> {
                    // Hiding affects only the tool bar; the log panel's own visibility is left as
                    // it is.
                    toolView?.show(false)
                    toolView?.visibility = View.GONE
                }
                MSG_SHOW_EVERYTHING -> {
                    toolView?.visibility = View.VISIBLE
                }
                MSG_ADD_LOG -> {
                    logView?.let {
                        // A payload that is not a CXDebugLogModel becomes null through the safe
                        // cast and is passed on as null.
                        it.addLog(msg.obj as? CXDebugLogModel)
                    }
                }
                MSG_SET_FILTER -> {
                    logView?.setLogFilter(msg.obj as? String)
                }
            }
        }

    }

}
