package com.dravotix.android.mongo.module.mine.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.module.mine.info.CXMineInfoFragmentTest;
import com.dravotix.android.mongo.module.user.CXBUserCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** A logged-in user enters an invitation code, confirms it, and the server binds it to the account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class InvitationCodeDialogTest {

    @Test
    public void aConfirmedCodeIsBoundToTheAccount() throws Exception {
        StubServer server = CXMineInfoFragmentTest.logIn("13900000290");

        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        InvitationCodeDialog dialog = new InvitationCodeDialog(mine);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.modify_name_et)).setText("INV29");
        dialog.findViewById(R.id.modify_name_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_confirm_tv).performClick();
        OldUser.await(() -> !CXBUserCenter.getInstance().getUser().getInvitationCode().isEmpty());
        assertEquals("INV29", server.account("13900000290").invitationCode);
        assertEquals("INV29", CXBUserCenter.getInstance().getUser().getInvitationCode());
    }

    @Test
    public void theCallerHearsTheBoundCode() throws Exception {
        CXMineInfoFragmentTest.logIn("13900000291");
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        String[] heard = {null};
        InvitationCodeDialog dialog = new InvitationCodeDialog(mine).setCallback(code -> heard[0] = code);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.modify_name_et)).setText("INV291");
        dialog.findViewById(R.id.modify_name_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_tv).performClick();
        OldUser.await(() -> heard[0] != null);
        assertEquals("INV291", heard[0]);
    }
}
