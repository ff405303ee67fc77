package com.dravotix.android.mongo.controller.rights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.controller.mycenter.MyCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/** Missions: the hub opens the points missions from the server; an open membership mission leads to the membership form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the real decoder: the missions screen sizes its tiles from a decoded picture
public class OldMissionsTest {

    @Test
    public void missionsShowAndLeadToMembership() throws Exception {
        OldUser.signIn(StubServer.start(), "13700000170");
        MyCenterActivity hub = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
        hub.findViewById(R.id.my_center_mission_rl).performClick();
        Intent open = shadowOf(hub).getNextStartedActivity();
        MemberMissionActivity missions = Robolectric.buildActivity(MemberMissionActivity.class, open).setup().get();
        TextView first = missions.findViewById(R.id.tv_content_1);
        OldUser.await(() -> "成为认证会员".contentEquals(first.getText()));
        assertEquals("+500积分", ((TextView) missions.findViewById(R.id.tv_point_1)).getText().toString());
        assertEquals("每日签到", ((TextView) missions.findViewById(R.id.tv_content_2)).getText().toString());

        missions.findViewById(R.id.ll_member_mission_become).performClick();
        assertEquals(BecomeMemberActivity.class.getName(), shadowOf(missions).getNextStartedActivity().getComponent().getClassName());
    }

    /** The result page opened with no message from the server closes on its button. */
    @Test
    public void resultWithoutMessageClosesOnItsButton() {
        ShowResultActivity result = Robolectric.buildActivity(ShowResultActivity.class).setup().get();
        result.findViewById(R.id.btn_again).performClick();
        assertTrue(result.isFinishing());
    }
}
