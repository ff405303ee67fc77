/*
 * Gives every screen a shared base that handles the back key, colours the status bar when the app
 * config turns that on, enables swipe-to-close and disposes subscriptions when the screen is
 * destroyed. A back press goes first to onBackPress, then to the first fragment if it is an
 * OnBackPressedListener, and then to the fragment back stack. When the back stack is empty, the
 * screen closes, or it asks for a second press within two seconds if that option is on.
 */
package com.dravotix.android.app

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.jude.swipbackhelper.SwipeBackHelper
import com.dravotix.android.util.CXToastUtil
import io.reactivex.disposables.CompositeDisposable

/**
 * @package: com.dravotix.android.app
 * @description: CXApp基础Activity,继承自[AppCompatActivity],提供以下功能:
 *  1、OnBackPressedListener事件派发
 *  2、按配置开启沉浸状态栏
 *  3、默认支持滑动关闭
 *  4、可开启双击返回键退出程序
 *  5、统一监听activity生命周期
 */
open class CXBaseActivity : AppCompatActivity() {

    /**
     * Holds the time of the last press that showed the toast, so the very first press always shows
     * it.
     */
    var exitTime: Long = 0

    fun exitApp() {
        // For example, a press at 10000 ms shows the toast, and a second press at 11500 ms (1500
        // ms later) finishes; a press at 12500 ms would show the toast again.
        if (System.currentTimeMillis() - exitTime > 2000) {
            CXToastUtil.show("再按一次退出程序")
            exitTime = System.currentTimeMillis()
        } else {
            finish()
            System.exit(0)
        }
    }

    /**
     * Subclasses return true to consume the back key before the fragment and back-stack handling
     * runs.
     */
    open fun onBackPress(): Boolean {
        return false
    }

    var isPaused: Boolean = false

    /**
     * Everything added here is disposed in onDestroy.
     */
    open val disposables = CompositeDisposable()

    var enableExitWithDoubleBackPressed = false

    /**
     * This is read only in onCreate, so it must be set before super.onCreate runs.
     */
    var enableSwipeBack = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isPaused = false
        // The title bar colour entry must hold a String, because the cast fails on any other type.
        if (CXConfig.ENABLE_IMMERSIONBAR) {
            ImmersionBar.with(this)
                    .statusBarColor(CXBaseApplication.INSTANCE.defaultValue[CXBaseApplication.INSTANCE.DEFAULT_VALUE_TITLE_BAR_BG_COLOR] as String)
                    .keyboardEnable(false)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .init()
        }
        // SwipeBackHelper.onCreate must come before getCurrentPage; setup finishes in
        // onPostCreate.
        SwipeBackHelper.onCreate(this)
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(enableSwipeBack)//设置是否可滑动
                .setSwipeEdgePercent(0.1f)//可滑动的范围。百分比。0.2表示为左边20%的位置可滑动  1表示全屏
                .setSwipeSensitivity(0.7f)//对横向滑动手势的敏感程度。0为迟钝 1为敏感
                .setScrimColor(Color.parseColor("#EE000000"))//底部阴影颜色
                .setClosePercent(0.7f)//触发关闭Activity百分比
                .setSwipeRelateEnable(true)//是否与下一级activity联动(微信效果)
                .setSwipeRelateOffset(500)//activity联动时的偏移量
                .setDisallowInterceptTouchEvent(false)//不抢占事件（事件穿透）
    }

    override fun onDestroy() {
        isPaused = false
        disposables.dispose()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (onBackPress()) {
                return true
            }
            val decorView = window.decorView
            decorView?.clearAnimation()
            val manager = supportFragmentManager
            //返回事件派发给第一个fragment
            val fragments = manager?.fragments
            // Only the first fragment in the list is asked, and a true reply pops one back-stack
            // entry.
            if (fragments?.size ?: 0 > 0) {
                val f = fragments!![0]
                if (f is CXBaseFragment.OnBackPressedListener
                        && f.onBackPressed()) {
                    try {
                            manager.popBackStack()//fragment出栈
                    } catch (ignored: Exception) {
                    }

                    return true
                }
            }
            //如果退栈数量为零直接关闭Activity
            if (manager?.backStackEntryCount == 0) {
                if (enableExitWithDoubleBackPressed) {
                    exitApp()
                } else {
                    finish()
                }
            } else {
                try {
                        manager?.popBackStack()//fragment出栈
                } catch (ignored: Exception) {
                }

            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // isPaused stays true through onPause and onStop, and it is reset by onResume.
        isPaused = true
        System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
    }

    override fun onStop() {
        super.onStop()
        isPaused = true
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        SwipeBackHelper.onPostCreate(this)
    }
}
