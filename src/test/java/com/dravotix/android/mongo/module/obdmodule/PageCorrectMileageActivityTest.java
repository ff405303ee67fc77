package com.dravotix.android.mongo.module.obdmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.module.obdmodule.activities.PageCorrectMileageActivity;
import com.dravotix.android.mongo.module.obdmodule.d.ObdInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Mileage: the correction screen asks for a mileage, clears it, explains itself in a dialog, and sends the mileage to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class PageCorrectMileageActivityTest {

    @Test
    public void mileageReachesTheServer() throws InterruptedException {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000077");
        ObdInfoModel box = new ObdInfoModel();
        box.setDeviceId("GPRS0077");
        box.setCarId("C77");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PageCorrectMileageActivity.class)
                .putExtra(PageCorrectMileageActivity.INTENT_EXTRA_KEY_OBD_INFO_MODEL, box);
        PageCorrectMileageActivity page = Robolectric.buildActivity(PageCorrectMileageActivity.class, intent).setup().get();
        assertEquals(page.getString(R.string.str_correct_mileage_tip_from_first),
                ((TextView) page.findViewById(R.id.page_correct_dis_mileage_tip_tv)).getText().toString());

        page.findViewById(R.id.page_correct_mileage_btn).performClick();
        assertEquals("请输入里程数", ShadowToast.getTextOfLatestToast());

        EditText mileage = page.findViewById(R.id.page_correct_dis_mileage_et);
        mileage.setText("12345");
        page.findViewById(R.id.page_correct_dis_mileage_et_cancel).performClick();
        assertEquals("", mileage.getText().toString());

        page.findViewById(R.id.common_activity_title_right_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Button close = findButton((android.view.ViewGroup) dialog.getWindow().getDecorView(), page.getString(R.string.str_pagecorrectmileage_dialog_right_btn));
        close.performClick();
        assertFalse(dialog.isShowing());
        assertFalse(page.isFinishing());

        mileage.setText("12345");
        page.findViewById(R.id.page_correct_mileage_btn).performClick();
        OldUser.await(page::isFinishing);
        assertEquals(page.getString(R.string.blue_restore_mileage_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals(12345f, Float.parseFloat((String) account.data.get("obd.mileage.C77")), 0f);
    }

    private static Button findButton(android.view.ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            android.view.View child = group.getChildAt(i);
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) {
                return (Button) child;
            }
            if (child instanceof android.view.ViewGroup) {
                Button found = findButton((android.view.ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
