// Stand-in for sprylab's TextureVideoView (not served): a TextureView that plays a video path with MediaPlayer.
package com.sprylab.android.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private MediaPlayer player;
    private String path;
    private Surface surface;
    private boolean startWhenPrepared;
    private MediaPlayer.OnPreparedListener onPrepared;
    private MediaPlayer.OnCompletionListener onCompletion;
    private MediaPlayer.OnErrorListener onError;

    public TextureVideoView(Context context) {
        this(context, null, 0);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        onError = l;
    }

    public void setVideoPath(String path) {
        this.path = path;
        open();
    }

    private void open() {
        release();
        if (path == null || surface == null) return;
        try {
            player = new MediaPlayer();
            player.setSurface(surface);
            player.setDataSource(path);
            player.setOnPreparedListener(mp -> {
                if (onPrepared != null) onPrepared.onPrepared(mp);
                if (startWhenPrepared) mp.start();
            });
            if (onCompletion != null) player.setOnCompletionListener(onCompletion);
            if (onError != null) player.setOnErrorListener(onError);
            player.prepareAsync();
        } catch (Exception e) {
            if (onError != null) onError.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            release();
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void start() {
        startWhenPrepared = true;
        try {
            if (player != null) player.start();
        } catch (IllegalStateException notPrepared) {
            // starts once prepared
        }
    }

    public void pause() {
        startWhenPrepared = false;
        try {
            if (player != null && player.isPlaying()) player.pause();
        } catch (IllegalStateException ignored) {
        }
    }

    public void resume() {
        open();
    }

    public void stopPlayback() {
        startWhenPrepared = false;
        release();
    }

    /** Kept for callers written for a SurfaceView: a TextureView draws in the view order. */
    public void setZOrderOnTop(boolean onTop) {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture st, int w, int h) {
        surface = new Surface(st);
        open();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture st, int w, int h) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
        release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture st) {
    }
}
