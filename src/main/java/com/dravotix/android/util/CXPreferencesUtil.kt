package com.dravotix.android.util

import android.content.Context
import android.content.SharedPreferences
import com.dravotix.android.app.CXBaseApplication
import com.google.gson.reflect.TypeToken

/**
 * The app's shared preferences. Entities and lists are stored as Gson JSON.
 */
object CXPreferencesUtil {

    private const val NAME = "cx_preferences"

    private val sp: SharedPreferences
        get() = CXBaseApplication.INSTANCE.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    @JvmStatic @JvmOverloads
    fun getString(key: String, default: String = ""): String = sp.getString(key, default) ?: default

    @JvmStatic
    fun putString(key: String, value: String?) = sp.edit().putString(key, value).apply()

    @JvmStatic @JvmOverloads
    fun getBoolean(key: String, default: Boolean = false): Boolean = sp.getBoolean(key, default)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    @JvmStatic @JvmOverloads
    fun getInt(key: String, default: Int = 0): Int = sp.getInt(key, default)

    @JvmStatic
    fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    @JvmStatic
    fun <T> getEntity(key: String, clazz: Class<T>): T? = CXJsonUtil.fromJson(sp.getString(key, null), clazz)

    @JvmStatic
    fun putEntity(key: String, value: Any?) = putString(key, if (value == null) null else CXJsonUtil.toJson(value))

    @JvmStatic
    fun <T> getList(key: String, clazz: Class<T>): MutableList<T> =
        CXJsonUtil.fromJson<MutableList<T>>(sp.getString(key, null), TypeToken.getParameterized(ArrayList::class.java, clazz).type)
            ?: ArrayList()

    @JvmStatic
    fun putList(key: String, list: List<*>?) = putEntity(key, list)

    @JvmStatic
    fun remove(key: String) = sp.edit().remove(key).apply()
}
