package com.dravotix.android.mongo.module.rights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.OldUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** J70: applying for membership needs the agreement ticked; its link opens the membership agreement page; the application certifies the member;
 *  the licence screen's agreement link, the licence form's 申请认证 check, and a failed certification's reason with the photo tips. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class MembershipApplyTest {

    @Test
    public void agreementGatesTheApplicationAndOpensItsPage() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000070");
        com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().getUser().bindMobile = account.mobile;
        MembershipApplyActivity apply = Robolectric.buildActivity(MembershipApplyActivity.class).setup().get();
        CheckBox agree = apply.findViewById(R.id.checkbox_agreement);
        apply.findViewById(R.id.check_tv).performClick();
        assertTrue(agree.isChecked() && apply.findViewById(R.id.btn_become).isEnabled());
        apply.findViewById(R.id.check_tv).performClick();
        assertTrue(!agree.isChecked() && !apply.findViewById(R.id.btn_become).isEnabled());

        apply.findViewById(R.id.link_agreement_tv).performClick();
        Intent next = shadowOf(apply).getNextStartedActivity();
        assertEquals(StatementActivity.class.getName(), next.getComponent().getClassName());
        StatementActivity statement = Robolectric.buildActivity(StatementActivity.class, next).setup().get();
        String url = shadowOf((WebView) statement.findViewById(R.id.hybrid_webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/html/memberJoin.html"));
        assertTrue(OldUser.page(url).contains("会员认证协议"));

        // a user with a bound phone applies with the name alone and becomes a certified member
        ((android.widget.EditText) apply.findViewById(R.id.become_name)).setText("李雷");
        apply.findViewById(R.id.check_tv).performClick();
        apply.findViewById(R.id.btn_become).performClick();
        OldUser.await(() -> shadowOf(apply).peekNextStartedActivity() != null);
        assertEquals(VehicleSelectActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, account.data.get("memberLevel"));
        assertEquals("李雷", account.realName);
    }

    @Test
    public void licenceScreenLinksTheAgreement() throws Exception {
        OldUser.signIn(StubServer.start(), "13700000470");
        AnalyzeCertificateActivity licence = Robolectric.buildActivity(AnalyzeCertificateActivity.class).setup().get();
        OldUser.tap(licence, R.id.link_agreement, "会员认证协议");
        assertEquals(StatementActivity.class.getName(), shadowOf(licence).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void licenceFormChecksThePlateOnApplying() throws Exception {
        OldUser.signIn(StubServer.start(), "13700000471");
        com.dravotix.android.mongo.service.models.BecomeMemberInfo read = new com.dravotix.android.mongo.service.models.BecomeMemberInfo();
        read.userName = "李雷";
        read.carVin = "LSVAA4182E2123456";
        read.engineNo = "E12345";
        read.carNo = "沪A1234";
        com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().setBecomeMemberInfo(read);
        // the licence screen hands its photo on as it does after reading the licence
        AnalyzeCertificateActivity licence = Robolectric.buildActivity(AnalyzeCertificateActivity.class).setup().get();
        java.util.HashMap<String, Object> photo = new java.util.HashMap<>();
        photo.put(AnalyzeCertificateActivity.PARAM_IMAGE_PATH, java.io.File.createTempFile("licence", ".jpg").getPath());
        com.dravotix.android.spruce.a.e.xNext(licence, FinishApplyActivity.class, photo, MembershipApplyActivity.RightsReQuestCode);
        FinishApplyActivity form = Robolectric.buildActivity(FinishApplyActivity.class, shadowOf(licence).getNextStartedActivity()).setup().get();
        assertEquals("李雷", ((android.widget.EditText) form.findViewById(R.id.edCarName)).getText().toString());
        OldUser.tap(form, R.id.bottom_btn, "申请认证");
        assertEquals("请输入正确车牌号码", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedCertificationShowsItsReasonAndTips() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000472");
        account.data.put("certificationFailed", "行驶证照片模糊");
        // the web page's identify_failed opens the application with the result page's mark
        java.util.HashMap<String, Object> failed = new java.util.HashMap<>();
        failed.put("action", "RZHY");
        failed.put("code", ProgressForApplyActivity.class.getName());
        Intent open = new Intent(MongoApplication.getInstance(), MembershipApplyActivity.class).putExtra("MembershipApplyActivity", failed);
        MembershipApplyActivity apply = Robolectric.buildActivity(MembershipApplyActivity.class, open).setup().get();
        ProgressForApplyActivity result = Robolectric.buildActivity(ProgressForApplyActivity.class, shadowOf(apply).getNextStartedActivity()).setup().get();
        android.widget.TextView message = result.findViewById(R.id.tv_show_msg);
        OldUser.await(() -> message.getText().toString().contains("行驶证照片模糊"));
        assertTrue(message.getText().toString(), message.getText().toString().contains("行驶证照片模糊"));
        assertTrue(result.findViewById(R.id.rightFailureLayout).isShown());
        assertEquals("请拍摄行驶证正页，四角完整", ((android.widget.TextView) result.findViewById(R.id.tvCaptureTips1)).getText().toString());
        OldUser.tap(result, R.id.btn_again, "重新认证");
        assertEquals(MembershipApplyActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }
}
