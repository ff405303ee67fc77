package com.dravotix.module.rn

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.facebook.react.ReactInstanceManager

/**
 * The screen a React Native page runs in. No JavaScript engine runs here: it starts the host (native
 * modules) and shows which component and page it was opened with.
 */
class ReactActivity : Activity() {

    private var manager: ReactInstanceManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        manager = ReactManager.attach(this)
        val args = intent.getBundleExtra(EXTRA_ARGS)
        setContentView(TextView(this).apply {
            text = intent.getStringExtra(EXTRA_COMPONENT) + " / " + args?.getString("page") + "\n" + args?.getString("param")
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        manager?.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        ReactManager.detach(manager)
        if (isFinishing) callbacks.remove(intent.getIntExtra(EXTRA_CALLBACK, -1))?.invoke(intent.getIntExtra(EXTRA_REQUEST_CODE, 0), RESULT_CANCELED, null)
    }

    companion object {
        const val EXTRA_COMPONENT = "component"
        const val EXTRA_ARGS = "args"
        private const val EXTRA_REQUEST_CODE = "requestCode"
        private const val EXTRA_CALLBACK = "callback"
        private val callbacks = HashMap<Int, (Int?, Int?, Intent?) -> Unit>()
        private var nextCallback = 0

        /**
         * Opens a page: component and its arguments (page, param); from an activity with requestCode, else as a
         * new task. The callback runs when the page closes.
         */
        @JvmStatic
        fun startForResult(context: Context?, component: String, args: Bundle, intentFlag: Int?, requestCode: Int,
                           callback: ((rc: Int?, resultCode: Int?, data: Intent?) -> Unit)?) {
            if (context == null) return
            val intent = Intent(context, ReactActivity::class.java)
                .putExtra(EXTRA_COMPONENT, component)
                .putExtra(EXTRA_ARGS, args)
                .putExtra(EXTRA_REQUEST_CODE, requestCode)
            if (callback != null) {
                callbacks[++nextCallback] = callback
                intent.putExtra(EXTRA_CALLBACK, nextCallback)
            }
            if (intentFlag != null) intent.addFlags(intentFlag)
            if (context is Activity) context.startActivityForResult(intent, requestCode)
            else context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
