package com.dravotix.android.mongo.module.rights;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Points: the member-missions screen shows its title and loads the server's missions page. */
@RunWith(RobolectricTestRunner.class)
public class EarnScoreWebActivityTest {

    @Test
    public void missionsPageLoads() {
        EarnScoreWebActivity page = Robolectric.buildActivity(EarnScoreWebActivity.class).setup().get();
        assertEquals(page.getString(R.string.title_member_mission),
                ((TextView) page.findViewById(R.id.common_activity_title_middle_tv)).getText().toString());
        assertEquals(MongoNetworkAccessor.baseUrl + "/service/cxjv3/member/userMission/1",
                shadowOf((WebView) page.findViewById(R.id.hybrid_webview)).getLastLoadedUrl());
    }
}
