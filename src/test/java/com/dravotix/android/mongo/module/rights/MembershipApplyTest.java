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

/** J70: applying for membership needs the agreement ticked; its link opens the membership agreement page; the application certifies the member. */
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
}
