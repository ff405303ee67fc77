package com.zbar.codec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.zbar.b.b_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityHandlerTest {

    private final Context app = ApplicationProvider.getApplicationContext();

    /** J94: a picked picture holding a QR code is decoded on the decode thread (zxing) and its text reaches the callback. */
    @Test
    public void decodesQrCodeOfPickedPicture() throws Exception {
        List<String> results = scan(b_2.createQRCode("GPRS_CXBH:SN20261217", 400));
        assertEquals("3:GPRS_CXBH:SN20261217", results.get(0));
    }

    /** A picture without a code comes back as decode_failed, so the screen can say so and scan again. */
    @Test
    public void pictureWithoutCodeFails() throws Exception {
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xffffffff);
        assertEquals(HandleEvent.decode_failed + ":" + DecodeThread.NOT_FOUND, scan(blank).get(0));
    }

    private List<String> scan(Bitmap picture) throws Exception {
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> results = new ArrayList<>();
        CaptureActivityHandler handler = new CaptureActivityHandler(app);
        handler.setCallback((id, text) -> results.add(id + ":" + text));
        handler.obtainMessage(HandleEvent.DECODE_LOCAL_PICTURE, Uri.fromFile(file)).sendToTarget();
        long end = System.currentTimeMillis() + 10000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        handler.decodeThread.getHandler().sendEmptyMessage(HandleEvent.quit);
        return results;
    }
}
