package com.dravotix.android.mongo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dravotix.android.app.CXApplicationVisibleChangedEvent;
import com.dravotix.android.app.CXBaseApplication;
import com.dravotix.android.app.CXConfig;
import com.dravotix.android.messagecollector.MessageCollectionType;
import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.mongo.event.DeviceNotRegisterEvent;
import com.dravotix.android.mongo.event.PageMoveReqEvent;
import com.dravotix.android.mongo.module.message.MUtils;
import com.dravotix.android.mongo.module.push.ReceivePushMessageActivity;
import com.dravotix.android.mongo.module.splash.SplashActivity;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.mongo.module.web.WebUtil;
import com.dravotix.android.mongo.route.PageMoveModule;
import com.dravotix.android.mongo.service.CxjLocationManager;
import com.dravotix.android.mongo.service.MongoGlideConfig;
import com.dravotix.android.mongo.service.MongoServiceMediator;
import com.dravotix.android.mongo.base.ViewModelPlist;
import com.dravotix.android.mongo.dataaccess.MongoDataAccess;
import com.dravotix.android.mcore.mvvm.taskpool.ViewModelManager;
import com.dravotix.android.spruce.service.ServiceMediator;
import com.dravotix.android.spruce.util.ENVConfig;
import com.dravotix.cxj.repository.remote.model.response.LocationInfo;
import com.dravotix.android.util.CXChecksumUtil;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.android.util.CXSystemUtil;
import com.dravotix.android.util.rx.RxBus;
import com.dravotix.cxj.library.CXApplication;
import com.dravotix.cxj.repository.CXDevice;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.ClientAuthStub;
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException;
import com.dravotix.cxj.repository.remote.model.response.BaseUser;
import com.dravotix.cxj.repository.remote.model.response.Version;
import com.dravotix.message.client.PushClient;
import com.dravotix.message.client.PushMessageListener;
import com.dravotix.message.client.SCMessage;
import com.dravotix.message.client.SCNotification;
import com.tencent.bugly.beta.Beta;
import com.umeng.socialize.PlatformConfig;
import com.xiaomi.mipush.sdk.MiPushClient;

import de.greenrobot.event.EventBus;

