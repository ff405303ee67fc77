package com.dravotix.android.mongo.controller.rights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.GridView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.imagedownload.AutoloadImageView;
import com.dravotix.android.mongo.service.MongoServiceMediator;
import com.dravotix.android.mongo.service.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Avatar: switched to the women's presets, a preset avatar is uploaded and kept as the user's picture; user info reads it back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldUserPhotoTest {

    @Test
    public void presetAvatarIsSavedAndReadBack() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000363");
        SettingUserPhotoActivity screen = Robolectric.buildActivity(SettingUserPhotoActivity.class).setup().get();
        OldUser.tap(screen, R.id.choice_sex, "切换男女头像");
        GridView presets = screen.findViewById(R.id.photo_grid);
        AutoloadImageView photo = screen.findViewById(R.id.user_photo_img);
        String preset = (String) presets.getAdapter().getItem(0);
        OldUser.await(() -> photo.getBitmapFromCache(preset) != null);
        presets.performItemClick(null, 0, 0);
        screen.findViewById(R.id.common_activity_title_Right_linLayout).performClick();
        OldUser.await(screen::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        User read = MongoServiceMediator.sharedInstance().getUserInfo(account.userId).getResponse();
        assertEquals("2", read.gender);
        assertEquals(read.pttUrl, CXBUserCenter.getInstance().getUser().pttUrl);
        assertFalse(OldUser.page(read.pttUrl).isEmpty());
    }
}
