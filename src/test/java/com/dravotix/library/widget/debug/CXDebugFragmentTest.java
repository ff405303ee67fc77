package com.dravotix.library.widget.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dravotix.android.R;
import com.dravotix.android.app.CXBaseApplication;
import com.dravotix.android.app.CXConfig;
import com.dravotix.android.util.map.location.CXLocationManager;
import com.dravotix.android.util.map.location.client.CXILocationClient;
import com.dravotix.android.util.rx.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

@RunWith(RobolectricTestRunner.class)
@Config(application = CXBaseApplication.class)
public class CXDebugFragmentTest {

    /** A position source that always reports the same fix. */
    static class FixedClient implements CXILocationClient {
        @Override
        public void start(long timeout, Function1<? super Location, Unit> success, Function2<? super Integer, ? super String, Unit> error) {
            Location l = new Location("gps");
            l.setLatitude(1.0);
            l.setLongitude(2.0);
            success.invoke(l);
        }

        @Override
        public void stop() {
        }
    }

    /** The debug screen switches the API log, sets a mock position every later fix reports, and adds a server host. */
    @Test
    public void debugScreenSwitchesLogsMocksThePositionAndAddsAHost() {
        CXBaseApplication.setDEBUG(true);
        CXDebugActivity activity = Robolectric.buildActivity(CXDebugActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        CheckBox apiLog = activity.findViewById(R.id.api_log_cb);
        boolean before = CXConfig.ENABLE_API_LOG_DEBUG;
        apiLog.performClick();
        assertEquals(!before, CXConfig.ENABLE_API_LOG_DEBUG);

        ((EditText) activity.findViewById(R.id.lat_et)).setText("31.2");
        ((EditText) activity.findViewById(R.id.lon_et)).setText("121.5");
        activity.findViewById(R.id.location_save_tv).performClick();
        CXLocationManager.initialize(new FixedClient());
        List<Location> fixes = new ArrayList<>();
        CXLocationManager.startLocation(1000, l -> { fixes.add(l); return Unit.INSTANCE; }, null);
        assertEquals(31.2, fixes.get(0).getLatitude(), 1e-9);
        assertEquals(121.5, fixes.get(0).getLongitude(), 1e-9);

        List<CXDebugFragment.HostChangeEvent> events = new ArrayList<>();
        RxBus.toObservable(CXDebugFragment.HostChangeEvent.class).subscribe(events::add);
        ((EditText) activity.findViewById(R.id.editLabel)).setText("local");
        ((EditText) activity.findViewById(R.id.editUrl)).setText("http://127.0.0.1:8080");
        activity.findViewById(R.id.addCustom).performClick();
        assertEquals(1, events.size());
        assertEquals("http://127.0.0.1:8080", CXDebugFragment.getCurrentHost().getUrl());

        ((EditText) activity.findViewById(R.id.lat_et)).setText("");
        ((EditText) activity.findViewById(R.id.lon_et)).setText("");
        activity.findViewById(R.id.location_save_tv).performClick();
        assertNull(CXLocationManager.getMockLatLng());
        assertTrue(activity.findViewById(R.id.listView).isShown());
    }

    /** Ticking the log window puts the log at the bottom left, half the screen, and the small tool bar at the bottom right. */
    @Test
    public void logWindowKeepsItsPlaceAndSizeBesideTheToolBar() throws Exception {
        CXBaseApplication.setDEBUG(true);
        CXConfig.ENABLE_LOG_DEBUG = false;
        ShadowSettings.setCanDrawOverlays(true);
        CXDebugActivity activity = Robolectric.buildActivity(CXDebugActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) activity.findViewById(R.id.log_cb)).performClick();

        // the windows are added on the log window's own thread
        WindowManager windowManager = (WindowManager) CXBaseApplication.INSTANCE.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl windows = Shadow.extract(windowManager);
        View log = null, tool = null;
        long end = System.currentTimeMillis() + 5000;
        while ((log == null || tool == null) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            for (View v : new ArrayList<>(windows.getViews())) {
                if (v instanceof CXDebugLogView) log = v;
                if (v instanceof CXDebugToolView) tool = v;
            }
        }
        assertTrue("both windows are added", log != null && tool != null);
        WindowManager.LayoutParams logParams = (WindowManager.LayoutParams) log.getLayoutParams();
        WindowManager.LayoutParams toolParams = (WindowManager.LayoutParams) tool.getLayoutParams();
        assertEquals(Gravity.START | Gravity.BOTTOM, logParams.gravity);
        assertEquals((int) (activity.getResources().getDisplayMetrics().widthPixels * 5 / 10f), logParams.width);
        assertEquals(Gravity.END | Gravity.BOTTOM, toolParams.gravity);
        CXDebugManager.disableLogWindow();
    }

    /** Asking for the log window while it shows puts up new windows and takes the old ones off the screen. */
    @Test
    public void enablingTheShownLogWindowAgainTakesTheOldWindowsOff() throws Exception {
        CXBaseApplication.setDEBUG(true);
        CXConfig.ENABLE_LOG_DEBUG = true;
        ShadowSettings.setCanDrawOverlays(true);
        ShadowWindowManagerImpl windows = Shadow.extract(CXBaseApplication.INSTANCE.getSystemService(Context.WINDOW_SERVICE));
        CXDebugManager.enableLogWindow();
        Thread.sleep(500);
        List<View> first = new ArrayList<>(windows.getViews());
        CXDebugManager.enableLogWindow();
        Thread.sleep(500);
        assertEquals(2, first.size());
        assertFalse("the old windows stay on the screen", first.get(0).isAttachedToWindow() || first.get(1).isAttachedToWindow());
        CXDebugManager.disableLogWindow();
        // the log thread ends before the next case starts its own
        for (int i = 0; i < 100 && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> "debug-log".equals(t.getName())); i++) Thread.sleep(20);
    }
}
