package com.dravotix.android.mongo.controller.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.dravotix.android.mongo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** FAQ: the old FAQ screen shows its title and loads the server's common-problems page (the host setting points it at the stand-in). */
@RunWith(RobolectricTestRunner.class)
public class OldFaqTest {

    @Test
    public void faqLoadsCommonProblemsPage() throws Exception {
        stubserver.StubServer server = stubserver.StubServer.start();
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class).setup().get();
        assertEquals(faq.getString(R.string.title_faq),
                ((TextView) faq.findViewById(R.id.common_activity_title_middle_tv)).getText().toString());
        String url = shadowOf((WebView) faq.findViewById(R.id.faq_wv)).getLastLoadedUrl();
        assertEquals(server.url() + "/html/commonProblem.html", url);
        assertTrue(com.dravotix.android.mongo.controller.OldUser.page(url).contains("常见问题"));
    }
}
