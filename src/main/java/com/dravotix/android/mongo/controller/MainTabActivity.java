/*
 * Shows three screens as tabs of a TabHost: a main screen, a web-view screen and a personal-center
 * screen. A RadioGroup of three buttons stays in step with the selected tab. init builds each
 * tab's Intent from a new ViewModel whose id is passed under Route.ACTIVITY_TOKEN_KEY, so each
 * child activity has its own view model. Checking a button runs onCheckedChanged, which selects
 * the tab by tag; onResume and switchTab set both the button and the tab themselves. When the user
 * center reports a login, onResume also reads a link from the intent's data and opens a coupon or
 * order screen.
 */
package com.dravotix.android.mongo.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.appbase.ViewModel;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mcore.mvvm.taskpool.ViewModelManager;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.BaseTabActivity;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.grape.base.cache.GicCenter;
import com.dravotix.android.mongo.module.grape.coupon.GicCouponActivity;
import com.dravotix.android.mongo.module.grape.order.OrderActivity;
import com.dravotix.android.mongo.controller.login.LoginActivity;
import com.dravotix.android.mongo.controller.mycenter.MyCenterActivity;
import com.dravotix.android.mongo.controller.web.CXHomeWebViewActivity;

import java.util.HashMap;

public class MainTabActivity extends BaseTabActivity implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener {
    /**
     * These strings are the tab tags and also the indicators, and tab lookups by tag depend on
     * them matching.
     */
    private String main = "main";
    private String cxhome = "cxhome";
    private String my = "my";
    /**
     * Set as the parameters of the web-view tab's ViewModel; this class creates it empty and never
     * adds entries.
     */
    HashMap<String, Object> params = new HashMap<>();
    private int fromWhichTab = 1;

    private TabHost tabhost;
    private RadioGroup radioGroup;
    private RadioButton mainBtn, cxhomeBtn, myBtn;
    private final static int REQUEST_BIND_PHONE = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        init();

