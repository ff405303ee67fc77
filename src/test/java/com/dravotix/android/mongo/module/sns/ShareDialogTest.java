package com.dravotix.android.mongo.module.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.module.share.ShareInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The share dialog offers the platforms it has content for; sharing to WeChat without the app reports a failure. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class ShareDialogTest {

    @Test
    public void onlyTheGivenPlatformIsOfferedAndItsShareFails() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        ShareDialog dialog = new ShareDialog(page, new ShareInfo("http://example.invalid/a", "标题", "内容", ""), null,
                new ShareDialog.SharedListener() {
                    public void onSuccess() { results.add("success"); }
                    public void onFailed() { results.add("failed"); }
                    public void onCancel() { results.add("cancel"); }
                });
        dialog.show();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.dialog_share_wx_rl).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.dialog_share_wx_circle_rl).getVisibility());

        root.findViewById(R.id.dialog_share_weixin_iv).performClick();
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(List.of("failed"), results);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
