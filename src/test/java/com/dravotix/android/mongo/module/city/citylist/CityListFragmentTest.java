package com.dravotix.android.mongo.module.city.citylist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dravotix.android.app.CXActivity;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.city.CityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** J42: the city list shows the server's cities; choosing one makes it the current city and hands it back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class CityListFragmentTest {

    @Test
    public void choosingACityMakesItCurrent() throws Exception {
        StubServer.start();
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), CXActivity.class)
                .putExtra(CXActivity.KEY_FRAGMENT_CLASS, CityListFragment.class.getName());
        CXActivity host = Robolectric.buildActivity(CXActivity.class, start).setup().get();
        RecyclerView list = host.findViewById(R.id.city_list_more_city_rv);
        View nanjing = null;
        for (int i = 0; i < 200 && nanjing == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            for (int c = 0; c < list.getChildCount(); c++) {
                TextView name = list.getChildAt(c).findViewById(R.id.item_city_name);
                if (name != null && "南京".equals(name.getText().toString())) nanjing = list.getChildAt(c);
            }
            Thread.sleep(50);
        }
        nanjing.performClick();
        assertEquals("320100", CityManager.getCurrentCity().cityCode);
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
    }
}
