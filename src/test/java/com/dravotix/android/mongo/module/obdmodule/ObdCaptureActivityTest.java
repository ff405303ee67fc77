package com.dravotix.android.mongo.module.obdmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.module.a.ScanCodeEvent;
import com.dravotix.android.mongo.module.obdmodule.activities.ObdCaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** Bind by QR: a scanned box code goes out on the EventBus as a text code and the scanner closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class ObdCaptureActivityTest {

    public static class AddDevicePage {
        final List<ScanCodeEvent> codes = new ArrayList<>();

        public void onEventMainThread(ScanCodeEvent event) {
            codes.add(event);
        }
    }

    @Test
    public void scannedCodeIsPostedAndScannerCloses() {
        AddDevicePage page = new AddDevicePage();
        EventBus.getDefault().register(page);
        try {
            ObdCaptureActivity scan = Robolectric.buildActivity(ObdCaptureActivity.class).create().get();
            assertTrue(scan.onCapture(3, "GPRS_CXBH:CXB7700001"));
            assertEquals(1, page.codes.size());
            assertEquals(ScanCodeEvent.CodeType.CHARACTER, page.codes.get(0).type);
            assertEquals("GPRS_CXBH:CXB7700001", page.codes.get(0).code);
            assertTrue(scan.isFinishing());
        } finally {
            EventBus.getDefault().unregister(page);
        }
    }
}
