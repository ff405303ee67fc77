package com.zbar.codec;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zbar.source.RGBLuminanceSource;

import java.util.concurrent.CountDownLatch;

/**
 * Decodes on its own looper thread (zxing). PREVIEW_DECODE takes a camera frame (obj = YUV bytes,
 * arg1/arg2 = landscape width and height), turns it upright and reads the scan rect; a frame with
 * no code asks the capture handler for the next frame. LOCAL_PICTURE_RESULT takes a Bitmap. Codes
 * found go back as decode_succeeded with the text; an unreadable picture as decode_failed.
 */
public final class DecodeThread extends Thread {

    public static final String NOT_FOUND = "not found";

    private final CaptureActivityHandler captureHandler;
    private final CountDownLatch ready = new CountDownLatch(1);
    private final MultiFormatReader reader = new MultiFormatReader();
    private Handler handler;

    public DecodeThread(CaptureActivityHandler captureHandler) {
        super("zbar-decode");
        this.captureHandler = captureHandler;
    }

    /** Waits until the thread's looper runs. */
    public Handler getHandler() {
        try {
            ready.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case HandleEvent.PREVIEW_DECODE:
                        String text = decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
                        if (text != null) {
                            captureHandler.obtainMessage(HandleEvent.decode_succeeded, text).sendToTarget();
                        } else {
                            captureHandler.sendEmptyMessage(HandleEvent.DECODE_FRAME);
                        }
                        break;
                    case HandleEvent.LOCAL_PICTURE_RESULT:
                        Bitmap bitmap = (Bitmap) message.obj;
                        String result = bitmap == null ? null : decode(new RGBLuminanceSource(bitmap));
                        if (result != null) {
                            captureHandler.obtainMessage(HandleEvent.decode_succeeded, result).sendToTarget();
                        } else {
                            captureHandler.obtainMessage(HandleEvent.decode_failed, NOT_FOUND).sendToTarget();
                        }
                        break;
                    case HandleEvent.quit:
                        Looper.myLooper().quit();
                        break;
                    default:
                        break;
                }
            }
        };
        ready.countDown();
        Looper.loop();
    }

    private String decodeFrame(byte[] data, int width, int height) {
        if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return null;
        }
        // the preview is landscape; the scan rect is in upright (portrait) coordinates
        byte[] upright = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                upright[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int w = height;
        int h = width;
        CaptureActivityHandler.ScanRect r = captureHandler.getScanRect();
        int left = 0, top = 0, cw = w, ch = h;
        if (r != null && r.width > 0 && r.height > 0 && r.x >= 0 && r.y >= 0 && r.x + r.width <= w && r.y + r.height <= h) {
            left = r.x;
            top = r.y;
            cw = r.width;
            ch = r.height;
        }
        return decode(new PlanarYUVLuminanceSource(upright, w, h, left, top, cw, ch, false));
    }

    private String decode(LuminanceSource source) {
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
