package com.dravotix.android.mongo.controller.mycenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.OldUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

import stubserver.StubServer;

/** J62: the my-center hub asks whether the user signed in today; tapping the sign-in button signs in once; the hotline row dials the service number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldMyCenterTest {

    @Test
    public void dailySignInIsTakenOnce() throws Exception {
        StubServer server = StubServer.start();
        StubServer.Account account = OldUser.signIn(server, "13700000062");
        MyCenterActivity hub = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
        TextView sign = hub.findViewById(R.id.sign_today_tv);
        OldUser.await(() -> "今日签到".contentEquals(sign.getText()));
        sign.performClick();
        OldUser.await(() -> "明日再领".contentEquals(sign.getText()));
        assertEquals("明日再领", sign.getText().toString());
        assertEquals(LocalDate.now().toString(), account.data.get("attendance"));
        hub.findViewById(R.id.my_center_cutomer_service_phone_rl).performClick();
        assertEquals("tel:4000000000", shadowOf(hub).getNextStartedActivity().getDataString());
    }
}
