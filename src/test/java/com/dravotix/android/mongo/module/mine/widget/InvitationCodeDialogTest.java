package com.dravotix.android.mongo.module.mine.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.util.CXChecksumUtil;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.ValidateCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import stubserver.StubServer;

/** J29: a logged-in user enters an invitation code, confirms it, and the server binds it to the account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class InvitationCodeDialogTest {

    @Test
    public void aConfirmedCodeIsBoundToTheAccount() throws Exception {
        StubServer server = StubServer.start();
        CXRepository repo = CXRepository.INSTANCE;
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline()); // the test's own calls block
        repo.getSmsCode(ValidateCode.REGISTER, "13900000290", "2").blockingFirst();
        repo.register("13900000290", CXChecksumUtil.INSTANCE.genMD5Checksum("pw"), server.smsCode("13900000290", "1"), "1").blockingFirst();
        CXBUserCenter.getInstance().setUser(repo.requestUserInfo().blockingFirst());
        RxAndroidPlugins.reset();

        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        InvitationCodeDialog dialog = new InvitationCodeDialog(mine);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.modify_name_et)).setText("INV29");
        dialog.findViewById(R.id.modify_name_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_confirm_tv).performClick();
        for (int i = 0; i < 200 && CXBUserCenter.getInstance().getUser().getInvitationCode().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("INV29", server.account("13900000290").invitationCode);
        assertEquals("INV29", CXBUserCenter.getInstance().getUser().getInvitationCode());
    }
}
