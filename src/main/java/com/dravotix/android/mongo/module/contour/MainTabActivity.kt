/*
 * MainTabActivity is the app's main screen, a WebActivity that loads the server's web home page
 * and reacts to session events from RxBus. onCreate starts crash-reporting setup on a background
 * thread and sets the base-class flags before super.onCreate. On a fresh launch it then registers
 * as the application's main activity, subscribes to logout, forced-logout and login events,
 * schedules the splash-ad fetch and loads the page. All Rx subscriptions go into the shared
 * disposables. Deep links are handled on every onStart, and again after a login result.
 */
package com.dravotix.android.mongo.module.contour

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.mongo.ConfigCenter
import com.dravotix.android.mongo.MongoApplication
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.component.wsh.UserAgent
import com.dravotix.android.mongo.event.CurrentCityChangedEvent
import com.dravotix.android.mongo.event.ForceLogoutEvent
import com.dravotix.android.mongo.event.LoginSuccessEvent
import com.dravotix.android.mongo.event.LogoutEvent
import com.dravotix.android.mongo.module.city.CityManager
import com.dravotix.android.mongo.module.deeplink.DLinkUtil
import com.dravotix.android.mongo.module.deeplink.DlinkConst
import com.dravotix.android.mongo.module.splash.SplashActivity
import com.dravotix.android.mongo.module.splash.ad.SplashADCtrl
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.mongo.module.web.WebActivity
import com.dravotix.android.mongo.util.BuglyThinkerManager
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.rx.RxBus
import com.dravotix.android.widget.webview.CXWebViewUtil
import com.dravotix.cxj.library.CXApplication
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.ClientAuthStub

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

class MainTabActivity : WebActivity() {

    companion object {

        const val EVT_CITY_ADJUST = 1

        // not TAG: the JVM resolves a TAG read here to the private TAG of WebActivity, not to this constant
        private const val MAIN_TAB_TAG = "cx_MainTabActivity"

        /**
         * The home page's events: EVT_CITY_ADJUST (pull to refresh) locates again; the home reloads on
         * the LocationEvent that follows, success or not. It needs no screen, so the home page gets it
         * under whichever tab screen hosts it.
         */
        private val homeEvtHandler by lazy {
            // The callback returns true, which marks the message as handled, so
            // Handler.handleMessage is not called; messages with any other what value are ignored.
            android.os.Handler(android.os.Looper.getMainLooper()) { msg ->
                if (msg.what == EVT_CITY_ADJUST) com.dravotix.android.mongo.service.CxjLocationManager.startLocation(5000,
                        { RxBus.post(com.dravotix.android.mongo.event.LocationEvent(1)) }, { _, _ -> RxBus.post(com.dravotix.android.mongo.event.LocationEvent(0)) })
                true
            }
        }

        @JvmStatic
        fun evtHandler(): android.os.Handler = homeEvtHandler

        @JvmStatic
        fun goTo(context: Context?) {
            // A null context does nothing; any other context starts the activity with no extra
            // intent flags.
            if (context == null) return
            val intent = Intent(context, MainTabActivity::class.java)
            context.startActivity(intent)
        }
    }


    private fun loadSplashAD() {

        // The timer emits once, three seconds after subscription, on RxJava's default timer
        // scheduler. The ad request therefore runs off the main thread, and the subscription is
        // held in disposables with the event subscriptions.
        Observable.timer(3000, TimeUnit.MILLISECONDS)
                .subscribe({
                    CXLogUtil.d("cx_splash_mod", "下载Splash页广告信息")
                    // The city is read when the timer fires, so a city change in the first three
                    // seconds is the one sent.
                    val currentCity = CityManager.getCurrentCity()
                    SplashADCtrl.requestAdInfo(currentCity.cityName, currentCity.cityCode, null)
                }, { throwable ->
                    run {
                        CXLogUtil.e(MAIN_TAB_TAG, throwable.localizedMessage)
                    }
                }).addTo(disposables)

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        var versionName = ""
        // The version name is read on the main thread and captured by the thread below.
        versionName = packageManager.getPackageInfo(packageName, 0).versionName

        // Setup runs on its own thread so onCreate does not wait for it. The debug flag is true
        // only when ConfigCenter.IS_DEBUG equals the string "true".
        Thread(Runnable {
            BuglyThinkerManager.initBuglyThinker(applicationContext,
                    resources.getString(R.string.bugly_app_id),
                    "true" == ConfigCenter.IS_DEBUG,
                    CXApplication.INSTANCE.channel,
                    versionName)
        }).start()

        // Both flags are set before super.onCreate, so they are already in place when the base
        // class's onCreate runs.
        enableExitWithDoubleBackPressed = true
        enableSwipeBack = false

        super.onCreate(savedInstanceState)

        // A non-null bundle means the system is recreating this activity. In that case it
        // relaunches the splash screen and finishes, skipping registration, the ad fetch and the
        // page load.
        if (savedInstanceState != null) {
            startActivity(Intent(this, SplashActivity::class.java))
            finish()
            return
        }

        // This reference is set only on a fresh create and is set back to null in onDestroy.
        MongoApplication.getInstance().mainActivity = this

        registerEvent()
        loadSplashAD()

        // For a server URL S, the page loaded is S + "/cx/cxj/web/".
        webview.loadUrl(CXRepository.getServerUrl() + "/cx/cxj/web/")
        MainManager.requestPopup(this)
    }

