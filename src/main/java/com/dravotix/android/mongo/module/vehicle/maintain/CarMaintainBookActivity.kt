/*
 * Hosts CarMaintainBookFragment in a bare FrameLayout. It copies assetId and title from a
 * serializable HashMap extra, keyed by this class's simple name, into the fragment's arguments.
 */
package com.dravotix.android.mongo.module.vehicle.maintain

import android.os.Bundle
import android.widget.FrameLayout

import com.dravotix.cxj.library.base.CXJBaseActivity

/**
 * 汽车保养手册
 */
class CarMaintainBookActivity : CXJBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(FrameLayout(this))

        val params = intent.getSerializableExtra(CarMaintainBookActivity::class.java.simpleName)
        // Skipped on restore, so the fragment manager's restored fragment is reused instead of a
        // second one being added.
        if (params != null && savedInstanceState == null) {
            val pmaps = params as HashMap<*, *>

            val frament = CarMaintainBookFragment()
            frament.arguments = Bundle()

            // Missing keys default to "0" and "". Present values must be Strings, or the casts
            // below throw.
            var assetId: Any = pmaps["assetId"] ?: "0"
            var title: Any = pmaps["title"] ?: ""

            frament.arguments?.putString("assetId",assetId as String)
            frament.arguments?.putString("title", title as String)


            supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, frament, CarMaintainBookFragment::class.java.name).commitAllowingStateLoss()
        }
    }
}
