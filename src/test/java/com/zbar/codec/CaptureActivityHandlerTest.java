package com.zbar.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.media.AudioManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.hybrid.actions.QrCodeActions;
import com.zbar.b.QRCodeGenerator;
import com.zbar.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityHandlerTest {

    private final Context app = ApplicationProvider.getApplicationContext();

    /** A picked picture holding a QR code is decoded on the decode thread (zxing) and its text reaches the callback. */
    @Test
    public void decodesQrCodeOfPickedPicture() throws Exception {
        List<String> results = scan(QRCodeGenerator.createQRCode("GPRS_CXBH:SN20261217", 400));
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

    /** The scan screen opens the camera when its surface is made; a preview frame showing a QR code is decoded and the screen returns the code. */
    @Test
    @Config(application = MongoApplication.class)
    public void cameraFrameWithQrCodeIsDecodedByTheScanScreen() throws Exception {
        // a silent phone: no beep (the shadow media player has no sound to play)
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        QrCodeActions.QrCode.CaptureActivity scan = Robolectric.buildActivity(QrCodeActions.QrCode.CaptureActivity.class).setup().get();
        SurfaceView preview = scan.findViewById(R.id.capture_preview);
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(preview.getHolder());
        }
        shadowOf(Looper.getMainLooper()).idle();
        Point size = CameraManager.get().getCameraResolution();
        Bitmap qr = QRCodeGenerator.createQRCode("http://127.0.0.1/s/a1", Math.min(size.x, size.y) * 3 / 4);
        byte[] frame = new byte[size.x * size.y * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 255);
        int left = (size.x - qr.getWidth()) / 2, top = (size.y - qr.getHeight()) / 2;
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                frame[(top + y) * size.x + left + x] = (byte) (qr.getPixel(x, y) & 0xff);
            }
        }
        shadowOf(CameraManager.get().camera).invokePreviewCallback(frame);
        for (int i = 0; i < 200 && !scan.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("http://127.0.0.1/s/a1", shadowOf(scan).getResultIntent().getStringExtra("code"));
    }
}
