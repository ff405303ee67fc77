package com.dravotix.android.mongo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dravotix.android.mongo.component.nonet.NoNetFloatingBar;
import com.dravotix.android.mongo.module.tip.NoNetTipsActivity;
import com.dravotix.android.mongo.module.web.Page;
import com.dravotix.android.mongo.module.web.WebActivity;
import com.dravotix.android.mongo.module.web.WebUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stubserver.StubServer;

/** When the network goes, a screen shows the no-network bar; tapping it opens the tips page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class NoNetworkBarTest {

    @Test
    public void lostNetworkShowsTheBarThatOpensTheTips() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Page.await(() -> shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver == Receiver.getInstance()) ? true : null);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebUtil.openWebPageByUrl(from, "http://127.0.0.1/cx/cxj/web/");
        WebActivity page = Robolectric.buildActivity(WebActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(Receiver.ACTION_NET_STATE));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        NoNetFloatingBar bar = NoNetFloatingBar.getInstance();
        assertTrue(bar.isShowing());

        bar.mRootView.performClick();
        assertEquals(NoNetTipsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** A progress asked for and dismissed while the screen is stopped stays hidden when the screen comes back. */
    @Test
    public void progressDismissedWhileStoppedStaysHidden() {
        ActivityController<MongoActivity> screen = Robolectric.buildActivity(MongoActivity.class).setup().pause().stop();
        screen.get().showProgress();
        screen.get().dismissProgress();
        screen.restart().resume();
        assertFalse(screen.get().progressDialog.isShowing());
    }
}
