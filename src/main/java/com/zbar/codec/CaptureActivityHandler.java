/*
 * Drives the scan loop as a Handler bound to the creating thread's Looper. RESTART_PREVIEW queues
 * a frame request and an autofocus request. A frame request hands the next preview frame to the
 * decode thread's handler as PREVIEW_DECODE, and autofocus is requested with this handler and
 * AUTO_FOCUS. Local pictures are loaded here and passed to the decode thread as
 * LOCAL_PICTURE_RESULT. Decode outcomes return as decode_succeeded or decode_failed and reach the
 * callback only when the result is a non-empty string. CameraManager.get is used without a null
 * check, so CameraManager.init must have run.
 */
package com.zbar.codec;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.zbar.camera.CameraManager;
import com.zbar.util.LocalPicManager;

public final class CaptureActivityHandler extends Handler {

    public DecodeThread decodeThread = null;
    public ScanRect scanRect;
    public Context context;
    public CaptureActivityHandler.Callback callback;

    public CaptureActivityHandler(Context context) {
        this.context = context;
        scanRect = new ScanRect();
        // The decode thread starts as soon as this handler exists, before any callback or scan
        // rectangle is set by the caller.
        decodeThread = new DecodeThread(this);
        decodeThread.start();
    }

    public ScanRect getScanRect() {
        return scanRect;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case HandleEvent.RESTART_PREVIEW:
                obtainMessage(HandleEvent.DECODE_FRAME).sendToTarget();
                obtainMessage(HandleEvent.AUTO_FOCUS).sendToTarget();
                break;
            case HandleEvent.AUTO_FOCUS:
                CameraManager.get().requestAutoFocus(this, HandleEvent.AUTO_FOCUS);
                break;
            case HandleEvent.DECODE_FRAME:
                // Frames go straight to the decode thread's handler, not to this one, so decoding
                // stays off this thread.
                CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), HandleEvent.PREVIEW_DECODE);
                break;
            case HandleEvent.DECODE_LOCAL_PICTURE:
                Uri thumbnail = (Uri) message.obj;
                // loadPicture runs on this handler's thread, and its result travels as the message
                // object to the decode thread.
                decodeThread.getHandler().obtainMessage(HandleEvent.LOCAL_PICTURE_RESULT,
                        LocalPicManager.loadPicture(context, thumbnail)).sendToTarget();
                break;
            case HandleEvent.decode_succeeded:
            // Both outcomes share one path. The callback tells them apart through messageID.
            case HandleEvent.decode_failed:
                if (callback != null) {
                    int messageID = message.what;
                    String result = (String) message.obj;
                    // A null or empty result ends handling silently, so the callback never sees an
                    // empty string, even for decode_failed.
                    if (null == result || !(result.length() != 0)) return;
                    callback.onCaptureResult(messageID, result);
                }
        }
    }

    /**
     * Removes only messages queued on this handler. Messages already posted to the decode thread's
     * handler stay there.
     */
    public void clearMessages() {
        removeMessages(HandleEvent.AUTO_FOCUS);
        removeMessages(HandleEvent.DECODE_FRAME);
        removeMessages(HandleEvent.PREVIEW_DECODE);
        removeMessages(HandleEvent.DECODE_LOCAL_PICTURE);
        removeMessages(HandleEvent.decode_failed);
        removeMessages(HandleEvent.decode_succeeded);
    }


    public void setCallback(CaptureActivityHandler.Callback callback) {
        this.callback = callback;
    }

    public void setScanRect(ScanRect scanRect) {
        this.scanRect = scanRect;
    }

    public class ScanRect {
        public int x;
        public int y;
        public int width;
        public int height;
    }

    public interface Callback {
        void onCaptureResult(int messageID, String result);
    }
}
