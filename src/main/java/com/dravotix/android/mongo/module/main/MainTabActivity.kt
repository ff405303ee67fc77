/*
 * Runs the app's main tabbed screen. It has five pages: home, stores, an empty placeholder at
 * index 2 behind a separate middle button that opens the QR code screen, find, and mine. onCreate
 * subscribes RxBus handlers into `disposables`, then syncs cities, title bar config and skin, and
 * starts location. A located city that differs from the current one is saved and announced with
 * CurrentCityChangedEvent. Both that path and the location callbacks end in pullStores, which owns
 * the loading dialog and the single in-flight store request. Skin info kept on the application
 * drives tab labels and icons, and index 2 always reads iconSkinList[2] through the middle button
 * views.
 */
package com.dravotix.android.mongo.module.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.amap.api.location.AMapLocation
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.MongoApplication
import com.dravotix.android.mongo.module.city.CityManager
import com.dravotix.android.mongo.module.deeplink.DLinkUtil
import com.dravotix.android.mongo.event.CurrentCityChangedEvent
import com.dravotix.android.mongo.event.ForceLogoutEvent
import com.dravotix.android.mongo.module.event.LocationInitSuccessEvent
import com.dravotix.android.mongo.module.event.LoginSuccessEvent
import com.dravotix.android.mongo.module.event.ReloadStoresEvent
import com.dravotix.android.mongo.event.SwitchSkinEvent
import com.dravotix.android.mongo.module.find.FindFragment
import com.dravotix.android.mongo.module.home.HomeFragment
import com.dravotix.android.mongo.module.home.util.ColorUtil
import com.dravotix.android.mongo.module.uauth.QuickLoginActivity
import com.dravotix.android.mongo.module.maphome.dialog.CxjDialogManager
import com.dravotix.android.mongo.module.maphome.manager.utils.isValid
import com.dravotix.android.mongo.module.mine.CXMineFragment
import com.dravotix.android.mongo.module.mine.myqrcode.CXMyQRCodeActivity
import com.dravotix.android.mongo.module.shop.serviceable.ShopTabListFragment
import com.dravotix.android.mongo.module.shop.util.ShopUtil
import com.dravotix.android.mongo.module.splash.SplashActivity
import com.dravotix.android.mongo.module.splash.ad.SplashADCtrl
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.mongo.module.vehicle.manager.VehicleDlgManager
import com.dravotix.android.mongo.module.vehicle.manager.VehicleManager
import com.dravotix.android.mongo.service.analytics.CXJDataCollectionV50
import com.dravotix.android.mongo.service.managers.CXAppSkinManager
import com.dravotix.android.mongo.service.location.CxjLocationManager
import com.dravotix.cxj.library.base.CXJBaseTabActivity
import com.dravotix.cxj.library.image.MongoImageLoader
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.cxj.library.utils.CXDialogManager
import com.dravotix.android.app.CXConfig
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.android.util.cache.CXCacheManager
import com.dravotix.android.util.rx.RxBus

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

/**
 * The base class reads enableExitWithDoubleBackPressed and enableSwipeBack, so onCreate sets them
 * before calling super.onCreate.
 */
class MainTabActivity : CXJBaseTabActivity() {
    /**
     * Last selected tab index, written by tabChanged before changeStatus runs. changeStatus uses
     * it to pick a dark status bar font on tab 4.
     */
    private var curTabPos: Int = 0
    companion object {
        const val TAG = "cx_MainTabActivity"
        /**
         * A null context is ignored through the safe call, so no activity starts.
         */
        @JvmStatic fun goTo(context: Context?) { context?.startActivity(Intent(context, MainTabActivity::class.java)) }
    }

    /**
     * Built on the first call to showLoading, hideLoading or isLoading. A call to isLoading before
     * any show therefore creates the dialog and returns its not-showing state.
     */
    private val loadingDialog by lazy { CXDialogManager.createLoadingDialog(this) }

    /**
     * Created on the first pullStores or syncCity call. onDestroy also touches it, which creates
     * it there if neither ran.
     */
    private val mLocationManager: MainLocationManager by lazy {
        MainLocationManager(this)
    }

