/*
 * Keeps the signed-in user and account name in one lazily created instance, caching each in a
 * field and backing it with shared preferences. Getters read storage only while their field is
 * null. Setters update the field first, then save a non-null value or remove the key.
 */
package com.dravotix.android.mongo.base;

import android.content.SharedPreferences;

import com.dravotix.android.spruce.service.models.BaseUser;
import com.dravotix.android.spruce.util.ENVConfig;
import com.dravotix.android.spruce.util.LogUtil;
import com.dravotix.android.spruce.util.PersistenceUtil;

public class UserCenter {
    private static UserCenter userCenter = null;

    private static final String BASE_USER = "BASE_USER";

    private static final String USER_ACCOUNT = "USER_ACCOUNT";

    private BaseUser user = null;

    private String userAccout = null;

    private UserCenter() {

    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each building an instance.
     */
    public static UserCenter getInstance() {
        if (userCenter == null) {
            synchronized (UserCenter.class) {
                if (userCenter == null) {
                    userCenter = new UserCenter();
                }
            }
        }
        return userCenter;
    }

    public BaseUser getUser() {
        if (user == null) {
            Object object = PersistenceUtil.getObjectFromSharePreferences(BASE_USER, BaseUser.class);
            // A String result means no user could be read. An empty one is logged as nothing
            // stored, and any other text as an error. Either way the field stays null, so the next
            // call reads storage again.
            if (object instanceof String) {
                String objString = (String) object;
                if (objString.equals("")) {
                    LogUtil.d("userCenter", "获取用户信息为空！");
                } else {
                    LogUtil.e("userCenter", "获取的用户信息为空！且有错误！空信息为：" + objString);
                }
                user = null;
            } else if (object instanceof BaseUser) {
                user = (BaseUser) object;
            }
        }
        return user;
    }

    public void setUser(BaseUser user) {
        this.user = user;
        if (user != null) {
            PersistenceUtil.saveObjectToSharePreferences(user, BASE_USER);
        } else {
            SharedPreferences.Editor editor = ENVConfig.sp.edit();
            editor.remove(BASE_USER);
            editor.commit();
        }

    }

    public String getUserAccout() {
        if (userAccout == null) {

            Object object = PersistenceUtil.getObjectFromSharePreferences(USER_ACCOUNT, String.class);
            if (object instanceof String) {
                userAccout = (String) object;
            }
        }
        return userAccout;
    }

    public void setUserAccount(String account) {
        userAccout = account;
        // An empty account counts as none, so "" removes the key instead of saving it. The field
        // still holds "", so getUserAccout returns "" without reading storage.
        if (userAccout != null && userAccout.length() > 0) {
            PersistenceUtil.saveObjectToSharePreferences(userAccout, USER_ACCOUNT);
        } else {
            SharedPreferences.Editor editor = ENVConfig.sp.edit();
            editor.remove(USER_ACCOUNT);
            editor.commit();
        }
    }

    /**
     * Clears only the cached user, not the stored copy, so the next getUser reloads it from
     * preferences.
     */
    public void reset() {
        user = null;
    }
}
