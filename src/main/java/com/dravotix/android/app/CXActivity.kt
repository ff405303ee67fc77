package com.dravotix.android.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/**
 * Hosts one fragment, named by class in the starting intent, with the given arguments. Results of the
 * started activity are handed on to the hosted fragment by the fragment manager.
 */
open class CXActivity : CXBaseActivity() {

    companion object {
        const val KEY_FRAGMENT_CLASS = "cx_fragment_class"
        const val KEY_FRAGMENT_ARGS = "cx_fragment_args"

        @JvmStatic
        fun intent(context: Context, fragmentClass: Class<out Fragment>, args: Bundle?): Intent =
            Intent(context, CXActivity::class.java)
                .putExtra(KEY_FRAGMENT_CLASS, fragmentClass.name)
                .putExtra(KEY_FRAGMENT_ARGS, args)

        @JvmStatic
        @JvmOverloads
        fun start(context: Context?, fragmentClass: Class<out Fragment>, args: Bundle? = null) {
            context ?: return
            val intent = intent(context, fragmentClass, args)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startForResult(activity: Activity?, requestCode: Int, fragmentClass: Class<out Fragment>, args: Bundle?) {
            activity ?: return
            activity.startActivityForResult(intent(activity, fragmentClass, args), requestCode)
        }

        @JvmStatic
        fun startForResultWithFragment(fragment: Fragment?, requestCode: Int, fragmentClass: Class<out Fragment>, args: Bundle?) {
            val context = fragment?.context ?: return
            fragment.startActivityForResult(intent(context, fragmentClass, args), requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = android.R.id.content + 1 }
        setContentView(container)
        if (savedInstanceState == null) {
            val className = intent.getStringExtra(KEY_FRAGMENT_CLASS) ?: return finish()
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, className)
            fragment.arguments = intent.getBundleExtra(KEY_FRAGMENT_ARGS)
            supportFragmentManager.beginTransaction().add(container.id, fragment, className).commitNow()
        }
    }
}
