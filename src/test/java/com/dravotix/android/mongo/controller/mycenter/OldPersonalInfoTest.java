package com.dravotix.android.mongo.controller.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.service.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** J63 (gender): the hub's profile row opens the settings; the gender dialog shows the user's gender checked, and a new one is saved with the other fields kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldPersonalInfoTest {

    @Test
    public void genderIsChangedAndTheOtherFieldsKept() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000263");
        account.nickName = "老李";
        User user = CXBUserCenter.getInstance().getUser();
        user.gender = "1";
        user.nickName = "老李";
        CXBUserCenter.getInstance().setUser(user);
        MyCenterActivity hub = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
        OldUser.tap(hub, R.id.my_center_personal_info_rl, "个人信息");
        PersonalInfoSettingsActivity settings = Robolectric.buildActivity(PersonalInfoSettingsActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();

        OldUser.tap(settings, R.id.personal_info_settings_gender_rl, "性别");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) dialog.findViewById(R.id.dialog_gender_male)).isChecked());
        ((RadioButton) dialog.findViewById(R.id.dialog_gender_female)).setChecked(true);
        dialog.findViewById(R.id.dialog_confirm_tv).performClick();
        TextView gender = settings.findViewById(R.id.personal_info_settings_to_gender_tv);
        OldUser.await(() -> "女".contentEquals(gender.getText()));
        assertEquals("女", gender.getText().toString());
        assertEquals("2", account.gender);
        assertEquals("老李", account.nickName);
    }
}