    /**
     * Passes an empty callback, so only MainManager's side effects matter. It runs at create time
     * and again on each CurrentCityChangedEvent.
     */
    private fun loadSignConfig() {
        MainManager.loadTitleBarData({
        })
    }

    /**
     * The skin the tabs, title bars and pages read from the application; SwitchSkinEvent redraws them.
     */
    private fun loadSkin() {
        // Skin is looked up by the current city's code. The callback stores it on the application
        // before posting SwitchSkinEvent, because the subscriber in registerEvent reads
        // application.skinInfo.
        CXAppSkinManager.getSkinInfo(CityManager.getCurrentCity().cityCode) {
            MongoApplication.getInstance().skinInfo = it
            RxBus.post(SwitchSkinEvent())
        }
    }

    /**
     * Waits 3000 ms before requesting splash ad info. The city is read only when the timer fires,
     * so a city switched by syncCity in the meantime is the one used.
     */
    private fun loadSplashAD() {
        Observable
                .timer(3000, TimeUnit.MILLISECONDS)
                .subscribe({
                    CXLogUtil.d("cx_splash_mod", "下载Splash页广告信息")
                    CityManager.getCurrentCity().run { SplashADCtrl.requestAdInfo(cityName, cityCode, null) }
                }) {
                    // Timer or request errors are only logged. The subscription sits in
                    // `disposables` with the other subscriptions.
                    CXLogUtil.e(TAG, it.localizedMessage)
                }.addTo(disposables)
    }

    private fun monitorCityChanged() {
        // A location-driven city switch posts this event and then also calls pullStores in
        // syncCity, so two store pulls start back to back. The second one disposes the first
        // through sDisposable.
        RxBus.toObservable(CurrentCityChangedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            CXLogUtil.d(TAG, "recv CurrentCityChangedEvent on MainTab}")
            loadSignConfig()
            pullStores()
        }.addTo(disposables)
    }

    private fun monitorLogout() {
        RxBus.toObservable(ForceLogoutEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            CXLogUtil.d(TAG, "收到ForceLogoutEvent, threadName=${Thread.currentThread().name}")
            // The login check runs both here and inside the synchronized block. A second
            // ForceLogoutEvent that arrives after logout finds isLogin false and does nothing.
            if (!isFinishing && CXBUserCenter.getInstance().isLogin) {
                runOnUiThread {
                    synchronized(CXBUserCenter.getInstance()) {
                        if (CXBUserCenter.getInstance().isLogin) {
                            CXBUserCenter.getInstance().logout(this)
                            // MainTabActivity is started before QuickLoginActivity so the login
                            // screen lands on top of the main screen.
                            startActivity(Intent(this, MainTabActivity::class.java))
                            startActivity(Intent(this, QuickLoginActivity::class.java))
                        }
                    }
                }
            }
        }.addTo(disposables)
    }

    /**
     * The store request currently in flight; each pullStores call disposes and replaces it.
     */
    private var sDisposable: Disposable? = null

    /**
     * Coordinates come from the location manager's last latLng when isValid() holds. Otherwise
     * they come from the current city's latLng(), for example before the first location fix. Both
     * callbacks hide the dialog only if it is still showing.
     */
    internal fun pullStores() {
        showLoading()
        CXLogUtil.d(TAG, "开始拉取城市门店")
        val city = CityManager.getCurrentCity()
        var target = mLocationManager.getManager().locationLatLng
        if (target.isValid().not()) target = city.latLng()
        // Cancels the earlier request so its callbacks cannot hide a dialog that a newer pull is
        // still using.
        sDisposable?.dispose()
        sDisposable = ShopUtil.getStoresFromRemote(city.cityCode, city.cityName, target.latitude, target.longitude, {
            CXLogUtil.d(TAG, "获取门店列表成功")
            if (isLoading()) hideLoading()
        }, {
            if (isLoading()) hideLoading()
        })
    }

