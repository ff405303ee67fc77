package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.contour.MainTabActivity;
import com.dravotix.android.mongo.module.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The start command (README, "The start"): the server stand-in, then the launcher under Robolectric as a new user
 * starts it: the privacy consent is agreed, each screen the app opens is started in turn and what it shows is
 * printed, until the main tab's web shell has loaded the stand-in's page. Not part of the test run
 * (pom: surefire excludes it); `mvn test -Dtest=AppStart` runs it. A test that names no application in its @Config gets a
 * plain Application (robolectric.properties).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer.start();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = null;
        int waited = 0;
        for (int step = 0; step < 400 && !(screen instanceof MainTabActivity); step++) {
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != consent && dialog.isShowing()) {
                consent = dialog;
                print("dialog", dialog.getWindow().getDecorView());
                View agree = dialog.findViewById(R.id.dialog_confirm_tv);
                if (agree != null) {
                    System.out.println("  (agreed)");
                    agree.performClick();
                }
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null && ++waited == 80) {
                TextView skip = find(screen.getWindow().getDecorView(), TextView.class, "跳过");
                if (skip != null) {
                    System.out.println("  (skipped)");
                    skip.performClick();
                }
            }
            if (next != null) {
                waited = 0;
                print(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
            }
        }
        for (int i = 0; i < 40; i++) idle();
        print(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
        WebView web = find(screen.getWindow().getDecorView(), WebView.class, null);
        String url = web == null ? null : shadowOf(web).getLastLoadedUrl();
        System.out.println("web shell loads: " + url);
        if (url != null) {
            try (InputStream in = new URL(url).openStream()) {
                System.out.println("page: " + new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(25);
    }

    private static void print(String name, View root) {
        System.out.println("== " + name);
        print(root, "  ");
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent);
        }
    }

    /** The first view of the type (showing the text, when one is given) under v. */
    private static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || text.contentEquals(((TextView) v).getText()))) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type, text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
