package com.dravotix.android.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * Gson helpers. The *OrNull readers answer null for empty or malformed input instead of throwing.
 */
object CXJsonUtil {

    @JvmStatic
    val gson: Gson = Gson()

    @JvmStatic
    fun toJson(any: Any?): String = gson.toJson(any)

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T? = try {
        if (json.isNullOrEmpty()) null else gson.fromJson(json, clazz)
    } catch (e: Exception) {
        CXLogUtil.e("CXJsonUtil", "fromJson failed: $json", e)
        null
    }

    @JvmStatic
    fun <T> fromJson(json: String?, type: Type): T? = try {
        if (json.isNullOrEmpty()) null else gson.fromJson<T>(json, type)
    } catch (e: Exception) {
        CXLogUtil.e("CXJsonUtil", "fromJson failed: $json", e)
        null
    }

    @JvmStatic
    fun toMapOrNull(json: String?): HashMap<String, Any>? =
        fromJson(json, object : TypeToken<HashMap<String, Any>>() {}.type)

    @JvmStatic
    fun toJSONObjectOrNull(json: String?): JSONObject? = try {
        if (json.isNullOrEmpty()) null else JSONObject(json)
    } catch (e: Exception) {
        null
    }
}