    /**
     *刷新Tab皮肤
     **/
    private fun refreshTabSkin() {
        // Does nothing until a skin has been loaded. It assumes iconSkinList has at least tabCount
        // entries, with index i matching tab i.
        val application = MongoApplication.getInstance()
        if (application.skinInfo != null) {
            val tableLayout = findViewById<TabLayout>(R.id.cx_main_tab_tl)
            for (i in 0 until tableLayout.tabCount) {
                // Index 2 is the middle button. Its label and icon live in
                // cx_main_tab_middle_btn_fl rather than in the TabLayout tab, so they are
                // refreshed below.
                if (i != 2) {
                    val tab = tableLayout.getTabAt(i)
                    if (tab != null) {
                        tab.customView?.findViewById<TextView>(R.id.tab_label)?.run {
                            text = application.skinInfo.iconSkinList[i].title
                            // The color state list is built from the skin's selected color first
                            // and its default color second. checkTxtColor normalizes each value
                            // before Color.parseColor.
                            setTextColor(ColorUtil.createColorStateList(Color.parseColor(ColorUtil.checkTxtColor(application.skinInfo.iconSkinList[i].color)), Color.parseColor(ColorUtil.checkTxtColor(application.skinInfo.iconSkinList[i].colorDefault))))
                        }
                        tab.customView?.findViewById<ImageView>(R.id.tab_icon)?.run {
                            // Clears the old icon first so the previous skin's image is not shown
                            // while the selector loads.
                            setImageDrawable(null)
                            // loadSelector gets iconDefault and icon, in the same argument order
                            // as genTabView.
                            MongoImageLoader.loadSelector(this, application.skinInfo.iconSkinList[i].iconDefault, application.skinInfo.iconSkinList[i].icon)
                        }
                    }
                }
            }

            val middleLayout = findViewById<ViewGroup>(R.id.cx_main_tab_middle_btn_fl)

            middleLayout.findViewById<TextView>(R.id.middle_tab_label).run {
                text = application.skinInfo.iconSkinList[2].title
                setTextColor(ColorUtil.createColorStateList(Color.parseColor(ColorUtil.checkTxtColor(application.skinInfo.iconSkinList[2].color)), Color.parseColor(ColorUtil.checkTxtColor(application.skinInfo.iconSkinList[2].colorDefault))))
            }

            middleLayout.findViewById<ImageView>(R.id.middle_tab_icon).run {
                // R.mipmap.cx_main_tab_middle_btn_icon is the fallback passed to the loader, the
                // same image genMiddleTabView uses.
                MongoImageLoader.loadImage(this, application.skinInfo.iconSkinList[2].icon,R.mipmap.cx_main_tab_middle_btn_icon)
            }

        }
    }

    /**
     * 订阅事件
     */
    private fun registerEvent() {
        //1. 加载门店
        RxBus.toObservable(ReloadStoresEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Any module can post ReloadStoresEvent to refetch stores for the current city and
            // position.
            pullStores()
        }.addTo(disposables)

        RxBus.toObservable(LoginSuccessEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Login and forced logout both mark the STORES sync type as UN_SYNC in MainManager.
            MainManager.setSyncType(MainManager.SyncType.STORES, MainManager.SyncState.UN_SYNC)
        }.addTo(disposables)

        RxBus.toObservable(ForceLogoutEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            MainManager.setSyncType(MainManager.SyncType.STORES, MainManager.SyncState.UN_SYNC)
        }.addTo(disposables)

        //皮肤变换
        RxBus.toObservable(SwitchSkinEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Reapplies the skin to the tabs and recolors the status bar with the non-home style.
            refreshTabSkin()
            changeStatus(false)
        }.addTo(disposables)
    }

