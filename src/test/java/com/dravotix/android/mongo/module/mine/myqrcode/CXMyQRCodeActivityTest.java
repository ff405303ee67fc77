package com.dravotix.android.mongo.module.mine.myqrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.mine.info.CXMineInfoFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A logged-in user opens "my QR code"; the page shows their name and the code the server gives. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class CXMyQRCodeActivityTest {

    @Test
    public void myQrCodeShowsTheServersCode() throws Exception {
        CXMineInfoFragmentTest.logIn("13900000482");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CXMyQRCodeActivity.goTo(host);
        CXMyQRCodeActivity page = Robolectric.buildActivity(CXMyQRCodeActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ImageView code = page.findViewById(R.id.cx_mine_qr_code_img_iv);
        for (int i = 0; i < 200 && code.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, code.getVisibility());
        assertNotNull(code.getDrawable());
        assertEquals("用户0482", ((TextView) page.findViewById(R.id.cx_mine_qr_code_user_name_tv)).getText().toString());
    }
}
