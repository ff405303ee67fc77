package com.dravotix.android.mongo.module.splash.ad;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dravotix.android.util.CXLogUtil;

/**
 * Plays the cached splash video ad on a surface. isPrepared is true once the surface exists, which
 * SplashAdActivity waits for before it sets the path and starts playing.
 */
public class SplashVideoView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "cx_splash_mod";
    private MediaPlayer mediaPlayer;
    private String videoPath;
    private boolean prepared;
    private boolean playStatus;

    public SplashVideoView(Context context) {
        this(context, null);
    }

    public SplashVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setFixedSize(int width, int height) {
        getHolder().setFixedSize(width, height);
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean getPlayStatus() {
        return playStatus;
    }

    public void setVideoPath(String path) {
        videoPath = path;
    }

    public void startMediaPlayer() {
        stopMediaPlayer();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDisplay(getHolder());
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    playStatus = true;
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playStatus = false;
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            CXLogUtil.e(TAG, "video ad cannot play: " + e.getMessage());
            stopMediaPlayer();
        }
    }

    public void stopMediaPlayer() {
        playStatus = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        prepared = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        prepared = false;
        stopMediaPlayer();
    }
}