    /**
     * 同步城市
     */
    private fun syncCity() {
        // On success, the location result is dispatched by type. A non-AMapLocation goes straight
        // to pullStores. An AMapLocation is first resolved to a city by CxjLocationManager. On
        // failure, stores are pulled for the current city.
        CXLogUtil.d(TAG, "开始同步城市")
        //2. 同步定位信息
        mLocationManager.getManager().startLocation(5000, { location ->
            CXLogUtil.d(TAG, "定位[Success]~")
            // 发出定位成功事件
            RxBus.post(LocationInitSuccessEvent())
            // A non-AMapLocation result skips city resolution, so stores load for whichever city
            // is already current.
            if (location !is AMapLocation) pullStores()
            else {
                CXLogUtil.j(TAG, location.toStr(4))
                CxjLocationManager.locationSucceed(location) { newCity ->
                    if (newCity != null) {
                        val oldCity = CityManager.getCurrentCity()
                        // Cities are compared by cityCode only. If the current code differs from
                        // the located one, the located city becomes current and
                        // CurrentCityChangedEvent is posted.
                        if (oldCity.cityCode != newCity.cityCode) {
                            CXLogUtil.d(TAG, "当前城市[${oldCity.cityName}] != 定位城市[${newCity.cityName}]~")
                            //切换城市
                            CityManager.setCurrentCity(newCity)
                            // 切换城市消息
                            RxBus.post(CurrentCityChangedEvent())
                            CXLogUtil.d(TAG, "切换当前城市 [$newCity]")
                        } else {
                            CXLogUtil.d(TAG, "当前城市[${oldCity.cityName}] == 定位城市[${newCity.cityName}]~")
                        }
                    } else {
                        CXLogUtil.d(TAG, "获取定位城市失败")
                    }
                    // Runs whether the city changed, stayed the same, or could not be resolved, so
                    // stores load after every AMapLocation callback.
                    pullStores()
                }
            }
        }, { _, _ ->
            CXLogUtil.d(TAG, "定位[failure]~ app首次打开定位失败")
            // On first-launch location failure, stores still load. pullStores falls back to the
            // current city's coordinates when the manager has no valid latLng.
            pullStores()
        })
    }

    /**
     * Has no effect unless CXConfig enables the immersion bar. With home = true, the bar is
     * transparent, and the font is dark only for a level-1 user while curTabPos is 4.
     */
    fun changeStatus(home: Boolean) {
        if (CXConfig.getENABLE_IMMERSIONBAR()) {
            if (home) {
                ImmersionBar.with(this)
                        .transparentStatusBar()
                        .statusBarDarkFont(CXBUserCenter.getInstance().user.level == 1 && curTabPos == 4)
                        .fitsSystemWindows(false)
                        .init()
            } else {
                val app = MongoApplication.getInstance()
                // Uses the skin's top color when a skin is loaded, otherwise the application's
                // titleBarBgColor.
                val color = if (app.skinInfo != null) ColorUtil.checkBgColor(app.skinInfo.topSkin.color) else app.titleBarBgColor
                // The font turns dark only when the color string equals "#ffffff" exactly; the
                // comparison is case-sensitive.
                ImmersionBar.with(this)
                        .statusBarColor(color)
                        .autoDarkModeEnable(false)
                        .statusBarDarkFont("#ffffff".equals(color))
                        .fitsSystemWindows(true)
                        .init()
            }


        }
    }

    /**
     * Only the middle item's label and icon are set here. Without a skin, the layout's own text
     * and image are kept.
     */
    override fun genMiddleTabView(): View {
        val inflate = LayoutInflater.from(this).inflate(R.layout.layout_main_tab_middle_item, null)
        val textView = inflate.findViewById<View>(R.id.middle_tab_label) as TextView
        val app = MongoApplication.getInstance()
        if (app.skinInfo != null) {
            textView.text = app.skinInfo.iconSkinList[2].title
            textView.setTextColor(ColorUtil.createColorStateList(Color.parseColor(ColorUtil.checkTxtColor(app.skinInfo.iconSkinList[2].color)), Color.parseColor(ColorUtil.checkTxtColor(app.skinInfo.iconSkinList[2].colorDefault))))

        }

        val imageView = inflate.findViewById<View>(R.id.middle_tab_icon) as ImageView
        if (app.skinInfo != null) {
            MongoImageLoader.loadImage(imageView, app.skinInfo.iconSkinList[2].icon, R.mipmap.cx_main_tab_middle_btn_icon)
        }
        return inflate
    }

