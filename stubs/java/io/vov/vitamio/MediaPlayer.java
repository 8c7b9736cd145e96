/*
 * Wraps one host android.media.MediaPlayer per instance and forwards each call to it. The listener
 * setters give the host a wrapper that calls the listener with this object, and null clears the
 * host's listener. The Context argument is not used, and seekTo narrows its long to int.
 */
package io.vov.vitamio;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Stand-in for the Vitamio video player library, which no registry serves: the members that the
 * app calls, handing each on to the host's android.media.MediaPlayer (Robolectric's under tests).
 * Events come back through the host player's listeners, on the looper it was created with.
 */
public class MediaPlayer {
    public static final int MEDIA_ERROR_UNKNOWN = android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN;
    public static final int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK =
            android.media.MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK;
    public static final int MEDIA_INFO_VIDEO_TRACK_LAGGING = android.media.MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING;
    public static final int MEDIA_INFO_BUFFERING_START = android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START;
    public static final int MEDIA_INFO_BUFFERING_END = android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END;
    public static final int MEDIA_INFO_NOT_SEEKABLE = android.media.MediaPlayer.MEDIA_INFO_NOT_SEEKABLE;
    /** The download rate in KB/s as extra; the host player reports none. */
    public static final int MEDIA_INFO_DOWNLOAD_RATE_CHANGED = 901;

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayer mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MediaPlayer mp, int width, int height);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    private final android.media.MediaPlayer mPlayer = new android.media.MediaPlayer();

    public MediaPlayer(Context context) {
    }

    public void setDataSource(String path) throws IOException {
        mPlayer.setDataSource(path);
    }

    public void setDisplay(SurfaceHolder holder) {
        mPlayer.setDisplay(holder);
    }

    /** The host player sizes its own network buffer, so the size is not handed on. */
    public void setBufferSize(int bufSize) {
    }

    public void prepareAsync() {
        mPlayer.prepareAsync();
    }

    public void start() {
        mPlayer.start();
    }

    public void pause() {
        mPlayer.pause();
    }

    public void stop() {
        mPlayer.stop();
    }

    public void reset() {
        mPlayer.reset();
    }

    public void release() {
        mPlayer.release();
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public long getDuration() {
        return mPlayer.getDuration();
    }

    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public void seekTo(long msec) {
        mPlayer.seekTo((int) msec);
    }

    public int getVideoWidth() {
        return mPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return mPlayer.getVideoHeight();
    }

    public void setVolume(float leftVolume, float rightVolume) {
        mPlayer.setVolume(leftVolume, rightVolume);
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        mPlayer.setOnPreparedListener(listener == null ? null : mp -> listener.onPrepared(this));
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        mPlayer.setOnCompletionListener(listener == null ? null : mp -> listener.onCompletion(this));
    }

    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        mPlayer.setOnSeekCompleteListener(listener == null ? null : mp -> listener.onSeekComplete(this));
    }

    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
        mPlayer.setOnVideoSizeChangedListener(listener == null ? null
                : (mp, width, height) -> listener.onVideoSizeChanged(this, width, height));
    }

    public void setOnInfoListener(final OnInfoListener listener) {
        mPlayer.setOnInfoListener(listener == null ? null : (mp, what, extra) -> listener.onInfo(this, what, extra));
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        mPlayer.setOnErrorListener(listener == null ? null : (mp, what, extra) -> listener.onError(this, what, extra));
    }
}
