/*
 * Camera QR-scanning screen built on the zbar CameraManager and CaptureActivityHandler. onCreate
 * sets the layout, initializes CameraManager and creates the handler, whose callback passes each
 * decoded result to onCapture; when onCapture returns false, the handler gets message 4 again
 * after RESTART_DURATION. The camera opens in initCamera once a preview surface exists, either
 * straight from onResume or from surfaceCreated, and onPause stops the preview and closes the
 * driver. An image picked from the gallery reaches the handler as message 7 with its Uri, and a
 * camera failure shows a CustomizeDialog whose buttons all close the screen.
 */
package com.dravotix.android.mongo.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mongo.MongoActivity;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.mycenter.AddBoxesActivity;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.CustomizeDialog;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.android.util.CXReflectUtil;
import com.zbar.camera.CameraManager;
import com.zbar.codec.CaptureActivityHandler;
import com.dravotix.torque.database.OBDDevice;
import com.dravotix.torque.torque.torquedevice.TorqueDevice;

import java.io.IOException;

/**
 * Scan QR codes with the camera
 *
 */
public class MongoCaptureActivity extends MongoActivity implements SurfaceHolder.Callback, View.OnClickListener,
        CustomizeDialog.CustomizeDialogListener {

    public static final String TAG = "MongoCaptureActivity";

    /**
     * Request code for the gallery chooser; onActivityResult acts only on this code.
     */
    public static final int REQUEST_CODE_GALLERY = 201;

    /**
     * Hides MongoActivity's mHandler field; code in MongoActivity, such as onStop, still uses the
     * base Handler, not this one.
     */
    public CaptureActivityHandler mHandler;

    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to open the camera at
     * once or wait for the surface.
     */
    public boolean mHasSurface;

    /**
     * Recomputed in each onResume from the ringer mode.
     */
    public boolean playBeep;

    public boolean vibrate;

    public static final long VIBRATE_DURATION = 200L;

    /**
     * Delay in milliseconds before an unconsumed result restarts scanning.
     */
    public static final int RESTART_DURATION = 2000;

    public ImageView mQrLineView = null;

    public RelativeLayout mContainer = null;

    public RelativeLayout mCropLayout = null;

    public MediaPlayer mMediaPlayer;

    public SurfaceHolder mSurfaceHolder;

    public CustomizeDialog mDialog;

    /**
     * Volume used for both the left and right channels of the beep.
     */
    public static final float BEEP_VOLUME = 0.5f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs MongoActivity's setup first; its getViewProvider is not overridden
        // here, so no wrapper is built and this layout becomes the content.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scan);
        CameraManager.init(getApplication());
        initVIew();
        mHandler = new CaptureActivityHandler(this);

        mHandler.setCallback(new CaptureActivityHandler.Callback() {

            @Override
            public void onCaptureResult(int type, String rawResult) {
                // A true result means the code was consumed, so scanning is not restarted.
                if (MongoCaptureActivity.this.onCapture(type, rawResult)) {
                    return;
                }
                // 未处理时延时重新开始预览
                mHandler.sendEmptyMessageDelayed(4, RESTART_DURATION);
            }
        });

        // No surface yet, so onResume will register for surfaceCreated.
        mHasSurface = false;
    }

    /**
     * 初始化view
     */
    private void initVIew() {
        mContainer = (RelativeLayout) findViewById(R.id.capture_containter);
        mCropLayout = (RelativeLayout) findViewById(R.id.capture_crop_layout);
        mQrLineView = (ImageView) findViewById(R.id.capture_scan_line);

        //start animation
        TranslateAnimation mAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);
        // The scan line moves from the top of its parent to 90% of the parent's height in 1500 ms
        // at constant speed, then back, forever.
        mAnimation.setDuration(1500);
        mAnimation.setRepeatCount(TranslateAnimation.INFINITE);//无限循环
        mAnimation.setRepeatMode(TranslateAnimation.REVERSE);//执行到结束重走
        mAnimation.setInterpolator(new LinearInterpolator());
        mQrLineView.setAnimation(mAnimation);

        View mAlbum = findViewById(R.id.capture_activity_album);
        mAlbum.setOnClickListener(this);
        View mClose = findViewById(R.id.capture_activity_back);
        mClose.setOnClickListener(this);
    }

    /**
     * Subclasses override it: return true when the result is consumed. Returning false makes the
     * handler get message 4 after RESTART_DURATION. Here (my center's box row) a box's pairing code
     * is kept as the user's box and the box is connected on the add-box screen; other codes are dropped.
     */
    public boolean onCapture(int type, String rawResult) {
        // A null device makes this return false, so the handler restarts scanning after
        // RESTART_DURATION.
        OBDDevice device = TorqueDevice.getInstance().decodeDeviceQRCode(rawResult);
        if (device == null) {
            return false;
        }
        // Torque is initialized before the device is stored and the next screen opens.
        MongoApplication.getInstance().initTorque();
        CXBUserCenter.getInstance().setOBDDevice(device);
        Route.route().nextController(this, AddBoxesActivity.class.getName(), Route.WITHOUT_RESULTCODE);
        // finish removes the scanner from the back stack, so going back from AddBoxesActivity does
        // not return here.
        finish();
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.capture_activity_back:
                onBackPressed();
                break;
            case R.id.capture_activity_album:
                jump2album();
                break;
            default:
                break;
        }

    }

    private void jump2album() {

        Intent intent = new Intent();
        // ACTION_OPEN_DOCUMENT exists from KITKAT on, and older versions use ACTION_GET_CONTENT;
        // CATEGORY_OPENABLE limits results to content that can be opened as a stream.
        intent.setAction(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ?
                Intent.ACTION_GET_CONTENT : Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, getResources()
                .getString(R.string.qr_code_scan_album_dialog_title)), REQUEST_CODE_GALLERY);
    }


    @Override
    public void onResume() {
        super.onResume();
        // If the surface survived the pause, the camera is reopened at once; otherwise
        // surfaceCreated opens it when the surface appears.
        mSurfaceHolder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
        if (mHasSurface) {
            initCamera(mSurfaceHolder);
        } else {
            mSurfaceHolder.addCallback(this);
            mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        playBeep = true;
        // Silent and vibrate ringer modes turn the beep off; vibration stays on in every mode.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        vibrate = true;
    }

    @Override
    public void onPause() {
        super.onPause();

        // The preview is stopped and queued handler messages, such as a delayed message 4, are
        // cleared before the driver closes.
        CameraManager.get().stopPreview();
        mHandler.clearMessages();
        CameraManager.get().closeDriver();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed picks are ignored.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_GALLERY:
                // 解码相册中选中的图片
                Uri uri = intent.getData();
                // The picked image's Uri goes to the handler as the obj of message 7.
                mHandler.obtainMessage(7, uri).sendToTarget();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // If the handler's fields named a and c are non-null, they are set to null by reflection
        // and logged before and after; the handler reference is then dropped before
        // super.onDestroy.
        if (CXReflectUtil.get(mHandler,"a") != null) {
            CXLogUtil.w("[reflect]","detect mHandler.a != null ! do set null now ->");
            CXReflectUtil.set(mHandler,"a",null);
            CXLogUtil.w("[reflect]","detect mHandler.a == null ? "+CXReflectUtil.get(mHandler,"a"));
        }
        if (CXReflectUtil.get(mHandler,"c") != null) {
            CXLogUtil.w("[reflect]","detect mHandler.c != null ! do set null now ->");
            CXReflectUtil.set(mHandler,"c",null);
            CXLogUtil.w("[reflect]","detect mHandler.c == null ? "+CXReflectUtil.get(mHandler,"c"));
        }
        mHandler = null;
        super.onDestroy();

        // The beep player is released after super.onDestroy.
        if (mMediaPlayer != null)
            mMediaPlayer.release();
        mMediaPlayer = null;

    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
            // Worked example: a 1920x1080 resolution gives width 1080 and height 1920; with a
            // 720x1280 container and a 400x400 crop view at left 160 and top 320, x = 160*1080/720
            // = 240, y = 320*1920/1280 = 480, and the crop is 600x600.
            Point point = CameraManager.get().getCameraResolution();

            // 相机分辨率的宽高与竖屏预览相反
            int width = point.y;
            int height = point.x;

            // Multiplying before dividing keeps integer precision; the container must already be
            // laid out, because a zero width or height throws ArithmeticException.
            int x = mCropLayout.getLeft() * width / mContainer.getWidth();
            int y = mCropLayout.getTop() * height / mContainer.getHeight();

            int cropWidth = mCropLayout.getWidth() * width / mContainer.getWidth();
            int cropHeight = mCropLayout.getHeight() * height / mContainer.getHeight();


            // The handler's rect is read, changed in place and set back.
            CaptureActivityHandler.ScanRect mCropRect = mHandler.getScanRect();
            mCropRect.x = x;
            mCropRect.y = y;
            mCropRect.width = cropWidth;
            mCropRect.height = cropHeight;
            mHandler.setScanRect(mCropRect);
        } catch (IOException ioe) {
            // An IOException shows dialog type 4 as well: no preview starts.
            mDialog = new CustomizeDialog(this, this, 4);
            mDialog.showDialog(0, 0);
            return;
        } catch (RuntimeException e) {
            // Any RuntimeException from opening the camera or measuring the crop takes the same
            // path.
            mDialog = new CustomizeDialog(this, this, 4);
            mDialog.showDialog(0, 0);
            return;
        }
        // Reached only when opening and the crop setup succeeded; message 4 is the same one sent
        // to restart after an unconsumed result.
        CameraManager.get().startPreview();
        mHandler.sendEmptyMessage(4);

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against opening the camera twice if the surface is reported again before
        // surfaceDestroyed.
        if (!mHasSurface) {
            mHasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume then waits for surfaceCreated instead of opening the camera.
        mHasSurface = false;
    }

    public void playBeepAndVibrate() {
        if (playBeep) {
            // The player is built once and reused; on IOException it is released and nulled, so
            // the next call tries to build it again.
            if (null == mMediaPlayer) {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Rewinding on completion lets the next start play the beep from the
                        // beginning.
                        mediaPlayer.seekTo(0);
                    }
                });

                AssetFileDescriptor file = null;
                try {
                    file = getResources().openRawResourceFd(R.raw.beep);
                    mMediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                    // The descriptor is closed right after setDataSource, before prepare.
                    file.close();
                    mMediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                    mMediaPlayer.prepare();
                } catch (IOException ioe) {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
            }
            if (null != mMediaPlayer) {
                mMediaPlayer.start();
            }
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for VIBRATE_DURATION, 200 ms.
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    @Override
    public void onNegativeClick(int type) {

        // mDialog is set only in initCamera's failure branches, so these callbacks expect that
        // dialog to exist.
        mDialog.dismiss();
        finish();
    }

    @Override
    public void onPositiveClick(int type) {

        mDialog.dismiss();
        finish();
    }

    @Override
    public void onNeutralClick(int type) {

        mDialog.dismiss();
        finish();
    }

    @Override
    public void onInitDown(int type) {

        // Replaces the dialog's title and content texts with the notice strings.
        mDialog.desc_title.setText(getResources().getString(R.string.dialog_notice_title));
        mDialog.desc_content.setText(getResources().getString(R.string.dialog_notice_content));
    }

    /**
     * true turns the flash on, false turns it off.
     */
    public void toggleLight(boolean isOpen) {
        if (isOpen) {
            CameraManager.get().turnOnFlash();
        } else {
            CameraManager.get().turnOffFlash();
        }
    }
}
