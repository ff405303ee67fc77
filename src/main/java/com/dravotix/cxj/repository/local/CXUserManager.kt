/*
 * Keeps the signed-in user's profile, account and password in memory and mirrors them to
 * preference storage through CXPreferencesUtil. Each getter returns the cached value and reads
 * storage only when the cache is null or empty, so values survive a restart. Setters update the
 * cache first, then write to storage, where clearing writes an empty string or removes the key.
 * setCXUser also calls setUser, so one user is saved under two keys.
 */
package com.dravotix.cxj.repository.local

import android.text.TextUtils

import com.google.gson.Gson
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXPreferencesUtil
import com.dravotix.cxj.repository.remote.model.response.BaseUser
import com.dravotix.cxj.repository.remote.model.response.User

object CXUserManager {
    //硬编码的数据。。。。
    val ACCOUNT = "account"
    val PASSWORD = "password"
    val USER_ID = "userId"

    private val USER_INFO = "USER_INFO"
    private val BASE_USER = "BASE_USER"
    private val USER_ACCOUNT = "USER_ACCOUNT"
    private val USER_PASSWD = "DRAVOTIX_U_P"
    private const val USER_PASSWD_PRIVATE_KEY = "DRAVOTIX_U_P_P_K"

    private var user: BaseUser? = null
    private var cxUser: User? = null
    private var userAccout: String? = null
    private var userPasswd: String? = null
    private var privateKey:String? = null


    /**
     * This is loaded on first use from the USER_INFO entry and stays null if nothing is stored, so
     * storage is read again on the next access.
     */
    val CXUser : User?
        get() {
            if (cxUser == null) {
                cxUser = CXPreferencesUtil.getEntity(USER_INFO, com.dravotix.cxj.repository.remote.model.response.User::class.java)
            }
            return cxUser
        }


    val User: BaseUser?
        get() {
            if (user == null) {
                val servers = CXPreferencesUtil.getString(BASE_USER)
                // setUser(null) writes an empty string, so a cleared user reads back as null here
                // and storage is checked again on each later access.
                if (TextUtils.isEmpty(servers)) {
                    CXLogUtil.e("userCenter", "获取的用户信息为空！且有错误！空信息为：" + servers)
                    user = null;
                } else {
                    user = Gson().fromJson(
                            CXPreferencesUtil.getString(BASE_USER),
                            BaseUser::class.java
                    )
                }
            }
            return user
        }


    val UserAccout: String?
        get() {
            // This uses an emptiness check rather than a null check, so an account cleared to an
            // empty string is re-read from storage every time.
            if (TextUtils.isEmpty(userAccout)) {
                userAccout = CXPreferencesUtil.getString(USER_ACCOUNT)
            }
            return userAccout
        }

    val UserPassword: String?
        get() {
            if (TextUtils.isEmpty(userPasswd)) {
                userPasswd = CXPreferencesUtil.getString(USER_PASSWD)
            }
            return userPasswd
        }

    /**
     * Only the cached BaseUser is dropped and the stored JSON is kept, so the next User access
     * reloads it.
     */
    fun reset() {
        user = null
    }

    fun setCXUser(user: User?) {
        this.cxUser = user
        // Passing the User on to setUser also stores it as BaseUser JSON under BASE_USER.
        this.setUser(user)
        if (cxUser != null) {
            CXPreferencesUtil.putEntity(USER_INFO, user!!)
        } else {
            CXPreferencesUtil.remove(USER_INFO)
        }
    }

    fun setUser(user: BaseUser?) {
        this.user = user
        if (this.user != null) {
            val json = Gson().toJson(user)
            CXPreferencesUtil.putString(BASE_USER, json)
        } else {
            CXPreferencesUtil.putString(BASE_USER, "")
        }
    }

    fun setUserAccount(account: String) {
        this.userAccout = account
        if (!TextUtils.isEmpty(userAccout)) {
            CXPreferencesUtil.putString(USER_ACCOUNT, userAccout!!)
        } else {
            CXPreferencesUtil.putString(USER_ACCOUNT, "")
        }
    }

    fun setUserPassword(password: String?) {
        this.userPasswd = password
        if (!TextUtils.isEmpty(userPasswd)) {
            CXPreferencesUtil.putString(USER_PASSWD, userPasswd!!)
        } else {
            CXPreferencesUtil.putString(USER_PASSWD, "")
        }
    }

}