    /**
     * The view is tagged with its position. Label and icon are filled only for positions inside
     * the titles and icons arrays, except 2. Position 2 keeps the bare layout.
     */
    override fun genTabView(tabPos: Int): View {
        val itemView: View = LayoutInflater.from(this).inflate(R.layout.layout_main_tab_item, null);
        itemView.setTag(tabPos)
        val textView: TextView = itemView.findViewById(R.id.tab_label)
        if (tabPos < getTabTitles().size && tabPos != 2) {
            val app = MongoApplication.getInstance()
            if (app.skinInfo != null) {
                // With a skin, text and colors come from iconSkinList[tabPos]. Without one, they
                // come from getTabTitles and the built-in color selector.
                textView.setText(app.skinInfo.iconSkinList[tabPos].title)
                textView.setTextColor(
                        ColorUtil.createColorStateList(
                                Color.parseColor(ColorUtil.checkTxtColor(app.skinInfo.iconSkinList[tabPos].color)),
                                Color.parseColor(ColorUtil.checkTxtColor(app.skinInfo.iconSkinList[tabPos].colorDefault))))

            } else {
                textView.setText(getTabTitles()[tabPos])
                textView.setTextColor(resources.getColorStateList(R.color.tab_item_color_selector))
            }
        }
        val imageView: ImageView = itemView.findViewById(R.id.tab_icon);
        if (tabPos < getTabIcons().size && tabPos != 2) {
            val app = MongoApplication.getInstance()
            if (app.skinInfo != null) {
                MongoImageLoader.loadSelector(imageView, app.skinInfo.iconSkinList[tabPos].iconDefault, app.skinInfo.iconSkinList[tabPos].icon)
            } else {
                imageView.setImageResource(getTabIcons()[tabPos])
            }
        }
        return itemView;
    }

    override fun getPages(): Array<Fragment> {
        // Index order must match getTabIcons and getTabTitles. The plain Fragment at index 2 is
        // never shown, because interceptTabClick blocks that position.
        return arrayOf(HomeFragment(), ShopTabListFragment(), Fragment(), FindFragment(), CXMineFragment())
    }

    override fun getTabIcons(): Array<Int> {
        // Index 2 uses a transparent drawable, so the tab bar shows the middle button in that
        // slot.
        return arrayOf(
                R.drawable.main_tab_home_selector,
                R.drawable.main_tab_store_selector,
                R.drawable.cx_transparent,
                R.drawable.main_tab_discovery_selector,
                R.drawable.main_tab_mime_selector)
    }

    override fun getTabTitles(): Array<String> {
        // Index 2 is empty for the middle button slot.
        return arrayOf("首页", "门店", "", "发现", "我的")
    }

    fun hideLoading() {
        loadingDialog.dismiss()
    }

    /**
     * Returning true blocks the tab switch. Position 2 is blocked every time, and position 4 is
     * blocked while the user is logged out. All other positions pass.
     */
    override fun interceptTabClick(pos: Int): Boolean {
        CXLogUtil.d(TAG, "enter interceptTabClick")
        when (pos) {
            2 -> {
                // 中间按钮
                return true
            }
            4 -> {
                //我的
                if (CXBUserCenter.getInstance().isLogin.not()) {
                    QuickLoginActivity.ensureLogin(this, object : CXCacheManager.Call<Long, Any?> {
                        override fun onSuccess(reqCode: Long, obj: Any?) {
                            // getTabTitles().size - 1 is 4, the mine tab, so the page the user
                            // asked for opens after a successful login.
                            selectTab(getTabTitles().size - 1)
                        }

                        override fun onFailure(reqCode: Long, obj: Any?) {

                        }
                    })
                }
                // isLogin is read again after ensureLogin is called.
                return CXBUserCenter.getInstance().isLogin.not()
            }
            else -> {
                return false
            }
        }
    }

    fun isLoading(): Boolean {
        return loadingDialog.isShowing
    }

