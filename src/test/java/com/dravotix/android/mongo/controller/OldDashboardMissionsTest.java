package com.dravotix.android.mongo.controller;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.rights.MemberMissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** A guest who signs in from the dashboard's points-missions tile gets the missions with their list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldDashboardMissionsTest {

    @Test
    public void missionsTileShowsTheListAfterSigningIn() throws Exception {
        StubServer.start().register("13700000361", "abc12345");
        MongoMainActivity main = OldDashboardSignInTest.dashboard();
        Intent missions = OldDashboardSignInTest.signInFromTile(main, 4, "13700000361");
        assertEquals(MemberMissionActivity.class.getName(), missions.getComponent().getClassName());
        TextView first = Robolectric.buildActivity(MemberMissionActivity.class, missions).setup().get().findViewById(R.id.tv_content_1);
        OldUser.await(() -> "成为认证会员".contentEquals(first.getText()));
        assertEquals("成为认证会员", first.getText().toString());
    }
}
