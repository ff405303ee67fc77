/*
 * A container activity with no layout of its own. On a fresh start it adds one FindFragment to the
 * window's content area. go() opens it through CXJRouter.xNext, passing null and
 * Integer.MIN_VALUE.
 */
package com.dravotix.android.mongo.module.find;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dravotix.android.mongo.base.BackHandledInterface;
import com.dravotix.android.mongo.base.MongoFragment;
import com.dravotix.android.mongo.base.MongoFragmentActivity;
import com.dravotix.cxj.library.utils.CXJRouter;
import com.dravotix.android.util.CXLogUtil;

public class FindActivity extends MongoFragmentActivity implements BackHandledInterface {
    public static final String TAG = "FindActivity";

    public static void go(Activity activity){
        CXJRouter.xNext(activity,FindActivity.class,null,Integer.MIN_VALUE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CXLogUtil.d(TAG, "onCreate()");

        super.onCreate(savedInstanceState);

        // After recreation the fragment manager restores the FindFragment it already holds. Adding
        // another one here would stack two copies.
        if (savedInstanceState != null) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        trans.add(android.R.id.content, new FindFragment());
        trans.commit();
    }

    /**
     * Fragment selection reports from BackHandledInterface are ignored.
     */
    @Override
    public void setSelectedFragment(MongoFragment selectedFragment) {
    }
}
