package com.dravotix.android.mongo.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.EditText;

import com.dravotix.android.mongo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The dialog demo's log-in dialog hands the typed phone number and password back to the screen. */
@RunWith(RobolectricTestRunner.class)
public class OldDialogDemoTest {

    @Test
    public void loginDialogReturnsWhatWasTyped() {
        DialogDemoActivity demo = Robolectric.buildActivity(DialogDemoActivity.class).setup().get();
        demo.findViewById(R.id.btn_login).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_phone_et)).setText("13800138079");
        ((EditText) dialog.findViewById(R.id.dialog_password_et)).setText("abc12345");
        dialog.findViewById(R.id.dialog_confirm_tv).performClick();
        assertEquals("登录成功   13800138079-abc12345", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }
}
