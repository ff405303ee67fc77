package com.dravotix.android.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.util.TypedValue
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import com.dravotix.android.app.CXBaseApplication

/**
 * Screen sizes, keyboard, key events and app facts read from the running application.
 */
object CXSystemUtil {

    private val app: Context get() = CXBaseApplication.INSTANCE

    @JvmStatic
    fun getPxFromDp(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, app.resources.displayMetrics)

    @JvmStatic
    fun getPxFromDp(dp: Int): Float = getPxFromDp(dp.toFloat())

    @JvmStatic
    fun getScreenWidth(): Int = app.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = app.resources.displayMetrics.heightPixels

    val screenWidth: Int
        @JvmName("screenWidthValue") get() = getScreenWidth()

    @JvmStatic
    fun getStatusBarHeight(): Int = dimenOf(app, "status_bar_height")

    val statusBarHeight: Int
        @JvmName("statusBarHeightValue") get() = getStatusBarHeight()

    @JvmStatic
    fun getNavigationBarHeight(context: Context?): Int = dimenOf(context ?: app, "navigation_bar_height")

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    private fun dimenOf(context: Context, name: String): Int {
        val id = context.resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** Sends a back key press (down and up) to the activity, as if the user pressed back. */
    @JvmStatic
    fun sendKeyDownEventBack(context: Context?) {
        val activity = context as? Activity ?: return
        // Dispatched as the window does: the up ends in onBackPressed only when onKeyDown tracked the down
        // (Activity's own does; CXBaseActivity handles back on the down, so it goes back once).
        val state = KeyEvent.DispatcherState()
        KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK).dispatch(activity, state, activity)
        KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK).dispatch(activity, state, activity)
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        val view = activity?.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** The app icon as a bitmap. */
    @JvmStatic
    fun getAppBitmap(): Bitmap? {
        val drawable = try { app.packageManager.getApplicationIcon(app.applicationInfo) } catch (e: Exception) { null } ?: return null
        if (drawable is BitmapDrawable) return drawable.bitmap
        val w = drawable.intrinsicWidth.coerceAtLeast(1)
        val h = drawable.intrinsicHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, w, h)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }

    @JvmStatic
    fun getAppName(): String = app.applicationInfo.loadLabel(app.packageManager).toString()

    @JvmStatic
    fun getAppMetaData(key: String): String? = try {
        app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData?.get(key)?.toString()
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun isSdCardExist(): Boolean = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()

    /** True when every permission is granted. */
    @JvmStatic
    fun checkSelfPermission(vararg permissions: String): Boolean =
        permissions.all { app.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }

    /** Closes the notification shade (the system ignores this from API 31 on). */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun collapseStatusBar() {
        try {
            app.sendBroadcast(android.content.Intent(android.content.Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        } catch (e: Exception) {
            CXLogUtil.w("CXSystemUtil", "collapseStatusBar: $e")
        }
    }

    /** Brings this app's task to the front, or starts the launcher activity when it has none. */
    @JvmStatic
    fun bringAppToFront(context: Context) {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val task = manager.appTasks.firstOrNull()
        if (task != null) {
            task.moveToFront()
        } else {
            context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
                it.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(it)
            }
        }
    }
}
