package com.dravotix.android.util

/** Reads and writes a declared field (of the object's class or a superclass) by name. */
object CXReflectUtil {

    private fun field(obj: Any, name: String): java.lang.reflect.Field? {
        var c: Class<*>? = obj.javaClass
        while (c != null) {
            try {
                return c.getDeclaredField(name).apply { isAccessible = true }
            } catch (e: NoSuchFieldException) {
                c = c.superclass
            }
        }
        return null
    }

    @JvmStatic
    fun get(obj: Any?, name: String): Any? = obj?.let { field(it, name)?.get(it) }

    @JvmStatic
    fun set(obj: Any?, name: String, value: Any?) {
        obj?.let { field(it, name)?.set(it, value) }
    }
}
