package com.dravotix.android.mongo.controller.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.MongoMainActivity;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.service.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Gender: the hub's profile row opens the settings; the gender dialog shows the user's gender checked, and a new one is saved with the other fields kept. Signing out lands on the dashboard. */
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

    /** 退出当前账号 → 确定 opens the old dashboard (given no parameters), which shows a guest's 登录/注册. */
    @Test
    public void signingOutOpensTheDashboardSignedOut() throws Exception {
        OldUser.signIn(StubServer.start(), "13700000264");
        MyCenterActivity hub = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
        OldUser.tap(hub, R.id.my_center_personal_info_rl, "个人信息");
        PersonalInfoSettingsActivity settings = Robolectric.buildActivity(PersonalInfoSettingsActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();

        OldUser.tap(settings, R.id.personal_info_settings_exit_current_accout_btn, "退出当前账号");
        TextView confirm = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_tv);
        assertEquals("确定", confirm.getText().toString());
        confirm.performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MongoMainActivity.class.getName(), next.getComponent().getClassName());
        MongoMainActivity main = Robolectric.buildActivity(MongoMainActivity.class, next).setup().get();
        assertFalse(CXBUserCenter.getInstance().isLogin());
        assertEquals("登录/注册", ((TextView) main.findViewById(R.id.main_velmodel)).getText().toString().trim());
    }
}