        // Runs after init, so the tabs and buttons already exist when the application holds this
        // activity as its top activity.
        MongoApplication.getInstance().setTopActivity(this);
    }

    private void init() {
        tabhost = getTabHost();
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        mainBtn = (RadioButton) findViewById(R.id.main_btn);
        cxhomeBtn = (RadioButton) findViewById(R.id.cxhome_btn);
        myBtn = (RadioButton) findViewById(R.id.my_btn);
        // The main button is checked before any listener is attached, so this check does not reach
        // onCheckedChanged. The main tab shows first because it is the first tab added.
        mainBtn.setChecked(true);
        mainBtn.setOnCheckedChangeListener(this);
        cxhomeBtn.setOnCheckedChangeListener(this);
        myBtn.setOnCheckedChangeListener(this);

        /**
         * 养车首页*
         */

        ViewModel mainViewModel = ViewModelManager.manager().newViewModel(MongoMainActivity.class.getName());
        Intent mainIntent = new Intent(this, MongoMainActivity.class);
        // The token is the new view model's id, which links the child activity to the ViewModel
        // made just above.
        mainIntent.putExtra(Route.ACTIVITY_TOKEN_KEY, mainViewModel.getViewModelId());
        tabhost.addTab(tabhost.newTabSpec(main).setIndicator(main).setContent(mainIntent));

        /**
         * 微信首页*
         */
        ViewModel cxhViewModel = ViewModelManager.manager().newViewModel(
                CXHomeWebViewActivity.class.getName());
        cxhViewModel.parameters = params;
        Intent cxhIntent = new Intent(this, CXHomeWebViewActivity.class);
        cxhIntent.putExtra(Route.ACTIVITY_TOKEN_KEY, cxhViewModel.getViewModelId());
        // A fixed target value is added alongside the token for the web-view tab.
        cxhIntent.putExtra("CXHOME_TARGET", "TO_CXHOME_WEIXIN_CLIENT");
        tabhost.addTab(tabhost.newTabSpec(cxhome).setIndicator(cxhome).setContent(cxhIntent));


        /**
         * 个人中心*
         */
        ViewModel myViewModel = ViewModelManager.manager().newViewModel(MyCenterActivity.class.getName());
        Intent myIntent = new Intent(this, MyCenterActivity.class);
        myIntent.putExtra(Route.ACTIVITY_TOKEN_KEY, myViewModel.getViewModelId());
        tabhost.addTab(tabhost.newTabSpec(my).setIndicator(my).setContent(myIntent));


        cxhomeBtn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the button still handles its
                // normal click and check.
                return false;
            }
        });


        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (radioGroup.getCheckedRadioButtonId() == -1) {
                    radioGroup.check(R.id.main_btn);
                }
            }
        };

        // One second after setup the main button is checked if no button is checked, keeping any
        // tab the user picked within that second.
        handler.postDelayed(runnable, 1000L);
    }

    public void setCurrentTab() {
        // Index 0 is the main tab because it was added first. Unlike switchTab, this leaves the
        // radio buttons unchanged.
        tabhost.setCurrentTab(0);
    }

    private void setCurrentMyCenter() {
        tabhost.setCurrentTabByTag(my);
    }

    private void setCurrentCXHome() {
        tabhost.setCurrentTabByTag(cxhome);
    }

    private void setCurrentMain() {
        tabhost.setCurrentTabByTag(main);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MongoApplication.getInstance().isFromMemberMission) {
            myBtn.setChecked(true);
            tabhost.setCurrentTabByTag(my);
            // The flag is cleared after use, so the jump to the personal-center tab happens once
            // each time it is set.
            MongoApplication.getInstance().isFromMemberMission = false;
        }
        // This method does not clear isLogout, so each resume while it stays true routes to login
        // again.
        if (MongoApplication.getInstance().isLogout) {
            Route.route().nextController(this, LoginActivity.class.getName(), Route.WITHOUT_RESULTCODE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checking the button already fires onCheckedChanged, which selects the main
                    // tab; the next line selects it directly as well.
                    MainTabActivity.this.mainBtn.setChecked(true);
                    MainTabActivity.this.tabhost.setCurrentTabByTag(MainTabActivity.this.main);
                }
            }, 800L);
        }
        // A link that arrives while logged out stays on the intent and is dispatched on a later
        // resume once logged in.
        if (CXBUserCenter.getInstance().isLogin()) {
            dispatchSMLink();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the button that becomes checked counts, so the unchecked callback from the
        // previously checked button is ignored.
        if (isChecked) {
            if (buttonView == mainBtn) {
                setCurrentMain();
            } else if (buttonView == cxhomeBtn) {
                setCurrentCXHome();
            } else if (buttonView == myBtn) {
                setCurrentMyCenter();
            }

        }
    }

    @Override
    public void requestFailedHandle(TaskToken token, int errorCode, String errorMsg) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // getIntent still returns the first intent, so the new link data is copied onto it;
        // onResume, which runs after onNewIntent, then reads it in dispatchSMLink.
        getIntent().setData(intent.getData());
        super.onNewIntent(intent);
    }

    @Override
    public void startProgressDialog(boolean cancle) {

    }

    /**
     * 处理短信链接打开客户端的逻辑，链接参数表示要去的页面：1表示我的优惠券页，2表示工单页。
     */
    private void dispatchSMLink() {
        Uri uri = this.getIntent().getData();
        if (null != uri) {
            String flag = GicCenter.getSpecParmValFrmCXBUri(uri.toString());
            // The data is cleared before navigating, so returning to this activity does not
            // dispatch the same link again.
            this.getIntent().setData(null);
            Log.d("CXB_MainTabActivity", "短信连接:" + uri.toString());
            // A null or empty flag does nothing, and so does any flag other than "1" or "2".
            if (flag != null && !"".equals(flag)) {

                if ("1".equals(flag)) {
                    goToGicCoupon();
                } else if ("2".equals(flag)) {
                    goToGicOrder();
                }
            }
        }
    }

    /**
     * Returns the text after the first '=', or null for null, empty, no '=' or a trailing '='. For
     * example, "status=2" gives "2" and "a=b=c" gives "b=c".
     */
    private String getParmsOfStatus(String flagWithParm) {
        String flag = null;
        if (flagWithParm != null && !"".equals(flagWithParm)
                && flagWithParm.contains("=") && !flagWithParm.endsWith("=")) {
            flag = flagWithParm.substring(flagWithParm.indexOf("=") + 1);
            System.out.println(flag);

        }
        return flag;
    }

    /**
     * 跳到我的优惠券页
     */
    private void goToGicCoupon() {
        Route.route().nextController(this,
                GicCouponActivity.class.getName(),
                Route.WITHOUT_RESULTCODE);
    }

    /**
     * 跳到工单页
     */
    private void goToGicOrder() {
        Route.route().nextController(this, OrderActivity.class.getName(), Route.WITHOUT_RESULTCODE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("serviceTest", "onDestroy");
    }


    /**
     * An unknown name does nothing. If the button is already checked, no check callback fires,
     * which is why the tab is also set directly.
     */
    public void switchTab(String tabName) {
        if (main.equals(tabName)) {
            mainBtn.setChecked(true);
            tabhost.setCurrentTabByTag(main);
        } else if (cxhome.equals(tabName)) {
            cxhomeBtn.setChecked(true);
            tabhost.setCurrentTabByTag(cxhome);
        } else if (my.equals(tabName)) {
            myBtn.setChecked(true);
            tabhost.setCurrentTabByTag(my);
        }
    }
}
