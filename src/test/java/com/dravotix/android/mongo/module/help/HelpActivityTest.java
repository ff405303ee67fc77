package com.dravotix.android.mongo.module.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.help.feedback.FeedbackActivity;
import com.dravotix.android.mongo.module.help.feedback.SubmitFinishActivity;
import com.dravotix.android.mongo.module.mine.info.CXMineInfoFragmentTest;
import com.dravotix.android.mongo.module.vehicle.TestAccount;
import com.dravotix.android.mongo.module.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import com.external.easypermissions.PermsFragment;

import stubserver.StubServer;

/** Help lists the server's FAQ categories, a category opens its page, the hotline popup places the call (asking for CALL_PHONE); online service; feedback is sent with its pictures. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class HelpActivityTest {

    @Test
    public void faqCategoriesOpenTheirPagesAndTheHotlineCalls() throws Exception {
        StubServer.start();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ListView list = help.findViewById(R.id.help_lv_problems);
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        Intent page = shadowOf(help).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(String.valueOf(page.getExtras()).contains("faq/index?id=2"));

        // Android grants the call only to an app that declares it; the user then allows it
        String[] declared = help.getPackageManager().getPackageInfo(help.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(declared).contains(Manifest.permission.CALL_PHONE));
        shadowOf(help.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        help.findViewById(R.id.help_ll_telephone).performClick();
        shadowOf(help.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_popup_call).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    /** Taps the hotline's call row; answers the system's permission request it starts. */
    private static ShadowActivity.IntentForResult call(HelpActivity help) {
        help.findViewById(R.id.help_ll_telephone).performClick();
        shadowOf(help.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_popup_call).performClick();
        return shadowOf(help).getNextStartedActivityForResult();
    }

    private static void refuse(HelpActivity help, ShadowActivity.IntentForResult ask) {
        ((PermsFragment) help.getFragmentManager().findFragmentByTag("EasyPermissions")).onRequestPermissionsResult(ask.requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
    }

    /** While the system asks for the call, the rationale says what the phone is for; refused with "don't ask
     *  again", the next call offers the settings, saying why. */
    @Test
    public void theHotlinesPermissionIsExplainedAndARefusalOffersTheSettings() throws Exception {
        StubServer.start();
        ActivityController<HelpActivity> controller = Robolectric.buildActivity(HelpActivity.class).setup();
        HelpActivity help = controller.get();
        ShadowActivity.IntentForResult ask = call(help);
        controller.pause(); // the system's prompt is up
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(help.getString(R.string.permission_phone_content),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_alert)).getText().toString());
        controller.resume();
        refuse(help, ask);

        refuse(help, call(help)); // the system refuses without asking
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        android.app.Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        assertEquals("电话", ((TextView) settings.findViewById(R.id.permission_content_title)).getText().toString());
        assertTrue(((TextView) settings.findViewById(R.id.permission_content_detail)).getText().toString().startsWith(help.getString(R.string.permission_phone_content)));
    }

    /** Signed in: the city's online service entry opens its page; feedback: help's entry opens the form; a picture picked from the album is uploaded, then the feedback is sent. */
    @Test
    public void onlineServiceAndFeedbackWithAPicture() throws Exception {
        StubServer server = CXMineInfoFragmentTest.logIn("13900000490");
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        TestAccount.await(() -> help.findViewById(R.id.help_ll_customer).isShown());
        help.findViewById(R.id.help_ll_customer).performClick();
        TestAccount.await(() -> shadowOf(help).peekNextStartedActivity() != null);
        assertTrue(String.valueOf(shadowOf(help).getNextStartedActivity().getExtras()).contains("pages/kefu/index"));
        help.findViewById(R.id.help_ll_feedback).performClick();
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(help).getNextStartedActivity()).setup().get();
        assertEquals("0/500", ((TextView) form.findViewById(R.id.tv_text_count)).getText().toString()); // the limit the form counts to
        ((EditText) form.findViewById(R.id.et_phone_number)).setText("13900000490");
        ((EditText) form.findViewById(R.id.et_content)).setText("门店洗车等待的时间太长了，希望能够改进");
        form.mGVItemClickListener.onItemClick(null, null, 0, 0);
        form.selectDialogListener.onItemClick(null, null, 1, 1);
        File pic = new File(form.getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        shadowOf(form.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_preview_confirm).performClick();
        form.findViewById(R.id.rl_commit).performClick();
        TestAccount.await(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(SubmitFinishActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        List<String> log = server.log();
        int upload = log.indexOf("POST /service/avatar/uploadAvatar/0 -> 200");
        assertTrue(upload >= 0 && upload < log.indexOf("POST /service/userFeedback/submitFeedBack/0 -> 200"));
    }
}