    /**
     * Every fragment in supportFragmentManager receives the result first. The activity then
     * handles request code 1101, the add-car flow.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 分发到fragment中
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
        when (requestCode) {
            1101 -> {
                CXLogUtil.d(TAG, "onActivityResult-> add car")
                if (Activity.RESULT_OK != resultCode) {
                    CXLogUtil.d(TAG, "rslt is not ok")
                    data?.run {
                        // A non-OK result with data carries an error code and message in these two
                        // extras.
                        val errCode = getSerializableExtra("intent_extra_key_param_err_code") as Int
                        val errMsg = getSerializableExtra("intent_extra_key_param_err") as String
                        // Codes 980001, 980002 and 980003 open a vehicle dialog built by
                        // VehicleManager. Any other code only shows the message as a toast.
                        when (errCode) {
                            980001 -> VehicleManager.showDlg(errCode, this@MainTabActivity, errMsg)
                            980002 -> VehicleManager.showDlg(errCode, this@MainTabActivity, errMsg)
                            980003 -> VehicleManager.showDlg(errCode, this@MainTabActivity, errMsg)
                            else -> CXToastUtil.show(errMsg)
                        }
                    }
                } else {
                    CXLogUtil.d(TAG, "rslt is ok")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableExitWithDoubleBackPressed = true
        enableSwipeBack = false
        super.onCreate(savedInstanceState)
        // 被系统重建时回到启动页重新走启动流程
        if (savedInstanceState != null) {
            startActivity(Intent(this, SplashActivity::class.java))
            finish()
            return
        }

        setPageNoScroll(true)
        monitorLogout()
        monitorCityChanged()

        // The application holds this activity as mainActivity; onDestroy sets it back to null.
        MongoApplication.getInstance().mainActivity = this

        //启动页面广告
        loadSplashAD()

        //加载城市列表
        CityManager.syncCities()?.run { addTo(disposables) }

        //加载签名配置项
        loadSignConfig()

        // 注册事件
        registerEvent()

        // Runs after registerEvent, so the SwitchSkinEvent subscriber exists when the skin
        // callback posts.
        loadSkin()

        // 同步城市
        syncCity()

        // 启用中间按钮
        setMiddleTabBtnEnable(true)

        // The middle button always opens the QR code screen and never switches pages.
        setMiddleBtnOnClickListener(View.OnClickListener {
            // 中间按钮
            CXMyQRCodeActivity.goTo(this)
        })
        // The initial status bar uses the non-home style, which matches tab 0.
        changeStatus(false)

    }

    override fun onDestroy() {
        // Splash ad cleanup runs before super.onDestroy. The remaining managers are cleared after
        // it.
        SplashADCtrl.onDisapose()
        super.onDestroy()
        MongoApplication.getInstance().mainActivity = null
        CxjDialogManager.clear()
        VehicleDlgManager.clear()
        MainManager.release()
        // mLocationManager is touched here, so the lazy manager is created if the activity never
        // used it.
        mLocationManager.onDestory()
    }

    override fun onResume() {
        super.onResume()
        // Pending deep links are handled on every resume, not only at create time.
        DLinkUtil.handleDLink(this)
        CXLogUtil.d(TAG, "call onResume()")
    }

    override fun onStart() {
        super.onStart()
    }

    fun showLoading() {
        loadingDialog.show()
    }

    /**
     * Records the position, applies the status bar style, with the home style only for tab 4, and
     * logs an analytics trace. Position 2 has no branch because its clicks are intercepted.
     */
    override fun tabChanged(tab: TabLayout.Tab?) {
        tab?.let {
            curTabPos = it.position
            when (it.position) {
                0 -> {
                    //首页
                    changeStatus(false)
                    CXTraceUtil.trace(
                            "homepage",
                            "homepage",
                            "homepage_homepage_home_click",
                            CXJDataCollectionV50.genDescription(desc = "底部导航（首页）点击量"))
                }
                1 -> {
                    //门店
                    changeStatus(false)
                    CXTraceUtil.trace(
                            "homepage",
                            "homepage",
                            "homepage_homepage_store_click",
                            CXJDataCollectionV50.genDescription(desc = "底部导航（门店）点击量"))
                }
                3 -> {
                    //发现
                    changeStatus(false)
                    CXTraceUtil.trace(
                            "homepage",
                            "homepage",
                            "homepage_homepage_find_click",
                            CXJDataCollectionV50.genDescription(desc = "底部导航（发现）点击量"))
                }
                4 -> {
                    //我的
                    changeStatus(true)
                    CXTraceUtil.trace(
                            "homepage",
                            "homepage",
                            "homepage_homepage_my_click",
                            CXJDataCollectionV50.genDescription(desc = "底部导航（我的）点击量"))
                }
            }
        }
    }
}
