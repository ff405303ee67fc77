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

/** J64 (FAQ): the old FAQ screen shows its title and loads the server's common-problems page. */
@RunWith(RobolectricTestRunner.class)
public class OldFaqTest {

    @Test
    public void faqLoadsCommonProblemsPage() {
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class).setup().get();
        assertEquals(faq.getString(R.string.title_faq),
                ((TextView) faq.findViewById(R.id.common_activity_title_middle_tv)).getText().toString());
        String url = shadowOf((WebView) faq.findViewById(R.id.faq_wv)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/html/commonProblem.html"));
    }
}
