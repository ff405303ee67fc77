/*
 * Keeps the signed-in user and several app flags in preferences through CXPreferencesUtil, behind
 * one lazily built instance that registers itself with EventBus when it is constructed. getUser
 * caches the stored user in a field, and isLogin, getUserCode and the new-message flag all build
 * on it. The flag's key starts with the user id, so each account has its own flag. A push event
 * sets that flag and posts a red-dot event. logout clears the user, password, item, current car
 * and push id, then unregisters and drops the instance so the next getInstance builds a fresh one.
 */
package com.dravotix.android.mongo.module.user;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.mongo.event.ReceivedPushMessageEvent;
import com.dravotix.android.mongo.module.vehicle.CarModule;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.android.util.CXPreferencesUtil;
import com.dravotix.cxj.library.event.MessageRcvdShowRedDotEvent;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.local.CXUserManager;
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException;
import com.dravotix.cxj.repository.remote.model.response.BaseUser;
import com.dravotix.cxj.repository.remote.model.response.User;

import de.greenrobot.event.EventBus;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class CXBUserCenter {
    private static final String TAG = "CXBUserCenter";
    /**
     * SharePreference字段-当前用户的信息
     */
    private static final String USER_INFO = "USER_INFO";
    /**
     * SharePreference字段- 判断是不是第一次打开软件
     */
    private static final String IS_FIRST_OPENAPP = "IS_VERY_FIRST_TIME_OPEN";
    /**
     * SharePreference字段- 判断是否需要重新拉取消息列表
     */
    private static final String IS_NEED_GET_MSG_FOR_HALF_YEAR = "IS_NEED_GET_MSG_FOR_HALF_YEAR";
    /**
     * SharePreference字段- 判断是否是第一次进入更换车门店界面
     */
    public static final String IS_FIRST_SHOW_SW_LOCATION = "IS_FIRST_SHOW_SW_LOCATION";
    /**
     * 是否需要升级
     */
    private static final String IS_NEED_UPGRATE = "IS_NEED_UPGRATE";
    /**
     * 消息已读的标志
     */
    private static final String NFY_MESSAGE_NEW_FLAG = "HAS_NEW_NFY_MESSAGE_RECVED";
    /**
     * 构造函数
     */
    private CXBUserCenter() {
        // The shared CXUserManager is kept in a static field, and setUser and setBaseUser mirror
        // every change into it.
        baseUserCenter = CXUserManager.INSTANCE;
        if (!EventBus.getDefault().isRegistered(this)) {
            // 注册事件
            EventBus.getDefault().register(this);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void finalize() throws Throwable {
        // Unregisters when the object is collected; logout also unregisters explicitly before it
        // drops the instance.
        EventBus.getDefault().unregister(this);
        super.finalize();
    }

    /**
     * 单例
     */
    private static CXBUserCenter cxbUserCenter;

    /**
     * 获取对象
     *
     * @return
     */
    public static CXBUserCenter getInstance() {
        // The lock is taken only while no instance exists. After logout sets the field to null,
        // the next call builds and registers a new instance.
        if (cxbUserCenter == null) {
            synchronized (CXBUserCenter.class) {
                if (cxbUserCenter == null) {
                    cxbUserCenter = new CXBUserCenter();
                }
            }
        }
        return cxbUserCenter;
    }

    /**
     * 缺省值
     */
    private static final String IS_NULL = "";

    /**
     * 基础数据仓库
     */
    private static CXUserManager baseUserCenter;

    private User user;

    /**
     * Held only in memory and starts true, so a new instance built after logout starts at true
     * again.
     */
    public boolean isCodeNotBinded = true;

    /**
     * 判断是否登录
     *
     * @return true:已经登录 false:未登录
     */
    public boolean isLogin() {
        // A stored user with userId 0 or a null token counts as logged out; userId 42 with a token
        // counts as logged in.
        user = getUser();
        return user != null && user.userId != 0 && user.token != null;
    }

    private BaseUser baseUser;

    public boolean isCodeNotBinded() {
        return isCodeNotBinded;
    }

    public void setCodeNotBinded(boolean codeNotBinded) {
        isCodeNotBinded = codeNotBinded;
    }

    /**
     * 获取当前用户
     *
     * @return 当前用户
     */
    public User getUser() {
        // Preferences are read only while the field is empty; after that the cached user is
        // returned until setUser replaces it.
        if (user == null) {
            Object object = CXPreferencesUtil.INSTANCE.getEntity(USER_INFO, User.class);
            // A String result means no User object came back, so the user is left null.
            if (object instanceof String) {
                String strUser = (String) object;
                if (!strUser.equals(IS_NULL)) {
                    String msg = "获取的用户信息为空！且有错误！空信息为：" + strUser;
                }
                user = null;
            } else if (object instanceof User) {
                user = (User) object;
            }
        }
        return user;
    }

    /**
     * 更新当前用户信息
     *
     * @param user 用户信息
     */
    public void setUser(User user) {
        this.user = user;
        // Memory, CXUserManager and preferences are all updated; null removes the stored entry
        // instead of writing it.
        baseUserCenter.setUser(user);

        if (user != null) {
            CXPreferencesUtil.INSTANCE.putEntity(USER_INFO, user);
        } else {
            CXPreferencesUtil.remove(USER_INFO);
        }
    }

    /**
     * 更新基础数据用户中心
     *
     * @param baseUser 用户精简信息
     */
    public void setBaseUser(BaseUser baseUser) {
        this.baseUser = baseUser;
        // The BaseUser is stored under the same USER_INFO key as the full user, so it overwrites
        // that entry; the cached user field is not touched.
        baseUserCenter.setUser(baseUser);
        if (baseUser != null) {
            CXPreferencesUtil.INSTANCE.putEntity(USER_INFO, baseUser);
        } else {
            CXPreferencesUtil.remove(USER_INFO);
        }
    }


    /**
     * 获取用户Code
     */
    public String getUserCode() {
        if (getUser() != null) {
            // The numeric id becomes the code, so 42 gives "42". With no user the code is the
            // empty string.
            return String.valueOf(getUser().userId);
        }
        return "";
    }


    public void setIsNeedUpgrate(boolean isNeedUpgrate) {
        CXPreferencesUtil.INSTANCE.putBoolean(IS_NEED_UPGRATE, isNeedUpgrate);
    }

    /**
     * @return 判断是否需要升级 true 需要 false 否
     */
    public boolean getIsNeedUpgrate() {
        return CXPreferencesUtil.INSTANCE.getBoolean(IS_NEED_UPGRATE, false);
    }


    public void setItem(int item) {
        // Stored under the plain key "item" with default 0; logout puts it back to 0.
        CXPreferencesUtil.INSTANCE.putInt("item", item);
    }

    public int getItem() {
        return CXPreferencesUtil.INSTANCE.getInt("item", 0);
    }


    /**
     * 判断是否需要重新拉取消息
     *
     * @param isNeedGet
     */
    public void setIsNeedGetMsgForHalfYear(boolean isNeedGet) {
        CXPreferencesUtil.INSTANCE.putBoolean(IS_NEED_GET_MSG_FOR_HALF_YEAR, isNeedGet);
    }

    /**
     * 是否是第一次打开APP 默认为true
     */
    public boolean isVeryFirstTime() {
        // Defaults to true, so a fresh install reads true until setIsVeryFirstTime(false) is
        // stored.
        return CXPreferencesUtil.INSTANCE.getBoolean(IS_FIRST_OPENAPP, true);
    }

    /**
     * 获取是否需要重新拉取消息
     *
     * @return
     */
    public boolean isNeedGetMsgForHalfYear() {
        return CXPreferencesUtil.INSTANCE.getBoolean(IS_NEED_GET_MSG_FOR_HALF_YEAR, false);
    }

    /**
     * 判断是第一次使用软件
     *
     * @param b
     */
    public void setIsVeryFirstTime(boolean b) {
        CXPreferencesUtil.INSTANCE.putBoolean(IS_FIRST_OPENAPP, b);
    }


    /**
     * 返回是否是第一次使用定位到车门店的界面
     */
    public boolean isFirstShowSWLocation() {
        return CXPreferencesUtil.INSTANCE.getBoolean(IS_FIRST_SHOW_SW_LOCATION, true);
    }

    /**
     * 设置是否第一次使用定位到车门店的界面
     *
     * @param isFirst
     */
    public void setFirstShowSWLocation(boolean isFirst) {
        CXPreferencesUtil.INSTANCE.putBoolean(IS_FIRST_SHOW_SW_LOCATION, isFirst);
    }

    /**
     * 设置消息已读的标志
     *
     * @param result true 表示有新消息，未显示 false 表示无新消息或者已显示
     */
    public void setNfyMsgFlg(boolean result) {
        // The key is the user code plus NFY_MESSAGE_NEW_FLAG, so userId 42 gives
        // "42HAS_NEW_NFY_MESSAGE_RECVED". With no user the prefix is empty.
        CXPreferencesUtil.INSTANCE.putBoolean(getInstance().getUserCode() + NFY_MESSAGE_NEW_FLAG, result);
    }

    public void logout(final Context context) {
        // With no signed-in user nothing happens, not even the remote call.
        if (!CXBUserCenter.getInstance().isLogin()) {
            return;
        }


        final CXRepository cxRepository = CXRepository.INSTANCE;

        // The success callback ignores the answer and the error callback only logs the code and
        // display message. The local state below is cleared whatever the request's outcome.
        cxRepository.logout().subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String logout) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable e) throws Exception {
                CXRetrofitApiException exception = (CXRetrofitApiException) e;
                int errorCode = exception.getCode();
                String errorMessage = exception.getDisplayMessage();
                CXLogUtil.e(TAG, "errorCode:" + errorCode + "errorMessage:" + errorMessage);
            }
        });

        // Clearing both user entries removes USER_INFO from preferences and clears CXUserManager.
        // Storing a null car also fires a CarChangedEvent.
        getInstance().setUser(null);
        getInstance().setBaseUser(null);
        CXUserManager.INSTANCE.setUserPassword(null);
        getInstance().setItem(0);
        CarModule.manager().storeCar(null);

        //推送注销
        NCMediator.shareInstance().setUserId("");
        // Reports the login state after the stored user has been cleared.
        NCMediator.shareInstance().setIsLogin(CXBUserCenter.getInstance().isLogin());
        // The old instance is unregistered before the field is nulled, so it stops receiving push
        // events and later getInstance calls reach a new instance.
        EventBus.getDefault().unregister(getInstance());
        cxbUserCenter = null;
    }


    /**
     * 判断是否有新消息
     *
     * @return ture 有新消息，未显示 false 无新消息或者已显示
     */
    public boolean shouldNfyMsgReceived() {
        return shouldNfyNMsgReceived();
    }


    /**
     * 判断是否有新消息
     *
     * @return true 有新消息 false无新消息
     */
    public boolean shouldNfyNMsgReceived() {
        // When logged out the answer is false without reading preferences.
        if (isLogin()) {
            return CXPreferencesUtil.INSTANCE.getBoolean(getInstance().getUserCode() + NFY_MESSAGE_NEW_FLAG, false);
        } else {
            return false;
        }
    }

    /**
     * 监听推送消息
     *
     * @param event
     */
    public void onEventMainThread(ReceivedPushMessageEvent event) {
        // Runs on the main thread for each push message. The flag is stored for the current user
        // before the red-dot event is posted, so a listener that checks shouldNfyMsgReceived sees
        // true.
        setNfyMsgFlg(true);
        //显示红点
        EventBus.getDefault().post(new MessageRcvdShowRedDotEvent());
    }

    //判断是否有网
    public boolean isNetworkConnected(Context context) {
        // A null context or no active network gives false; otherwise the active network's
        // availability is returned.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }
}
