/*
 * Home title bar composite that inflates its own layout and shows the current city, a message
 * button with an unread dot and an optional sign button driven by MainManager's title config. The
 * city is kept in currentCity, seeded from CityManager; onSelectCity is the one path that changes
 * both, then posts CurrentCityChangedEvent, invokes the registered callback and refreshes the
 * config. A RxBus subscription made in the constructor re-runs syncConfigData on
 * RefreshSignConfigEvent, and onDestory must be called to clear it and drop the callback. Text and
 * background colors come from application title-bar settings, replaced by white text and the skin
 * color whenever skin info exists.
 */
package com.dravotix.android.mongo.module.home.widget.titlepart

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.dravotix.android.mongo.MongoApplication
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.event.CurrentCityChangedEvent
import com.dravotix.android.mongo.module.event.RefreshSignConfigEvent
import com.dravotix.android.mongo.module.city.CityManager
import com.dravotix.android.mongo.module.city.citylist.CityListFragment
import com.dravotix.android.mongo.module.contour.MainManager
import com.dravotix.android.mongo.module.home.util.ColorUtil
import com.dravotix.android.mongo.widget.AutoMsgCircleDotImageView
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView
import com.dravotix.android.mongo.widget.onclicklistener.CxjPreCheckOnClickListener
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.rx.RxBus
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.cxj.repository.remote.model.response.citylist.City

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo

class TitleBarViewPart : RelativeLayout {
    val TAG = "cx_tab_fragment_home_TitleBarViewPart"
    /**
     * Set through onCityChanged, invoked only from onSelectCity, nulled by onDestory.
     */
    private var cityChangeCallback: ((City) -> Unit)? = null
    /**
     * Holds the RefreshSignConfigEvent subscription; clear() disposes it while leaving the
     * container usable.
     */
    private val disposables = CompositeDisposable()
    /**
     * Exposed as a plain Java field so MessageCenterClickListener and the trace notes can read the
     * city name directly.
     */
    @JvmField
    var currentCity = CityManager.getCurrentCity();
    private fun setCurrentCity(value: City) {
        // Uses equals, so the label text changes only when the city differs from the stored one.
        if (currentCity != value) {
            currentCity = value;
            findViewById<TextView>(R.id.title_bar_city_tv)?.let {
                it.text = currentCity.cityName;
            }
        }
    }