    override fun onDestroy() {
        // The ad controller is released before super.onDestroy. The application reference, dialogs
        // and MainManager are cleared after it.
        SplashADCtrl.onDisapose()
        super.onDestroy()
        MongoApplication.getInstance().mainActivity = null
        CxjDialogManager.clear()
        MainManager.release()
    }

    override fun onResume() {
        super.onResume()
        CXLogUtil.d(MAIN_TAB_TAG, "call onResume()")

        val bUserCenter = CXBUserCenter.getInstance()
        if (bUserCenter.isLogin) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A login-gated deep link opened the login page with this code; signed in, it opens now.
        if (requestCode == DlinkConst.REQUEST_LOGIN_RESULT && resultCode == RESULT_OK) {
            DLinkUtil.handleDLinkForLoginSuccessed(this)
        }
    }

    override fun onStart() {
        super.onStart()
        CXLogUtil.d(MAIN_TAB_TAG, "call onStart()")

        val bUserCenter = CXBUserCenter.getInstance()
        // When an upgrade is needed, cached deep links are removed before handleDLink runs below.
        if (bUserCenter.isNeedUpgrate) {
            DLinkUtil.removeAllCached()
        }

        // This runs on every onStart, so deep links are checked each time the screen becomes
        // visible.
        DLinkUtil.handleDLink(this)
    }

    private fun registerEvent() {
        // City-change events are only logged here.
        val dispose = RxBus.toObservable(CurrentCityChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ event ->
                    CXLogUtil.d(MAIN_TAB_TAG, "recv CurrentCityChangedEvent on MainTab}")
                })
        dispose.addTo(disposables)

        val _event = RxBus.toObservable(LogoutEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _event ->
                    run {
                        CXLogUtil.d(MAIN_TAB_TAG, "收到LogoutEvent, threadName=" + Thread.currentThread().name)
                        // A finishing activity ignores the event, so a screen being torn down does
                        // not log out or touch the WebView.
                        if (this@MainTabActivity.isFinishing) {
                            return@subscribe
                        }

                        // Logout, token update and user-agent refresh run under the user-center
                        // singleton's lock, as one step relative to any other code that locks it.
                        synchronized(CXBUserCenter.getInstance()) {
                            CXBUserCenter.getInstance().logout(this@MainTabActivity)
                            // After logout, the token becomes an empty string when no user
                            // remains; otherwise it is that user's token.
                            ClientAuthStub.userToken = if (CXBUserCenter.getInstance().user == null) "" else CXBUserCenter.getInstance().user.token
                            webview.settings.userAgentString = UserAgent.latest.toString()

                            //清除cookie
                            CXWebViewUtil.removeAllCookie()

                            //退出清除web节点
                            if (webview.getUrl() == CXRepository.getServerUrl() + "/cx/cxj/web/pages/index/index") {
                                // Back history is cleared only when the WebView sits exactly on
                                // the index page URL; on any other page it is kept.
                                webview.clearHistory()
                            }
                        }
                    }
                }
        _event.addTo(disposables)

        val forceLogoutEvent = RxBus.toObservable(ForceLogoutEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _event ->
                    CXLogUtil.d(MAIN_TAB_TAG, "收到ForceLogoutEvent, threadName=" + Thread.currentThread().name)
                    if (this@MainTabActivity.isFinishing()) {
                        return@subscribe
                    }

                    // This repeats the logout steps above. Instead of clearing history, it tells
                    // the page through callByCXJAPP with a logout IvkModel.
                    synchronized(CXBUserCenter.getInstance()) {
                        CXBUserCenter.getInstance().logout(this@MainTabActivity)
                        ClientAuthStub.userToken = if (CXBUserCenter.getInstance().user == null) "" else CXBUserCenter.getInstance().user.token
                        webview.settings.userAgentString = UserAgent.latest.toString()

                        //清除cookie
                        CXWebViewUtil.removeAllCookie()

                        //调用用户登出交互
                        val ivkModel = IvkModel("", "logout", "")
                        // The script's return value is not used; the callback only writes a log
                        // line.
                        webview.evaluateJavascript("javascript:window.callByCXJAPP($ivkModel)") { value -> CXLogUtil.d(MAIN_TAB_TAG, "互踢成功") }
                    }
                }
        forceLogoutEvent.addTo(disposables)

        val loginSuccessEvent = RxBus.toObservable(LoginSuccessEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // After login, the current page is reloaded so it is fetched again under the
                    // new session.
                    webview.reload()
                }

        loginSuccessEvent.addTo(disposables)
    }
}
