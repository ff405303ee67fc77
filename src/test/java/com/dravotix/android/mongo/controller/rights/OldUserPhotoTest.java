package com.dravotix.android.mongo.controller.rights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.imagedownload.AutoloadImageView;
import com.dravotix.android.mongo.imagedownload.ImageCache;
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

    /** A preset shown in the grid stays drawable when a big picture later pushes it out of the shared image cache. */
    @Test
    public void aShownPresetOutlivesItsEvictionFromTheCache() throws Exception {
        OldUser.signIn(StubServer.start(), "13700000364");
        SettingUserPhotoActivity screen = Robolectric.buildActivity(SettingUserPhotoActivity.class).setup().get();
        GridView presets = screen.findViewById(R.id.photo_grid);
        AutoloadImageView photo = screen.findViewById(R.id.user_photo_img);
        String preset = (String) presets.getAdapter().getItem(0);
        OldUser.await(() -> photo.getBitmapFromCache(preset) != null);
        AutoloadImageView cell = (AutoloadImageView) presets.getAdapter().getView(0, null, presets);
        Bitmap shown = ((BitmapDrawable) cell.getDrawable()).getBitmap();
        assertSame(photo.getBitmapFromCache(preset), shown);

        // a picture bigger than the cache (an eighth of the heap) evicts every entry before it
        int side = (int) Math.sqrt(Runtime.getRuntime().maxMemory() / 8 / 4) + 64;
        ImageCache.shareInstance().cacheImage(Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888), preset + "?big");
        assertFalse("the shown preset is not recycled", shown.isRecycled());
    }
}