    fun loadData() {
        setCurrentCity(CityManager.getCurrentCity())
        findViewById<AutoMsgCircleDotImageView>(R.id.title_bar_msg_iv)?.let {
            it.showMsgDotIfHasNewMsg();
        }
        // Setting the text again here refreshes the label even when setCurrentCity skipped it
        // because the city was equal.
        findViewById<TextView>(R.id.title_bar_city_tv)?.let {
            it.text = currentCity.cityName;
        }
        syncConfigData();
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_title_bar_main, this, true);
        view.let {
            findViewById<TextView>(R.id.title_bar_city_tv)?.let {
                it.setOnClickListener(object : CxjPreCheckOnClickListener() {
                    override fun doClick(v: View) {
                        CXLogUtil.d(TAG, "点击进入城市列表");
                        CXTraceUtil.note("homepage", "map", "home_map_switch_city_click", "${currentCity.cityName}_0_0_0_0_0_切换城市");
                        CityListFragment.goTo(context as Activity, 10000)
                    }
                });
            };
            findViewById<FrameLayout>(R.id.title_bar_msg_btn_fl)?.let {
                it.setOnClickListener(MessageCenterClickListener(this, context));
            };
            // Observed on the main thread because syncConfigData changes view visibility and
            // listeners.
            var disposable = RxBus.toObservable(RefreshSignConfigEvent::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<RefreshSignConfigEvent> {
                        override fun accept(t: RefreshSignConfigEvent) {
                            CXLogUtil.d(TAG, "RefreshSignConfigEvent()");
                            syncConfigData();
                        }
                    });
            disposable.addTo(disposables);
            // The configured title-bar colors are applied first so the skin block below can
            // override them.
            findViewById<TextView>(R.id.title_bar_city_label)?.let {
                it.setTextColor(Color.parseColor(ColorUtil.checkBgColor(MongoApplication.getInstance().getTitleBarTxtColor())));
            }
            findViewById<TextView>(R.id.title_bar_city_tv)?.let {
                it.setTextColor(Color.parseColor(ColorUtil.checkBgColor(MongoApplication.getInstance().getTitleBarTxtColor())));
            }
            findViewById<View>(R.id.title_bar_bg_v)?.let {
                it.setBackgroundColor(Color.parseColor(ColorUtil.checkBgColor(MongoApplication.getInstance().getTitleBarBgColor())));
            }
            //皮肤处理
            if (MongoApplication.getInstance().skinInfo != null) {
                // Same overrides as switchSkin: white text, skin top color as background and white
                // location and message icons.
                findViewById<TextView>(R.id.title_bar_city_label)?.let {
                    it.setTextColor(Color.WHITE)
                };
                findViewById<TextView>(R.id.title_bar_city_tv)?.let {
                    it.setTextColor(Color.WHITE)
                };
                findViewById<View>(R.id.title_bar_bg_v)?.setBackgroundColor(Color.parseColor(ColorUtil.checkBgColor(MongoApplication.getInstance().skinInfo.topSkin.color)))
                findViewById<ImageView>(R.id.title_bar_r_location_iv)?.setImageDrawable(resources.getDrawable(R.mipmap.title_bar_icon_location_w, null));
                findViewById<AutoMsgCircleDotImageView>(R.id.title_bar_msg_iv)?.setImageDrawable(resources.getDrawable(R.mipmap.title_bar_icon_message_w, null));
            }
        }
    }

    /**
     * Replaces any earlier callback; passing null removes it.
     */
    fun onCityChanged(fn: ((City) -> Unit)?) {
        cityChangeCallback = fn;
    }

    fun onDestory() {
        disposables.clear();
        cityChangeCallback = null;
    }

    /**
     * Compares by cityCode, so choosing a city with the current code does nothing: no event,
     * callback or config refresh.
     */
    fun onSelectCity(city: City) {
        CXLogUtil.d(TAG, "onSelectCity cb 当前城市：${currentCity.cityName} and 选择城市:${city.cityName} ");
        if (currentCity.cityCode != city.cityCode) {
            setCurrentCity(city);
            // CityManager is updated before the event is posted, so readers of CityManager that
            // react to CurrentCityChangedEvent get the new city.
            CityManager.setCurrentCity(city);
            CXLogUtil.d(TAG, "发出当前城市变化事件");
            RxBus.post(CurrentCityChangedEvent());
            cityChangeCallback?.invoke(city);
            syncConfigData();
        }
    }

    fun refreshCity() {
        setCurrentCity(CityManager.getCurrentCity())
        findViewById<TextView>(R.id.title_bar_city_tv)?.let {
            it.text = currentCity.cityName;
        }
    }

    /**
     * Hides the sign icon first, so a null config from MainManager leaves the sign button hidden.
     */
    private fun syncConfigData() {
        CXLogUtil.d(TAG, "syncConfigData()");
        val config = MainManager.getTitleConfigData();
        findViewById<ImageView>(R.id.title_bar_sign_iv)?.let {
            it.visibility = View.GONE;
        }
        if (config != null) {
            findViewById<ImageView>(R.id.title_bar_sign_iv)?.let {
                it.visibility = View.VISIBLE;
            }
            // The same id is looked up as AutoloadImageView to load the config image with -1.
            findViewById<AutoloadImageView>(R.id.title_bar_sign_iv)?.loadImage(config.imgUrl, -1)
            findViewById<FrameLayout>(R.id.title_bar_sign_btn_fl)?.let {
                // A fresh SignClickListener replaces the old one each sync, binding clicks to the
                // latest config model.
                it.setOnClickListener(SignClickListener(config, this));
            }
        }
    }

    /**
     * Maps a scroll-style scale to the background view: alpha is scale clamped to 0..1, and below
     * 0.3 the view is also made invisible.
     */
    fun transBgDisplay(scale: Float) {
        var r = Math.min(Math.max(scale, 0f), 1f)
        // Example: scale 0.2 gives invisible with alpha 0.2, scale 1.5 visible with alpha 1, scale
        // -0.5 invisible with alpha 0.
        var isHide = if (scale < 0.3) 1 else 0;
        if (isHide == 1) {
            findViewById<View>(R.id.title_bar_bg_v)?.let {
                it.visibility = View.INVISIBLE;
            }
        } else {
            findViewById<View>(R.id.title_bar_bg_v)?.let {
                it.visibility = View.VISIBLE;
            }
        }
        findViewById<View>(R.id.title_bar_bg_v)?.let {
            it.setAlpha(r);
        }
    }

    /**
     * Without skin info nothing changes, so the colors already applied stay as they are.
     */
    fun switchSkin() {
        if (MongoApplication.getInstance().skinInfo != null) {
            findViewById<TextView>(R.id.title_bar_city_label)?.let {
                it.setTextColor(Color.WHITE)
            };
            findViewById<TextView>(R.id.title_bar_city_tv)?.let {
                it.setTextColor(Color.WHITE)
            };
            findViewById<View>(R.id.title_bar_bg_v)?.setBackgroundColor(Color.parseColor(ColorUtil.checkBgColor(MongoApplication.getInstance().skinInfo.topSkin.color)))
            findViewById<ImageView>(R.id.title_bar_r_location_iv)?.setImageDrawable(resources.getDrawable(R.mipmap.title_bar_icon_location_w, null));
            findViewById<AutoMsgCircleDotImageView>(R.id.title_bar_msg_iv)?.setImageDrawable(resources.getDrawable(R.mipmap.title_bar_icon_message_w, null));
        }
    }

    /**
     * Asks the message icon to show its dot only if new messages exist.
     */
    fun syncMsgRedDot() {
        findViewById<AutoMsgCircleDotImageView>(R.id.title_bar_msg_iv)?.showMsgDotIfHasNewMsg();
    }
}
