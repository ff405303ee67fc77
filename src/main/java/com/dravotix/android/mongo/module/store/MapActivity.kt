/*
 * Shows MapFragment full-screen in android.R.id.content, with swipe-back turned off.
 */
package com.dravotix.android.mongo.module.store

import android.os.Bundle
import com.dravotix.android.mongo.MongoActivity

class MapActivity : MongoActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        enableSwipeBack = false
        super.onCreate(savedInstanceState)
        // When the activity is recreated, the fragment manager restores MapFragment itself, so the
        // fragment is added only on a fresh start.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
                .add(android.R.id.content, MapFragment(), MapFragment::class.java.name)
                .commit()
    }
}
