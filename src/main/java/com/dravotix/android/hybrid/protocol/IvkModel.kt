/*
 * Models a call from JS, built from JSON in two passes so that param can take a type known only at
 * runtime.
 */
package com.dravotix.android.hybrid.protocol

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable
import java.lang.reflect.Type

/**
 * I>V 封装后，JS端传递过来的数据
 */
class IvkModel<T : Serializable>(
    /**
     * 方法Id名
     */
    var callbackId: String = "",
    /**
     * 名字
     */
    var name: String = "",
    /**
     * 数据params，可扩展
     */
    var param:T ?=null
) : Serializable {

    companion object {
        /**
         * @param typeOfT 指针，实例化IvkModel<T>再反序列化的具体类型
         */
        @JvmStatic
        fun <T : Serializable> with(serial: String?, typeOfT: Type = object : TypeToken<T>() {}.type): IvkModel<T>? {
            return try {
                // The first pass uses the raw class, so param does not yet have the requested
                // type.
                var temp: IvkModel<T> = Gson().fromJson(serial, IvkModel<T>().javaClass) as IvkModel<T>
                when (Serializable::class.java == typeOfT) {
                    true -> temp //外层还是Serializable接口说明未能识别自定义对象，由AbsAction实现类继续处理
                    // The second pass writes param back to JSON and parses it as typeOfT, keeping
                    // callbackId and name.
                    false -> IvkModel(temp.callbackId, temp.name, Gson().fromJson<Any>(Gson().toJson(temp.param), typeOfT) as T)
                }
            } catch (e : Exception){
                // Malformed JSON, or a param that does not fit typeOfT, gives null instead of
                // throwing.
                null
            }
        }
    }

    override fun toString(): String {
        return Gson().toJson(this)
    }
}
