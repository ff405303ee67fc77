package com.dravotix.android.mongo.module.obdmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.obdmodule.activities.TripWebActivity;
import com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Trips: the OBD box's trip page opens on the box server's monthly summary; a guest gets no user id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class TripWebActivityTest {

    @Test
    public void guestSeesTheMonthlySummary() {
        MongoApplication.getInstance().initConfig(); // the old version's start (controller/SplashActivity) does this
        TripWebActivity page = Robolectric.buildActivity(TripWebActivity.class).setup().get();
        assertEquals(MongoNetworkAccessor.CXBH_URL + "/trip/tripSummaryByMonthH5_cxb",
                shadowOf((WebView) page.findViewById(R.id.hybrid_webview)).getLastLoadedUrl());
    }
}
