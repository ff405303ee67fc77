/*
 * Hosts the serviceable-shop selection screen. It reads a serialized HashMap from the Intent extra
 * keyed by this Activity's simple name and takes its "param" string. It logs that string and hands
 * it to a new ShopSelectServiceableFragment as the "param" argument. The fragment is added under
 * android.R.id.content only when savedInstanceState is null, so a recreated Activity does not add
 * a second fragment.
 */
package com.dravotix.android.mongo.module.shop.serviceable

import android.os.Bundle
import android.widget.FrameLayout
import com.dravotix.cxj.library.base.CXJBaseActivity
import com.dravotix.android.util.CXLogUtil

/**
 * 服务中心选择Activity
 */
class ShopSelectServiceableActivity : CXJBaseActivity() {
    companion object {
        // javaClass 在此处为 Companion 类
        val TAG = ShopSelectServiceableConst.MODULE + "_" + javaClass.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 禁止 Activity 滑动返回
        enableSwipeBack = false
        super.onCreate(savedInstanceState)

        setContentView(FrameLayout(this))

        // 参数key跟Activity同名
        // 解析Intent参数
        val dataMap = intent.getSerializableExtra(ShopSelectServiceableActivity::class.java.simpleName)
        // If the extra is missing, no fragment is created and the screen stays an empty
        // FrameLayout.
        dataMap?.let {
            val param = it as HashMap<String, Any>
            // 创建Fragment并将参数传递
            val fragment = ShopSelectServiceableFragment()
            fragment.arguments = Bundle()

            // 取出参数并打印
            val paramStr = (param["param"] ?: "") as String
            CXLogUtil.d(TAG, paramStr)
            // A missing "param" key becomes an empty string, so the fragment always gets a string
            // argument.
            fragment.arguments?.putString("param", paramStr)

            // 添加到Activity容器内
            if (savedInstanceState == null) supportFragmentManager
                .beginTransaction()
                .add(android.R.id.content, fragment, ShopSelectServiceableFragment::class.java.name)
                .commitAllowingStateLoss()
        }
    }
}