import io.reactivex.annotations.NonNull;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public class MongoApplication extends CXApplication {

    public static final String TAG = "cx_MongoApplication";
    /**
     * The what-code appHandler answers by setting the JPush alias; the first attempt in
     * initMsgPush and every timeout retry both send it.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static MongoApplication application;
    public static PushClient pushClient;
    /**
     * Store channel, empty until onCreate reads it from the base application; initNCMediator and
     * initServiceMediator pass it on, and initClient logs it.
     */
    private static String channel = "";
    public static Version updateVersion;
    public Activity mainActivity = null;
    /**
     * initMsgPush sets this before any push work and returns early while it is true, so a second
     * device-registration success does not build the push client again.
     */
    public static boolean isRegistingPush = false;
    /**
     * Counts timeout results from mAliasCallback; the failure report goes out when it reaches
     * exactly 3, while each timeout still queues another attempt.
     */
    private int fCount = 0;

    /**
     * Receives the outcome of JPushInterface.setAliasAndTags: 0 reports "1" to the backend, 6002
     * (logged as a timeout) requeues the same alias through appHandler 60 000 ms later, and any
     * other code is only logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    CXLogUtil.i(TAG, "jpush " + "Set tag and alias success");
                    callAfterJRF("1");
                    CXLogUtil.d(TAG, "JPUSH注册成功,发送成功信息至后台");
                    break;
                case 6002:
                    // Delay 60 seconds to set alias again.
                    fCount++;
                    CXLogUtil.i(TAG, "jpush: " + "Failed to set alias and tags due to timeout. Try again after 60s.");
                    appHandler.sendMessageDelayed(appHandler.obtainMessage(MSG_SET_ALIAS,
                        alias), 1000 * 60);
                    if (fCount == 3) {
                        callAfterJRF("0");
                        CXLogUtil.d(TAG, "注册三次未成功,发送失败信息至后台 -> call JRF");
                    }
                    break;
                default:
                    CXLogUtil.e(TAG, "Failed with errorCode = " + code);
            }
        }
    };
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the application,
     * so alias calls run there; msg.obj carries the alias string.
     */
    private final Handler appHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    CXLogUtil.d(TAG, "jpush Set alias in handler.");
                    // Tags are passed as null, so only the alias is set; the result comes back to
                    // mAliasCallback.
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                        (String)msg.obj, null, mAliasCallback);
                    break;
                default:
                    CXLogUtil.i(TAG, "jpush Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * 向后台回传JPUSH注册结果
     *
     * @param result 1:成功, 0:失败
     */
    private void callAfterJRF(String result) {
        // Both subscribers only log, so a report that fails is not sent again.
        ClientAuthStub auth = ClientAuthStub.INSTANCE;
        // Appending "" turns a null client id into the text "null" instead of passing null on.
        String clientId = auth.getClientId() + "";
        String imei = auth.getAppVersion() + "";
        CXRepository.INSTANCE.pushJPushRegFailed(clientId, result, imei).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                CXLogUtil.d(TAG, "call JRF success!");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                CXLogUtil.d(TAG, "call JRF failed!");
            }
        });
    }

    // 获取ApplicationContext
    private static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before classes from secondary dex files load; the
        // Bugly Beta Tinker setup follows it.
        MultiDex.install(this);
        Beta.installTinker();
    }

    public static MongoApplication getInstance() {
        return application;
    }

    /**
     * Builds the push client with a listener whose callbacks do nothing and a map that routes type
     * "0" to ReceivePushMessageActivity, chooses the channel by manufacturer, then registers the
     * client id as the alias and hands it to the message collector.
     */
    private void initMsgPush() {
        CXLogUtil.d(TAG, "initMsgPush() isRegistingPush:" + isRegistingPush);
        if (isRegistingPush) {
            return;
        }
        isRegistingPush = true;
        Map<String, String> data = new HashMap<>();
        data.put("0", ReceivePushMessageActivity.class.getName());
        // 初始化推送
        PushMessageListener pushMessageListener = new PushMessageListener() {
            @Override
            public void onExceptionReceived(String exceptionMsg) {
            }

            @Override
            public void onMessageReceived(SCMessage message) {
            }

            @Override
            public void onNotificationReceived(SCNotification notification) {
            }
        };
        pushClient = PushClient.shareInstance(pushMessageListener, mContext,
            CXRepository.INSTANCE.getMessageRouteUrl(), "MongToC",
            CXDevice.INSTANCE.getUuid(mContext), "0", 1,
            data, R.drawable.ic_launcher, R.drawable.ic_launcher, "MongoToC");
        // 推送类型: 3 小米推送, 2 极光推送
       int pushType;
        // On devices reporting the manufacturer "Xiaomi", JPush is stopped and MiPush used (type
        // 3); elsewhere MiPush is paused and unregistered and JPush resumed if stopped (type 2),
        // so one channel is active at a time.
        if (CXDevice.INSTANCE.getDeviceManufacturer().equals("Xiaomi")) {
            JPushInterface.stopPush(mContext);
            CXLogUtil.d("cx_MongoApplication", "register MiPush");
            pushType = 3;
        } else {
            pushType = 2;
            MiPushClient.pausePush(mContext, null);
            MiPushClient.unregisterPush(mContext);
            if (JPushInterface.isPushStopped(mContext)) {
                JPushInterface.resumePush(mContext);
            }
        }
        pushClient.initPush(pushType);
        if (pushType == 3){
            // 小米推送的逻辑
            MiPushClient.setAlias(mContext, ClientAuthStub.INSTANCE.getClientId(), null);
        }else{
            // Routing the first JPush attempt through appHandler gives it the same path as the
            // delayed retries.
            appHandler.sendMessage(appHandler.obtainMessage(MSG_SET_ALIAS,
                ClientAuthStub.INSTANCE.getClientId()));
            CXLogUtil.d(TAG, "initMsgPush appHandler.sendMessage");
        }
        NCMediator.shareInstance().setClientId(ClientAuthStub.INSTANCE.getClientId());
    }

    // asyncInit's thread registers what onTerminate undoes, so onTerminate waits for it
    private Thread asyncInitTh;

    /**
     * Runs the slower startup work off the main thread, in order: the repository before
     * initClient, and EventBus registration before the modules. Until the thread passes the
     * register call, this object gets no DeviceNotRegisterEvent.
     */
    private void asyncInit() {
        asyncInitTh = new Thread(new Runnable() {
            @Override
            public void run() {
                // 仓库初始化
                initRepository();

                // 设备信息
                try {
                    initClient(mContext);
                } catch (Exception e) {
                    CXLogUtil.e(TAG, "初始化设备异常, 缺少存储权限");
                }

                CXLogUtil.i("isDebug", ConfigCenter.IS_DEBUG);
                EventBus.getDefault().register(MongoApplication.this);
                initImageLoader(mContext);
                // 注册业务模块
                registerBizModules();
                PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
                // 初始化网络状态观察者
                initNetBroadcastReceiver();
                // 注册APP前后台观察者
                registerForegroundEvent();
                // 统一处理被observer中抛出的异常
                RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable err) throws Exception {
                        if (err instanceof UndeliverableException) {
                            // Unwraps one level only, so the checks below test the real cause.
                            err = err.getCause();
                        }
                        if ((err instanceof IOException) || (err instanceof SocketException)) {
                            // 网络异常, 忽略
                            return;
                        }
                        if (err instanceof InterruptedException) {
                            // 中断, 忽略
                            return;
                        }
                        // These types are passed on rather than dropped, so they surface like any
                        // other uncaught exception.
                        if ((err instanceof NullPointerException) || (err instanceof IllegalArgumentException)) {
                            // 交给线程的未捕获异常处理器
                            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), err);
                            return;
                        }
                        if (err instanceof IllegalStateException) {
                            // 交给线程的未捕获异常处理器
                            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), err);
                            return;
                        }
                        CXLogUtil.e(TAG, "Undeliverable exception received: " + err);
                    }
                });
            }
        });
        asyncInitTh.start();
    }

    @Override
    public void onCreate() {
        // 设置通知栏的默认显示内容
        CXConfig.setNOTIFICATION_ICON_SMALL(R.mipmap.ic_notification_small);
        CXConfig.setCLASS_ACTIVITY_MAIN(SplashActivity.class);
        super.onCreate();
        // getInstance() and getContext() return null until these two assignments run.
        application = this;
        mContext = getApplicationContext();
        // The old screens (controller/*) find their view models through this table.
        initMVVM();
        // 字体设置(字体不跟随系统走)
        initFont(mContext);
        channel = CXApplication.INSTANCE.getChannel();
        // initClient copies this into the auth source code, so it must be set before asyncInit
        // starts.
        ConfigCenter.APP_STORE_RES = channel;
        CXLogUtil.w("channel", "channel:" + channel + " ,   debug:"
                + ConfigCenter.IS_DEBUG);

        // 初始化客户端需要的锚点信息
        ClientAuthStub auth = ClientAuthStub.INSTANCE;
        // Version and app code are set here at once and set again by initClient on the init
        // thread.
        auth.setAppVersion(CXDevice.INSTANCE.getAppVersionName(mContext));
        auth.setAppCode(ConfigCenter.APP_CODE);
        // Comes last so that the channel and auth fields above are ready when the thread starts.
        asyncInit();
    }

    // 初始化仓库
    public void initRepository() {
        CXBaseApplication.getDEBUG();
        CXRepository.init(new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer code) {
                if (code == 11010) {
                    // 用户未登录，删除本地的用户信息
                    CXLogUtil.e("cxj_login", "用户未登录，11010");
                    CXBUserCenter.getInstance().logout(null);
                    // 清除cookie
                    WebUtil.removeCookies(CXRepository.INSTANCE.getServerUrl(), 3);
                }
                return null;
            }
        });
    }

    /**
     * 初始化设备Base信息
     */
    public void initClient(Context context){
        CXLogUtil.d(TAG, "initClient()");
        ClientAuthStub auth = ClientAuthStub.INSTANCE;
        auth.setPlateformType(CXDevice.INSTANCE.getDevicePlatform());
        auth.setDeviceManufacturer(CXDevice.INSTANCE.getDeviceManufacturer());
        auth.setAppCode(ConfigCenter.APP_CODE);
        auth.setAppVersion(CXDevice.INSTANCE.getAppVersionName(context));
        auth.setSourceCode(ConfigCenter.APP_STORE_RES);
        auth.setUserToken(CXBUserCenter.getInstance().getUser() == null ? "" :
            CXBUserCenter.getInstance().getUser().token);
        auth.setSignature(CXBUserCenter.getInstance().getUser() == null ? "" :
            CXChecksumUtil.INSTANCE.genMD5Checksum(CXBUserCenter.getInstance().getUser().token +
                CXBUserCenter.getInstance().getUser().secret));
        auth.setSignVersion("0.2");
        CXLogUtil.d(TAG, "初始化打点信息-渠道号:" + channel);
    }

    /**
     * 初始化设备信息
     */
    public void initClientBaseDeviceId(){
        ClientAuthStub auth = ClientAuthStub.INSTANCE;
        auth.setDeviceId(CXDevice.INSTANCE.getUuid(mContext));
        CXRepository.INSTANCE.registerDevice(auth.getAppCode(), auth.getSourceCode(),mContext).subscribe(new Consumer<String>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull String clientId) throws Exception {
                CXLogUtil.d(TAG, "initClient() 注册成功:" + clientId);
                initMsgPush();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                CXLogUtil.d(TAG, "initClient() 注册失败:" + ((CXRetrofitApiException) throwable).getDisplayMessage());
            }
        });
    }

    /**
     * Sets up the message collector singleton: all message types, the context and tracking id, the
     * analytics key from manifest meta-data with channel and debug flag, and automatic exception
     * capture. The user id is sent only when a user is stored, otherwise empty. Reads mContext and
     * channel, so it belongs after onCreate.
     */
    public static void initNCMediator() {
        NCMediator mediator = NCMediator.shareInstance();
        mediator.init();
        mediator.setCollectionType(MessageCollectionType.ALL);
        mediator.setContext(mContext, CXRepository.INSTANCE.getTrackingId());
        mediator.setUmengAppKey(CXSystemUtil.getAppMetaData("UMENG_APPKEY"),
                channel, CXBaseApplication.getDEBUG());
        mediator.setAutoCaughtException(true);
        if (CXBUserCenter.getInstance().getUser() != null) {
            // 消息采集客户端
            BaseUser user = CXBUserCenter.getInstance().getUser();
            mediator.setAPPInfo(ConfigCenter.APP_CODE, channel, user.userId + "", "");
        }else{
            mediator.setAPPInfo(ConfigCenter.APP_CODE, channel, "" , "");
        }
        mediator.setDebug(true);
        mediator.setIsLogin(CXBUserCenter.getInstance().isLogin());
        // Static limit, so it applies to every use of NCMediator in the process.
        NCMediator.MC_MSG_MAX_COUNT = 5;
    }

    public String getTitleBarBgColor() {
        // getDefaultValue below always puts "#ffffff" under this key.
        return (String)getDefaultValue().get("default_value_title_bar_bg_color");
    }

    // Home's skin (tab bar, title bars, RN pages); null while no skin is set.
    private com.dravotix.cxj.repository.remote.model.response.skin.SkinInfoResponseModel skinInfo;

    public com.dravotix.cxj.repository.remote.model.response.skin.SkinInfoResponseModel getSkinInfo() {
        return skinInfo;
    }

    public void setSkinInfo(com.dravotix.cxj.repository.remote.model.response.skin.SkinInfoResponseModel skinInfo) {
        this.skinInfo = skinInfo;
    }

    public String getTitleBarTxtColor() {
        // getDefaultValue below always puts "#000000" under this key.
        return (String)getDefaultValue().get("default_value_title_bar_text_color");
    }

    /**
     * Version name from the package manager; an empty string if the app's own package is not
     * found.
     */
    public String getAppVersion() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 设置应用缓存目录
     *
     * @return 存储路径
     */
    public String getCXJAppCacheFolder() {
        String cacheFolder;
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            // 外部存储
            CXLogUtil.d(TAG, "ext cache");
            File extF = getContext().getExternalCacheDir();
            if (extF != null) {
                cacheFolder = extF.getPath();
            } else {
                cacheFolder = getContext().getCacheDir().getPath();
                CXLogUtil.i(TAG, "getCXJAppCacheFolder()-> extF is null ~");
            }
        } else {
            CXLogUtil.d(TAG, "inner cache");
            cacheFolder = getContext().getCacheDir().getPath();
        }
        return cacheFolder;
    }

    /**
     * 默认值
     */
    @Nullable
    @Override
    public HashMap<String, Object> getDefaultValue(){
        HashMap<String, Object> defaultValue = super.getDefaultValue();
        defaultValue.put("default_value_title_bar_bg_color", "#ffffff");
        defaultValue.put("default_value_title_bar_text_color", "#000000");
        return defaultValue;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        try {
            asyncInitTh.join();
        } catch (InterruptedException ignored) {
        }
        EventBus.getDefault().unregister(this);
        unregisterBizModules();
        // 取消注册网络状态观察者
        Receiver.getInstance().unregister();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // 10 is ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW; other levels only reach super.
        if (10 == level) {
            // Low memory
            CXLogUtil.w(TAG, "alert Low memory");
            System.gc();
        }

    }

    /**
     * Undone by unregisterBizModules in onTerminate.
     */
    private void registerBizModules() {
        PageMoveModule.getInstance().registerBus();
    }

    private void unregisterBizModules() {
        PageMoveModule.getInstance().unRegisterBus();
    }

    /**
     * Undone by the Receiver unregister call in onTerminate.
     */
    private void initNetBroadcastReceiver() {
        Receiver.getInstance().register();
    }

    /**
     * Becoming visible triggers a sync of message read state; going to the background is only
     * logged.
     */
    private void registerForegroundEvent() {
        RxBus.toObservable(CXApplicationVisibleChangedEvent.class).subscribe(new Consumer<CXApplicationVisibleChangedEvent>() {
            @Override
            public void accept(@NonNull CXApplicationVisibleChangedEvent event) throws Exception {
                if (event.isApplicationVisible()) {
                    // APP在前台展示
                    CXLogUtil.d(TAG, "APP 进入前台");
                    handleAppInForeground();
                } else {
                    // APP在后台展示

                    CXLogUtil.d(TAG, "APP 进入后台");
                }
            }
        });
    }

    private void handleAppInForeground() {
        // 消息同步
        MUtils.syncMsgReadState();
    }

    /**
     * A configuration change, such as a new system font size, brings a new fontScale, so the fixed
     * scale is applied again; the null check skips this before onCreate.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mContext != null) {
            initFont(mContext);
        }

    }

    // 初始化字体, 防止字体随系统走
    public static void initFont(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.fontScale = 1.0f;
        context.getResources().updateConfiguration(configuration,
                context.getResources().getDisplayMetrics());
    }

    private void initImageLoader(Context context) {
        MongoGlideConfig.initGlide(context);
    }

    /**
     * EventBus delivers this on the main thread once asyncInit has registered the application. On
     * the very first launch nothing happens; on later launches client info is refilled and the
     * device registered again, and that success starts push setup.
     */
    public void onEventMainThread(DeviceNotRegisterEvent event) {
        if (!CXBUserCenter.getInstance().isVeryFirstTime()) {
            //第二次启动处理
            initClient(mContext);
            initClientBaseDeviceId();
        }
    }

    // The old screens' state (controller/*): the last location fix, and flags they hand on.
    public String address = "";
    public double jingDu;
    public double weiDu;
    private String cityName = "";
    public boolean isLogout;
    /** A violation was paid or an order changed: the violation screen queries again when it shows. */
    public boolean isNeedRefreshPeccancy;
    public boolean fromMemberOrCar;
    public boolean isFromMemberMission;
    public int grapeAddCarStatus = 1;
    /** The last location fix, as the old booking screens read it. */
    public static LocationInfo locationInfo = LocationInfo.getDefaultLocationInfo();

    public String getCityName() {
        return cityName;
    }

    public void setTopActivity(Activity activity) {
        mainActivity = activity;
    }

    /** Takes the cached location at once, then the next fix of the location manager. */
    public void startLocation() {
        takeLocation();
        CxjLocationManager.INSTANCE.startLocation(5000, new Function1<android.location.Location, Unit>() {
            @Override
            public Unit invoke(android.location.Location location) {
                // The fields are refreshed before the broadcast, so receivers read the new fix.
                takeLocation();
                // The old screens that wait for the city (the dashboard, the booking pages) listen for this.
                sendBroadcast(new android.content.Intent("com.dravotix.mongo.android.locSuccess"));
                return Unit.INSTANCE;
            }
        }, null, null);
    }

    /**
     * Copies the manager's latest info into the static field and the instance fields. A null
     * address or city becomes "", so getCityName does not return null.
     */
    private void takeLocation() {
        LocationInfo info = CxjLocationManager.getLocationInfo();
        locationInfo = info;
        address = info.address == null ? "" : info.address;
        jingDu = info.jingDu;
        weiDu = info.weiDu;
        cityName = info.cityName == null ? "" : info.cityName;
    }

    /** The version the old version check compares with the server's verNo. */
    public String getAppCode() {
        // Returns the version name, not ConfigCenter.APP_CODE.
        return getAppVersion();
    }

    public void initConfig() {
        // Binds ENVConfig to this application, then loads the bundled environment file.
        ENVConfig.configurationEnvironment(this);
        ENVConfig.setEnvironmentConfig(R.raw.environment_config);
    }

    /** The old framework's screen-to-view-model table. */
    public void initMVVM() {
        ViewModelManager.manager().addViewModelPlist(ViewModelPlist.hashMap);
    }

    public void initDevice(Context context) {
        MongoServiceMediator.sharedInstance().setHttpHeader(context);
    }

    /**
     * Opens mongo.db at the configured version from the bundled raw copy, copies the file, then
     * creates the tables; it reads mContext, so call it after onCreate.
     */
    public static void initDB() {
        MongoDataAccess.initDB(mContext, "mongo.db", ConfigCenter.DATABASE_VERSION, R.raw.mongo_db);
        MongoDataAccess.copyDatabaseFile();
        new MongoDataAccess(false).createAllTables();
    }

    public void initServiceMediator() {
        // Copies the current channel and client id into the shared header; later changes to either
        // are not picked up until this runs again.
        ServiceMediator.httpHeader.sourceCode = channel;
        ServiceMediator.httpHeader.clientId = ClientAuthStub.INSTANCE.getClientId();
    }

    /** A user kept from the last run stays signed in: the old requests carry its token. */
    public void autoLogin() {
        // This is the base.cache user center, not the module.user CXBUserCenter used elsewhere in
        // this class.
        com.dravotix.android.mongo.base.cache.CXBUserCenter users = com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance();
        if (users.isLogin()) {
            ServiceMediator.httpHeader.userToken = users.getUser().token;
            initTorque();
        }
    }

    /** Starts the OBD box SDK for the signed-in old user: the torque server under the app's server, the user's id and token. */
    public void initTorque() {
        com.dravotix.android.mongo.base.cache.CXBUserCenter users = com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance();
        if (users.isLogin()) {
            com.dravotix.torque.database.OBDUser user = new com.dravotix.torque.database.OBDUser();
            user.setUser_id(String.valueOf(users.getUser().userId));
            com.dravotix.torque.torque.Torque.initTorque(com.dravotix.android.spruce.networkaccessor.NetworkAccess.resolve("/torque"), user,
                    com.dravotix.android.mongo.service.MongoServiceMediator.kAppCode, users.getUser().token);
        }
    }

    /** The older form: true opens a native page, false a web one. */
    public void postMoveEvent(boolean isNative, String action, boolean needFinish, boolean needParameter,
                              HashMap<String, Object> parameters, Activity activity, int requestCode) {
        // Maps true to "1" and false to "0", the page_type strings the other form stores in
        // isNative.
        postMoveEvent(isNative ? "1" : "0", action, needFinish, needParameter, parameters, activity, requestCode);
    }

    /**
     * Always asks for a native page, keeps the source activity, and sends no parameters.
     */
    public void postH5RedirectNativeEvent(String action, Activity activity, int requestCode) {
        postMoveEvent("1", action, false, false, null, activity, requestCode);
    }

    /**
     * Wraps the request in a PageMoveReqEvent and posts it on the default EventBus for whatever
     * subscribes to that type. page_type goes into isNative as a string, and requestCode into
     * resultCode.
     */
    public void postMoveEvent(String page_type, String page_name, boolean needFinish, boolean needParameter,
                              HashMap<String, Object> parameters, Activity activity, int requestCode) {
        PageMoveReqEvent moveReqEvent = new PageMoveReqEvent();
        moveReqEvent.isNative = page_type;
        moveReqEvent.action = page_name;
        moveReqEvent.needFinishSrc = needFinish;
        moveReqEvent.hasParms = needParameter;
        moveReqEvent.parms = parameters;
        moveReqEvent.src = activity;
        moveReqEvent.resultCode = requestCode;
        EventBus.getDefault().post(moveReqEvent);
    }
}
